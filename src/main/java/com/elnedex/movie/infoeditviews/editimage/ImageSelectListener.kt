/*
 * Callbacks for a tap on an image slot, giving its URL and zero-based index, and for a long press,
 * giving its index.
 */
package com.elnedex.movie.infoeditviews.editimage

interface ImageSelectListener {
    fun imageSelected(url: String, selectedIndex: Int)
    fun imageLongClick(position: Int)
}
