/*
 * Callback through which CollectionSelectAdapter hands a tapped row to its owner.
 */
package com.elnedex.movie.login

import com.elnedex.movie.helper.CollectionSelectRow

/**
 * Reports the collection row the user tapped.
 */
interface CollectionSelectListener {
    fun itemSelected(item: CollectionSelectRow)
}
