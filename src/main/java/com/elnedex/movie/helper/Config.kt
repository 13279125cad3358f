/*
 * Holds which collection is chosen and all of its display settings, backed by Paper so they
 * survive a restart. The collection configs are fetched from the server and cached both in memory
 * and as JSON in Paper. The chosen config is found by its display name, and its fields become
 * FieldItem objects on first use, rebuilt whenever the display name changes. Most settings go
 * through a delegate whose key includes the current display name, so switching collections
 * switches the settings with it. setupApp initialises Paper, then loads the configs, the fields
 * and the items, in that order.
 */
package com.elnedex.movie.helper

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.elnedex.movie.R
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import io.paperdb.Paper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The chosen collection and every display setting. The collections come from the server
 * ([getAppConfig]); the choice and the settings are kept with Paper so they survive a restart,
 * most of them per collection (under "<displayName>_<name>").
 */
object Config {
    /**
     * Unknown JSON properties are ignored, so config fields that FieldItem lacks do not fail the
     * conversion.
     */
    private val mapper = jacksonObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    /** A setting kept with Paper; per collection ones are keyed by the display name too. */
    private class Saved<T : Any>(val name: String, val perCollection: Boolean = true, val default: () -> T) :
        ReadWriteProperty<Any?, T> {
        // The key is built on each access from the display name at that moment, so after a switch
        // the same property reads another collection's value.
        private fun key() = if (perCollection) "${displayName}_$name" else name
        // An absent key gives a freshly built default, which is not written back until the
        // property is set.
        override fun getValue(thisRef: Any?, property: KProperty<*>): T = Paper.book().read(key(), default()) ?: default()
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            Paper.book().write(key(), value)
        }
    }

    // Current collection

    private var configs: List<Map<String, Any?>>? = null

    /** Every collection config the server offers this user. */
    @get:JvmName("allConfigsValue")
    var allConfigs: List<Map<String, Any?>>
        get() = configs ?: mapper.readValue<List<Map<String, Any?>>>(Paper.book().read("all_configs", "[]") ?: "[]").also { configs = it }
        set(value) {
            // The memory copy changes first and fieldsFor is cleared, so the next field access
            // rebuilds the fields from the new configs.
            configs = value
            fieldsFor = null
            Paper.book().write("all_configs", mapper.writeValueAsString(value))
        }

    fun getAllConfigs() = allConfigs

    /** Names the chosen collection; blank until one is chosen. */
    var displayName: String
        get() = Paper.book().read("display_name", "") ?: ""
        set(value) {
            Paper.book().write("display_name", value)
        }

    /**
     * No match, including a blank name, gives an empty map, so the getters below fall back to "",
     * 0 or 25 free items.
     */
    private fun current(): Map<String, Any?> = displayName.let { name ->
        allConfigs.find { it["display_name"].asString() == name } ?: emptyMap()
    }

    /** The chosen collection's config object (empty before one is chosen). */
    fun getCurrentCollectionConfig(context: Context): Map<String, Any?> = current()

    val configType: String get() = current()["config_type"].asString()
    /**
     * The id sent with every item call; it is 0 before a collection is chosen.
     */
    val configId: Int get() = current()["config_id"].asInt()
    val singularName: String get() = current()["singular_name"].asString()
    val pluralName: String get() = current()["plural_name"].asString()
    val freeItemCount: Int get() = current()["free_item_count"].asInt(25)
    val typeOfCode: String get() = current()["type_of_code"].asString()

    /** Fetches the collection configs from the server. False (after an alert) when that fails. */
    suspend fun getAppConfig(context: Context): Boolean {
        val answer = Network.callServer(Network.endpoint("get_configs"), mapOf("user_id" to User.user_id))
        val list = answer["configs"] as? List<*>
        if (answer["result"] != "SUCCESS" || list == null) {
            Network.showAlert(context, "Error", answer["message"].asString("The collections could not be loaded. Please try again."))
            return false
        }
        // Saving through allConfigs also stores the JSON in Paper and marks the fields stale.
        allConfigs = list.asMapList()
        return true
    }

    /**
     * Loads the chosen collection: the configs (from the server when none are kept), its fields
     * and its items from the local database.
     */
    suspend fun setupApp(context: Context) {
        Paper.init(context)
        // The server is asked only when nothing is cached; a failed call leaves the list empty
        // after its alert.
        if (allConfigs.isEmpty()) getAppConfig(context)
        // A collection that is gone (e.g. another user's) gives way to the first one.
        if (displayName.isNotBlank() && current().isEmpty()) {
            // A blank name is left as it is, and with no configs at all the stale name is kept
            // too.
            allConfigs.firstOrNull()?.let { displayName = it["display_name"].asString() }
        }
        // The fields load before the items, whose filtering reads fieldItems.
        loadFields()
        withContext(Dispatchers.IO) { CollectionData.reload(context) }
    }

    // Fields

    private var fields: List<FieldItem> = emptyList()
    private var infoFields: List<FieldItem> = emptyList()
    /**
     * The display name the field lists were built for; a mismatch, or null after new configs,
     * makes the next access rebuild them.
     */
    private var fieldsFor: String? = null

    private fun loadFields() {
        val name = displayName
        val shown = Paper.book().read<List<String>>("${name}_fields_to_show")
        // Each field map is converted to a FieldItem by Jackson; a collection without fields gives
        // an empty list.
        fields = current()["fields"].asMapList().map { mapper.convertValue(it, FieldItem::class.java) }
        // A saved list of shown field names overrides each field's own visibility, but a hidden
        // field never shows. For example, with no saved list, a visible field that is not hidden
        // shows.
        fields.forEach { it.shouldShow = !it.isHidden && (shown?.contains(it.fieldName) ?: it.isVisible) }
        infoFields = fields.filter { !it.isHidden }
        // A new list holding the same FieldItem objects: reordering it leaves fieldItems alone,
        // while changing an item changes both.
        workingFieldItems = fields.toMutableList()
        fieldsFor = name
    }

    /** The chosen collection's fields in config order; shouldShow follows the user's choice. */
    val fieldItems: List<FieldItem>
        get() {
            if (fieldsFor != displayName) loadFields()
            return fields
        }

    /** The fields the info screen may show (not hidden): the same objects as in [fieldItems]. */
    val infoFieldItems: List<FieldItem>
        get() {
            if (fieldsFor != displayName) loadFields()
            return infoFields
        }

    /** The fields of a custom collection while they are edited. */
    var workingFieldItems: MutableList<FieldItem> = mutableListOf()

    private var cellData: List<String> by Saved("cell_data") { emptyList() }

    /** The fields on the three text lines of a list cell, slots 1 to 3 (slot 0 unused). */
    var dbCellData: Array<FieldItem?>
        get() {
            // With nothing saved, the cell shows the first three fields that are not hidden.
            val columns = cellData.ifEmpty { fieldItems.filter { !it.isHidden }.take(3).map { it.columnName } }
            // Example: saved columns [title, year] give the slots [null, title field, year field,
            // null]; a column no longer among the fields also gives null.
            return Array(4) { i -> if (i == 0) null else fieldItems.find { it.columnName == columns.getOrNull(i - 1) } }
        }
        set(value) {
            // Stores exactly three names, with "" for an empty slot; slot 0 of the array is
            // ignored.
            cellData = ArrayList((1..3).map { value.getOrNull(it)?.columnName ?: "" })
        }

    // Filters, search, layout and sorts (per collection)

    /** Chosen values per column; an absent column is not filtered. "no_data" matches an empty field. */
    var filterItems: MutableMap<String, ArrayList<String>> by Saved("filters") { HashMap() }
    var wishlistFilterItems: MutableMap<String, ArrayList<String>> by Saved("wishlist_filters") { HashMap() }
    var dbFilterItems: MutableMap<String, ArrayList<String>> by Saved("db_filters") { HashMap() }

    var dbSearchBy: String by Saved("db_search_by") { "title" }
    var collectionSearchBy: String by Saved("collection_search_by") { "title" }
    var wishlistSearchBy: String by Saved("wishlist_search_by") { "title" }

    /** "Grid", "List" or "Extended List". */
    var collectionLayout: String by Saved("layout") { "List" }

    /**
     * The collection's config may name its own default section column; otherwise it is title.
     */
    private fun defaultSectionSort() = current()["default_main_sort"].asString("title")

    /** Column that splits the list into sections, then the item sorts; directions "Ascending"/"Descending". */
    var mainSectionSort: String by Saved("main_section_sort") { defaultSectionSort() }
    var mainSectionSortDirection: String by Saved("main_section_sort_direction") { "Ascending" }
    var mainSort: String by Saved("main_sort") { "title" }
    var mainSortDirection: String by Saved("main_sort_direction") { "Ascending" }
    var secondaryMainSort: String by Saved("secondary_main_sort") { "title" }
    var thirdMainSort: String by Saved("third_main_sort") { "title" }
    var fourthMainSort: String by Saved("fourth_main_sort") { "title" }
    var wishlistSectionSort: String by Saved("wishlist_section_sort") { defaultSectionSort() }
    var wishlistSectionSortDirection: String by Saved("wishlist_section_sort_direction") { "Ascending" }
    var wishlistSort: String by Saved("wishlist_sort") { "title" }
    var wishlistSortDirection: String by Saved("wishlist_sort_direction") { "Ascending" }
    var secondaryWishlistSort: String by Saved("secondary_wishlist_sort") { "title" }
    var thirdWishlistSort: String by Saved("third_wishlist_sort") { "title" }
    var fourthWishlistSort: String by Saved("fourth_wishlist_sort") { "title" }

    // Switches (app wide)

    /** Sorting ignores a leading "The " / "A " or "An ". */
    var theSetting: Boolean by Saved("title_format_the", false) { true }
    /**
     * Covers both "A " and "An ". Unlike theSetting, it starts off, and both settings are app wide
     * rather than per collection.
     */
    var aSetting: Boolean by Saved("title_format_a", false) { false }

    /** Switch rows that start on when never set. */
    private val switchesOn = setOf("section_counts", "tab_bar_badges")

    /** The state of the settings switch row [id], as SettingsActivity saves it. */
    fun settingsToggleStatus(id: String): Boolean = Paper.book().read(id, id in switchesOn) ?: false

    /** A switch kept under its settings row id, so the row and the property agree. */
    private class Switch(val id: String) : ReadWriteProperty<Any?, Boolean> {
        /**
         * Reads through settingsToggleStatus, so the rows that start on apply to these properties
         * too.
         */
        override fun getValue(thisRef: Any?, property: KProperty<*>) = settingsToggleStatus(id)
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
            Paper.book().write(id, value)
        }
    }

    var showSectionCounts by Switch("section_counts")
    var lastNameFirst by Switch("last_name_first")
    var showTabBarBadges by Switch("tab_bar_badges")
    var saveImagesLocally by Switch("save_images_locally")
    var groupSeries by Switch("group_series")
    var shakeToSelect by Switch("shake_to_select")
    var roundImageCorners by Switch("round_image_corners")

    /** Display names of the collections left out of the switch list. */
    fun getHiddenSwitchItems(): MutableList<String> =
        ArrayList(Paper.book().read<List<String>>("hidden_switch_items") ?: emptyList())

    fun setHiddenSwitchItems(items: List<String>) {
        Paper.book().write("hidden_switch_items", ArrayList(items))
    }

    // Themes and images

    /** "Red", "Orange", "Yellow", "Green", "Blue" (the default), "Purple" or "Pink". */
    fun getCurrentTheme(): String = Paper.book().read("theme", "Blue") ?: "Blue"

    fun setCurrentTheme(name: String) {
        Paper.book().write("theme", name)
    }

    /**
     * Any name not listed, the default "Blue" included, gives the blue style.
     */
    fun getThemeId(): Int = when (getCurrentTheme()) {
        "Red" -> R.style.AppTheme_Red
        "Orange" -> R.style.AppTheme_Orange
        "Yellow" -> R.style.AppTheme_Yellow
        "Green" -> R.style.AppTheme_Green
        "Purple" -> R.style.AppTheme_Purple
        "Pink" -> R.style.AppTheme_Pink
        else -> R.style.AppTheme_Blue
    }

    /**
     * Glide request for an image URL or file path: the placeholder when blank, rounded when set,
     * kept in Glide's disk cache only while Save Images Locally is on.
     */
    fun glideLoadImage(url: String, context: Context): RequestBuilder<Drawable> {
        // A blank URL loads the placeholder itself; the placeholder also shows while loading and
        // on error.
        val request = if (url.isBlank()) Glide.with(context).load(R.drawable.placeholder) else Glide.with(context).load(url)
        val builder = request.placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
            .diskCacheStrategy(if (saveImagesLocally) DiskCacheStrategy.ALL else DiskCacheStrategy.NONE)
        if (!roundImageCorners) return builder
        // The corner radius is 8 dp converted to pixels, for example 16 px on a screen of density
        // 2.
        return builder.transform(RoundedCorners((8 * context.resources.displayMetrics.density).toInt()))
    }
}
