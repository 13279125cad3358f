/*
 * Shows the audio entries stored under this field's column in workingItem, with one header row per
 * distinct language and, beneath it, one row per format. Long-pressing a format row asks for
 * confirmation, then deletes the matching entries straight from workingItem and rebuilds the rows.
 * The edit menu item opens SecondDrillDownActivity, and a RESULT_OK from it triggers a rebuild,
 * because the screens further in change workingItem themselves. On back, the current list is
 * returned to the caller as JSON.
 */
package com.elnedex.movie.infoeditviews.drilldown

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityFirstDrillDownBinding
import com.elnedex.movie.helper.AudioRow
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.FieldItem
import com.elnedex.movie.helper.Helper
import com.elnedex.movie.helper.RowType
import com.elnedex.movie.helper.addDivider
import com.elnedex.movie.helper.asMapList
import com.elnedex.movie.helper.asString
import com.elnedex.movie.helper.workingItem
import com.fasterxml.jackson.databind.ObjectMapper

class FirstDrillDownActivity: BaseActivity() {

    private lateinit var binding: ActivityFirstDrillDownBinding
    var fieldItem = FieldItem()
    /**
     * The adapter keeps this same list instance, so refreshes must clear and refill it rather than
     * assign a new list, or the adapter would go on showing the old rows.
     */
    var listItems: MutableList<AudioRow> = mutableListOf()
    /**
     * Registered as a field initializer because androidx requires result launchers to be
     * registered before the activity is started.
     */
    private val startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // existing may have changed
            updateListItems()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFirstDrillDownBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The cast throws if the "fieldItem" extra is absent, so any launcher must supply it.
        fieldItem = intent.extras?.getSerializable("fieldItem") as FieldItem
        setupToolbar(R.id.tb_first_drill_down, fieldItem.fieldName)

        // Rows must exist before the adapter is attached below so that the first layout already
        // shows them.
        createListItems()

        val rvFirstDrillDown = binding.rvFirstDrillDown
        val listener = object : FirstDrillDownTouchListener {
            override fun itemLongTouched(item: AudioRow) {
                Helper.showDialog(
                    getString(R.string.item_search_delete_dialog_title),
                    getString(R.string.item_search_delete_dialog_message),
                    getString(R.string.button_yes),
                    getString(R.string.button_no),
                    this@FirstDrillDownActivity
                ) { result ->
                    if (result) {
                        // The work is done on a mutable copy, which is then written back under the
                        // same column so workingItem holds the result.
                        val audioList = workingItem[fieldItem.columnName].asMapList().toMutableList()
                        // Every entry whose language and format both match is removed, so
                        // duplicates all go at once; removing the last format of a language also
                        // drops its header on rebuild.
                        audioList.removeIf{
                            it["language"].asString() == item.language && it["format"].asString() == item.format
                        }
                        workingItem[fieldItem.columnName] = audioList
                        updateListItems()
                    }
                }
            }
        }

        rvFirstDrillDown.layoutManager = LinearLayoutManager(this)
        rvFirstDrillDown.adapter = FirstDrillDownAdapter(listItems, listener)
        rvFirstDrillDown.addDivider()

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.first_drill_down_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.edit -> {
                val intent = Intent(this, SecondDrillDownActivity::class.java)
                intent.putExtra("fieldItem", fieldItem)
                startForResult.launch(intent)
            }
        }
        return super.onOptionsItemSelected(item)
    }


    private fun createListItems() {
        val audioList = workingItem[fieldItem.columnName].asMapList()

        // Headers are sorted in natural String order, while formats under each header keep their
        // stored order. For example, en/AC3, de/DTS, en/AAC gives de, DTS, en, AC3, AAC.
        val languages = audioList.map{ it["language"].asString() }.distinct().sorted()

        languages.forEach{ language ->
            listItems.add(AudioRow(RowType.HEADER, language))
            audioList.filter { audio -> audio["language"].asString() == language }.forEach { audio ->
                listItems.add(AudioRow(RowType.STRING_CELL, language, audio["format"].asString()))
            }
        }
    }

    fun updateListItems() {
        listItems.clear()
        createListItems()
        // A full refresh is needed because rows and headers can both appear or vanish after any
        // change.
        binding.rvFirstDrillDown.adapter!!.notifyDataSetChanged()

    }
    /**
     * Back always reports RESULT_OK with the entries as JSON (request 2040), so the caller stores
     * them and rebuilds its rows.
     */
    override fun onBackPressed() {
        // The result must be set before super finishes the activity, or the caller would receive
        // RESULT_CANCELED.
        onFinished()
        super.onBackPressed()
    }

    private fun onFinished() {
        setResult(Activity.RESULT_OK, Intent().putExtra("request", 2040).putExtra("fieldItem", fieldItem)
            .putExtra("data", ObjectMapper().writeValueAsString(workingItem[fieldItem.columnName].asMapList())))
    }

}
