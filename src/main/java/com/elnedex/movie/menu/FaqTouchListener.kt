/*
 * Callback FaqRecyclerAdapter uses to report a tapped question's position.
 */
package com.elnedex.movie.menu

interface FaqTouchListener {
    fun itemSelected(position: Int)
}
