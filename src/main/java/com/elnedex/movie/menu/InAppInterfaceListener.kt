/*
 * Callback that reports a selected item's position as an int index.
 */
package com.elnedex.movie.menu

interface InAppInterfaceListener {
    fun itemSelected(position: Int)
}
