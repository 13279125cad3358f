/*
 * Shows the upgrade screen that sells either an unlimited unlock for the current collectible type
 * or an "everything" unlock across all types, through RevenueCat. onCreate fills the static text
 * and the feature list. setUpPurchaseButtons then logs the user into RevenueCat, picks the
 * "everything" tier from how many types the user already owns, and loads offerings to fill both
 * packages and their price labels. The buy buttons and the restore menu item start purchases or
 * restores, and any active entitlement leads to unlockUser, which saves the new tier to the server
 * before updating the locally stored purchases. The packages, prices and buyAllId are shared
 * state: the offerings callback writes them and the click and restore handlers read them, so the
 * buttons do nothing until offerings have loaded.
 */
package com.elnedex.movie.inapp

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityUnlockUnlimitedBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.Constants
import com.elnedex.movie.helper.Helper
import com.elnedex.movie.helper.LoadingDialog
import com.elnedex.movie.helper.Network
import com.elnedex.movie.helper.User
import com.elnedex.movie.helper.asInt
import com.elnedex.movie.helper.asString
import com.elnedex.movie.helper.setVisible
import com.elnedex.movie.login.CreateUserActivity
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.logInWith
import com.revenuecat.purchases.purchaseWith
import com.revenuecat.purchases.restorePurchasesWith
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UnlockUnlimitedActivity : BaseActivity() {

    private lateinit var binding: ActivityUnlockUnlimitedBinding
    /**
     * Built at construction time with this activity. onCreate shows it, and it is dismissed by the
     * offerings callback (on success or error) or by a purchase error.
     */
    private val loadingDialog = LoadingDialog(this)
    private var singlePackage: Package? = null
    private var allPackage: Package? = null
    /**
     * Holds "high", "middle" or "low" once setUpPurchaseButtons runs. It forms the offering,
     * package and entitlement id "everything_<buyAllId>" used for buying and restoring.
     */
    private var buyAllId = ""
    private var buyAllPrice = ""
    private var buySinglePrice = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityUnlockUnlimitedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(R.id.tb_unlock_unlimited)

        // Fills the header resource with the number of free items and the singular item name from
        // Config.
        binding.tvHeader1.text = getString(R.string.unlock_header_1, Config.freeItemCount, Config.singularName)

        // Stays visible until the offerings callback in setUpPurchaseButtons dismisses it.
        loadingDialog.showLoadingDialog("Loading...")

        // Set up recycler view of features
        val features = getString(R.string.unlock_features)
        // The feature resource is one string split on comma plus space, so "A, B, C" becomes three
        // rows in the list.
        val items = features.split(", ")
        binding.rvUnlockUnlimited.layoutManager = LinearLayoutManager(this)
        binding.rvUnlockUnlimited.adapter = UnlockUnlimitedRecyclerAdapter(items)

        // Set up footer message
        val currentPurchases = ObjectMapper().readValue<Map<String, Any>>(User.purchases)
        val productId: String

        // User.purchases is a JSON object keyed by collectible type, so its size is the number of
        // types already bought. The footer text is only replaced when there is at least one
        // purchase.
        if (currentPurchases.isEmpty()) {
            productId = "$Constants.IN_APP_PREFIX.all.high"
        } else if (currentPurchases.size == 1) {
            binding.tvFooter.text = getString(R.string.unlock_footer_single_purchase)
            productId = "$Constants.IN_APP_PREFIX.all"
        } else {
            binding.tvFooter.text = getString(R.string.unlock_footer_multiple_purchases)
            productId = "$Constants.IN_APP_PREFIX.all.low"
        }

        binding.btnPurchaseSingle.setOnClickListener { clickedBuySingle() }
        binding.btnPurchaseAll.setOnClickListener { clickedBuyAll() }

        // Called after the listeners are attached, but those listeners have no effect until the
        // offerings callback sets the packages.
        setUpPurchaseButtons()
    }

    private fun setUpPurchaseButtons() {

        val appUserID = User.user_id.toString()
        // Attaches RevenueCat purchases to the app's user id. The result is ignored, and offerings
        // are requested without waiting for the login to finish.
        Purchases.sharedInstance.logInWith(appUserID) { _, _ -> }

        val currentPurchases = ObjectMapper().readValue<Map<String, Any>>(User.purchases)
        // The tier falls as owned types rise: none gives "high", one gives "middle", and two or
        // more give "low". For example, a user owning two types is offered "everything_low".
        buyAllId = if (currentPurchases.isEmpty()) {
            "high"
        } else if (currentPurchases.size == 1) {
            "middle"
        } else {
            "low"
        }

        // On failure the packages stay null and the buttons keep their layout text, so tapping
        // them does nothing.
        Purchases.sharedInstance.getOfferingsWith({ error ->
            loadingDialog.dismissDialog()
            Helper.showSimpleAlert("Error", error.message, this@UnlockUnlimitedActivity)
        }) { offerings ->

            // single
            offerings[Config.configType]?.availablePackages?.let { list ->
                if (list.isNotEmpty()) {
                    // The offering and its package share the same id, Config.configType. The
                    // non-empty check only confirms the offering exists before it is fetched again
                    // by name.
                    singlePackage =
                        offerings.getOffering(Config.configType)?.getPackage(Config.configType)
                    singlePackage?.let {
                        // The formatted price is the store's localized string, and the "%s" format
                        // passes it through unchanged.
                        it.product.price.formatted.let { price ->
                            buySinglePrice = String.format("%s", price)
                        }
                    }
                }
            }

            // all
            offerings["everything_$buyAllId"]?.availablePackages?.let { list ->
                if (list.isNotEmpty()) {
                    allPackage =
                        offerings.getOffering("everything_$buyAllId")?.getPackage("everything_$buyAllId")
                    allPackage?.let {
                        it.product.price.formatted.let { price ->
                            buyAllPrice = String.format("%s", price)
                        }
                    }
                }
            }

            var newString = Config.pluralName

            if (newString.isNotEmpty()) {
                val first = newString[0]
                // Capitalises only the first character, so "movies" becomes "Movies" and the
                // button reads "Unlimited Movies (price)".
                newString = (if (first.isLowerCase()) first.titlecase() else first.toString()) + newString.substring(1)
            }

            binding.btnPurchaseSingle.text = "Unlimited $newString ($buySinglePrice)"

            // The all-types button is shown only when the app_type resource is "Everything";
            // otherwise it is hidden.
            if (getString(R.string.app_type) != "Everything") {
                binding.btnPurchaseAll.setVisible(false)
            } else {
                binding.btnPurchaseAll.text = getString(R.string.unlock_button_all, buyAllPrice)
            }

            loadingDialog.dismissDialog()
        }
    }

    /**
     * Adds the menu whose restore item is handled in onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.unlock_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    private fun clickedBuySingle() {
        // singlePackage is null until offerings load, so an early tap is ignored.
        singlePackage?.let { pack ->

            val purchaseParams: PurchaseParams? = PurchaseParams.Builder(this, pack).build()

            if (purchaseParams != null) {

                // A cancelled purchase only dismisses the dialog, with no alert. A successful one
                // unlocks only if the entitlement named after the current config type is active.
                Purchases.sharedInstance.purchaseWith(purchaseParams, onError = { error, userCancelled ->
                    loadingDialog.dismissDialog()
                    if (!userCancelled) {
                        Helper.showSimpleAlert("Error", error.message, this@UnlockUnlimitedActivity)
                    }
                }) { transaction, customerInfo ->
                    customerInfo.entitlements[Config.configType]?.let {
                        if (it.isActive) {
                            unlockUser(false)
                        }
                    }
                }
            }
        }
    }

    private fun clickedBuyAll() {
        allPackage?.let { pack ->

            val purchaseParams: PurchaseParams? = PurchaseParams.Builder(this, pack).build()

            if (purchaseParams != null) {

                Purchases.sharedInstance.purchaseWith(purchaseParams, onError = { error, userCancelled ->
                    loadingDialog.dismissDialog()
                    if (!userCancelled) {
                        Helper.showSimpleAlert("Error", error.message, this@UnlockUnlimitedActivity)
                    }
                }) { transaction, customerInfo ->
                    customerInfo.entitlements["everything_${buyAllId}"]?.let {
                        if (it.isActive) {
                            unlockUser(true)
                        }
                    }
                }
            }
        }
    }

    /**
     * Records an unlock. It raises the tier for the current type, and for every type when buyAll
     * is true. It saves the change to the server and only then updates User and shows the
     * follow-up dialog.
     */
    private fun unlockUser(buyAll: Boolean) {

        // Uses its own dialog, separate from loadingDialog, so it can run from purchase and
        // restore callbacks alike.
        val dialog = LoadingDialog(this)
        dialog.showLoadingDialog("Saving...")

        val currentPurchases = ObjectMapper().readValue<Map<String, Any>>(User.purchases).toMutableMap()
        // The stored value for the current type is raised by one; for example, a stored 1 becomes
        // 2.
        currentPurchases[Config.configType] = currentPurchases[Config.configType].asInt() + 1

        var buyAllInt = 0
        if (buyAll) {
            // A buy-all copies the current type's new value to every config that has a non-empty
            // table_prefix. For example, with a new value of 2, every prefixed entry becomes 2.
            Config.allConfigs.forEach {
                if (it["table_prefix"].asString().isNotEmpty()) {
                    currentPurchases[it["table_prefix"].asString()] = currentPurchases[Config.configType].asInt()
                }
            }
            buyAllInt = 1
        }

        // The tier sent is the incremented value for the current type, discount is always 0, and
        // buy_all is 1 only for the all-types purchase.
        val data = mutableMapOf(
            "user_id" to User.user_id,
            "config_type_id" to Config.configId,
            "tier" to currentPurchases[Config.configType],
            "discount" to 0,
            "buy_all" to buyAllInt
        )

        // The server call runs on the IO dispatcher, and every dialog update afterwards is
        // switched back to Main.
        CoroutineScope(Dispatchers.IO).launch {

            val networkReturn = Network.callServer("https://www.collector-app.example/mobile/save_user_tier.php", data)
            // User.purchases and User.unlimited change only after the server answers PASS. On any
            // other result local state is left untouched, so a retry increments from the same
            // starting value.
            if (networkReturn["result"].toString() == "PASS") {

                User.purchases = ObjectMapper().writeValueAsString(currentPurchases)
                if (buyAll) {
                    User.unlimited = true
                }

                if (User.user.endsWith("@random.com")) {
                    // They are using a temporary account, let them know they should create a real account
                    CoroutineScope(Dispatchers.Main).launch {
                        dialog.dismissDialog()
                        Helper.showDialog(
                            "Enable Cloud Sync",
                            "Now that you've made a purchase, please create a free Cloud Sync account to backup your collection and purchases. This will allow you to sync them to any current and future devices that also have this app installed.",
                            "OK",
                            null,
                            this@UnlockUnlimitedActivity,
                            {
                                // Finishes this screen before opening account creation, so
                                // pressing back does not return here.
                                finish()
                                val intent = Intent(this@UnlockUnlimitedActivity, CreateUserActivity::class.java)
                                startActivity(intent)
                            }
                        )
                    }

                } else {
                    // Real user already so just send them back with the thank you message
                    CoroutineScope(Dispatchers.Main).launch {
                        dialog.dismissDialog()
                        Helper.showDialog(
                            "You're Unlocked!",
                            "Thank you for being a loyal customer.",
                            "OK",
                            null,
                            this@UnlockUnlimitedActivity,
                            { finish() }
                        )
                    }
                }

            } else {
                // We encountered an error
                CoroutineScope(Dispatchers.Main).launch {
                    dialog.dismissDialog()
                    Helper.showSimpleAlert(
                        "Error",
                        "We encountered an error trying to save your purchase to the server. Please contact us if this continues to happen.",
                        this@UnlockUnlimitedActivity
                    )
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.menu_restore) {

            val dialog = LoadingDialog(this)
            dialog.showLoadingDialog("Restoring...")
            // The "everything" entitlement is checked first, so an account holding both
            // entitlements is restored as a buy-all unlock.
            Purchases.sharedInstance.restorePurchasesWith {
                when {
                    it.entitlements["everything_${buyAllId}"]?.isActive == true -> {
                        unlockUser(true)
                    }
                    it.entitlements[Config.configType]?.isActive == true -> {
                        unlockUser(false)
                    }
                    else -> {
                        Helper.showSimpleAlert(
                            "No Purchases",
                            "You have no purchases to restore for this collectible type with this Google Play account. (P4)",
                            this
                        )
                    }
                }
                // Dismisses the restore dialog right after unlockUser starts; unlockUser shows its
                // own "Saving..." dialog.
                dialog.dismissDialog()
            }
        }
        // Always defers to the superclass result, so the restore item is not reported as consumed
        // here.
        return super.onOptionsItemSelected(item)
    }
}
