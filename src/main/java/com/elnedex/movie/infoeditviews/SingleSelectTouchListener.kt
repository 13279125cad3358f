/*
 * Callback through which SingleSelectAdapter reports the position of a clicked row.
 */
package com.elnedex.movie.infoeditviews

interface SingleSelectTouchListener {

	fun itemSelected(position: Int)
}
