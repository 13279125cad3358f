/*
 * Shows a loading dialog while filters are cleared and the list reloads, then dismisses the
 * dialog.
 */
package com.elnedex.movie.main

import com.elnedex.movie.R
import com.elnedex.movie.helper.CollectionData

internal suspend fun MainActivity.clearFiltersAndReload() {
    loadingDialog.showLoadingDialog(getString(R.string.loading_dialog_clearing_filters))
    CollectionData.clearFilters(this, CollectionData.isWishlist)
    reloadRecyclerView()
    loadingDialog.dismissDialog()
}
