/*
 * Callbacks the name list adapter uses to report a tap or long press on a row, given by its
 * position.
 */
package com.elnedex.movie.infoeditviews.multinamesearch

interface MultiNameSearchTouchListener {

  fun itemSelected(position: Int)

  fun itemLongTouched(position: Int)
}
