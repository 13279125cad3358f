/*
 * Robolectric tests for adding items, first through the barcode scanner screen and then through
 * catalog search. Every test starts from freshApp and chooseMovies, opens screens through
 * MainActivity's menu, and checks the shared workingItem and CollectionData state, sometimes
 * asking the server directly through Network. Scanner tests hand decoded results straight to
 * BarcodeView's private callback, so no camera decoding runs. Counting the shown dialogs tells
 * whether a scan started a lookup. Search tests follow the child screens (search-by, sort,
 * filter), press back on them and deliver their results to the search screen with receiveResult,
 * innermost screen first.
 */
package com.elnedex.movie

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.movie.adding.BarcodeScanActivity
import com.elnedex.movie.dbsearch.DatabaseSearchActivity
import com.elnedex.movie.helper.CollectionData
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.Network
import com.elnedex.movie.helper.User
import com.elnedex.movie.helper.asMapList
import com.elnedex.movie.helper.workingItem
import com.elnedex.movie.inapp.UnlockUnlimitedActivity
import com.elnedex.movie.info.EditInfoActivity
import com.elnedex.movie.info.InfoActivity
import com.elnedex.movie.main.MainActivity
import com.elnedex.movie.menu.SettingsActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.BarcodeFormat.UPC_A
import com.google.zxing.Result
import com.google.zxing.ResultMetadataType.UPC_EAN_EXTENSION
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Adding items: by scanning a barcode and by searching the catalog. */
@RunWith(RobolectricTestRunner::class)
class AddingTest {
    @Before
    fun setUp() {
        freshApp()
        chooseMovies()
        // Granted up front so every scanner screen opened by a test already holds camera access.
        shadowOf(context as Application).grantPermissions(Manifest.permission.CAMERA)
    }

    /**
     * Selects the menu entry by its string id on a fresh MainActivity and returns what follow
     * yields for it; callers cast the result to the screen that entry starts.
     */
    private fun open(id: String) = launch(MainActivity::class.java).let { it.menuItemSelected(id); follow(it) }

    /**
     * The non-null assertion on beepManager requires the scanner to have set it up by the time it
     * is returned.
     */
    private fun scanner() = (open("scan") as BarcodeScanActivity).apply { beepManager!!.isBeepEnabled = false }

    /**
     * Stores a mutable copy as workingItem and saves it with runBlocking, so the item is on the
     * server and in CollectionData before the next step; tests use it to fill the collection or
     * seed an owned barcode.
     */
    private fun save(item: Map<String, Any?>) {
        workingItem = item.toMutableMap()
        runBlocking { CollectionData.saveItemToServer(context) }
    }

    /**
     * Counts every dialog shown during the test, not just those still open, so callers compare
     * against a snapshot taken earlier.
     */
    private fun dialogs() = ShadowDialog.getShownDialogs().size

    /** Hands a decoded code to the scanner's callback; true when a lookup started. */
    private fun BarcodeScanActivity.scan(code: String, ext: String? = null, f: BarcodeFormat = UPC_A): Boolean {
        // Snapshot taken before the callback fires, so only dialogs raised by this scan count
        // toward the result.
        val n = dialogs()
        // Raw bytes and result points are null; only the text and the format reach the callback.
        val r = Result(code, null, null, f)
        // Extension metadata is attached only when ext is given, the way a supplemental add-on
        // code would arrive.
        ext?.let { r.putMetadata(UPC_EAN_EXTENSION, it) }
        // The callback field is private in BarcodeView, so reflection reads the one registered on
        // the inner view of the scanner and invokes it directly.
        val cb = BarcodeView::class.java.getDeclaredField("callback").apply { isAccessible = true }
        (cb.get(barcodeView!!.barcodeView) as BarcodeCallback).barcodeResult(BarcodeResult(r, null))
        // Waiting ends early once more than one new dialog has been shown or an activity start is
        // queued; a single new dialog alone does not end it.
        settle(2000) { dialogs() > n + 1 || shadowOf(this).peekNextStartedActivity() != null }
        // True when at least one dialog appeared. A suppressed repeat shows none, and neither does
        // a scan that goes straight to another screen.
        return dialogs() > n
    }

    /**
     * -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE on the most recently shown
     * AlertDialog.
     */
    private fun answer(yes: Boolean) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(if (yes) -1 else -2).performClick()
        settle(300)
    }

    /**
     * Waits for a queued start, then consumes it with nextStartedActivity, unlike peek, so each
     * call needs its own start.
     */
    private fun Activity.next(): Intent {
        settle(3000) { shadowOf(this).peekNextStartedActivity() != null }
        return shadowOf(this).nextStartedActivity
    }

    /**
     * Throws if the started intent has no component.
     */
    private fun Activity.started() = next().component!!.className

    /**
     * Only the keys in item are compared, so extra entries in workingItem are ignored; for
     * example, an item of just the barcode passes even when a title is also set.
     */
    private fun assertNewItem(a: Activity, item: Map<String, Any?>) {
        val i = a.next()
        assertEquals(EditInfoActivity::class.java.name, i.component!!.className)
        assertTrue(i.getBooleanExtra("newItem", false))
        assertEquals(item, workingItem.filterKeys { it in item })
    }

    @Test
    fun knownCodeIsSavedOnYes() {
        val s = scanner()
        assertTrue(s.scan("025192044175"))
        answer(true)
        // The save runs after the Yes answer, so the test waits for bulkScanCount before reading
        // CollectionData.
        settle(3000) { s.bulkScanCount == 1 }
        assertEquals("The Long Harbor", CollectionData.items.single()["title"])
        val got = runBlocking {
            Network.callServer(Network.endpoint("get_items"), mapOf("user_id" to User.user_id, "config_id" to Config.configId))
        }
        // Reads the saved item back from the server as well, so the check covers the remote copy
        // and not just CollectionData.
        assertEquals("The Long Harbor", got["items"].asMapList().single()["title"])
        s.onBackPressed()
        // Pressing back reports how many items this scanning session saved through the bulk_count
        // extra.
        assertEquals(1, shadowOf(s).resultIntent.getIntExtra("bulk_count", 0))
    }

    @Test
    fun unknownCodeOffersManualEntry() {
        val s = scanner()
        s.scan("036000291452")
        answer(true)
        // For a code the catalog lacks, Yes opens a new item in the editor with the scanned
        // barcode already filled in.
        assertNewItem(s, mapOf("barcode" to "036000291452"))
    }

    @Test
    fun atFreeLimitScanOpensUnlock() {
        // Fills the collection to exactly the free limit, so the next addition is over it.
        repeat(Config.freeItemCount) { save(mapOf("title" to "T$it")) }
        val s = scanner()
        s.scan("025192044175")
        assertEquals(UnlockUnlimitedActivity::class.java.name, s.started())
        // The blocked scan is not remembered, so the same code is not treated as a repeat later.
        // The next line taps the last child of the layout that holds the scanner view, and the
        // following assertion shows that it too leads to the unlock screen.
        assertEquals("", s.previousScan)
        (s.findViewById<View>(R.id.barcode_scanner).parent as ViewGroup).let { it.getChildAt(it.childCount - 1) }.performClick()
        assertEquals(UnlockUnlimitedActivity::class.java.name, s.started())
        // Neither path saved anything, so the count stays at the limit.
        assertEquals(Config.freeItemCount, CollectionData.collectionCount)
    }

    @Test
    fun ownedCodeOffersToOpenIt() {
        // Seeds an owned item carrying the same barcode the scan will report.
        save(mapOf("title" to "Mine", "barcode" to "025192044175"))
        val s = scanner()
        s.scan("025192044175")
        answer(true)
        assertEquals(InfoActivity::class.java.name, s.started())
        // Yes opens the owned copy: workingItem is the seeded item, not a catalog result.
        assertEquals("Mine", workingItem["title"])
    }

    /** lookupBarcodeWork drops one leading zero, except from a 12 digit code. */
    @Test
    fun leadingZeroRule() {
        // A 13-digit EAN of 0036000291452 loses one leading zero and is stored as 036000291452,
        // while the 12-digit 012345678905 keeps its zero.
        val s = scanner()
        s.scan("0036000291452", f = BarcodeFormat.EAN_13)
        assertEquals("036000291452", s.previousScan)
        s.scan("012345678905")
        assertEquals("012345678905", s.previousScan)
    }

    @Test
    fun repeatsAndExtensions() {
        var s = scanner()
        // The first scan of a code prompts; after No, the identical code shows no dialog again.
        assertTrue(s.scan("025192044175"))
        answer(false)
        assertFalse(s.scan("025192044175"))
        // Flips the scan_ext5 switch in Settings by locating its row by id, then opens a new
        // scanner so the changed setting is in effect.
        val st = open("settings") as SettingsActivity
        st.row(R.id.settings_recycler_view, st.listItems.indexOfFirst { it.id == "scan_ext5" })
            .findViewById<View>(R.id.sw_switch_detail_row).performClick()
        s = scanner()
        // With the setting on, the bare code, a 2-digit extension, and a 5-digit extension on a
        // different base code all start no lookup.
        assertFalse(s.scan("025192044175"))
        assertFalse(s.scan("025192044175", "12"))
        assertFalse(s.scan("025192044176", "12345"))
        assertTrue(s.scan("025192044175", "12345"))
        // The 12-digit code plus its 5-digit extension makes 17 digits, so one leading zero is
        // dropped: 025192044175 and 12345 become 2519204417512345.
        assertEquals("2519204417512345", s.previousScan)
        answer(false)
        // After No, the same code-and-extension pair counts as a repeat.
        assertFalse(s.scan("025192044175", "12345"))
    }

    private fun Activity.row(rv: Int, i: Int): View = findViewById<RecyclerView>(rv).run {
        // Exact measure and layout calls lay the list out at 1000 by 9000, tall enough that the
        // positions these tests ask for get bound holders; findViewHolderForAdapterPosition fails
        // on a position that was not laid out.
        measure(makeMeasureSpec(1000, EXACTLY), makeMeasureSpec(9000, EXACTLY))
        layout(0, 0, 1000, 9000)
        findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * Clicks the row's first child when it is a CheckBox, otherwise the row itself.
     */
    private fun Activity.tap(rv: Int, i: Int) = row(rv, i).let { ((it as ViewGroup).getChildAt(0) as? CheckBox ?: it).performClick() }

    /** Presses back on [next] and hands its result to this screen. */
    private fun Activity.back(next: Activity) {
        next.onBackPressed()
        // The child's own launching intent serves as the request intent, and its result code and
        // data are delivered to this screen.
        shadowOf(this).receiveResult(next.intent, shadowOf(next).resultCode, shadowOf(next).resultIntent)
        settle(1000)
    }

    private fun search(q: String) = (open("database_search") as DatabaseSearchActivity).apply {
        findViewById<EditText>(R.id.et_search).setText(q)
        findViewById<View>(R.id.btn_search).performClick()
        // Waits until the results list has rows; a query with no matches runs the full 3000 wait.
        settle(3000) { (findViewById<RecyclerView>(R.id.rv_database_search).adapter?.itemCount ?: 0) > 0 }
    }

    /**
     * Renders each row as "[letter]" when it is a section header with tv_header_title, otherwise
     * as its textView1 title.
     */
    private fun Activity.results() = (0 until (findViewById<RecyclerView>(R.id.rv_database_search).adapter?.itemCount ?: 0)).map {
        val v = row(R.id.rv_database_search, it)
        v.findViewById<TextView>(R.id.tv_header_title)?.let { t -> "[${t.text}]" } ?: v.findViewById<TextView>(R.id.textView1).text.toString()
    }

    /**
     * Drops headers by their bracket prefix, so a title that itself began with "[" would be
     * dropped too.
     */
    private fun titles(a: Activity) = a.results().filter { !it.startsWith("[") }

    @Test
    fun searchShowsSectionsAndPickOpensNewItem() {
        val d = search("the")
        assertEquals(listOf("[H]", "Haunt of the Hollow Pines", "[M]", "Midnight at the Alder", "[T]",
            "The Glass Orchard", "The Long Harbor", "The Quiet Cartographer"), d.results())
        // Position 6 counts headers: [H] is 0, Haunt 1, [M] 2, Midnight 3, [T] 4, Glass 5, and so
        // The Long Harbor is 6.
        d.row(R.id.rv_database_search, 6).performClick()
        assertNewItem(d, mapOf("title" to "The Long Harbor", "barcode" to "025192044175"))
    }

    @Test
    fun searchByChangesColumn() {
        // The default search column finds nothing for this name.
        val d = search("Moriyama")
        assertEquals(listOf<String>(), d.results())
        d.findViewById<View>(R.id.btn_search_by).performClick()
        // Opens the search-by screen and taps option 1; after its result is delivered, the same
        // query matches Signal Lost.
        val by = follow(d)
        by.tap(R.id.db_search_by_recycler_view, 1)
        d.back(by)
        settle(3000) { d.results().isNotEmpty() }
        assertEquals(listOf("Signal Lost"), titles(d))
    }

    @Test
    fun sortChangesOrder() {
        val d = search("the")
        d.findViewById<View>(R.id.btn_sort).performClick()
        val s = follow(d)
        // Row 6 of the sort screen gives the order asserted below; titles strips the headers, so
        // only the title order is compared.
        s.tap(R.id.database_sort_recycler_view, 6)
        d.back(s)
        assertEquals(listOf("Haunt of the Hollow Pines", "Midnight at the Alder", "The Long Harbor",
            "The Quiet Cartographer", "The Glass Orchard"), titles(d))
    }

    @Test
    fun filterNarrowsResults() {
        val d = search("the")
        d.findViewById<View>(R.id.btn_filter).performClick()
        val f = follow(d)
        // Row 5 opens a value picker whose list is filled after a wait; row 9 of it is picked,
        // then both screens are backed out innermost first, so each receives its child's result.
        f.tap(R.id.filter_recycler_view, 5)
        val v = follow(f)
        settle(2000) { v.findViewById<RecyclerView>(R.id.rv_filter_select).adapter != null }
        v.tap(R.id.rv_filter_select, 9)
        f.back(v)
        d.back(f)
        assertEquals(listOf("Haunt of the Hollow Pines", "Midnight at the Alder"), titles(d))
    }

    @Test
    fun cantFindOpensManualEntry() {
        val d = open("database_search")
        d.findViewById<View>(R.id.btn_cant_find).performClick()
        assertNewItem(d, mapOf())
        // assertNewItem with an empty map checks no keys, so this asserts that workingItem is
        // entirely empty.
        assertEquals(mapOf<String, Any?>(), workingItem)
    }
}
