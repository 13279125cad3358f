/*
 * Callbacks from TextListAdapter for a tap or long press on a row, by position.
 */
package com.elnedex.movie.infoeditviews

interface TextListTouchListener {

	fun itemSelected(position : Int)
	fun itemLongTouch(position: Int)
}
