package com.elnedex.movie.settings

import com.elnedex.movie.helper.FieldItem

/**
 * Listens for changes to fields from the Default Fields section
 *
 */
interface DefaultFieldDataListener {
    /**
     * Communicates when an item in the list is tapped
     * @param fieldItem field information of the field that was tapped
     */
    fun itemSelected(fieldItem: FieldItem)

    /**
     * Communicates when the rating value has been changed
     * @param field field information of the field whose value was changed
     * @param value the new value that was set
     */
    fun ratingChanged(field: FieldItem, value: Int)

    /**
     * Communicates when a switch has been toggled
     * @param field field information of the field whose value was changed
     * @param value the new value that was set
     */
    fun switchToggled(field: FieldItem, value: Int)
}
