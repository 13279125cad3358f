/*
 * Fetches the item with the given id from the server, sending the configured table prefix and
 * display name, then starts InfoActivity after that call returns.
 */
package com.elnedex.movie.adding

import android.content.Intent

import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.Item
import com.elnedex.movie.info.InfoActivity

suspend fun BarcodeScanActivity.moveToItemViewWork(itemId: Int) {
    val params = mutableMapOf("id" to itemId, "table_prefix" to Config.configType, "display_name" to Config.displayName)
    Item.getItemFromServer(params)
    val intent = Intent(this, InfoActivity::class.java)
    startActivity(intent)
}
