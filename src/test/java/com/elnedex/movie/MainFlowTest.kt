/*
 * Robolectric tests that drive MainActivity through its user flows against the real network
 * helpers and the shared Config, User and workingItem objects, which each test resets through
 * freshApp. Items are seeded by putting each map into workingItem and calling
 * CollectionData.saveItemToServer, and only then is the activity built, so its first load already
 * sees them. Lists are read by forcing the RecyclerView to measure and lay out, then walking the
 * text views of its child rows. Screens started from a row are taken with follow, and their
 * results are handed back with ret or receiveResult, in the order the real back stack would give.
 */
package com.elnedex.movie

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.movie.achievements.Achievements
import com.elnedex.movie.helper.CollectionData
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.Network
import com.elnedex.movie.helper.User
import com.elnedex.movie.helper.workingItem
import com.elnedex.movie.info.EditInfoActivity
import com.elnedex.movie.info.InfoActivity
import com.elnedex.movie.login.CollectionSelectActivity
import com.elnedex.movie.login.LearnMoreActivity
import com.elnedex.movie.main.MainActivity
import com.elnedex.movie.menu.FaqActivity
import com.elnedex.movie.menu.ImportActivity
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor

/** MainActivity and the screens it joins: start, list, search by, layout, switch, filters, drawer, shake, FAQ. */
@RunWith(RobolectricTestRunner::class)
class MainFlowTest {
    /**
     * Every test starts from freshApp, because the tests write straight into the shared Config,
     * User and workingItem objects.
     */
    @Before fun setUp() = freshApp()

    /**
     * Calls the server endpoint named by name and blocks until it answers, so a test can seed or
     * read server data without going through any screen.
     */
    private fun srv(name: String, data: Map<String, Any?>) =
        runBlocking { Network.callServer("https://www.collector-app.example/mobile/$name.php", data) }

    /**
     * Builds an item map with the title first and then any extra fields; for example mv("Beta",
     * "wishlist" to true) gives {title=Beta, wishlist=true}.
     */
    private fun mv(t: String, vararg p: Pair<String, Any?>) = mapOf("title" to t, *p)

    /**
     * setup() runs the activity through create, start, resume and visible, so views and listeners
     * exist when ctl returns.
     */
    private fun ctl(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

    /**
     * Waits only for items not flagged as wishlist, because the list opens on the owned tab;
     * main(mv("Alpha"), mv("Beta", "wishlist" to true)) waits until exactly one title shows, and
     * main() waits for zero.
     */
    private fun main(vararg items: Map<String, Any?>): MainActivity {
        chooseMovies()
        // saveItemToServer is called right after workingItem is replaced, so each call saves the
        // item just assigned.
        runBlocking { items.forEach { workingItem = it.toMutableMap(); CollectionData.saveItemToServer(context) } }
        return ctl().get().also { m -> settle(3000) { titles(m).size == items.count { it["wishlist"] != true } } }
    }

    /**
     * Without an explicit measure and layout, the RecyclerView has no child rows. The 20000-pixel
     * height lets every seeded row be laid out at once.
     */
    private fun rv(a: Activity, id: Int) = a.findViewById<RecyclerView>(id).apply {
        measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(20000, EXACTLY)); layout(0, 0, 1080, 20000)
    }

    /**
     * Collects the text of visible TextViews depth-first; a view that is not VISIBLE drops its
     * whole subtree, so hidden labels never reach the expected lists.
     */
    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> listOf()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> listOf()
    }

    /**
     * Section headers are skipped by view type, which the adapter reports as a layout id. Each
     * remaining row contributes its first visible text, which these tests treat as the title.
     */
    private fun titles(m: Activity) = rv(m, R.id.rv_main).let { r ->
        (0 until r.childCount).map { r.getChildAt(it) }
            .filter { r.getChildViewHolder(it).itemViewType != R.layout.item_section_header }.map { texts(it)[0] }
    }

    /**
     * Returns the first TextView in depth-first order whose text equals t exactly, or null. Unlike
     * texts, it also searches views that are not visible.
     */
    private fun find(v: View, t: String): View? = if (v is TextView && v.text.toString() == t) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), t) } }

    /**
     * Fails at once with the missing label rather than clicking the wrong row. It waits via
     * settle(300) after the click so the listener's follow-up work can run.
     */
    private fun tap(a: Activity, id: Int, t: String, long: Boolean = false) {
        var v = find(rv(a, id), t) ?: error("no row $t")
        // Climbs from the matched label to the nearest ancestor that reacts to a click, since
        // listeners sit on the row rather than the label. A CompoundButton ends the climb even
        // without a listener because performClick toggles it.
        while (!(v is CompoundButton || v.hasOnClickListeners())) v = v.parent as View
        if (long) v.performLongClick() else v.performClick()
        settle(300)
    }

    /**
     * Taps a drawer row by its label and returns what follow gives for m, the screen that row
     * started.
     */
    private fun menu(m: MainActivity, row: String): Activity {
        tap(m, R.id.rv_main_drawer, row)
        return follow(m)
    }

    /**
     * Passes s.intent as the request so the shadow can match it to the pending
     * startActivityForResult call, then delivers s's result code and data to a as if s had
     * finished.
     */
    private fun ret(a: Activity, s: Activity) {
        shadowOf(a).receiveResult(s.intent, shadowOf(s).resultCode, shadowOf(s).resultIntent)
        settle(1000)
    }

    /**
     * Runs the first-start path: a fresh MainActivity sends the user to CollectionSelectActivity,
     * Movies is tapped, and the intent that screen starts must carry request 2027.
     */
    private fun choose(): ActivityController<MainActivity> {
        val c = ctl()
        val s = follow(c.get())
        assertTrue(s is CollectionSelectActivity)
        settle(3000) { find(rv(s, R.id.rv_collection_select), "Movies") != null }
        tap(s, R.id.rv_collection_select, "Movies")
        settle(5000) { shadowOf(s).peekNextStartedActivity() != null }
        val i = shadowOf(s).nextStartedActivity
        assertEquals(2027, i.getIntExtra("request", 0))
        // "Alpha" is saved on the server under config 1 before the intent reaches MainActivity, so
        // the reload that follows has a row to show and the final wait can end.
        srv("save_item", mapOf("user_id" to User.user_id, "config_id" to 1, "item" to mv("Alpha")))
        c.newIntent(i)
        settle(5000) { titles(c.get()).isNotEmpty() }
        return c
    }

    /**
     * Drains every activity a has started and counts the permission requests that include
     * POST_NOTIFICATIONS. generateSequence stops at the first null, so a later call sees only
     * requests made after this one.
     */
    private fun asks(a: Activity) = generateSequence { shadowOf(a).nextStartedActivity }.count {
        it.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")?.contains(Manifest.permission.POST_NOTIFICATIONS) == true
    }

    @Test fun firstStartChoosesMoviesAndLoadsList() {
        val m = choose().get()
        assertEquals("Movies", Config.displayName)
        assertEquals("Movies", m.supportActionBar!!.title)
        assertEquals(listOf("Alpha"), titles(m))
    }

    /**
     * After the first count drains the queue, sending the same request-2027 intent again must add
     * no new notification request.
     */
    @Test fun notificationPermissionAskedOnceAfterFirstChoice() {
        val c = choose()
        val m = c.get()
        settle(3000) { shadowOf(m).peekNextStartedActivity() != null }
        assertEquals(1, asks(m))
        c.newIntent(Intent(m, MainActivity::class.java).putExtra("request", 2027))
        settle(2000)
        assertEquals(0, asks(m))
    }

    /**
     * The owned tab shows only Alpha and tab 1 only the wishlist item Beta. Tapping Beta puts its
     * map into workingItem before InfoActivity starts.
     */
    @Test fun listShowsOwnedOrWishlistAndTapOpensItem() {
        val m = main(mv("Alpha"), mv("Beta", "wishlist" to true))
        assertEquals(listOf("Alpha"), titles(m))
        m.findViewById<TabLayout>(R.id.tl_main).getTabAt(1)!!.select()
        settle(300)
        assertEquals(listOf("Beta"), titles(m))
        tap(m, R.id.rv_main, "Beta")
        assertEquals(InfoActivity::class.java.name, shadowOf(m).nextStartedActivity.component!!.className)
        assertEquals("Beta", workingItem["title"])
    }

    /**
     * With aSetting on, leading articles are ignored for sections: "The Zebra" and "Zulu" both
     * land under Z with count 2, and "An Owl" lands under O. Blank texts are dropped before the
     * comparison.
     */
    @Test fun sectionsSkipLeadingArticlesAndShowCounts() {
        Config.aSetting = true
        val r = rv(main(mv("The Zebra"), mv("Zulu"), mv("Apple"), mv("An Owl")), R.id.rv_main)
        assertEquals(listOf("A", "1", "Apple", "O", "1", "An Owl", "Z", "2", "The Zebra", "Zulu"),
            (0 until r.childCount).flatMap { texts(r.getChildAt(it)) }.filter { it.isNotBlank() })
    }

    /**
     * The typed "PG" matches neither title under the default search column. After Search By picks
     * MPAA Rating, the column becomes mpaa and only Beta's "PG" matches, while Alpha's "R" does
     * not.
     */
    @Test fun searchByColumnNarrowsList() {
        val m = main(mv("Alpha", "mpaa" to "R"), mv("Beta", "mpaa" to "PG"))
        m.findViewById<EditText>(R.id.et_main_search).setText("PG")
        assertEquals(listOf<String>(), titles(m))
        val s = menu(m, "Search By")
        tap(s, R.id.rv_collection_search_by, "MPAA Rating")
        ret(m, s)
        assertEquals("mpaa", Config.collectionSearchBy)
        assertEquals(listOf("Beta"), titles(m))
    }

    /**
     * Choosing Grid must replace the layout manager with a GridLayoutManager. The second child is
     * then expected to use the grid item layout.
     */
    @Test fun layoutChangeRedrawsList() {
        val m = main(mv("Alpha"))
        val s = menu(m, "Layout")
        tap(s, R.id.layout_recycler_view, "Grid")
        ret(m, s)
        val r = rv(m, R.id.rv_main)
        assertTrue(r.layoutManager is GridLayoutManager)
        // Checks the view type of the child at index 1.
        assertEquals(R.layout.item_main_grid, r.getChildViewHolder(r.getChildAt(1)).itemViewType)
        assertEquals(listOf("Alpha"), titles(m))
    }

    /**
     * Saves a second config named Books with the first config's fields and reloads the configs, so
     * the switch screen lists two collections.
     */
    @Test fun switchCollectionTapSwitchesLongTouchHides() {
        chooseMovies()
        val f = Config.allConfigs[0]["fields"]
        srv("save_config", mapOf("user_id" to User.user_id, "config" to mapOf("display_name" to "Books", "fields" to f)))
        runBlocking { Config.getAppConfig(context) }
        val c = ctl()
        val s = menu(c.get(), "Switch Collection")
        // A long touch on Movies raises a dialog. Confirming it must add Movies to the hidden
        // switch items and remove its row from the open screen.
        tap(s, R.id.rv_switch_tab, "Movies", true)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle(300)
        assertEquals(listOf("Movies"), Config.getHiddenSwitchItems())
        assertNull(find(rv(s, R.id.rv_switch_tab), "Movies"))
        tap(s, R.id.rv_switch_tab, "Books")
        // The intent the switch screen starts for Books is fed to the existing MainActivity, which
        // must retitle itself and change Config.displayName.
        c.newIntent(shadowOf(s).nextStartedActivity)
        settle(3000) { c.get().supportActionBar!!.title == "Books" }
        assertEquals("Books", Config.displayName)
        assertEquals("Books", c.get().supportActionBar!!.title)
    }

    /**
     * Walks the whole filter path: the Filter screen, the field row, the value screen, and a tap
     * on the value. Each back press sets a result before ret passes it one level up, so the order
     * of the steps must not change.
     */
    private fun filter(m: MainActivity, field: String, value: String) {
        val f = menu(m, "Filter")
        tap(f, R.id.filter_recycler_view, field)
        val s = follow(f)
        settle(3000) { find(rv(s, R.id.rv_filter_select), value) != null }
        tap(s, R.id.rv_filter_select, value)
        s.onBackPressed()
        ret(f, s)
        f.onBackPressed()
        // MainActivity only gets the filter screen's result once that screen is finishing after
        // its back press.
        settle(3000) { f.isFinishing }
        ret(m, f)
    }

    /**
     * Filtering Format to DVD leaves only Alpha. The drawer's Clear Filters row must bring Beta
     * back.
     */
    @Test fun filterNarrowsListAndClearRestores() {
        val m = main(mv("Alpha", "format" to "DVD"), mv("Beta", "format" to "VHS"))
        filter(m, "Format", "DVD")
        assertEquals(listOf("Alpha"), titles(m))
        tap(m, R.id.rv_main_drawer, "Clear Filters")
        settle(3000) { titles(m).size == 2 }
        assertEquals(listOf("Alpha", "Beta"), titles(m))
    }

    /**
     * Select All stores the field's full list of values with "no_data" in front, not a single
     * marker. Items that have no format therefore still pass.
     */
    @Test fun selectAllSavesOnlyValues() {
        val m = main(mv("Alpha", "format" to "DVD"))
        filter(m, "Format", "Select All")
        assertEquals(listOf("no_data") + Config.fieldItems.first { it.columnName == "format" }.values, Config.filterItems["format"])
    }

    /**
     * A filter chosen while the wishlist tab is selected goes only into wishlistFilterItems, and
     * filterItems stays empty. On the owned tab, Alpha still shows while Gamma, a wishlist DVD,
     * stays out.
     */
    @Test fun wishlistFilterLeavesOwnedListAlone() {
        val m = main(mv("Alpha", "format" to "DVD"), mv("Beta", "format" to "VHS", "wishlist" to true),
            mv("Gamma", "format" to "DVD", "wishlist" to true))
        m.findViewById<TabLayout>(R.id.tl_main).getTabAt(1)!!.select()
        filter(m, "Format", "VHS")
        assertEquals(listOf("Beta"), titles(m))
        assertEquals(mapOf("format" to listOf("VHS")), Config.wishlistFilterItems)
        assertTrue(Config.filterItems.isEmpty())
        m.findViewById<TabLayout>(R.id.tl_main).getTabAt(0)!!.select()
        assertEquals(listOf("Alpha"), titles(m))
    }

    /**
     * Opens the drawer through the toolbar's navigation ImageButton. Each row must start the
     * activity whose simple name is the mapped type plus "Activity", and the drawer must end GONE.
     */
    @Test fun everyDrawerRowOpensItsScreen() {
        val m = main()
        val tb = m.findViewById<Toolbar>(R.id.tb_main)
        (0 until tb.childCount).map { tb.getChildAt(it) }.first { it is ImageButton }.performClick()
        assertEquals(View.VISIBLE, m.findViewById<View>(R.id.rv_main_drawer).visibility)
        mapOf(
            "Scan Barcode" to "BarcodeScan", "Search Database" to "DatabaseSearch", "Add Manually" to "EditInfo",
            "Search By" to "CollectionSearchBy", "Filter" to "Filter", "Layout" to "Layout", "Switch Collection" to "SwitchTab",
            "Settings" to "Settings", "Account" to "LearnMore", "Unlock Unlimited" to "UnlockUnlimited",
            "Purchases" to "InAppList", "Import" to "Import", "FAQ" to "Faq"
        ).forEach { (row, type) -> assertEquals(row, type + "Activity", menu(m, row).javaClass.simpleName) }
        assertEquals(View.GONE, m.findViewById<View>(R.id.rv_main_drawer).visibility)
    }

    /**
     * The accelerometer is added to the app's SensorManager before the activity is built, so the
     * activity finds it when it registers.
     */
    @Test fun shakeOpensRandomItemOnlyWhenOn() {
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(context.getSystemService(SensorManager::class.java)).addSensor(sensor)
        Config.shakeToSelect = true
        val m = main(mv("Alpha"))
        val sm = shadowOf(m.getSystemService(SensorManager::class.java))
        // A resting reading near 9.8 on one axis starts nothing. The reading (0, 20, 30) has a
        // magnitude of sqrt(1300), about 36, and must open InfoActivity with from_shake set and
        // the only item in workingItem.
        sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, floatArrayOf(0f, 0f, 9.8f)).build())
        assertNull(shadowOf(m).nextStartedActivity)
        sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, floatArrayOf(0f, 20f, 30f)).build())
        val i = shadowOf(m).nextStartedActivity
        assertEquals(InfoActivity::class.java.name, i.component!!.className)
        assertTrue(i.getBooleanExtra("from_shake", false))
        assertEquals("Alpha", workingItem["title"])
        // With shakeToSelect off, a newly built MainActivity must not register as a sensor
        // listener.
        Config.shakeToSelect = false
        assertTrue(!sm.hasListener(ctl().get()))
    }

    /**
     * The expected question and answer are read from the first entry of faq.json. Just opening FAQ
     * must earn the read_faq achievement.
     */
    @Test fun faqShowsAnswerAndEarnsAchievement() {
        val q = ObjectMapper().readValue(context.assets.open("faq.json"), List::class.java)[0] as Map<*, *>
        val f = launch(FaqActivity::class.java)
        assertTrue(Achievements.isEarned("read_faq"))
        tap(f, R.id.faq_recycler_view, q["question"] as String)
        val a = follow(f)
        assertEquals(q["answer"], a.findViewById<TextView>(R.id.answer_text_view).text.toString())
    }

    /**
     * Before login, the create-account button leads to LearnMoreActivity. Once User has an id and
     * an email, a newly opened Import screen hides the whole create-account block.
     */
    @Test fun importOffersAccountUntilLoggedIn() {
        val a = launch(ImportActivity::class.java)
        a.findViewById<View>(R.id.btn_create_account_import).performClick()
        assertEquals(LearnMoreActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        User.user_id = 5
        User.user = "a@b.example"
        assertEquals(View.GONE, launch(ImportActivity::class.java).findViewById<View>(R.id.ll_create_account).visibility)
    }

    /**
     * The edit screen reads the changed workingItem when back is pressed. Its result is delivered
     * against the intent MainActivity started for the result.
     */
    @Test fun longTouchEditIsSaved() {
        val m = main(mv("Alien"))
        rv(m, R.id.rv_main).let { r -> (0 until r.childCount).map { r.getChildAt(it) }.first { texts(it)[0] == "Alien" } }.performLongClick()
        val e = follow(m) as EditInfoActivity
        workingItem["title"] = "Aliens"
        e.onBackPressed()
        shadowOf(m).receiveResult(shadowOf(m).nextStartedActivityForResult.intent, Activity.RESULT_OK, shadowOf(e).resultIntent)
        settle(5000) { titles(m) == listOf("Aliens") }
        // The server must return only "Aliens" for config 1, so the edit replaced the item rather
        // than adding a second one.
        assertEquals(listOf("Aliens"), srv("get_items", mapOf("user_id" to User.user_id, "config_id" to 1))["items"].let { it as List<Map<*, *>> }.map { it["title"] })
    }

    /**
     * Turns on a "movie" entitlement through the purchases library's test hook. With no items,
     * main must record it in User.purchases as tier 1 and show the thank-you dialog.
     */
    @Test fun activeEntitlementIsSavedAsTier() {
        com.revenuecat.purchases.Purchases.testSetEntitlementActive("movie")
        try {
            main()
            settle(3000) { User.purchases.contains("movie") }
            assertEquals(1, ObjectMapper().readTree(User.purchases)["movie"].asInt())
            val d = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("Thank you for being a loyal customer.", d.findViewById<TextView>(android.R.id.message)!!.text.toString())
        } finally { com.revenuecat.purchases.Purchases.testSetEntitlementActive("movie", false) }
    }
}
