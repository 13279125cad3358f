/*
 * Checks that each settings screen writes its choice into Config and that callers see the change,
 * and builds and saves a custom collection. The helpers at the top find the first view of a class,
 * click and wait, force the screen's first RecyclerView to lay out so a row at an adapter position
 * exists, and read the newest AlertDialog. Every test starts from freshApp and chooseMovies, so
 * Config holds the movie fields the screens list.
 */
package com.elnedex.movie

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface.BUTTON_POSITIVE
import android.util.TypedValue
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.movie.customcollection.CustomizeFieldsActivity
import com.elnedex.movie.customcollection.CustomizeFieldsAdapter
import com.elnedex.movie.helper.*
import com.elnedex.movie.info.EditInfoActivity
import com.elnedex.movie.main.MainActivity
import com.elnedex.movie.menu.SettingsActivity
import com.elnedex.movie.settings.*
import com.elnedex.movie.switchtab.CustomTitleActivity
import com.elnedex.movie.switchtab.SwitchTabActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Searches depth-first with the view itself checked before its children, and returns null when no
 * view of that class exists.
 */
private fun <T> View.first(c: Class<T>): T? = if (c.isInstance(this)) c.cast(this)
    else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).first(c) } }

private fun View.tap() {
    performClick()
    settle(300)
}

/**
 * The 30000-pixel height lets every row be laid out, so the holder at position i exists; if it
 * does not, the !! throws at once.
 */
private fun Activity.row(i: Int): View {
    val r = window.decorView.first(RecyclerView::class.java)!!
    r.measure(makeMeasureSpec(1000, EXACTLY), makeMeasureSpec(30000, EXACTLY))
    r.layout(0, 0, 1000, 30000)
    return r.findViewHolderForAdapterPosition(i)!!.itemView
}

private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

/**
 * Each title is saved as a new map, so fields of the previous item never carry over. Afterward
 * workingItem holds the last item saved.
 */
private fun add(vararg t: String) = runBlocking {
    t.forEach { workingItem = mutableMapOf("title" to it); CollectionData.saveItemToServer(context) }
}

/** Each settings screen changes what its caller shows; a custom collection is made and saved. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @Before fun setUp() { freshApp(); chooseMovies() }

    /**
     * Takes the next started activity off the queue, so each call checks only the screen started
     * since the last one.
     */
    private fun next(a: Activity) = shadowOf(a).nextStartedActivity?.component?.className

    /**
     * An empty workingItem means only defaults and field settings decide which edit rows appear.
     */
    private fun shown(f: String): Boolean {
        workingItem = mutableMapOf()
        return launch(EditInfoActivity::class.java).listItems.any { it.field.columnName == f }
    }

    /**
     * Every non-header row id must be one of three groups: the six rows that open a screen, the
     * seven rows whose switch flips a Config property, or the three scan rows. A row that is added
     * or lost fails the set comparison.
     */
    @Test fun settingsRows() {
        val s = launch(SettingsActivity::class.java)
        val open = mapOf("themes" to ThemesActivity::class, "customize_cell_data" to CellDataActivity::class,
            "title_format" to TitleFormatActivity::class, "switch_tab" to SwitchTabSettingsActivity::class,
            "customize_data_fields" to CustomizeDataFieldsActivity::class, "default_field_data" to DefaultFieldDataActivity::class)
        val sw = with(Config) { mapOf("section_counts" to ::showSectionCounts, "tab_bar_badges" to ::showTabBarBadges,
            "round_image_corners" to ::roundImageCorners, "last_name_first" to ::lastNameFirst, "group_series" to ::groupSeries,
            "save_images_locally" to ::saveImagesLocally, "shake_to_select" to ::shakeToSelect) }
        assertEquals(open.keys + sw.keys + setOf("scan_ext2", "scan_ext5", "scan_qr"),
            s.listItems.filter { it.type != SettingsRowType.HEADER_CELL }.map { it.id }.toSet())
        s.listItems.forEachIndexed { i, r ->
            if (r.id in open) {
                s.row(i).tap()
                assertEquals(open[r.id]!!.java.name, next(s))
            }
            // Reads the property, taps the row's switch, and expects the reverse, so the test
            // holds whatever the starting value is.
            sw[r.id]?.let { p ->
                val was = p.get()
                s.row(i).first(CompoundButton::class.java)!!.tap()
                assertEquals(r.id, !was, p.get())
            }
        }
        // Changing settings must leave RESULT_OK so the caller knows to redraw.
        assertEquals(Activity.RESULT_OK, shadowOf(s).resultCode)
    }

    /**
     * Picking the first theme row must store Red and make the screen resolve colorPrimary to the
     * red primary color.
     */
    @Test fun themes() {
        val c = Robolectric.buildActivity(ThemesActivity::class.java).setup()
        c.get().row(0).first(CompoundButton::class.java)!!.tap()
        assertEquals("Red", Config.getCurrentTheme())
        val v = TypedValue()
        c.get().theme.resolveAttribute(R.attr.colorPrimary, v, true)
        assertEquals(context.getColor(R.color.red_primary), v.data)
    }

    /**
     * Turning the switch off stops ignoring "The", and back returns RESULT_OK. Items are re-sorted
     * so "The Apple" falls under T after Banana.
     */
    @Test fun titleFormat() {
        add("Banana", "The Apple")
        val a = launch(TitleFormatActivity::class.java)
        a.findViewById<CompoundButton>(R.id.the_switch).performClick()
        a.onBackPressed()
        settle(500)
        assertEquals(false, Config.theSetting)
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertEquals(listOf("Banana", "The Apple"), CollectionData.items.map { it["title"] })
    }

    /**
     * Choosing entry 4 in the dialog for row 0 must store format at dbCellData key 1 and show
     * Format on that row at once.
     */
    @Test fun cellData() {
        val a = launch(CellDataActivity::class.java)
        a.row(0).tap()
        dialog().listView.performItemClick(null, 4, 0)
        settle(300)
        assertEquals("format", Config.dbCellData[1]!!.columnName)
        assertEquals("Format", a.row(0).findViewById<TextView>(R.id.tv_detail_item_right_detail).text)
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
    }

    /**
     * Hiding Movies on the settings screen must leave the switch screen's adapter with one item.
     */
    @Test fun switchTabSettings() {
        launch(SwitchTabSettingsActivity::class.java).row(0).first(CompoundButton::class.java)!!.tap()
        assertEquals(listOf("Movies"), Config.getHiddenSwitchItems())
        assertEquals(1, launch(SwitchTabActivity::class.java).window.decorView.first(RecyclerView::class.java)!!.adapter!!.itemCount)
    }

    /**
     * Turns off the switch on row 1, which the assert ties to director. Clearing Config's
     * fieldsFor by reflection is done before shown() opens the edit screen.
     */
    @Test fun customizeDataFields() {
        val a = launch(CustomizeDataFieldsActivity::class.java)
        a.row(1).first(CompoundButton::class.java)!!.tap()
        a.onBackPressed()
        Config::class.java.getDeclaredField("fieldsFor").apply { isAccessible = true }.set(Config, null)
        assertFalse(shown("director"))
    }

    /**
     * Row 2 opens a date picker whose month index 2 is zero-based and stored unpadded as 3. Row 1
     * opens a price screen whose result is passed back before leaving. The item that add saves
     * afterward must carry both defaults.
     */
    @Test fun defaultFieldData() {
        val a = launch(DefaultFieldDataActivity::class.java)
        a.row(2).tap()
        val d = ShadowDialog.getLatestDialog() as DatePickerDialog
        d.updateDate(2024, 2, 5)
        d.getButton(BUTTON_POSITIVE).tap()
        a.row(1).tap()
        val p = follow(a)
        p.findViewById<EditText>(R.id.et_price).setText("12.5")
        p.onBackPressed()
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, shadowOf(p).resultIntent)
        a.onBackPressed()
        add("New")
        assertEquals("2024-3-5", workingItem["purchase_date"])
        assertEquals(12.5, (workingItem["purchase_price"] as Number).toDouble(), 0.001)
    }

    /**
     * Binds one holder to two fields in turn. If binding set the view's value through its
     * listener, r1 or s1 would take the later field's value instead of keeping 4 and 1.
     */
    @Test fun recycledDefaultRowsKeepTheirValues() {
        val r = launch(DefaultFieldDataActivity::class.java).window.decorView.first(RecyclerView::class.java)!!
        val ad = r.adapter as DefaultFieldDataAdapter
        val data = ad.data as MutableMap<String, Any?>
        data.putAll(mapOf("r1" to 4, "r2" to 2, "s1" to 1, "s2" to 0))
        fun f(c: String) = FieldItem().apply { columnName = c }
        (ad.onCreateViewHolder(r, R.layout.item_star_rating_row) as DefaultFieldDataAdapter.StarRatingViewHolder).apply { bind(f("r1")); bind(f("r2")) }
        (ad.onCreateViewHolder(r, R.layout.item_switch_row) as DefaultFieldDataAdapter.SwitchViewHolder).apply { bind(f("s1")); bind(f("s2")) }
        assertEquals(listOf(4, 2, 1, 0), listOf("r1", "r2", "s1", "s2").map { data[it] })
    }

    /**
     * Types the name into the newest dialog's field and confirms it.
     */
    private fun name(n: String) {
        dialog().window!!.decorView.first(EditText::class.java)!!.setText(n)
        dialog().getButton(BUTTON_POSITIVE).tap()
    }

    /**
     * Rows start as Title and then A, B, C, each given field type i from the dialog. Moving 3 to 1
     * gives Title, C, A, B, deleting row 2 gives Title, C, B, and renaming row 1 gives Title, D,
     * B.
     */
    @Test fun customCollection() {
        val t = launch(CustomTitleActivity::class.java)
        t.findViewById<EditText>(R.id.et_name).setText("Coins")
        t.findViewById<View>(R.id.btn_next).tap()
        val a = follow(t) as CustomizeFieldsActivity
        listOf("A", "B", "C").forEachIndexed { i, n ->
            a.row(i + 1).tap()
            dialog().listView.performItemClick(null, i, 0)
            settle(300)
            name(n)
        }
        (a.window.decorView.first(RecyclerView::class.java)!!.adapter as CustomizeFieldsAdapter).onItemMove(3, 1)
        a.row(2).findViewById<View>(R.id.deleteImage).tap()
        dialog().getButton(BUTTON_POSITIVE).tap()
        a.row(1).tap()
        name("D")
        a.findViewById<View>(R.id.btn_save).performClick()
        // Saving starts MainActivity only after the collection is stored, so the later reads wait
        // on settle with a check for a started activity.
        settle(8000) { shadowOf(a).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, next(a))
        val want = listOf("Title", "D", "B")
        assertEquals("custom", Config.configType)
        assertEquals(want, Config.fieldItems.map { it.fieldName })
        // The config read back from the server must keep the same field order as the local Config.
        val got = runBlocking { Network.callServer("http://x/mobile/get_configs.php", mapOf("user_id" to User.user_id)) }
        val c = got["configs"].asMapList().single { it["display_name"] == "Coins" }
        assertEquals(want, c["fields"].asMapList().map { it["fieldName"] })
    }

    /**
     * A 400-pixel height with 30 scrolls down and 30 back up makes the screen recycle its holders.
     * Tapping the first field must then open no dialog, so a recycled holder brings no click into
     * the fixed Title row.
     */
    @Test fun firstFieldStaysFixedAfterScrolling() {
        val r = launch(CustomizeFieldsActivity::class.java).window.decorView.first(RecyclerView::class.java)!!
        r.measure(makeMeasureSpec(1000, EXACTLY), makeMeasureSpec(400, EXACTLY))
        r.layout(0, 0, 1000, 400)
        for (dy in listOf(150, -150)) repeat(30) { r.scrollBy(0, dy) }
        r.findViewHolderForAdapterPosition(0)!!.itemView.tap()
        assertNull(ShadowDialog.getLatestDialog())
    }
}
