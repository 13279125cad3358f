/*
 * Builds the sort options screen as a list: a header, a sort direction row, a second header, then
 * one checked cell for each sortable field, all drawn by DatabaseSortRecyclerAdapter. Pressing
 * back returns RESULT_OK with the "request" extra 2016 before the normal back handling runs.
 */
package com.elnedex.movie.dbsearch

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityDatabaseSearchSortBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.ListRow
import com.elnedex.movie.helper.RowType

class DatabaseSearchSortActivity: BaseActivity() {
    private lateinit var binding: ActivityDatabaseSearchSortBinding

    var listItems: MutableList<ListRow> = mutableListOf<ListRow>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDatabaseSearchSortBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(R.id.tb_db_sort, getString(R.string.toolbar_sort))

        // These three rows come first, in this order, ahead of the field rows.
        listItems = mutableListOf(
            ListRow(RowType.HEADER),
            ListRow(RowType.SORT_DIRECTION),
            ListRow(RowType.HEADER)
        )

        val canSort = Config.fieldItems.filter { it.dbCanSort }
        // Adds one CHECKED_CELL row for each field with dbCanSort, in the order of
        // Config.fieldItems.
        canSort.forEach { listItems.add(ListRow(RowType.CHECKED_CELL, "", it)) }

        binding.databaseSortRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@DatabaseSearchSortActivity)
            adapter = DatabaseSortRecyclerAdapter(listItems)
        }
    }

    override fun onBackPressed() {
        // The result must be set before super.onBackPressed, which finishes the activity.
        val intent: Intent = Intent().apply { putExtra("request", 2016) }
        setResult(RESULT_OK, intent)
        super.onBackPressed()
    }
}
