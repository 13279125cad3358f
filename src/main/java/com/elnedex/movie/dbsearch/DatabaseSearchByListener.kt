/*
 * Callback through which the search-by list reports the tapped row's position.
 */
package com.elnedex.movie.dbsearch

interface DatabaseSearchByListener { fun itemSelected(position: Int) }
