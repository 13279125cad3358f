/*
 * Dismisses the loading dialog, then shows a fixed alert confirming the unlock.
 */
package com.elnedex.movie.main

import com.elnedex.movie.helper.Helper

internal fun MainActivity.showUnlockSuccessAlert() {
    loadingDialog.dismissDialog()
    Helper.showSimpleAlert(
        "You're Unlocked!",
        "Thank you for being a loyal customer.", this
    )
}
