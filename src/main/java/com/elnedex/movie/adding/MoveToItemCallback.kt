/*
 * Given true, opens the item view for the stored itemId; given false, resumes scanning in the
 * activity.
 */
package com.elnedex.movie.adding

class MoveToItemCallback(private val activity: BarcodeScanActivity, private val itemId: Int) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if(value) {
            activity.moveToItemView(itemId)
        } else {
            activity.onResume()
        }
    }
}
