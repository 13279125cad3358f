/*
 * Robolectric tests for viewing an item, editing each field type, saving new items and editing
 * images, run with native graphics so bitmaps are really encoded and decoded. Items are saved
 * through CollectionData.saveItemToServer, which leaves them in workingItem, and then InfoActivity
 * or EditInfoActivity is launched against that shared item. Screens are driven by finding views by
 * their visible text and clicking the nearest clickable ancestor. Child screens are entered with
 * open, which keeps the start intent, and left with back, which presses the toolbar's up arrow and
 * delivers the result. Server state is checked by fetching get_items directly.
 */
package com.elnedex.movie

import android.app.Activity
import android.app.DatePickerDialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.movie.achievements.Achievements
import com.elnedex.movie.helper.CollectionData
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.FieldItem
import com.elnedex.movie.helper.Network
import com.elnedex.movie.helper.User
import com.elnedex.movie.helper.workingItem
import com.elnedex.movie.inapp.UnlockUnlimitedActivity
import com.elnedex.movie.info.AdditionalInfoActivity
import com.elnedex.movie.info.EditInfoActivity
import com.elnedex.movie.info.EditInfoRecyclerAdapter
import com.elnedex.movie.info.FullSizeImageActivity
import com.elnedex.movie.info.InfoActivity
import com.elnedex.movie.infoeditviews.editimage.EditImageActivity
import java.io.File
import kotlinx.coroutines.runBlocking
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Viewing an item (InfoActivity and its screens), the field editors, saving a new item, and image editing. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InfoEditTest {
    @Before
    fun setUp() {
        freshApp()
        chooseMovies()
    }

    private fun items() = runBlocking {
        // Fetches this user's items for the current config straight from the server and returns
        // the items list; the cast fails if the response lacks it.
        Network.callServer("https://www.collector-app.example/mobile/get_items.php", mapOf("user_id" to User.user_id, "config_id" to Config.configId))
    }["items"] as List<*>

    private fun saved(wish: Boolean = false): Int = runBlocking {
        // Set before saving, so with wish true the item is stored on the wishlist.
        CollectionData.isWishlist = wish
        // Eleven genres give a list long enough to send the genre row to its own screen; the image
        // URL points at the test server's image.
        workingItem = mutableMapOf("title" to "Alpha", "format" to "DVD", "runtime" to 120, "my_rating" to 4,
            "genre" to (1..11).map { "G$it" }, "image_url_1" to "${TestServer.url}/images/signal_lost.png")
        // check throws unless the save reports success.
        check(CollectionData.saveItemToServer(context) == "success")
        // The save leaves the item, now with its id, in workingItem, so an InfoActivity launched
        // next shows it.
        workingItem["id"] as Int
    }

    private fun RecyclerView.lay() = apply {
        // Exact measure and layout calls lay the list out at 1000 by 30000, so every row of even a
        // long field list gets a bound holder.
        measure(makeMeasureSpec(1000, EXACTLY), makeMeasureSpec(30000, EXACTLY)); layout(0, 0, 1000, 30000)
    }

    /**
     * The non-null assertion fails for a position that was not laid out.
     */
    private fun RecyclerView.at(i: Int) = lay().findViewHolderForAdapterPosition(i)!!.itemView

    /**
     * Depth-first text of a view tree, with sibling texts joined by "|"; for example, a row
     * holding Alpha and DVD yields "Alpha|DVD". EditText counts as a TextView, so typed values
     * appear too.
     */
    private fun text(v: View): String = when (v) {
        is TextView -> v.text.toString()
        is ViewGroup -> (0 until v.childCount).joinToString("|") { text(v.getChildAt(it)) }
        else -> ""
    }

    /**
     * The first TextView in depth-first order whose text equals t exactly, or null.
     */
    private fun find(v: View, t: String): View? = if (v is TextView && v.text.toString() == t) v else
        (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), t) } }

    private fun tap(root: View, t: String) {
        // Climbs from the matching label to the nearest ancestor that has a click listener or is a
        // Button, so tapping a label clicks its row.
        var v = find(root, t)!!
        while (!v.hasOnClickListeners() && v !is android.widget.Button) v = v.parent as View
        v.performClick()
        settle(50)
    }

    private fun dialog() = ShadowDialog.getLatestDialog()

    /**
     * Substring match against any dialog still showing, not just the latest.
     */
    private fun showing(t: String) = ShadowDialog.getShownDialogs().any { it.isShowing && text(it.window!!.decorView).contains(t) }

    private fun yes() {
        // The wait before the click gives the confirmation dialog time to be shown.
        settle(200); (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); settle(50)
    }

    private fun open(a: Activity, act: () -> Unit): Pair<Intent, Activity> {
        // Peeking leaves the start queued for follow, and the peeked intent is kept as the request
        // intent that back later hands over.
        act(); settle(50)
        return shadowOf(a).peekNextStartedActivity() to follow(a)
    }

    /** Leaves [a] by its toolbar's up arrow, as a user would, and hands its result to [to]. */
    private fun back(to: Activity, i: Intent, a: Activity) {
        // Skipped when the screen already finished itself, for example after a menu save.
        // Otherwise the decor view is searched level by level, with the sequence ending at the
        // first empty level; the first Toolbar's first ImageButton child, the up arrow, is
        // clicked.
        if (!a.isFinishing) generateSequence(listOf<View>(a.window.decorView)) { l ->
            l.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null }
        }.flatten().filterIsInstance<Toolbar>().first().let { t -> (0 until t.childCount).map(t::getChildAt) }
            .first { it is ImageButton }.performClick()
        // The result is delivered even when no click was needed.
        shadowOf(to).receiveResult(i, shadowOf(a).resultCode, shadowOf(a).resultIntent); settle(50)
    }

    /** A 40x30 PNG in the cache, for the photo library to hand back. */
    private fun png(name: String) = File(context.cacheDir, name).apply {
        // Sizes matter: cropping later expects a 30 by 30 square from this 40 by 30 image, and the
        // saved image must still measure 40 by 30.
        outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Picks [f] from the photo library on the image screen [m]. */
    private fun pick(m: Activity, f: File) {
        // Clicking the library button queues a start, which is consumed and answered with
        // RESULT_OK and the file's Uri.
        m.findViewById<View>(R.id.btn_photo_library).performClick()
        shadowOf(m).receiveResult(shadowOf(m).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(f)))
    }

    private fun Activity.et(id: Int, s: String) = findViewById<EditText>(id).setText(s)

    /**
     * Maps a column to the label its row shows; first throws for an unknown column.
     */
    private fun name(c: String) = Config.fieldItems.first { it.columnName == c }.fieldName

    @Test
    fun viewShowsRowsAndReportsImage() {
        saved()
        val a = launch(InfoActivity::class.java)
        val rv = a.findViewById<RecyclerView>(R.id.info_recycler_view).lay()
        val all = text(rv)
        // G11 is the last of the eleven genres, so the whole list reaches the row text.
        listOf("Alpha", "DVD", "120", "G11").forEach { assertTrue(it, all.contains(it)) }
        assertEquals(4f, (0 until rv.childCount).firstNotNullOf { rv.getChildAt(it).findViewById<RatingBar>(R.id.ratingBar) }.rating)
        val (_, f) = open(a) { rv.at(0).findViewById<View>(R.id.image).performClick() }
        assertTrue(f is FullSizeImageActivity && f.intent.getStringExtra("url")!!.endsWith("signal_lost.png"))
        shadowOf(f).clickMenuItem(R.id.report)
        // Waits until the latest dialog is showing the report confirmation.
        settle { dialog()?.isShowing == true && text(dialog()!!.window!!.decorView).contains("Image Reported") }
        assertTrue(text(dialog()!!.window!!.decorView).contains("Image Reported"))
    }

    @Test
    fun longListOpensAdditionalInfo() {
        saved()
        val a = launch(InfoActivity::class.java)
        val rv = a.findViewById<RecyclerView>(R.id.info_recycler_view).lay()
        val (_, m) = open(a) { tap(rv, name("genre")) }
        assertTrue(m is AdditionalInfoActivity)
        // The extra screen lists every genre, one per line.
        assertEquals((1..11).joinToString("\n") { "G$it" }, m.findViewById<TextView>(R.id.tv_detail_additional_info).text.toString())
    }

    @Test
    fun shareEarnsAchievement() {
        val id = saved()
        val a = launch(InfoActivity::class.java)
        a.findViewById<RecyclerView>(R.id.info_recycler_view).at(0).findViewById<View>(R.id.btn_share_info).performClick()
        val ch = shadowOf(a).nextStartedActivity
        // The chooser wraps the share intent, whose text ends with a link built from the saved
        // item's id.
        assertTrue(ch.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/movie/$id/title/"))
        // Installs a package so that the chosen component named below resolves to an installed
        // app.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "f.b"; applicationInfo = ApplicationInfo().apply { packageName = "f.b"; nonLocalizedLabel = "Facebook" }
        })
        // Finds the single IntentSender among the chooser's extras and fires it with
        // EXTRA_CHOSEN_COMPONENT, the way the system reports the user's pick; that report is what
        // earns the achievement checked below.
        ch.extras!!.keySet().map { ch.extras!!.get(it) }.filterIsInstance<IntentSender>().single()
            .sendIntent(context, 0, Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("f.b", "f.b.A")), null, null)
        settle(200)
        assertTrue(Achievements.isEarned("facebook_shared"))
    }

    @Test
    fun deleteRemovesItem() {
        saved()
        val a = launch(InfoActivity::class.java)
        val rv = a.findViewById<RecyclerView>(R.id.info_recycler_view)
        // The delete row is second from the end of the info list.
        rv.at(rv.adapter!!.itemCount - 2).performClick()
        yes()
        settle { a.isFinishing }
        // Deletion clears both the server copy and CollectionData.items.
        assertTrue(items().isEmpty() && CollectionData.items.isEmpty())
    }

    @Test
    fun failedDeleteEndsLoading() {
        val id = saved()
        val a = launch(InfoActivity::class.java)
        val rv = a.findViewById<RecyclerView>(R.id.info_recycler_view)
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val net = cm.activeNetworkInfo
        // With no active network the delete fails at once; afterwards the progress dialog must be
        // gone.
        shadowOf(cm).setActiveNetworkInfo(null)
        rv.at(rv.adapter!!.itemCount - 2).performClick(); yes()
        settle { showing("No Internet Connection") }
        assertFalse(showing("Deleting"))
        shadowOf(cm).setActiveNetworkInfo(net)
        // Deleting the item directly on the server makes the app's second delete get "Item not
        // found"; the screen then stays open and no progress dialog remains.
        runBlocking { Network.callServer(Network.endpoint("delete_item"), mapOf("user_id" to User.user_id, "config_id" to Config.configId, "id" to id)) }
        rv.at(rv.adapter!!.itemCount - 2).performClick(); yes()
        settle { showing("Item not found") }
        assertFalse(showing("Deleting") || a.isFinishing)
    }

    @Test
    fun moveMakesWishlistItemOwned() {
        saved(true)
        val a = launch(InfoActivity::class.java)
        tap(a.findViewById<RecyclerView>(R.id.info_recycler_view).lay(), "Move To Owned")
        settle { a.isFinishing }
        // Moving flips the server's wishlist flag to false on the same single item.
        assertEquals(false, (items().single() as Map<*, *>)["wishlist"])
    }

    @Test
    fun moveAtFreeLimitOpensUnlock() {
        // Fills the owned collection to the free limit before saving a wishlist item.
        repeat(Config.freeItemCount) { workingItem = mutableMapOf("title" to "T$it"); runBlocking { CollectionData.saveItemToServer(context) } }
        saved(true)
        val a = launch(InfoActivity::class.java)
        tap(a.findViewById<RecyclerView>(R.id.info_recycler_view).lay(), "Move To Owned")
        settle { shadowOf(a).peekNextStartedActivity() != null }
        assertEquals(UnlockUnlimitedActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertFalse(a.isFinishing)
        // The count stays at the limit, so the wishlist item is not counted and the blocked move
        // added nothing.
        assertEquals(Config.freeItemCount, CollectionData.collectionCount)
    }

    /**
     * Set by editNew, and only valid after it.
     */
    private lateinit var e: EditInfoActivity
    /**
     * A getter rather than a stored value, so each use lays the list out again and sees rows
     * rebound after edits.
     */
    private val rv get() = e.binding.editInfoRecyclerView.lay()

    private fun editNew(item: Map<String, Any?>) {
        workingItem = item.toMutableMap()
        // The newItem extra opens the editor in new-item mode.
        e = launch(EditInfoActivity::class.java, Intent(context, EditInfoActivity::class.java).putExtra("newItem", true))
    }

    private fun ed(c: String, act: Activity.() -> Unit) {
        // Opens a field's editor by tapping the row labelled with that field's name, runs act on
        // it, then backs out to e with its result.
        val (i, a) = open(e) { tap(rv, name(c)) }
        a.act(); back(e, i, a)
    }

    @Test
    fun editEachFieldAndSave() {
        editNew(mapOf())
        ed("audio") {
            // Audio nests two more screens: the add menu item, then a language, then a format.
            // Each is backed out in turn.
            val (i2, s) = open(this) { shadowOf(this).clickMenuItem(R.id.edit) }
            val (i3, t) = open(s) { tap(s.window.decorView, "English") }
            tap(t.window.decorView, "DTS:X"); back(s, i3, t); back(this, i2, s)
        }
        // The audio row shows a language and format pair joined by " - ".
        assertTrue(text(rv).contains("English - DTS:X"))
        ed("title") { et(R.id.tv_title_text_view, "Zed") }
        ed("runtime") { et(R.id.et_short_text_view, "142") }
        ed("aspect_ratio") { et(R.id.et_short_text_view, "2.35") }
        ed("description") { et(R.id.the_text_view, "Plot") }
        ed("format") { tap(window.decorView, "DVD") }
        ed("genre") { tap(window.decorView, "Drama"); tap(window.decorView, "Comedy") }
        // The tag is committed by the keyboard's Done action, not by a button.
        ed("tags") { findViewById<EditText>(R.id.act_multi_item_search).apply { setText("Steelbook") }.onEditorAction(EditorInfo.IME_ACTION_DONE) }
        ed("studio") { et(R.id.act_single_item_search, "Meridian Films") }
        ed("director") {
            // A director is added through a separate form screen and saved by its own menu item,
            // which finishes that form.
            val (i, p) = open(this) { shadowOf(this).clickMenuItem(R.id.btn_add) }
            p.et(R.id.first_name_edit_text, "Ann"); p.et(R.id.last_name_edit_text, "Lee")
            shadowOf(p).clickMenuItem(R.id.btn_save_add); back(this, i, p)
        }
        ed("quantity") { tap(window.decorView, "3") }
        ed("purchase_price") { et(R.id.et_price, "12.5") }
        ed("location") { et(R.id.et_text_list, "Shelf A") }
        ed("loaned") { et(R.id.et_loaned_to_name, "Bob") }
        // Taps the default locale's country; the stored-value check expects that to be United
        // States.
        ed("country") { tap(window.decorView, java.util.Locale.getDefault().displayCountry) }
        fun pick(c: String, act: (android.app.Dialog) -> Unit) {
            // The androidx AlertDialog cast fails for the platform DatePickerDialog, so the elvis
            // falls back to the date dialog's own positive button.
            tap(rv, name(c)); val d = dialog()!!; act(d)
            (d as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
                ?: (d as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            settle(50)
        }
        // The month is zero-based: 2 means March, stored as 2020-3-7 and shown as Mar 7, 2020.
        pick("release_date") { (it as DatePickerDialog).updateDate(2020, 2, 7) }
        pick("production_year") { it.findViewById<NumberPicker>(R.id.dialog_number_picker).value = 1999 }
        // Picker value 4 is stored as May, so the value counts months from zero.
        pick("month_watched") { it.findViewById<NumberPicker>(R.id.dialog_number_picker).value = 4 }
        // Month 2 with year 2001 is stored as Mar 2001.
        pick("theatrical_release") {
            it.findViewById<NumberPicker>(R.id.picker_month).value = 2; it.findViewById<NumberPicker>(R.id.picker_year).value = 2001
        }
        (find(rv, name("in_3d")) as CompoundButton).apply { isPressed = true; performClick() }
        (0 until rv.childCount).firstNotNullOf { rv.getChildAt(it).findViewById<RatingBar>(R.id.ratingBar) }.rating = 4f
        val all = text(rv)
        // The loan-date row appears because loaned now has a value, and the price 12.5 is
        // displayed as $12.50.
        listOf(name("loan_date"), "Zed", "2.35", "$12.50", "Mar 7, 2020").forEach { assertTrue(it, all.contains(it)) }
        shadowOf(e).clickMenuItem(R.id.save)
        // Saving runs asynchronously, so the test waits until the server holds the item.
        settle { items().isNotEmpty() }
        val s = items().single() as Map<*, *>
        // Stored values compared as strings. Genres come back as [Comedy, Drama] although Drama
        // was tapped first, a 3D switch is 1, and the rating is 4.0.
        mapOf("audio" to "[{language=English, format=DTS:X}]", "title" to "Zed", "runtime" to "142", "aspect_ratio" to "2.35",
            "description" to "Plot", "format" to "DVD", "genre" to "[Comedy, Drama]", "tags" to "[Steelbook]",
            "studio" to "Meridian Films", "director" to "[{first=Ann, middle=, last=Lee}]", "quantity" to "3",
            "purchase_price" to "12.5", "location" to "Shelf A", "loaned" to "Bob", "country" to "United States",
            "release_date" to "2020-3-7", "production_year" to "1999", "month_watched" to "May",
            "theatrical_release" to "Mar 2001", "in_3d" to "1", "my_rating" to "4.0"
        ).forEach { (k, v) -> assertEquals(k, v, s[k].toString()) }
    }

    @Test
    fun deletedHistoryEntryStaysDeleted() {
        editNew(mapOf())
        ed("location") { et(R.id.et_text_list, "Shelf A") }
        ed("location") { et(R.id.et_text_list, "Shelf B") }
        // The first history row, Shelf B, is removed by long-press and confirm after the field is
        // cleared.
        ed("location") { et(R.id.et_text_list, ""); findViewById<RecyclerView>(R.id.rv_text_list).at(0).performLongClick(); yes() }
        // Reopening the editor shows only Shelf A, so the deletion persisted.
        ed("location") { assertEquals("Shelf A", text(findViewById<RecyclerView>(R.id.rv_text_list))) }
    }

    @Test
    fun recycledRatingRowKeepsItsValue() {
        editNew(mapOf("r1" to 4, "r2" to 2))
        // A holder is created directly and bound to r1 and then to r2, as recycling would.
        val h = rv.adapter!!.onCreateViewHolder(rv, R.layout.item_star_rating_row) as EditInfoRecyclerAdapter.StarRatingViewHolder
        h.bind(FieldItem().apply { columnName = "r1" }); h.bind(FieldItem().apply { columnName = "r2" })
        // Rebinding must not write one field's rating into another, so both stored values are
        // unchanged.
        assertEquals(listOf<Any?>(4, 2), listOf(workingItem["r1"], workingItem["r2"]))
    }

    @Test
    fun failedImageDownloadEndsSaving() {
        editNew(mapOf("title" to "Signal", "image_url_1" to "${TestServer.url}/images/missing.png"))
        shadowOf(e).clickMenuItem(R.id.save)
        settle { showing("Image Error") }
        // A missing image ends the save with an error, and the saving progress is closed.
        assertTrue(showing("Image Error") && !showing("Saving"))
    }

    @Test
    fun clearAndZeroStoreNoValue() {
        editNew(mapOf("loaned" to "Bob", "runtime" to 5, "genre" to listOf("Drama")))
        assertTrue(text(rv).contains(name("loan_date")))
        for (c in listOf("loaned", "genre")) {
            val r = rv
            var v = find(r, name(c))!!
            // Climbs to the row that is a direct child of the list, since the long press is
            // handled on the row.
            while (v.parent !== r) v = v.parent as View
            v.performLongClick(); yes()
        }
        ed("runtime") { et(R.id.et_short_text_view, "0") }
        // Clearing stores an empty string or an empty list, while a runtime of 0 removes the value
        // entirely.
        assertEquals(listOf("", listOf<Any>(), null), listOf("loaned", "genre", "runtime").map { workingItem[it] })
        // With loaned cleared, the loan-date row disappears.
        assertTrue(!text(rv).contains(name("loan_date")))
    }

    @Test
    fun editImages() {
        editNew(mapOf("title" to "Signal"))
        val (i0, s) = open(e) { e.binding.editInfoRecyclerView.at(0).performClick() }
        val grid = s.findViewById<RecyclerView>(R.id.rv_select_image)
        // The first cell of the image grid opens the single-image editor.
        val (i1, m) = open(s) { grid.at(0).findViewById<View>(R.id.iv_cover).performClick() }
        m as EditImageActivity
        pick(m, png("p.png"))
        val p1 = m.currentPhotoPath
        assertTrue(p1, File(p1).length() > 0)
        val (i2, c) = open(m) { m.findViewById<View>(R.id.btn_crop).performClick() }
        tap(c.window.decorView, "Done"); back(m, i2, c)
        val b = BitmapFactory.decodeFile(m.currentPhotoPath)
        // Cropping writes a new file; the 40 by 30 image becomes 30 by 30.
        assertTrue(m.currentPhotoPath != p1 && b.width == 30 && b.height == 30)
        val p2 = m.currentPhotoPath
        val (i3, w) = open(m) { m.findViewById<View>(R.id.btn_web_search).performClick() }
        val wr = w.findViewById<RecyclerView>(R.id.rv_web_image_search)
        settle { wr.adapter!!.itemCount > 0 }
        wr.at(0).findViewById<View>(R.id.iv_cover).performClick()
        back(m, i3, w)
        // The web image is fetched asynchronously, so the test waits up to 10000 for the path to
        // change.
        settle(10000) { m.currentPhotoPath != p2 }
        assertTrue(File(m.currentPhotoPath).length() > 0)
        back(s, i1, m)
        // Backing out records the current file path as the first image.
        assertEquals(m.currentPhotoPath, workingItem["image_url_1"])
        grid.at(1).findViewById<View>(R.id.iv_cover).performLongClick()
        yes()
        // Long-pressing the second cell and confirming marks image_url_2 with the value delete
        // rather than removing the key.
        assertEquals("delete", workingItem["image_url_2"])
        back(e, i0, s)
    }

    @Test
    fun cancelKeepsTheOpenedImage() {
        val f = png("k.png")
        // The screen is opened on an existing file, and cancel must leave that file in place, both
        // untouched and after another image was picked.
        val i = Intent(context, EditImageActivity::class.java).putExtra("url", f.path)
        shadowOf(launch(EditImageActivity::class.java, i)).clickMenuItem(R.id.cancel)
        assertTrue(f.exists())
        val c = launch(EditImageActivity::class.java, i)
        pick(c, png("p.png"))
        shadowOf(c).clickMenuItem(R.id.cancel)
        assertTrue(f.exists())
    }

    @Test
    fun pickedImageOutlivesItsScreen() {
        editNew(mapOf("title" to "Signal"))
        val (i0, s) = open(e) { e.binding.editInfoRecyclerView.at(0).performClick() }
        val (i1, m) = open(s) { s.findViewById<RecyclerView>(R.id.rv_select_image).at(0).findViewById<View>(R.id.iv_cover).performClick() }
        pick(m, png("q.png"))
        back(s, i1, m); back(e, i0, s)
        // The picked file must survive both image screens closing and then be saved with the item.
        shadowOf(e).clickMenuItem(R.id.save)
        settle { CollectionData.items.isNotEmpty() }
        launch(InfoActivity::class.java).onBackPressed()
        workingItem = CollectionData.items.single()
        val a = launch(InfoActivity::class.java)
        val (_, full) = open(a) { a.findViewById<RecyclerView>(R.id.info_recycler_view).at(0).findViewById<View>(R.id.image).performClick() }
        // The saved image is read back through its URL and must still be the 40 by 30 picture that
        // was picked.
        val b = BitmapFactory.decodeStream(java.net.URL(full.intent.getStringExtra("url")).openStream())
        assertTrue(b.width == 40 && b.height == 30)
    }
}
