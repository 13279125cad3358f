/*
 * Callbacks for edit, item, image, move, share and delete actions, which an implementing screen
 * receives.
 */
package com.elnedex.movie.info

import com.elnedex.movie.helper.FieldItem

interface ClickInterfaceListener {
    fun clickedEdit()
    fun clickedItem(fieldItem: FieldItem)
    fun clickedImage(url: String)
    fun clickedMove()
    fun clickedShare()
    fun clickedDelete()
}
