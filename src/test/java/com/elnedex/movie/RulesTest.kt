/*
 * Tests the rules the screens rely on, mostly without UI: barcode checks and UPC-E expansion in
 * Validate, sorting and filtering in CollectionData, label text from Format.detailLabelString, the
 * edit rows EditInfoActivity builds, and the free item limit. Items go to the server through
 * workingItem and saveItemToServer. titles() re-runs updateSortValues before reading
 * CollectionData.items, so a Config change only shows up in the next titles() call.
 */
package com.elnedex.movie

import com.elnedex.movie.helper.*
import com.elnedex.movie.helper.Validate.convertUPCEtoUPCA
import com.elnedex.movie.helper.Validate.isValidBarcode
import com.elnedex.movie.inapp.UnlockUnlimitedActivity
import com.elnedex.movie.info.EditInfoActivity
import com.elnedex.movie.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules the jobs rest on: barcodes, sorting, filtering, detail text, edit rows, the free limit. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    @Before fun setUp() = freshApp()

    /**
     * workingItem is replaced before each save because saveItemToServer is handed no item of its
     * own.
     */
    private fun save(vararg items: Map<String, Any?>) = runBlocking {
        items.forEach { workingItem = it.toMutableMap(); CollectionData.saveItemToServer(context) }
    }

    /**
     * Rebuilds the sorted and filtered items from the current Config before reading the titles, so
     * asserts reflect the latest settings.
     */
    private fun titles(): List<Any?> {
        CollectionData.updateSortValues()
        return CollectionData.items.map { it["title"] }
    }

    /**
     * The valid codes cover 12-digit UPC-A, 8-digit, 13-digit EAN and 10-digit ISBN forms, with a
     * lowercase x accepted as the ISBN check digit. For 036000291452, the odd digits
     * 0+6+0+2+1+5=14 times 3 is 42, plus the even digits 16 gives 58, so the check digit is 2.
     */
    @Test fun barcodes() {
        for (c in listOf("036000291452", "04252614", "96385074", "9780306406157", "0306406152", "080442957x"))
            assertEquals(c, true, isValidBarcode(c))
        // Each invalid code differs from a valid one only in its last digit, is too short, or
        // holds a letter. For 0306406152, the weighted sum 130 leaves remainder 9 mod 11, so only
        // check digit 2 passes.
        for (c in listOf("036000291453", "04252615", "96385075", "9780306406158", "0306406153", "123", "03600029145a"))
            assertEquals(c, false, isValidBarcode(c))
        // The second argument admits a 2- or 5-digit add-on after a valid base. Without it, the
        // 14-digit form fails, and with it, a base whose check digit is wrong still fails.
        assertEquals(true, isValidBarcode("03600029145212", true))
        assertEquals(true, isValidBarcode("978030640615751999", true))
        assertEquals(false, isValidBarcode("03600029145212"))
        assertEquals(false, isValidBarcode("03600029145312", true))
        // Expands UPC-E by its last digit. 425261 ends in 1, so the manufacturer part is 42 1 00
        // and the product part is 00526, giving 0 42100 00526 4. 01234531 ends in 3 and gives
        // 12300 with 00045. A string of the wrong length like "12345" comes back unchanged.
        assertEquals(
            listOf("042100005264", "042100005264", "012300000451", "012340000053", "012345000065", "12345"),
            listOf("04252614", "425261", "01234531", "01234543", "01234565", "12345").map { convertUPCEtoUPCA(it) })
    }

    /**
     * By default a leading "The" is ignored but "A" is not: "A Cherry" sorts before "Apple"
     * because the space sorts before 'p'. Turning on aSetting moves Cherry last, and turning off
     * theSetting puts "The Apple" under T.
     */
    @Test fun sorting() {
        chooseMovies()
        save(mapOf("title" to "The Apple", "runtime" to 90, "format" to "DVD"), mapOf("title" to "Banana", "runtime" to 120, "format" to "DVD"),
            mapOf("title" to "A Cherry", "runtime" to 100, "series" to "Alpha"))
        assertEquals(listOf("A Cherry", "The Apple", "Banana"), titles())
        Config.aSetting = true
        assertEquals(listOf("The Apple", "Banana", "A Cherry"), titles())
        Config.theSetting = false
        assertEquals(listOf("Banana", "A Cherry", "The Apple"), titles())
        Config.mainSectionSortDirection = "Descending"
        assertEquals(listOf("The Apple", "A Cherry", "Banana"), titles())
        Config.mainSectionSortDirection = "Ascending"
        // Sections sort by format with runtime second: the 90-minute DVD comes before the
        // 120-minute one. The item with no format stays last in both directions.
        Config.mainSectionSort = "format"
        Config.mainSort = "format"
        Config.secondaryMainSort = "runtime"
        assertEquals(listOf("The Apple", "Banana", "A Cherry"), titles())
        Config.mainSectionSortDirection = "Descending"
        assertEquals("A Cherry", titles().last())
        Config.mainSectionSortDirection = "Ascending"
        Config.mainSectionSort = "title"
        // With groupSeries on, "A Cherry" sorts first, as its series name Alpha would place it,
        // rather than under Cherry.
        Config.groupSeries = true
        assertEquals(listOf("A Cherry", "Banana", "The Apple"), titles())
    }

    /**
     * A filter value of "no_data" matches items missing the field. Owned filters do not touch the
     * wishlist, and a wishlist filter of DVD removes W because it has no format.
     */
    @Test fun filtering() {
        chooseMovies()
        save(mapOf("title" to "D", "format" to "DVD"), mapOf("title" to "N"), mapOf("title" to "W", "wishlist" to true))
        Config.filterItems = hashMapOf("format" to arrayListOf("no_data"))
        assertEquals(listOf("N"), titles())
        Config.filterItems = hashMapOf("format" to arrayListOf("DVD", "VHS"))
        assertEquals(listOf("D"), titles())
        CollectionData.isWishlist = true
        assertEquals(listOf("W"), titles())
        Config.wishlistFilterItems = hashMapOf("format" to arrayListOf("DVD"))
        assertEquals(listOf<Any?>(), titles())
        CollectionData.clearFilters(context, true)
        // Items are read without titles(), so clearFilters must refresh CollectionData.items by
        // itself.
        assertEquals(listOf("W"), CollectionData.items.map { it["title"] })
    }

    /**
     * f builds a field of the given view type on column "x", and s formats the value under "x" for
     * that field.
     */
    @Test fun detailLabels() {
        fun f(v: String, a: String = "") = FieldItem().apply { viewType = v; columnName = "x"; appendText = a }
        fun s(v: String, x: Any?, full: Boolean = false, a: String = "") = Format.detailLabelString(mapOf("x" to x), f(v, a), full)
        val people = listOf(mapOf("first" to "John", "middle" to "Q", "last" to "Smith"), mapOf("first" to "Ann"))
        // Names are joined with ", " in first, middle, last order. With lastNameFirst and the full
        // form, each name becomes "last, first middle", joined by newlines, and a name with only a
        // first part is left as is.
        assertEquals("John Q Smith, Ann", s("multiplenamesearch", people))
        Config.lastNameFirst = true
        assertEquals("Smith, John Q\nAnn", s("multiplenamesearch", people, true))
        assertEquals("Smith, John Q", s("singlenamesearch", people[0]))
        // Date strings with or without padding and with a time all render the same way, and null
        // renders empty. Currency accepts numbers and numeric strings but passes "abc" through.
        // Toggles accept true, 0 and "1". A barcode starting "nocode" shows None. A shorttext
        // value of 0 shows nothing, even with its append text.
        assertEquals(
            listOf("Mar 5, 2024", "Mar 5, 2024", "", "$12.50", "$1,234.50", "abc", "Yes", "No", "Yes",
                "English - Stereo, French", "Action\nDrama", "A, B", "None", "Big Co", "120 min", "", "2.35:1"),
            listOf(s("datepicker", "2024-3-5"), s("dateadded", "2024-03-05 10:00:00"),
                s("dateadded", null), s("currencypicker", 12.5), s("currencypicker", "1,234.5"), s("currencypicker", "abc"),
                s("toggle", true), s("toggle", 0), s("toggle", "1"),
                s("drilldown", listOf(mapOf("language" to "English", "format" to "Stereo"), mapOf("language" to "French"))),
                s("multiselect", listOf("Action", "", "Drama"), true), s("multiselectsearch", "[\"A\",\"B\"]"),
                s("barcode", "nocode12"), s("singlenamesearch", "Big Co"), s("shorttext", 120, a = " min"),
                s("shorttext", 0, a = " min"), s("shorttext", 2.35, a = ":1")))
    }

    /**
     * The notes row is made to show only when Format is DVD. rows() rebuilds the list each time,
     * so every assert sees the current workingItem and wishlist state.
     */
    @Test fun editRows() {
        chooseMovies()
        Config.fieldItems.first { it.columnName == "notes" }.apply { conditionToShow = "DVD"; conditionKey = "Format" }
        workingItem = mutableMapOf("format" to "VHS")
        val a = org.robolectric.Robolectric.buildActivity(EditInfoActivity::class.java).setup().get()
        fun rows(): List<String> { a.createListItems(); return a.listItems.map { it.field.columnName } }
        val r = rows()
        // With format VHS, not loaned and not on the wishlist, only quantity of these four shows.
        // Loan date needs a loaned value and notes needs DVD.
        assertEquals(listOf(false, false, false, true), listOf("loan_date", "pre_ordered", "notes", "quantity").map { it in r })
        workingItem["loaned"] = "Ann"
        workingItem["format"] = "DVD"
        assertEquals(listOf(true, true), rows().let { x -> listOf("loan_date", "notes").map { it in x } })
        CollectionData.isWishlist = true
        // On the wishlist, pre-ordered shows while quantity and loan date hide, even though loaned
        // is still set.
        assertEquals(listOf(true, false, false), rows().let { x -> listOf("pre_ordered", "quantity", "loan_date").map { it in x } })
    }

    /**
     * Setting free_item_count to 1 on every config lowers the allowed count to 1. opens() picks
     * the manual-add menu item and reports which screen it started.
     */
    @Test fun freeLimit() {
        chooseMovies()
        Config.allConfigs = Config.allConfigs.map { it + ("free_item_count" to 1) }
        assertEquals(1, Helper.totalAllowedItemCountForConfig())
        val m = launch(MainActivity::class.java)
        fun opens(): String? {
            m.menuItemSelected("manual")
            return shadowOf(m).nextStartedActivity?.component?.className
        }
        // A wishlist item does not count toward the limit, so manual add still opens the editor.
        save(mapOf("title" to "W", "wishlist" to true))
        assertEquals(EditInfoActivity::class.java.name, opens())
        save(mapOf("title" to "O"))
        assertEquals(UnlockUnlimitedActivity::class.java.name, opens())
        // A purchase for another key leaves the limit in place. A "movie" purchase or the
        // unlimited flag lifts it.
        User.purchases = """{"book":1}"""
        assertEquals(UnlockUnlimitedActivity::class.java.name, opens())
        User.purchases = """{"movie":1}"""
        assertEquals(EditInfoActivity::class.java.name, opens())
        User.purchases = "{}"
        User.unlimited = true
        assertEquals(EditInfoActivity::class.java.name, opens())
    }
}
