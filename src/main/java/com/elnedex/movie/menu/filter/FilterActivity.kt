package com.elnedex.movie.menu.filter

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityFilterBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.CollectionData
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.ListRow
import com.elnedex.movie.helper.LoadingDialog
import com.elnedex.movie.helper.RowType
import com.elnedex.movie.helper.addDivider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Lists the filterable fields for the list that opened it. "from_activity" picks the field set
 * and, through the adapter, which filter map the counts come from.
 */
class FilterActivity : BaseActivity() {
    private lateinit var binding: ActivityFilterBinding
    /**
     * Set only when a select screen returns request 2022. Back press applies filters and returns a
     * result only when this is true.
     */
    private var changesMade = false
    /**
     * Is 0 when the extra is missing. 2014 means the db list and 2043 means the wishlist; any
     * other value uses the normal filters.
     */
    var fromActivity = 0

    /**
     * Get activity result from FilterItemSelectActivity and refresh the selection counts when filters changed
     */
    private val startForResult =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val intent = result.data
                val request = intent?.getIntExtra("request", 0)
                // Only request 2022 counts as a change; other results are ignored. Redrawing all
                // rows refreshes the selection counts.
                if (request == 2022) {
                    changesMade = true
                    binding.filterRecyclerView.adapter?.notifyDataSetChanged()
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(R.id.tb_filter, getString(R.string.toolbar_filter))

        // The filter recycler list items
        var listRows: MutableList<ListRow>

        /**
         * display db filters if request is from the db list,
         * otherwise other lists display normal movie filters or wishlist filters
         */
        fromActivity = intent.getIntExtra("from_activity", 0)
        // For the db list, dbCanFilter is the only condition; isHidden and canFilter are not
        // checked.
        if(fromActivity == 2014) {
            listRows = Config.fieldItems.filter { fieldItem ->
                // filter fields to only those that can be filtered in the db list
                fieldItem.dbCanFilter
            }.map { fieldItem ->
                ListRow(RowType.DETAIL_CELL, fieldItem.fieldName, fieldItem)
            }.toMutableList()
        } else {
            /**
             * If current collection is wishlist use wishlist filters:
             * is_hidden = false, can_filter = true and section != personal,
             * else is a normal movie collection; filter to specified movie columns: is_hidden = false,
             * can_filter and is not wishlist_only
             */
            listRows = if (CollectionData.isWishlist()) {
                // This branch is chosen by CollectionData.isWishlist(), not by fromActivity.
                // onBackPressed instead decides wishlist by fromActivity == 2043.
                val items = Config.fieldItems.filter { fieldItem ->
                    fieldItem.isHidden == false &&
                    fieldItem.canFilter &&
                    fieldItem.section != "personal"
                }.map { fieldItem ->
                    ListRow(RowType.DETAIL_CELL, fieldItem.fieldName, fieldItem)
                }.toMutableList()
                // also add pre_ordered
                val preOrdered = Config.fieldItems.find {
                    // pre_ordered is appended after the filtered fields whatever its hidden,
                    // canFilter or section values are.
                    it.columnName == "pre_ordered"
                }
                preOrdered?.apply {
                    items.add(ListRow(RowType.DETAIL_CELL, fieldName, this))
                }
                items
            } else {
                // For a normal collection, fields flagged wishlistOnly are left out.
                Config.fieldItems.filter { fieldItem ->
                    fieldItem.isHidden == false &&
                    fieldItem.canFilter &&
                    fieldItem.wishlistOnly == false
                }.map { fieldItem ->
                    ListRow(RowType.DETAIL_CELL, fieldItem.fieldName, fieldItem)
                }.toMutableList()
            }
        }

        // Add header and reset all
        val heading = java.util.ArrayList<ListRow>()
        // The three heading rows go in at index 0, so field rows start at position 3. The listener
        // indexes listRows by adapter position, so this list must stay the one the adapter holds.
        heading.add(ListRow(RowType.HEADER, ""))
        heading.add(ListRow(RowType.STRING_CELL, "Reset All Filters"))
        heading.add(ListRow(RowType.HEADER, ""))
        listRows.addAll(0, heading)

        // Setup recycler view
        binding.filterRecyclerView.apply {
            addDivider()
            layoutManager = LinearLayoutManager(this@FilterActivity)
            adapter = FilterRecyclerAdapter(listRows, fromActivity, object : FilterTouchListener {
                override fun itemSelected(position: Int) {
                    // The reset row is recognised by its text, so the label and this check must
                    // match.
                    if (listRows[position].string == "Reset All Filters") {
                        CoroutineScope(Dispatchers.Main).launch {
                            /**
                             * Reset the db filter items if opened from the db list,
                             * else clear the current collection's filters
                             */
                            if(fromActivity == 2014) {
                                // Replacing the map clears every db filter. No result is set, so
                                // the caller receives RESULT_CANCELED.
                                Config.dbFilterItems = mutableMapOf()
                            } else {
                                CollectionData.clearFilters(this@apply.context, CollectionData.isWishlist())
                                // RESULT_OK with no data, unlike the back-press results that carry
                                // a request code.
                                setResult(RESULT_OK)
                            }
                            finish() // close the filter activity
                        }
                    } else {
                        // Pass fieldItem and the list it came from to the filter select
                        val intent = Intent(this@FilterActivity, FilterItemSelectActivity::class.java)
                        // Only detail rows reach this branch, so field holds the row's FieldItem.
                        intent.putExtra("fieldItem", listRows[position].field)
                        intent.putExtra("fromActivity", fromActivity)
                        startForResult.launch(intent)
                    }
                }

            })
        }
    }

    override fun onBackPressed() {
        // With no changes, the activity closes without setting a result.
        if(changesMade) {
            if(fromActivity == 2014) {
                /**
                 * return result with data to tell the caller the db filters changed
                 */
                val intent = Intent()
                // 2017 tells the db list that its filters changed; they are not applied here.
                intent.putExtra("request", 2017)
                setResult(RESULT_OK, intent)
                super.onBackPressed()
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    // The dialog stays up while applyFilters runs and is dismissed before the
                    // screen closes.
                    val loadingDialog = LoadingDialog(this@FilterActivity)
                    loadingDialog.showLoadingDialog("Applying Filters...")
                    // Apply the filters depending on which list opened the filter
                    val isFromWishlist = fromActivity == 2043
                    CollectionData.applyFilters(isFromWishlist, this@FilterActivity)
                    /**
                     * return result with data to tell the caller the filters were applied
                     */
                    val intent = Intent()
                    intent.putExtra("request", 2019)
                    // The result must be set before super.onBackPressed() finishes the activity,
                    // or the caller will not receive it.
                    setResult(RESULT_OK, intent)
                    loadingDialog.dismissDialog()
                    super.onBackPressed()
                }
            }
        } else {
            super.onBackPressed()
        }
    }
}
