/*
 * Shows what the user has bought and offers unlocking and restoring. showRows reads the purchases
 * map in User.purchases, names each key after the matching collection in Config.allConfigs, and
 * adds the two action rows. It runs on every onResume, so a purchase made on the unlock screen
 * shows on return. restore asks the billing service for active entitlements, updates the purchases
 * map and saves the tier on the server. Only if the server answers PASS does it write the map back
 * to User and redraw.
 */
package com.elnedex.movie.menu

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityInAppListBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.Helper
import com.elnedex.movie.helper.InAppRow
import com.elnedex.movie.helper.InAppRowType
import com.elnedex.movie.helper.LoadingDialog
import com.elnedex.movie.helper.Network
import com.elnedex.movie.helper.User
import com.elnedex.movie.helper.addDivider
import com.elnedex.movie.helper.asInt
import com.elnedex.movie.helper.asString
import com.elnedex.movie.helper.toInt
import com.elnedex.movie.inapp.UnlockUnlimitedActivity
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.restorePurchasesWith
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Lists the purchases recorded for the user, with rows leading to the unlock screen and to
 * restoring store purchases.
 */
class InAppListActivity : BaseActivity(), InAppInterfaceListener {
    private lateinit var binding: ActivityInAppListBinding
    private val loadingDialog = LoadingDialog(this)
    /**
     * itemSelected indexes this list, so it must be the list the current adapter was built from.
     */
    private var rows = listOf<InAppRow>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInAppListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(R.id.tb_in_app_list, getString(R.string.acct_purchases))
        binding.rvInAppList.addDivider()
        binding.rvInAppList.layoutManager = LinearLayoutManager(this)
    }

    override fun onResume() {
        super.onResume()
        showRows()
    }

    /** Purchases are keyed by config type or table prefix; each shows its collection's name. */
    private fun showRows() {
        // User.purchases is parsed as a JSON object of purchase key to tier.
        val purchases = ObjectMapper().readValue<Map<String, Any>>(User.purchases)
        val purchaseRows = purchases.keys.map { key ->
            val name = Config.allConfigs.find { it["table_prefix"].asString() == key || it["config_type"].asString() == key }
            InAppRow(InAppRowType.SWITCH_CELL, name?.get("display_name").asString(key), getString(R.string.acct_unlimited_items))
        }.ifEmpty { listOf(InAppRow(InAppRowType.TEXT_CELL, getString(R.string.acct_no_purchases))) }
        // The order is a purchases header, the purchase rows, a blank header, then the two action
        // rows; only those two rows carry an id.
        rows = listOf(InAppRow(InAppRowType.HEADER_CELL, getString(R.string.acct_purchases))) + purchaseRows + listOf(
            InAppRow(InAppRowType.HEADER_CELL),
            InAppRow(InAppRowType.TEXT_CELL, getString(R.string.acct_unlock_unlimited), id = "unlock"),
            InAppRow(InAppRowType.TEXT_CELL, getString(R.string.acct_restore_purchases), id = "restore")
        )
        binding.rvInAppList.adapter = InAppPurchasesRecyclerAdapter(rows, this)
    }

    override fun itemSelected(position: Int) {
        // getOrNull and the id check make taps on purchase rows, and RecyclerView.NO_POSITION, do
        // nothing.
        when (rows.getOrNull(position)?.id) {
            "unlock" -> startActivity(Intent(this, UnlockUnlimitedActivity::class.java))
            "restore" -> restore()
        }
    }

    /**
     * Restores an active store entitlement for this collection type (or for everything) and
     * records it on the server as UnlockUnlimitedActivity does.
     */
    private fun restore() {
        loadingDialog.showLoadingDialog("Restoring...")
        Purchases.sharedInstance.restorePurchasesWith { info ->
            val buyAll = listOf("high", "middle", "low").any { info.entitlements["everything_$it"]?.isActive == true }
            // Without either entitlement the dialog closes and the alert shows; nothing is saved.
            if (!buyAll && info.entitlements[Config.configType]?.isActive != true) {
                loadingDialog.dismissDialog()
                Helper.showSimpleAlert("No Purchases", "You have no purchases to restore for this collectible type with this Google Play account.", this)
                return@restorePurchasesWith
            }
            val purchases = ObjectMapper().readValue<Map<String, Any>>(User.purchases).toMutableMap()
            // A stored tier above 1 is kept, otherwise the tier is 1; a stored 3 stays 3.
            val tier = maxOf(purchases[Config.configType].asInt(), 1)
            purchases[Config.configType] = tier
            if (buyAll)
                // For a full purchase, every collection with a table prefix gets the same tier;
                // entries without one are skipped.
                Config.allConfigs.forEach { if (it["table_prefix"].asString().isNotEmpty()) purchases[it["table_prefix"].asString()] = tier }
            // buy_all is sent as an int through toInt.
            val data = mapOf("user_id" to User.user_id, "config_type_id" to Config.configId, "tier" to tier, "discount" to 0, "buy_all" to buyAll.toInt())
            CoroutineScope(Dispatchers.Main).launch {
                val answer = Network.callServer(Network.endpoint("save_user_tier"), data)
                loadingDialog.dismissDialog()
                // Only a PASS answer writes the new map to User, so a failed save leaves the
                // stored purchases as they were.
                if (answer["result"].toString() == "PASS") {
                    User.purchases = ObjectMapper().writeValueAsString(purchases)
                    if (buyAll)
                        User.unlimited = true
                    showRows()
                    Helper.showSimpleAlert("Purchases Restored", "Thank you for being a loyal customer.", this@InAppListActivity)
                } else {
                    Helper.showSimpleAlert("Error", "We encountered an error trying to save your purchase to the server. Please contact us if this continues to happen.", this@InAppListActivity)
                }
            }
        }
    }
}
