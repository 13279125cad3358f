/*
 * Sends tier data to the server. On a PASS result it stores the purchases locally as JSON, marks
 * the user unlimited when buyAll is set, and shows a success alert. Any other result shows an
 * error alert.
 */
package com.elnedex.movie.main

import com.fasterxml.jackson.databind.ObjectMapper
import com.elnedex.movie.helper.Network
import com.elnedex.movie.helper.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun MainActivity.saveUnlockedTier(
    dataToSendAnother: Map<String, Any>,
    purchases: Map<String, Any>,
    buyAll: Boolean
) {
    val response = Network.callServer(
        "https://www.app-server.example/mobile/save_user_tier.php",
        dataToSendAnother
    )

    // Because toString is used, a missing result key becomes "null" and takes the error branch.
    if (response["result"].toString() == "PASS") {
        val purchasesString = ObjectMapper().writeValueAsString(purchases)
        User.setPurchases(purchasesString)
        if (buyAll) {
            User.setUnlimited(true)
        }

        // The alerts touch the UI, so they are launched on the main dispatcher.
        CoroutineScope(Dispatchers.Main).launch {
            showUnlockSuccessAlert()
        }
    } else {
        CoroutineScope(Dispatchers.Main).launch {
            showUnlockErrorAlert()
        }
    }
}
