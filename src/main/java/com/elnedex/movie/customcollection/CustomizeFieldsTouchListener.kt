/*
 * Callbacks the field adapter raises for row moves, adding, editing and deleting.
 */
package com.elnedex.movie.customcollection

import com.elnedex.movie.helper.FieldItem

interface CustomizeFieldsTouchListener {
    fun itemMoved()
    fun addItemSelected()
    fun editItemSelected(fieldItem: FieldItem)
    fun deleteSelected(position: Int)
}
