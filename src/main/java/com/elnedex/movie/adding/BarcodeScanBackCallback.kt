/*
 * Handles the system back press on the barcode scanner screen by returning RESULT_OK with a source
 * tag and the bulk scan count.
 */
package com.elnedex.movie.adding

import android.app.Activity
import android.content.Intent
import androidx.activity.OnBackPressedCallback

class BarcodeScanBackCallback(private val activity: BarcodeScanActivity) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        val returnIntent = Intent().apply {
            putExtra("back_pressed_from", "BarcodeScanActivity")
            putExtra("bulk_count", activity.bulkScanCount)
        }
        // The back press reports OK rather than cancel, so the caller always gets the extras.
        activity.setResult(Activity.RESULT_OK, returnIntent)
        activity.finish()
    }
}
