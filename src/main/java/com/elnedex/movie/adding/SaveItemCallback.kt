/*
 * On true, runs the activity's saveItem in a new coroutine on the main dispatcher; on false,
 * resumes the activity instead.
 */
package com.elnedex.movie.adding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SaveItemCallback(private val activity: BarcodeScanActivity) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if (value) {
            CoroutineScope(Dispatchers.Main).launch {
                activity.saveItem()
            }
        } else {
            activity.onResume()
        }
    }
}
