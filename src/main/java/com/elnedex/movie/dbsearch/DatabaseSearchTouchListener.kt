/*
 * Callback with two events: cantFindSelected, and itemSelected with a row position.
 */
package com.elnedex.movie.dbsearch

interface DatabaseSearchTouchListener {
    fun cantFindSelected()
    fun itemSelected(position: Int)
}
