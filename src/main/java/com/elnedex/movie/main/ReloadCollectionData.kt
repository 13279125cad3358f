/*
 * Runs app setup in the caller's context, then rebuilds the collection view on the main thread.
 */
package com.elnedex.movie.main

import com.elnedex.movie.helper.Config
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainActivity.reloadCollectionData() {
    Config.setupApp(this)
    withContext(Dispatchers.Main) {
        reloadCollectionView()
    }
}
