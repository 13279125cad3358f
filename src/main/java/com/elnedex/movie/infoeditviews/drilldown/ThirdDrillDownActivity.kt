/*
 * Lets the user tick which formats apply to one language of a multi-valued field. onCreate copies
 * the field's list of language/format maps out of workingItem and builds one check row per value
 * in fieldItem.values0. A row is ticked where a map for the selected language already names that
 * value. Each tap edits the copy, and onBackPressed writes the copy back to workingItem under the
 * field's column.
 */
package com.elnedex.movie.infoeditviews.drilldown

import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityThirdDrillDownBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.CheckRow
import com.elnedex.movie.helper.FieldItem
import com.elnedex.movie.helper.RowType
import com.elnedex.movie.helper.addDivider
import com.elnedex.movie.helper.asMapList
import com.elnedex.movie.helper.asString
import com.elnedex.movie.helper.workingItem

class ThirdDrillDownActivity : BaseActivity() {
    private lateinit var binding: ActivityThirdDrillDownBinding
    var fieldItem: FieldItem = FieldItem()
    var selectedLanguage = ""
    /**
     * Holds the rows for every language, not just the selected one, so the write-back in
     * onBackPressed keeps the other languages' rows.
     */
    var currentItems: MutableList<MutableMap<String, Any>> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityThirdDrillDownBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The cast throws if the "fieldItem" extra is missing, so the launching screen must supply
        // it.
        fieldItem = intent.extras?.getSerializable("fieldItem") as FieldItem
        setupToolbar(R.id.tb_third_drill_down, fieldItem.fieldName)
        // Defaults to an empty string when no "selected_item" extra is given.
        selectedLanguage = intent.extras?.getString("selected_item", "") ?: ""
        currentItems = asMapList(workingItem[fieldItem.columnName]).toMutableList()
        // needs to pull from workingItem the formats pertaining to the language selected
        val actives = currentItems.filter { it["language"].asString() == selectedLanguage }
        // only get active formats based on language
        val checkItems = actives.map {
            it["format"].asString()
        }
        // take each format and check it against the selected items; set isChecked
        val items: MutableList<CheckRow> = mutableListOf()
        fieldItem.values0.forEach { item ->
            items.add(
                CheckRow(RowType.CHECKED_CELL, item, isChecked = checkItems.contains(item))
            )
        }
        binding.rvThirdDrillDown.layoutManager = LinearLayoutManager(this)
        binding.rvThirdDrillDown.adapter = ThirdDrillDownAdapter(items, object : ThirdDrillDownListener{
            override fun itemSelected(title: String, isChecked: Boolean) {
                // Remove-then-add: with rows [{en,A}], ticking B gives [{en,A},{en,B}], and
                // unticking A finds index 0 and leaves [{en,B}]. Only the first matching row is
                // removed.
                val activeIndex = currentItems.indexOfFirst {
                    it["language"].asString() == selectedLanguage
                    && it["format"].asString() == title
                }
                if (activeIndex != -1) {currentItems.removeAt(activeIndex)}
                if (isChecked) {
                    currentItems.add(mutableMapOf("language" to selectedLanguage, "format" to title))
                }
                // Reports OK to the caller on every tap, with no data attached.
                setResult(Activity.RESULT_OK)
            }
        })
        binding.rvThirdDrillDown.addDivider()
    }

    /**
     * Edits stay in currentItems until this runs, so finishing the screen any other way leaves
     * workingItem unchanged.
     */
    override fun onBackPressed() {
        // write the edited language/format rows back to the working item
        workingItem[fieldItem.columnName] = currentItems
        super.onBackPressed()
    }
}
