/*
 * Dismisses the loading dialog, then shows a fixed alert saying the purchase could not be saved.
 */
package com.elnedex.movie.main

import com.elnedex.movie.helper.Helper

internal fun MainActivity.showUnlockErrorAlert() {
    loadingDialog.dismissDialog()
    Helper.showSimpleAlert(
        "Error",
        "We encountered an error trying to save your purchase to the server. Please contact us if this continues to happen.", this
    )
}
