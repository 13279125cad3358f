/*
 * Receives the adapter position of the theme row that was tapped.
 */
package com.elnedex.movie.settings

interface ThemesTouchListener {
    fun itemSelected(position: Int)
}
