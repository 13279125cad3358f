/*
 * Callback the filter adapter uses to report a tapped row's position.
 */
package com.elnedex.movie.menu.filter

interface FilterTouchListener {
    fun itemSelected(position: Int)
}
