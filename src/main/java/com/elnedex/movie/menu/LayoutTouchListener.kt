package com.elnedex.movie.menu

/**
 * Receives the position of the row tapped in LayoutAdapter.
 */
interface LayoutTouchListener {
    fun itemSelected(position: Int)
}
