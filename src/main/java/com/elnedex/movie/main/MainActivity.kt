/*
 * Runs the main screen. reloadRecyclerView turns CollectionData.items into MainRow entries,
 * keeping those whose search-by text holds the query and putting a header before each section, and
 * gives them to a fresh MainRecyclerAdapter. reloadCollectionView also resets the layout manager
 * and the tab badges. The tab listener flips CollectionData.isWishlist, which picks the wishlist
 * or collection search and section columns. Screens are opened through startForResult; their
 * answer, or a new intent to this activity, carries a request code that handleRequest turns into
 * reloads, a save or a logout. Items reach other screens through the shared workingItem, which is
 * set before each launch.
 */
package com.elnedex.movie.main

import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnedex.movie.R
import com.elnedex.movie.achievements.Achievements
import com.elnedex.movie.adding.BarcodeScanActivity
import com.elnedex.movie.databinding.ActivityMainBinding
import com.elnedex.movie.dbsearch.DatabaseSearchActivity
import com.elnedex.movie.helper.AppDataBase
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.CollectionData
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.Format
import com.elnedex.movie.helper.Helper
import com.elnedex.movie.helper.LoadingDialog
import com.elnedex.movie.helper.MenuDrawerRow
import com.elnedex.movie.helper.RowType
import com.elnedex.movie.helper.User
import com.elnedex.movie.helper.asString
import com.elnedex.movie.helper.setVisible
import com.elnedex.movie.helper.workingItem
import com.elnedex.movie.inapp.UnlockUnlimitedActivity
import com.elnedex.movie.info.EditInfoActivity
import com.elnedex.movie.info.InfoActivity
import com.elnedex.movie.login.CollectionSelectActivity
import com.elnedex.movie.login.LearnMoreActivity
import com.elnedex.movie.menu.FaqActivity
import com.elnedex.movie.menu.ImportActivity
import com.elnedex.movie.menu.InAppListActivity
import com.elnedex.movie.menu.LayoutActivity
import com.elnedex.movie.menu.SettingsActivity
import com.elnedex.movie.menu.account.AccountInfoActivity
import com.elnedex.movie.menu.filter.FilterActivity
import com.elnedex.movie.switchtab.SwitchTabActivity
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.tabs.TabLayout
import com.onesignal.OneSignal
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The start: the current collection or wishlist (two tabs) in the chosen layout, a search field
 * over the search-by column, and a side menu behind the toolbar's navigation icon that opens the
 * other screens. Screens report back with a "request" code, by result or by a new intent.
 */
class MainActivity : BaseActivity(), MainTouchListener, CollectionFragmentListener,
    MenuTouchListener, SensorEventListener {

    private lateinit var binding: ActivityMainBinding
    val loadingDialog = LoadingDialog(this)

    /** The rows the list shows; MainTouchListener positions index it. */
    private var rows = listOf<MainRow>()
    /**
     * Time in milliseconds of the last accepted shake; starting at 0 lets the first shake through.
     */
    private var lastShake = 0L
    /**
     * Lazy, so the service is looked up the first time onResume or onPause needs it.
     */
    private val sensorManager by lazy { getSystemService(SENSOR_SERVICE) as SensorManager }

    /**
     * Registered as a field so it exists before the activity starts, as the Activity Result API
     * requires. A missing result or extra gives 0, which handleRequest treats as a plain redraw.
     */
    private val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleRequest(result.data?.getIntExtra("request", 0) ?: 0)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OneSignal.initWithContext(this)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar(R.id.tb_main, Config.displayName)
        // The up arrow set by setupToolbar is swapped for a menu icon.
        supportActionBar?.setHomeAsUpIndicator(android.R.drawable.ic_menu_sort_by_size)
        supportActionBar?.setHomeActionContentDescription(R.string.main_menu)
        // Set after setupToolbar, so the navigation icon opens the menu instead of going back.
        binding.tbMain.setNavigationOnClickListener { showMenu(binding.rvMainDrawer.visibility != View.VISIBLE) }
        binding.vMainScrim.setOnClickListener { showMenu(false) }

        // The drawer rows come from the menu_drawer.json asset; RowType.valueOf throws if a row's
        // type is not one of the enum's names.
        val menuRows = ObjectMapper().readValue(assets.open("menu_drawer.json"), MenuDrawerTypeReference()).map {
            MenuDrawerRow(RowType.valueOf(it["type"].asString()), it["id"].asString(), it["title"].asString(), it["detail"].asString())
        }
        binding.rvMainDrawer.layoutManager = LinearLayoutManager(this)
        binding.rvMainDrawer.adapter = NavigationDrawerRecyclerAdapter(menuRows, this)

        binding.tlMain.addTab(binding.tlMain.newTab().setText(R.string.main_tab_collection))
        // The second argument selects the wishlist tab at start when that list was active. The
        // listener is added afterwards, so this selection does not trigger a reload.
        binding.tlMain.addTab(binding.tlMain.newTab().setText(R.string.main_tab_wishlist), CollectionData.isWishlist)
        binding.tlMain.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                CollectionData.isWishlist = tab.position == 1
                reloadRecyclerView()
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        binding.etMainSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Every keystroke rebuilds the rows and the adapter.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { reloadRecyclerView() }
            override fun afterTextChanged(s: Editable?) {}
        })

        // First start: no account or collection yet; request 2027 comes back once one is chosen.
        if (User.user.isEmpty() || Config.displayName.isEmpty()) {
            startActivity(Intent(this, CollectionSelectActivity::class.java))
        } else {
            collectionUpdated()
            checkUnlockedTier()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            setIntent(it)
            handleRequest(it.getIntExtra("request", 0))
        }
    }

    /**
     * Acts on the "request" code a screen sent back; 0 (no code, e.g. an item deleted or moved)
     * redraws the view.
     */
    private fun handleRequest(request: Int) {
        when (request) {
            // The loading dialog stays up while app setup, the server load and the local reload
            // run on the IO dispatcher; checkUnlockedTier runs only after they finish.
            2027 -> CoroutineScope(Dispatchers.Main).launch {
                loadingDialog.showLoadingDialog(getString(R.string.main_loading))
                withContext(Dispatchers.IO) {
                    Config.setupApp(this@MainActivity)
                    CollectionData.loadFromServer(this@MainActivity)
                    reloadCollectionData()
                }
                loadingDialog.dismissDialog()
                checkUnlockedTier()
                // The first-run flow ends with the first collection chosen; this runs once.
                val prefs = getPreferences(MODE_PRIVATE)
                // The flag lives in this activity's private preferences, so the finish sequence
                // runs only the first time a collection is chosen.
                if (!prefs.getBoolean("first_run_done", false)) {
                    prefs.edit().putBoolean("first_run_done", true).apply()
                    OnSequenceFinishListener(this@MainActivity).invoke(true)
                }
            }
            2032 -> CoroutineScope(Dispatchers.Main).launch {
                // Logs out, redraws the emptied view, then sends the user to pick a collection
                // again.
                User.logout(this@MainActivity)
                reloadCollectionView()
                startActivity(Intent(this@MainActivity, CollectionSelectActivity::class.java))
            }
            2042 -> {
                collectionUpdated()
                showAchievement()
            }
            2012 -> CoroutineScope(Dispatchers.Main).launch {
                // The item is saved to the server before the view is redrawn.
                CollectionData.saveItemToServer(this@MainActivity)
                reloadCollectionView()
            }
            2023, 2026 -> collectionUpdated()
            2019, 2025 -> reloadRecyclerView()
            else -> reloadCollectionView()
        }
    }

    /** Redraws the toolbar title, the drawer's footer (who is signed in), the layout, the list and the tab badges. */
    fun reloadCollectionView() {
        supportActionBar?.title = Config.displayName
        binding.rvMainDrawer.adapter?.notifyDataSetChanged()
        // A new layout manager is set on each call, so a change of Config.collectionLayout takes
        // effect here.
        binding.rvMain.layoutManager = if (Config.collectionLayout == "Grid") {
            GridLayoutManager(this, 3).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // rows is read when the lookup runs, so it follows the newest list. Headers
                    // span all three columns, so each section starts on a new line: a header with
                    // four items takes one full line, then a line of three and a line of one.
                    override fun getSpanSize(position: Int) = if (rows[position].item == null) 3 else 1
                }
            }
        } else {
            LinearLayoutManager(this)
        }
        reloadRecyclerView()
        updateBadges()
    }

    /**
     * Rebuilds the rows from CollectionData.items: those whose search-by column holds the search
     * text, under a header per section of the section sort column.
     */
    fun reloadRecyclerView() {
        val wishlist = CollectionData.isWishlist
        // Both columns follow the active tab.
        val searchBy = if (wishlist) Config.wishlistSearchBy else Config.collectionSearchBy
        val section = if (wishlist) Config.wishlistSectionSort else Config.mainSectionSort
        binding.etMainSearch.hint = getString(R.string.main_search_hint,
            Config.fieldItems.find { it.columnName == searchBy }?.fieldName ?: searchBy)
        val query = binding.etMainSearch.text.toString().trim()
        // The match ignores case, and a blank query keeps every item. groupBy keeps sections in
        // the order they first appear and does not sort them: items in sections B, A, B give
        // header B (2), both B items, then header A (1).
        rows = CollectionData.items.filter { label(it, searchBy).contains(query, true) }
            .groupBy { sectionOf(it, section) }
            .flatMap { (header, items) -> listOf(MainRow(header = header, count = items.size)) + items.map { MainRow(it) } }
        // A new adapter is built on each rebuild, holding the new rows list.
        binding.rvMain.adapter = MainRecyclerAdapter(rows, this)
        binding.tvMainEmpty.setVisible(rows.isEmpty())
    }

    /** An item's text for a column: its field's detail label, or the raw value if no field has it. */
    private fun label(item: Map<String, Any?>, column: String): String {
        val field = Config.fieldItems.find { it.columnName == column }
        return if (field != null) Format.detailLabelString(item, field, false) else item[column].asString()
    }

    /**
     * A text column sections by first letter, past a leading "The ", "A " or "An " when those title
     * settings are on; other columns by their label.
     */
    private fun sectionOf(item: Map<String, Any?>, column: String): String {
        var text = label(item, column)
        // A column whose field is not of view type "text", including a column with no field,
        // sections by its whole label; empty labels go under the main_no_data text.
        if (Config.fieldItems.find { it.columnName == column }?.viewType != "text") {
            return text.ifEmpty { getString(R.string.main_no_data) }
        }
        // The prefixes match case-sensitively: "The Matrix" sections under M, while "the matrix"
        // goes under T. For "An Ode", "A " does not match, then "An " is removed, giving O.
        if (Config.theSetting) text = text.removePrefix("The ")
        if (Config.aSetting) text = text.removePrefix("A ").removePrefix("An ")
        // Anything not starting with a letter, such as "2001" or an empty label, goes under "#".
        return text.take(1).uppercase().takeIf { it.isNotEmpty() && it[0].isLetter() } ?: "#"
    }

    /** Item counts on the two tabs when Config.showTabBarBadges is on, from the local store. */
    private fun updateBadges() {
        // The counts cover every row in the local store, not the searched list. They are read on
        // the IO dispatcher, then the badges are set on the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            val dao = AppDataBase.getInstance(this@MainActivity).itemDao()
            val mapper = ObjectMapper()
            val owned = dao.getCollection().map { mapper.readValue(it.jsonString, UpdateBadgesTypeReference()) }
            val wished = dao.getWishlist().map { mapper.readValue(it.jsonString, UpdateBadgesTypeReference()) }
            withContext(Dispatchers.Main) {
                listOf(owned.size, wished.size).forEachIndexed { i, count ->
                    val tab = binding.tlMain.getTabAt(i) ?: return@forEachIndexed
                    // With badges turned off, any existing badge is removed, so switching the
                    // setting off clears them on the next redraw.
                    if (Config.showTabBarBadges) tab.orCreateBadge.number = count else tab.removeBadge()
                }
            }
        }
    }

    /**
     * Saves the tier when the billing service reports this collection type's entitlement active
     * and User.purchases lacks it.
     */
    private fun checkUnlockedTier() {
        // Errors are ignored, so a failed lookup leaves the purchases unchanged.
        Purchases.sharedInstance.getCustomerInfoWith(onError = {}) { customerInfo ->
            val purchases = ObjectMapper().readValue(User.purchases.ifEmpty { "{}" }, UnlockUserTypeReference()).toMutableMap()
            if (customerInfo.entitlements[Config.configType]?.isActive == true && !purchases.containsKey(Config.configType)) {
                // The local map gets the tier before the save, and saveUnlockedTier receives that
                // map together with the server data.
                purchases[Config.configType] = 1
                val data = mapOf<String, Any>(
                    "user_id" to User.user_id,
                    "config_type_id" to Config.configId,
                    "tier" to 1,
                    "discount" to 0,
                    "buy_all" to 0
                )
                loadingDialog.showLoadingDialog(getString(R.string.main_saving))
                CoroutineScope(Dispatchers.IO).launch { saveUnlockedTier(data, purchases, false) }
            }
        }
    }

    private fun showMenu(show: Boolean) {
        binding.rvMainDrawer.setVisible(show)
        binding.vMainScrim.setVisible(show)
    }

    override fun onBackPressed() {
        // Back closes an open drawer first and leaves the screen only when the drawer is hidden.
        if (binding.rvMainDrawer.visibility == View.VISIBLE) showMenu(false) else super.onBackPressed()
    }

    override fun menuItemSelected(id: String) {
        showMenu(false)
        // Each menu id maps to a screen class; clear_filters works in place, and unknown ids
        // return without opening anything.
        val screen = when (id) {
            "scan" -> BarcodeScanActivity::class.java
            "database_search" -> DatabaseSearchActivity::class.java
            // Manual entry keeps the free item limit that scanning checks.
            "manual" -> if (Helper.atItemLimit()) {
                UnlockUnlimitedActivity::class.java
            } else {
                // A new item starts from a map that holds only which list it belongs to.
                workingItem = mutableMapOf("wishlist" to CollectionData.isWishlist)
                EditInfoActivity::class.java
            }
            "search_by" -> CollectionSearchByActivity::class.java
            "filter" -> FilterActivity::class.java
            "clear_filters" -> {
                CoroutineScope(Dispatchers.Main).launch { clearFiltersAndReload() }
                return
            }
            "layout" -> LayoutActivity::class.java
            "settings" -> SettingsActivity::class.java
            "switch_collection" -> SwitchTabActivity::class.java
            "faq" -> FaqActivity::class.java
            "import" -> ImportActivity::class.java
            "account" -> if (User.isLoggedIn()) AccountInfoActivity::class.java else LearnMoreActivity::class.java
            "unlock" -> UnlockUnlimitedActivity::class.java
            "in_app" -> InAppListActivity::class.java
            else -> return
        }
        val intent = Intent(this, screen)
        // Only the manual path reaches the editor here, so newItem marks the item as new.
        if (screen == EditInfoActivity::class.java) intent.putExtra("newItem", true)
        // The filter screen is told which list it filters: 2043 for the wishlist, 0 for the
        // collection.
        if (id == "filter") intent.putExtra("from_activity", if (CollectionData.isWishlist) 2043 else 0)
        startForResult.launch(intent)
    }

    override fun itemSelected(position: Int) {
        // Positions index rows, headers included; the adapter reports only item rows, and orEmpty
        // covers a null item.
        workingItem = rows[position].item.orEmpty().toMutableMap()
        startForResult.launch(Intent(this, InfoActivity::class.java))
    }

    /** A long touch opens the item straight in the editor. */
    override fun itemLongTouched(position: Int) {
        workingItem = rows[position].item.orEmpty().toMutableMap()
        startForResult.launch(Intent(this, EditInfoActivity::class.java))
    }

    /** Reloads the collection's fields and items, then redraws. */
    override fun collectionUpdated() {
        CoroutineScope(Dispatchers.IO).launch { reloadCollectionData() }
    }

    /** The first saved item earns the "first_item" achievement; its banner shows once. */
    override fun showAchievement() {
        // The banner needs at least one saved item.
        if (CollectionData.collectionCount > 0) Achievements.showAchievementBanner("first_item", this)
    }

    override fun onResume() {
        super.onResume()
        if (Config.shakeToSelect) {
            // Devices without an accelerometer never register, so shakes do nothing there.
            sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
                sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Unregistering here stops readings while the screen is hidden; onResume registers again.
        sensorManager.unregisterListener(this)
    }

    /** A shake (over 2.7 g, at most one a second) opens a random item of the shown list. */
    override fun onSensorChanged(event: SensorEvent) {
        val (x, y, z) = event.values
        val now = System.currentTimeMillis()
        // At rest the magnitude is about 1 g. Readings of 16 on each axis give sqrt(768) ≈ 27.7,
        // about 2.8 g, which counts as a shake. A second shake within 1000 ms of the last accepted
        // one is dropped.
        if (sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH < 2.7f || now - lastShake < 1000) return
        lastShake = now
        // The item is drawn from CollectionData.items, so the search text does not narrow the
        // choice; with no items nothing opens.
        CollectionData.items.randomOrNull()?.let {
            workingItem = it.toMutableMap()
            startForResult.launch(Intent(this, InfoActivity::class.java).putExtra("from_shake", true))
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
