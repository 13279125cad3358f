package com.elnedex.movie.adding

import android.content.Intent

import com.elnedex.movie.helper.CollectionData
import com.elnedex.movie.helper.Helper
import com.elnedex.movie.helper.LoadingDialog
import com.elnedex.movie.helper.Network
import com.elnedex.movie.helper.User
import com.elnedex.movie.inapp.UnlockUnlimitedActivity

suspend fun BarcodeScanActivity.lookupBarcodeWork(barcode: String) {
    val loadingDialog = LoadingDialog(this)
    loadingDialog.showLoadingDialog("Loading...")
    // When offline, no lookup is done and the dialog is just dismissed.
    if (Network.onlineCheck(this)) {
        //Check against total allowed items unless the user is unlimited
        if (CollectionData.collectionCount >= Helper.totalAllowedItemCountForConfig() && !User.unlimited) {
            //Move to Upgrade screen
            val upgradeIntent = Intent(this, UnlockUnlimitedActivity::class.java)
            // At the item limit the upgrade screen opens instead of a lookup.
            startActivity(upgradeIntent)
        } else {
            //Strip a leading zero unless the code is a 12 digit UPC
            var finalBarcode = barcode
            // Only one leading zero is removed: "0012345678905" becomes "012345678905", while a 12
            // digit code stays as it is.
            if(finalBarcode.length != 12) {finalBarcode = finalBarcode.removePrefix("0")}
            continueLookupBarcode(finalBarcode)
        }
    }
    // This runs on the offline, limit and lookup paths alike.
    loadingDialog.dismissDialog()
}
