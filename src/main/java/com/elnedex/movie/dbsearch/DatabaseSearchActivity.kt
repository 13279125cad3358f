/*
 * Sends the typed query and Config.dbSearchBy to the server search and keeps the returned items in
 * results. showResults rebuilds the rows every time: it filters with passesFilters, sorts,
 * reverses if needed and groups the items into header rows, each followed by image rows. Returning
 * from the search-by screen runs a new search, while returning from sort or filter only rebuilds
 * the rows from the stored results. A selected row, or "can't find", puts a copy in workingItem
 * and opens the editor as a new item, or opens the upgrade screen at the item limit.
 */
package com.elnedex.movie.dbsearch

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityDatabaseSearchBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.CollectionData
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.DbSearchItemSelectRow
import com.elnedex.movie.helper.FieldItem
import com.elnedex.movie.helper.Format
import com.elnedex.movie.helper.Helper
import com.elnedex.movie.helper.LoadingDialog
import com.elnedex.movie.helper.Network
import com.elnedex.movie.helper.RowType
import com.elnedex.movie.helper.asBool
import com.elnedex.movie.helper.asMapList
import com.elnedex.movie.helper.asString
import com.elnedex.movie.helper.setVisible
import com.elnedex.movie.helper.workingItem
import com.elnedex.movie.inapp.UnlockUnlimitedActivity
import com.elnedex.movie.info.EditInfoActivity
import com.elnedex.movie.menu.filter.FilterActivity
import io.paperdb.Paper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Searches the server's catalog for the current collection type by the Config.dbSearchBy column.
 * Results are filtered by Config.dbFilterItems, sorted by the "db_sort" choice and grouped under
 * section headers. A picked result, or an empty item for "can't find", opens as a new item.
 */
class DatabaseSearchActivity : BaseActivity(), DatabaseSearchTouchListener, ItemSelectListener {
    private lateinit var binding: ActivityDatabaseSearchBinding
    private val loadingDialog = LoadingDialog(this)
    /**
     * The last server answer, kept unsorted and unfiltered, so sort and filter changes need no new
     * request.
     */
    private var results = listOf<Map<String, Any?>>()
    /**
     * The rows now shown; itemSelected(position) indexes into this list.
     */
    private var rows = listOf<DbSearchItemSelectRow>()

    /** Search by (2015) needs a new search; sort (2016) and filters (2017, or a reset) are re-applied. */
    private val startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.data?.getIntExtra("request", 0) == 2015) search() else showResults()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDatabaseSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(R.id.tb_database_search, getString(R.string.db_title))
        binding.rvDatabaseSearch.layoutManager = LinearLayoutManager(this)

        // Runs at start to set the hint; with an empty search box it stops before sending any
        // request.
        search()
        // Any editor action, such as the keyboard's search key, runs the search and consumes the
        // event.
        binding.etSearch.setOnEditorActionListener { _, _, _ -> search(); true }
        binding.btnSearch.setOnClickListener { search() }
        binding.btnSearchBy.setOnClickListener { startForResult.launch(Intent(this, DatabaseSearchByActivity::class.java)) }
        binding.btnSort.setOnClickListener { startForResult.launch(Intent(this, DatabaseSearchSortActivity::class.java)) }
        binding.btnFilter.setOnClickListener {
            startForResult.launch(Intent(this, FilterActivity::class.java).putExtra("from_activity", 2014))
        }
        binding.btnCantFind.setOnClickListener { cantFindSelected() }
    }

    private fun search() {
        // The hint shows the field's display name, or the raw column when no field has that
        // column.
        val searchBy = Config.fieldItems.find { it.columnName == Config.dbSearchBy }?.fieldName ?: Config.dbSearchBy
        binding.etSearch.hint = getString(R.string.db_search_hint, searchBy)
        val query = binding.etSearch.text.toString().trim()
        // An empty or blank query is ignored, and the earlier results stay on screen.
        if (query.isEmpty())
            return
        CoroutineScope(Dispatchers.Main).launch {
            if (!Network.onlineCheck(this@DatabaseSearchActivity))
                return@launch
            loadingDialog.showLoadingDialog("Searching...")
            val data = mapOf("config_type" to Config.configType, "search_by" to Config.dbSearchBy, "query" to query)
            val answer = Network.callServer(Network.endpoint("search_database"), data)
            // Replaced as a whole; showResults then rebuilds the rows from it.
            results = answer["items"].asMapList()
            loadingDialog.dismissDialog()
            showResults()
        }
    }

    private fun showResults() {
        // The defaults are "title" and "Ascending" until a choice is stored.
        val sortBy = Paper.book().read("db_sort", "title")
        val field = Config.fieldItems.find { it.columnName == sortBy }
        // Numbers sort by value, everything else by its text.
        var sorted = results.filter { passesFilters(it) }.sortedWith(
            compareBy<Map<String, Any?>> { (it[sortBy] as? Number)?.toDouble() }.thenBy { it[sortBy].asString().lowercase() }
        )
        // Example: for a numeric column, the values 10, 9 and a missing value order as missing, 9,
        // 10, because compareBy puts null first. Text values all have a null number, so they fall
        // through to the lowercase text order. Descending reverses the whole sorted list.
        if (Paper.book().read("db_sort_direction", "Ascending") == "Descending")
            sorted = sorted.reversed()
        // Text columns are grouped by their first letter, others by their value.
        rows = sorted.groupBy {
            val value = it[sortBy].asString()
            if (field?.viewType == "text") value.take(1).uppercase() else value
        }.flatMap { (title, items) ->
            listOf(DbSearchItemSelectRow(RowType.HEADER, headerTitle = title, field = field ?: FieldItem())) +
                items.map { DbSearchItemSelectRow(RowType.IMAGE_CELL, item = it) }
        }
        // The "no results" text shows only after a non-blank query, not on the empty first screen.
        binding.tvNoResults.setVisible(rows.isEmpty() && binding.etSearch.text.isNotBlank())
        // A new adapter is set on every rebuild.
        binding.rvDatabaseSearch.adapter = DatabaseItemSelectAdapter(rows, this)
    }

    /** An item passes when, for each filtered column, one of its values was chosen ("no_data": none). */
    private fun passesFilters(item: Map<String, Any?>): Boolean = Config.dbFilterItems.all { (column, chosen) ->
        val field = Config.fieldItems.find { it.columnName == column } ?: return@all true
        // Blank and "0" values count as no data. A toggle always gives "Yes" or "No", so it never
        // matches only "no_data".
        val values = filterValues(item, field).filter { it.isNotBlank() && it != "0" }
        // Example: chosen {Drama} with values [Comedy, Drama] passes; with values [] the item
        // passes only if "no_data" was chosen.
        values.any { it in chosen } || (values.isEmpty() && "no_data" in chosen)
    }

    /** The item's values in the form FilterItemSelectActivity lists them. */
    private fun filterValues(item: Map<String, Any?>, field: FieldItem): List<String> {
        val value = item[field.columnName]
        return when (field.viewType) {
            "toggle" -> listOf(if (value.asBool()) "Yes" else "No")
            "drilldown" -> value.asMapList().map { Format.audioString(it) }
            "multiplenamesearch" -> value.asMapList().map { Format.personName(it) }
            else -> if (value is List<*>) value.map { it.asString() } else listOf(value.asString())
        }
    }

    override fun itemSelected(item: Map<String, Any?>) = openNewItem(item)

    override fun itemSelected(position: Int) = openNewItem(rows[position].item)

    /**
     * "Can't find" opens an empty item, so the editor starts blank.
     */
    override fun cantFindSelected() = openNewItem(mapOf())

    /** Opens the item for editing as a new item, unless the free item limit is reached. */
    private fun openNewItem(item: Map<String, Any?>) {
        if (Helper.atItemLimit()) {
            startActivity(Intent(this, UnlockUnlimitedActivity::class.java))
            return
        }
        // A mutable copy, so edits to workingItem leave results untouched.
        workingItem = item.toMutableMap()
        startActivity(Intent(this, EditInfoActivity::class.java).putExtra("newItem", true))
    }
}
