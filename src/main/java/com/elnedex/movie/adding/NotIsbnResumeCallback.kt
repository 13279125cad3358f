/*
 * Passed as a dialog callback; any answer restarts the scan screen's camera.
 */
package com.elnedex.movie.adding

/**
 * Resumes scanning whatever value it is given.
 */
class NotIsbnResumeCallback(private val activity: BarcodeScanActivity) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        activity.onResume()
    }
}
