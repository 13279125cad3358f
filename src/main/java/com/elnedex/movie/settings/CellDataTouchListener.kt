/*
 * Declares a single callback that receives the position of a selected item.
 */
package com.elnedex.movie.settings

interface CellDataTouchListener {
    fun itemSelected(position: Int)
}
