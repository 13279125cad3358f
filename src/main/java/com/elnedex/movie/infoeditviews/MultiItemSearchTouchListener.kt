/*
 * Callback that carries the position of a long-pressed list item.
 */
package com.elnedex.movie.infoeditviews

interface MultiItemSearchTouchListener {
    fun itemLongTouch(position: Int)
}
