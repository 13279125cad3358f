package com.elnedex.movie.helper

import android.content.Context

/** Single-item server calls. */
object Item {
    /**
     * Fetches one of the user's items (params: id, table_prefix, display_name) into workingItem.
     * False when the server did not answer with it.
     */
    suspend fun getItemFromServer(params: Map<String, Any?>): Boolean {
        val answer = Network.callServer(Network.endpoint("get_item"), params + ("user_id" to User.user_id))
        val item = answer["item"] as? Map<*, *> ?: return false
        workingItem = item.toItem()
        return true
    }

    /** Reports an unsuitable image to the server and tells the user the outcome. */
    suspend fun reportImage(url: String, context: Context) {
        val answer = Network.callServer(Network.endpoint("report_image"), mapOf("user_id" to User.user_id, "url" to url))
        if (answer["result"] == "SUCCESS") {
            Network.showAlert(context, "Image Reported", "Thank you. The image will be reviewed.")
        } else {
            Network.showAlert(context, "Error", answer["message"].asString("The image could not be reported. Please try again."))
        }
    }
}
