/*
 * Implemented by DatabaseSearchActivity, which opens the item as new.
 */
package com.elnedex.movie.dbsearch

/**
 * Receives the catalog item of the tapped search result.
 */
interface ItemSelectListener {
    fun itemSelected(item: Map<String, Any?>)
}
