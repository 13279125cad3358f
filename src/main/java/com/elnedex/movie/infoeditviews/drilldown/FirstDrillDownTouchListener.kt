/*
 * Callback through which FirstDrillDownAdapter hands a long-pressed row to its activity.
 */
package com.elnedex.movie.infoeditviews.drilldown

import com.elnedex.movie.helper.AudioRow

interface FirstDrillDownTouchListener {
    fun itemLongTouched(item: AudioRow)
}
