/*
 * Receives the FieldItem picked from the search-by list.
 */
package com.elnedex.movie.main

import com.elnedex.movie.helper.FieldItem

interface CollectionSearchByListener {
    fun itemSelected(item: FieldItem)
}
