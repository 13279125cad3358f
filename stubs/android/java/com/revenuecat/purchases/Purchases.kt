// Stand-in for RevenueCat's Purchases SDK (the billing service), which can't run here. It answers
// unpaid: offerings with product ids and prices, a purchase that fails, a restore with no active
// entitlement. Only a test's own call to Purchases.testSetEntitlementActive makes one active.
package com.revenuecat.purchases

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

/** The billing client; callbacks arrive on the main thread, as the real service's do. */
class Purchases private constructor() {

    var appUserID: String = ""
        internal set

    companion object {
        private const val PRODUCT_PREFIX = "com.elnedex.movie"
        private val activeEntitlements = mutableSetOf<String>()

        /** Always available: with no store to connect to, there is nothing to set up first. */
        @JvmStatic
        val sharedInstance: Purchases = Purchases()

        /**
         * Ignores the configuration and its API key and returns the same instance; in RevenueCat,
         * sharedInstance throws until configure has run.
         */
        @JvmStatic
        fun configure(configuration: PurchasesConfiguration): Purchases = sharedInstance

        /** For tests only: marks the entitlement [id] (an offering id such as "movie" or "everything_high") active or not. */
        @JvmStatic
        fun testSetEntitlementActive(id: String, active: Boolean = true) {
            if (active) activeEntitlements.add(id) else activeEntitlements.remove(id)
        }

        /**
         * The three "buy everything" tiers; Offerings also gives one offering per collection type
         * (its id is the type, e.g. "movie", priced $4.99). Each offering has one package of its id.
         */
        internal fun offerings(): Offerings {
            val all = listOf(
                offering("everything_high", "$PRODUCT_PREFIX.all.high", "$14.99"),
                offering("everything_middle", "$PRODUCT_PREFIX.all", "$9.99"),
                offering("everything_low", "$PRODUCT_PREFIX.all.low", "$6.99")
            )
            // current is always the "movie" offering here, whatever the user or app.
            return Offerings(singleOffering("movie"), all.associateBy { it.identifier })
        }

        internal fun singleOffering(type: String) = offering(type, "$PRODUCT_PREFIX.$type", "$4.99")

        private fun offering(id: String, productId: String, price: String) =
            Offering(id, listOf(Package(id, id, StoreProduct(productId, Price(price)))))

        internal fun customerInfo() = CustomerInfo(
            EntitlementInfos(activeEntitlements.associateWith { EntitlementInfo(it, true) }))

        internal fun post(block: () -> Unit) {
            Handler(Looper.getMainLooper()).post(block)
        }
    }
}

class PurchasesConfiguration private constructor(val apiKey: String) {
    class Builder(private val context: Context, private val apiKey: String) {
        fun build() = PurchasesConfiguration(apiKey)
    }
}

class PurchasesError(val message: String)

class Price(val formatted: String)

class StoreProduct(val id: String, val price: Price)

class Package(val identifier: String, val offering: String, val product: StoreProduct)

class Offering(val identifier: String, val availablePackages: List<Package>) {
    fun getPackage(identifier: String): Package =
        availablePackages.firstOrNull { it.identifier == identifier }
            ?: throw NoSuchElementException("No package $identifier in offering ${this.identifier}")
}

class Offerings(val current: Offering?, val all: Map<String, Offering>) {
    /** A tier by id, or the single offering of the collection type named. */
    operator fun get(identifier: String): Offering? =
        all[identifier] ?: if (identifier.isBlank() || identifier.startsWith("everything_")) null else Purchases.singleOffering(identifier)

    fun getOffering(identifier: String): Offering? = get(identifier)
}

class EntitlementInfo(val identifier: String, val isActive: Boolean)

class EntitlementInfos(val all: Map<String, EntitlementInfo>) {
    operator fun get(identifier: String): EntitlementInfo? = all[identifier]
}

class CustomerInfo(val entitlements: EntitlementInfos)

class StoreTransaction(val productIds: List<String>)

class PurchaseParams private constructor(val packageToPurchase: Package) {
    class Builder(private val activity: Activity, private val packageToPurchase: Package) {
        fun build() = PurchaseParams(packageToPurchase)
    }
}

/**
 * These calls never call onError: with no network they always succeed, posted to the main looper.
 */
fun Purchases.getOfferingsWith(onError: (error: PurchasesError) -> Unit = {}, onSuccess: (offerings: Offerings) -> Unit) {
    Purchases.post { onSuccess(Purchases.offerings()) }
}

fun Purchases.logInWith(
    appUserID: String,
    onError: (error: PurchasesError) -> Unit = {},
    onSuccess: (customerInfo: CustomerInfo, created: Boolean) -> Unit
) {
    this.appUserID = appUserID
    // created is always false, and the set of active entitlements is shared by every appUserID; in
    // RevenueCat, customer info belongs to the logged-in user.
    Purchases.post { onSuccess(Purchases.customerInfo(), false) }
}

/** Unpaid: fails unless a test marked the package's entitlement active. */
fun Purchases.purchaseWith(
    purchaseParams: PurchaseParams,
    onError: (error: PurchasesError, userCancelled: Boolean) -> Unit = { _, _ -> },
    onSuccess: (storeTransaction: StoreTransaction?, customerInfo: CustomerInfo) -> Unit
) {
    val pack = purchaseParams.packageToPurchase
    val info = Purchases.customerInfo()
    Purchases.post {
        if (info.entitlements[pack.offering]?.isActive == true)
            onSuccess(StoreTransaction(listOf(pack.product.id)), info)
        else
            onError(PurchasesError("The purchase of ${pack.product.id} was not completed: no payment was made."), false)
    }
}

fun Purchases.restorePurchasesWith(onError: (error: PurchasesError) -> Unit = {}, onSuccess: (customerInfo: CustomerInfo) -> Unit) {
    Purchases.post { onSuccess(Purchases.customerInfo()) }
}

fun Purchases.getCustomerInfoWith(onError: (error: PurchasesError) -> Unit = {}, onSuccess: (customerInfo: CustomerInfo) -> Unit) {
    Purchases.post { onSuccess(Purchases.customerInfo()) }
}
