/*
 * Callbacks raised by EditInfoRecyclerAdapter for a detail-row tap, a long press and an image-row
 * tap.
 */
package com.elnedex.movie.info

import com.elnedex.movie.helper.FieldItem

interface EditInfoTouchListener {
    fun detailRowSelected(fieldItem: FieldItem)
    fun detailRowLongTouched(fieldItem: FieldItem)
    fun imageRowSelected()
}
