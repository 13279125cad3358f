/*
 * Two callbacks with no arguments for whatever implements this interface.
 */
package com.elnedex.movie.main

interface CollectionFragmentListener {
    fun collectionUpdated()
    fun showAchievement()
}
