/*
 * Callback contract for a selected row position and for a switch toggled by id.
 */
package com.elnedex.movie.menu

interface InterfaceListener {
    fun itemSelected(position: Int)
    fun switchChanged(id: String, isOn: Boolean)
}
