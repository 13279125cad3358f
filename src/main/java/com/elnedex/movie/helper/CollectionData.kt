/*
 * Keeps the chosen collection's items in memory as string-keyed maps decoded from the JSON rows of
 * AppDataBase: two base lists, owned and wishlist, plus a filtered copy of each. load reads both
 * lists from the database and sorts them, and each sort reapplies the filters, so every change
 * ends with fresh shown lists. Server calls go through Network, and the local database changes
 * only after a SUCCESS answer; load then runs again on the IO dispatcher. The lists are replaced
 * whole rather than edited, and they are volatile so that readers on other threads see the newest
 * list.
 */
package com.elnedex.movie.helper

import android.content.Context
import android.content.Intent
import android.util.Base64
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.elnedex.movie.inapp.UnlockUnlimitedActivity
import io.paperdb.Paper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** A server answer's map with string keys, as the items are kept. */
internal fun Map<*, *>.toItem(): MutableMap<String, Any?> = entries.associateTo(LinkedHashMap()) { it.key.toString() to it.value }

/**
 * The current collection's items, owned and wishlist, as read from [AppDataBase]: each list kept
 * sorted by the sort settings, and [items] the active one after its filters. Changes go to the
 * server first, then to the local database.
 */
object CollectionData {
    /**
     * One Jackson mapper, reused to decode every stored row's JSON.
     */
    private val mapper = jacksonObjectMapper()

    /** True while the wishlist, not the owned collection, is the active list. */
    @get:JvmName("isWishlistValue")
    var isWishlist = false

    /**
     * Method form of the property; the property's getter carries a different JVM name so the two
     * do not clash.
     */
    fun isWishlist() = isWishlist

    /**
     * The sorted base lists; shownOwned and shownWished are their filtered subsets, rebuilt by
     * applyFilters.
     */
    @Volatile private var owned = listOf<MutableMap<String, Any?>>()
    @Volatile private var wished = listOf<MutableMap<String, Any?>>()
    @Volatile private var shownOwned = listOf<MutableMap<String, Any?>>()
    @Volatile private var shownWished = listOf<MutableMap<String, Any?>>()

    /** The active list (owned or wishlist), sorted and filtered. */
    val items: List<MutableMap<String, Any?>> get() = if (isWishlist) shownWished else shownOwned

    /** Owned items of the current collection, filters aside (the free item limit counts these). */
    @get:JvmName("collectionCountValue")
    val collectionCount: Int get() = AppDataBase.instance?.itemDao()?.count(false) ?: owned.size

    /**
     * Method form of collectionCount, again under a distinct JVM name.
     */
    fun getCollectionCount() = collectionCount

    /**
     * Counts from the database when an instance exists, otherwise from the in-memory list before
     * filters.
     */
    val wishlistCount: Int get() = AppDataBase.instance?.itemDao()?.count(true) ?: wished.size

    // Local lists

    /** Reads the current collection's items from the local database, then sorts and filters them. */
    fun reload(context: Context) = load(AppDataBase.getInstance(context))

    private fun load(db: AppDataBase) {
        // Each row holds its item as JSON text, so decoding gives a fresh map per item; editing
        // these maps changes neither the database rows nor the other list.
        owned = db.itemDao().getCollection().map { mapper.readValue<MutableMap<String, Any?>>(it.jsonString) }
        wished = db.itemDao().getWishlist().map { mapper.readValue<MutableMap<String, Any?>>(it.jsonString) }
        // Sorting also reapplies the filters, so both shown lists follow the new rows.
        updateSortValues()
    }

    /** Sorts both lists again after a sort or title setting changed. */
    fun updateSortValues(context: Context? = null) {
        sortCollection(false, context)
        sortCollection(true, context)
    }

    fun sortCollection(wishlist: Boolean, context: Context? = null) {
        // Only the chosen list is sorted; its filtered copy is rebuilt straight after, because the
        // shown list is filtered from the sorted one and keeps its order.
        if (wishlist) wished = sorted(wished, true) else owned = sorted(owned, false)
        applyFilters(wishlist, context)
    }

    private fun sorted(list: List<MutableMap<String, Any?>>, wishlist: Boolean): List<MutableMap<String, Any?>> {
        // Five levels are compared in order: the section column, the main column, then three
        // tie-breakers that are always ascending. Only the first two take the user's direction.
        val levels = with(Config) {
            if (wishlist) listOf(
                wishlistSectionSort to wishlistSectionSortDirection, wishlistSort to wishlistSortDirection,
                secondaryWishlistSort to "Ascending", thirdWishlistSort to "Ascending", fourthWishlistSort to "Ascending"
            ) else listOf(
                mainSectionSort to mainSectionSortDirection, mainSort to mainSortDirection,
                secondaryMainSort to "Ascending", thirdMainSort to "Ascending", fourthMainSort to "Ascending"
            )
        }
        // These are the ignored articles with their trailing space. For example, with only
        // theSetting on, "The Matrix" sorts as "matrix", while "Theory" keeps "theory" because it
        // lacks the space.
        val articles = listOfNotNull("the ".takeIf { Config.theSetting }, "a ".takeIf { Config.aSetting }, "an ".takeIf { Config.aSetting })
        val series = Config.groupSeries
        // Each item's keys are computed once here, not inside every comparison.
        return list.map { item -> item to levels.map { sortKey(item, it.first, articles, series) } }
            .sortedWith { a, b ->
                levels.indices.asSequence().map { i ->
                    val (x, y) = a.second[i] to b.second[i]
                    // Example with Descending: 3.0 against 5.0 gives -1, which is negated to 1, so
                    // 5 comes first. "" against "abc" gives 1 and is not negated, so the blank
                    // stays last.
                    val c = compareKeys(x, y)
                    // Blank values stay last in either direction.
                    if (levels[i].second == "Descending" && (x == "") == (y == "")) -c else c
                }.firstOrNull { it != 0 } ?: 0
            }.map { it.first }
    }

    private fun stripArticle(text: String, articles: List<String>): String {
        val lower = text.trim().lowercase()
        // The result is trimmed and lower-cased even when no article matches, and only the first
        // matching article is removed.
        return articles.firstOrNull { lower.startsWith(it) }?.let { lower.removePrefix(it).trim() } ?: lower
    }

    /** A number (Double) or lower-case text; titles lose an ignored article and may group by series. */
    private fun sortKey(item: Map<String, Any?>, column: String, articles: List<String>, groupSeries: Boolean): Any {
        val value = item[column]
        if (column == "title") {
            val title = stripArticle(value.asString(), articles)
            val series = item["series"].asString()
            // With grouping on, the titles of one series sort together, by series name and then
            // title; items without a series use their title alone. The control-character separator
            // sorts below any printable character, so the key "alien" plus separator comes before
            // "aliens".
            return if (groupSeries && series.isNotBlank()) stripArticle(series, articles) + "\u0001" + title else title
        }
        // Text that parses as a number becomes a Double, so "10" sorts after "9"; other values
        // compare as lower-case text.
        return when (value) {
            is Number -> value.toDouble()
            is Collection<*> -> if (value.firstOrNull() is Map<*, *>) {
                // Lists of maps are people or audio entries, told apart by a "language" key and
                // joined in the text form Format gives them.
                value.asMapList().joinToString { if ("language" in it) Format.audioString(it) else Format.personName(it) }.lowercase()
            } else value.asStringList().joinToString().lowercase()
            else -> value.asString().let { it.toDoubleOrNull() ?: it.lowercase() }
        }
    }

    /** Numbers before text; blank text last. */
    private fun compareKeys(a: Any, b: Any): Int = when {
        a is Double && b is Double -> a.compareTo(b)
        a is Double -> -1
        b is Double -> 1
        // Only text is left here. Two blanks give 0, and a blank a gives 1, so blanks follow all
        // other text.
        a == "" || b == "" -> (a == "").compareTo(b == "")
        else -> (a as String).compareTo(b as String)
    }

    /** Keeps the items that, for every filtered column, have one of the chosen values. */
    fun applyFilters(wishlist: Boolean, context: Context? = null) {
        val filters = if (wishlist) Config.wishlistFilterItems else Config.filterItems
        // Only fields with at least one chosen value are checked; when none are chosen, every item
        // passes.
        val fields = Config.fieldItems.filter { !filters[it.columnName].isNullOrEmpty() }
        // Comic book collections keep Issue Number as text (see filterValues).
        val comics = Config.displayName == "Comic Books"
        val passes = { item: Map<String, Any?> ->
            fields.all { field ->
                val chosen = filters[field.columnName]!!
                val values = filterValues(item, field, comics)
                // A field passes when any of the item's values was chosen, or when it has no
                // values and "no_data" was chosen. For example, genres ["Drama", "Comedy"] pass a
                // choice of ["Comedy"].
                values.any { it in chosen } || (values.isEmpty() && "no_data" in chosen)
            }
        }
        if (wishlist) shownWished = wished.filter(passes) else shownOwned = owned.filter(passes)
    }

    /** The item's values in the form FilterItemSelectActivity lists them, blanks and zero left out. */
    private fun filterValues(item: Map<String, Any?>, field: FieldItem, comics: Boolean): List<String> {
        // A toggle always yields "Yes" or "No", never nothing. A 0 or blank text is dropped below
        // and so counts as no data. Numeric fields go through asInt, so "12.5" is listed as "12".
        val value = item[field.columnName]
        return when (field.viewType) {
            "toggle" -> listOf(if (value.asBool()) "Yes" else "No")
            "drilldown" -> value.asMapList().map { Format.audioString(it) }
            "dateadded" -> listOf(Format.dateAddedForFilter(value.asString()))
            "multiplenamesearch" -> value.asMapList().map { Format.personName(it) }
            "datepickeryear", "shorttext" ->
                listOf(if (comics && field.fieldName == "Issue Number") value.asString() else value.asInt().toString())
            else -> value.asStringList()
        }.filter { it.isNotBlank() && it != "0" }
    }

    /** Empties the filters of the wishlist or the owned list. */
    fun clearFilters(context: Context, wishlist: Boolean) {
        // A new empty map is saved through the Config property, so the cleared state persists.
        if (wishlist) Config.wishlistFilterItems = HashMap() else Config.filterItems = HashMap()
        applyFilters(wishlist, context)
    }

    // Server

    /**
     * Replaces the current collection's local items with the user's items on the server, then
     * reloads the lists (from the local items alone when offline). True when the server answered.
     */
    suspend fun loadFromServer(context: Context): Boolean {
        val db = AppDataBase.getInstance(context)
        // Without a signed-in user or a connection, no request is sent; the empty answer makes ok
        // false, but the local lists still reload.
        val answer = if (User.user_id != 0 && Network.onlineCheck(context, false)) {
            Network.callServer(Network.endpoint("get_items"), mapOf("user_id" to User.user_id, "config_id" to Config.configId))
        } else emptyMap()
        val list = answer["items"] as? List<*>
        // Both a SUCCESS result and an items list are needed before the local data is replaced.
        val ok = answer["result"] == "SUCCESS" && list != null
        withContext(Dispatchers.IO) {
            if (ok) {
                // Replaces the current collection's rows with the server's list; the time stamp
                // records when the local data last matched the server.
                db.itemDao().replaceAll(Config.configId, list!!.asMapList())
                User.dataTimeStamp = System.currentTimeMillis().toString()
            }
            load(db)
        }
        return ok
    }

    /** Stores an item the server returned and reloads the lists; it becomes workingItem. */
    private suspend fun keep(context: Context, answer: Map<String, Any?>): Boolean {
        val item = (answer["item"] as? Map<*, *>)?.toItem()
        if (answer["result"] != "SUCCESS" || item == null) {
            Network.showAlert(context, "Error", answer["message"].asString("Your item could not be saved. Please try again."))
            return false
        }
        // workingItem takes the server's copy, id included, so a newly saved item is known by its
        // id from here on.
        workingItem = item
        withContext(Dispatchers.IO) {
            val db = AppDataBase.getInstance(context)
            db.itemDao().save(Config.configId, item)
            load(db)
        }
        return true
    }

    /**
     * Saves workingItem, new (no id) or edited, owned or wishlist. A new owned item takes the
     * default field data for the fields it leaves empty. Returns "success" or "error".
     */
    suspend fun saveItemToServer(context: Context): String {
        if (!Network.onlineCheck(context)) return "error"
        // Works on a copy, so the image and default-field changes below are sent but never left in
        // workingItem; on success, keep replaces workingItem with the server's answer.
        val item = workingItem.toItem()
        // An image removed in the editor is stored as "delete"; a picked one is a local (temp) file,
        // sent as a data: URL for the server to keep and name by its own URL.
        (1..4).forEach {
            // Example: "delete" becomes "" so the server clears the slot, and a path to an
            // existing file is replaced by its base64 JPEG data. A URL or a blank is sent
            // unchanged, since it names no local file.
            val file = File(item["image_url_$it"].asString())
            if (item["image_url_$it"] == "delete") item["image_url_$it"] = ""
            else if (file.isFile) item["image_url_$it"] = "data:image/jpeg;base64," + Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
        }
        // A new item without a wishlist value takes the active list. Any stored form (true, 1,
        // "yes") is then normalised to a Boolean, so the false check below works.
        if (!item.containsKey("wishlist")) item["wishlist"] = isWishlist
        item["wishlist"] = item["wishlist"].asBool()
        // An id of 0, or none, marks a new item; the id key is removed so the server assigns one.
        if (item["id"].asInt() == 0) {
            item.remove("id")
            if (item["wishlist"] == false) {
                // The defaults are read per collection from Paper and fill only blank fields; a
                // field the user filled keeps its value.
                Paper.book().read<Map<String, Any?>>("${Config.displayName}_default_field_data")?.forEach { (key, value) ->
                    if (item[key].asString().isBlank()) item[key] = value
                }
            }
        }
        val data = mapOf("user_id" to User.user_id, "config_id" to Config.configId, "item" to item)
        return if (keep(context, Network.callServer(Network.endpoint("save_item"), data))) "success" else "error"
    }

    /**
     * Moves workingItem from the wishlist to the owned collection. Returns "success" or "error";
     * at the item limit nothing moves and the upgrade screen opens.
     */
    suspend fun moveWishlistItem(context: Context): String {
        if (!Network.onlineCheck(context)) return "error"
        // The limit is checked before any request, because moving adds to the owned count that the
        // limit is measured on.
        if (Helper.atItemLimit()) {
            context.startActivity(Intent(context, UnlockUnlimitedActivity::class.java))
            return "error"
        }
        // Only the id is sent; the server's answer carries the moved item, which keep stores.
        val data = mapOf("user_id" to User.user_id, "config_id" to Config.configId, "id" to workingItem["id"].asInt())
        return if (keep(context, Network.callServer(Network.endpoint("move_wishlist_item"), data))) "success" else "error"
    }

    /** Deletes one item. The answer's "result" is "success" or "error". */
    suspend fun deleteItem(id: Int, context: Context): Map<String, Any?> {
        val data = mapOf("user_id" to User.user_id, "config_id" to Config.configId, "id" to id)
        val answer = Network.callServer(Network.endpoint("delete_item"), data)
        // On failure the local data stays as it was, and the server's message is passed back.
        if (answer["result"] != "SUCCESS") {
            Network.showAlert(context, "Error", answer["message"].asString("Your item could not be deleted. Please try again."))
            return mapOf("result" to "error", "message" to answer["message"])
        }
        withContext(Dispatchers.IO) {
            val db = AppDataBase.getInstance(context)
            db.itemDao().delete(Config.configId, id)
            load(db)
        }
        return mapOf("result" to "success")
    }

    /** Deletes the items with these ids (e.g. a whole list). True when the server did. */
    suspend fun deleteItems(ids: List<Any?>): Boolean {
        val data = mapOf("user_id" to User.user_id, "config_id" to Config.configId, "ids" to ids.map { it.asInt() })
        if (Network.callServer(Network.endpoint("delete_items"), data)["result"] != "SUCCESS") return false
        withContext(Dispatchers.IO) {
            // Local rows are removed only when a database instance already exists; the server's
            // answer alone decides the result.
            AppDataBase.instance?.let { db ->
                ids.forEach { db.itemDao().delete(Config.configId, it.asInt()) }
                load(db)
            }
        }
        return true
    }
}
