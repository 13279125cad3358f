/*
 * Callback that receives the adapter position of a clicked country row.
 */
package com.elnedex.movie.infoeditviews

interface CountrySelectTouchListener {
    fun itemSelected(position: Int)
}
