/*
 * Callback fired with the string id of a selected menu item.
 */
package com.elnedex.movie.main

interface MenuTouchListener {
    fun menuItemSelected(id: String)
}
