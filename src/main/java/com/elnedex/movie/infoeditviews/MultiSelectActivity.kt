/*
 * Builds check rows from the field's allowed values plus the stored values, shows them through
 * ThirdDrillDownAdapter, and on back returns the ticked strings. The rows list is shared with the
 * adapter, which keeps each row's isChecked current, so onBackPressed only has to read it.
 */
package com.elnedex.movie.infoeditviews

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.fasterxml.jackson.databind.ObjectMapper
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityMultiSelectBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.CheckRow
import com.elnedex.movie.helper.FieldItem
import com.elnedex.movie.helper.RowType
import com.elnedex.movie.helper.addDivider
import com.elnedex.movie.helper.asStringList
import com.elnedex.movie.infoeditviews.drilldown.ThirdDrillDownAdapter
import com.elnedex.movie.infoeditviews.drilldown.ThirdDrillDownListener

/**
 * Check rows for fieldItem.values, ticked from "value" (a JSON list). Stored values that are no
 * longer among the field's values are listed too, so they are not lost. Back returns the ticked
 * values as an array (request 2038).
 */
class MultiSelectActivity : BaseActivity() {

    private lateinit var binding: ActivityMultiSelectBinding
    var fieldItem = FieldItem()
    /**
     * Shared with the adapter; assigned only in onCreate, before the adapter is created.
     */
    private var rows = mutableListOf<CheckRow>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMultiSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        fieldItem = intent.extras?.getSerializable("fieldItem") as FieldItem
        setupToolbar(R.id.tb_multi_select, fieldItem.fieldName)

        val current = ObjectMapper().readValue(intent.getStringExtra("value") ?: "[]", Any::class.java).asStringList()
        // Allowed values come first in their own order, then stored values not among them, and
        // distinct drops repeats. Example: values [A, B, C] and stored [C, X] give rows A, B, C,
        // X, with C and X ticked.
        rows = (fieldItem.values + current).distinct()
            .map { CheckRow(RowType.CHECKED_CELL, it, isChecked = current.contains(it)) }.toMutableList()
        binding.rvMultiSelect.layoutManager = LinearLayoutManager(this)
        binding.rvMultiSelect.addDivider()
        // The adapter keeps each row's isChecked up to date, so nothing more is needed per tap.
        binding.rvMultiSelect.adapter = ThirdDrillDownAdapter(rows, object : ThirdDrillDownListener {
            override fun itemSelected(title: String, isChecked: Boolean) {}
        })
    }

    override fun onBackPressed() {
        val returnIntent = Intent()
        // The returned array follows row order, not the order in which the user ticked rows.
        returnIntent.putExtra("data", rows.filter { it.isChecked }.map { it.string }.toTypedArray())
        returnIntent.putExtra("fieldItem", fieldItem)
        returnIntent.putExtra("request", 2038)
        setResult(RESULT_OK, returnIntent)
        super.onBackPressed()
    }
}
