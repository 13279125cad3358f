/*
 * Callbacks for tapping or long-pressing a main list item, by position.
 */
package com.elnedex.movie.main

interface MainTouchListener {
    fun itemSelected(position: Int)
    fun itemLongTouched(position: Int)
}
