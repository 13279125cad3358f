/*
 * Callback taking a row position, implemented inline by CustomizeDataFieldsActivity.
 */
package com.elnedex.movie.settings

interface CustomizeDataFieldTouchListener {
    fun itemSelected(position: Int)
}
