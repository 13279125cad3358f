/*
 * Opens the activity's manual entry with a new View, ignoring the Boolean passed.
 */
package com.elnedex.movie.adding

import android.view.View

class ManualIsbnEntryCallback(private val activity: BarcodeScanActivity) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        activity.manualEntry(View(activity))
    }
}
