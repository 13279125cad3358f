/*
 * Lets the user choose which values of one collection field act as a filter, and writes the
 * choices back into a Config filter map when Back is pressed. onCreate reads the FieldItem extra
 * and runs populateData off the main thread. populateData builds candidate rows either from the
 * field's fixed values or from values pulled out of each stored item's JSON. The main thread then
 * arranges these rows into optional letter sections and hands them to FilterRecyclerAdapter. The
 * holders and the two button rows change the isChecked flags on the same CheckRow objects held in
 * listItems, which is the list onBackPressed reads to save the choices.
 */
package com.elnedex.movie.menu.filter

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityFilterItemSelectBinding
import com.elnedex.movie.databinding.ItemGroupFooterBinding
import com.elnedex.movie.databinding.ItemGroupHeaderBinding
import com.elnedex.movie.databinding.ItemMultiSelectRowBinding
import com.elnedex.movie.databinding.ItemSimpleTextBinding
import com.elnedex.movie.helper.AppDataBase
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.CheckRow
import com.elnedex.movie.helper.CollectionData
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.DividerItemDecorator
import com.elnedex.movie.helper.FieldItem
import com.elnedex.movie.helper.Format
import com.elnedex.movie.helper.LoadingDialog
import com.elnedex.movie.helper.RowType
import com.elnedex.movie.helper.asInt
import com.elnedex.movie.helper.asMapList
import com.elnedex.movie.helper.asString
import com.elnedex.movie.helper.asStringList
import com.elnedex.movie.helper.isInt
import com.reddit.indicatorfastscroll.FastScrollItemIndicator
import com.reddit.indicatorfastscroll.FastScrollerView
import java.text.Normalizer
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FilterItemSelectActivity : BaseActivity() {
    private lateinit var binding: ActivityFilterItemSelectBinding
    /**
     * Replaced in onCreate by the "fieldItem" extra. Its columnName is the key into the Config
     * filter maps, and its viewType decides how values are gathered, sorted and shown.
     */
    var fieldItem = FieldItem()
    /**
     * Every row in display order, including headers, footers and the two button rows; the adapter
     * receives this same list object, not a copy.
     */
    var listItems = mutableListOf<CheckRow>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFilterItemSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The extra is required, because the non-null cast throws if it is absent.
        fieldItem = intent.getSerializableExtra("fieldItem") as FieldItem
        setupToolbar(R.id.tb_filter_select, fieldItem.fieldName)
        val loadingDialog = LoadingDialog(this)
        loadingDialog.showLoadingDialog("Loading...", 300)
        // Database reads and parsing stay off the main thread. All view changes happen inside the
        // Main context below. The work ends with the screen.
        lifecycleScope.launch(Dispatchers.Default) {
            val filterList = populateData()
            // populateData has already appended HEADER, no_data and FOOTER, so inserting at index
            // 0 gives the prefix HEADER, Select All, Deselect All, HEADER, no_data, FOOTER,
            // followed by the values.
            listItems.addAll(
                0,
                arrayListOf(
                    CheckRow(RowType.HEADER),
                    CheckRow(RowType.STRING_CELL, "Select All"),
                    CheckRow(RowType.STRING_CELL, "Deselect All"),
                )
            )
            withContext(Dispatchers.Main) {
                val manager =  LinearLayoutManager(this@FilterItemSelectActivity)
                // Long lists are split into alphabetical sections with a fast scroller
                if (filterList.size > 25) {
                    // Values are grouped by their uppercased first letter, and anything else goes
                    // under "#". For example, "Alien", "aliens" and "300" give the keys "A", "A"
                    // and "#".
                    val letterGroups = filterList.groupBy {
                        if (it.string.isNotEmpty() && it.string.first().isLetter()) {
                            it.string.first().toString().uppercase(Locale.getDefault())
                        } else {
                            "#"
                        }
                    }
                    // If every value shares one key, such as all starting with digits, no sections
                    // or fast scroller are added, only a plain header.
                    if (letterGroups.size <= 1) {
                        listItems.add(CheckRow(RowType.HEADER))
                        listItems.addAll(filterList)
                    } else {
                        // "#" sorts before the letters because its character code is lower, so the
                        // non-letter section comes first.
                        for (key in letterGroups.keys.sorted()) {
                            listItems.add(CheckRow(RowType.SECTION_HEADER, key))
                            listItems.addAll(letterGroups[key] ?: emptyList())
                        }
                        // Jumping to an indicator stops any fling and puts the chosen section
                        // header at the very top.
                        binding.ibFilterSelect.itemIndicatorSelectedCallbacks.add(object : FastScrollerView.ItemIndicatorSelectedCallback {
                            override fun onItemIndicatorSelected(
                                indicator: FastScrollItemIndicator,
                                indicatorCenterY: Int,
                                itemPosition: Int,
                            ) {
                                binding.rvFilterSelect.stopScroll()
                                manager.scrollToPositionWithOffset(itemPosition, 0)
                            }
                        })
                        // Only section header rows produce an indicator. NFD splits accented
                        // letters, so a section keyed "É" becomes "E" followed by a combining mark
                        // and is indexed as "E".
                        binding.ibFilterSelect.setupWithRecyclerView(binding.rvFilterSelect) { pos ->
                            if (listItems[pos].type == RowType.SECTION_HEADER) {
                                FastScrollItemIndicator.Text(listItems[pos].string.substring(0, 1).let { if (it.isInt()) "#" else Normalizer.normalize(listItems[pos].string, Normalizer.Form.NFD) }
                                    .substring(0, 1)
                                    .uppercase(Locale.getDefault()))
                            } else {
                                null
                            }
                        }
                    }
                } else {
                    // With 25 or fewer values there are no sections, and the values follow the
                    // fixed prefix directly.
                    listItems.addAll(filterList)
                }
                loadingDialog.dismissDialog()
                val dividerDrawable = AppCompatResources.getDrawable(this@FilterItemSelectActivity, R.drawable.divider)!!
                binding.rvFilterSelect.addItemDecoration(DividerItemDecorator(dividerDrawable))
                binding.rvFilterSelect.layoutManager = manager
                // This runs only after listItems is complete; the adapter keeps the list itself,
                // so later changes to isChecked are seen by both.
                binding.rvFilterSelect.adapter = FilterRecyclerAdapter(listItems)
            }
        }
    }

    /**
     * Returns the value rows, already sorted, with each row checked when its string is in the
     * saved filter list for this column. As a side effect, it appends the no_data group to
     * listItems.
     */
    private fun populateData(): List<CheckRow> {
        // Calling screen: 2014 database, 2043 wishlist, anything else the main collection
        val filterItems: ArrayList<String> =
            when (intent.getSerializableExtra("fromActivity") ?: 2046) {
                2014 -> { (Config.dbFilterItems[fieldItem.columnName] ?: arrayListOf()) }
                2043 -> { (Config.wishlistFilterItems[fieldItem.columnName] ?: arrayListOf()) }
                else -> { (Config.filterItems[fieldItem.columnName] ?: arrayListOf()) }
            }
        // The date_added column gets no "no_data" choice.
        if (fieldItem.columnName != "date_added") {
            listItems.addAll(listOf(
                CheckRow(RowType.HEADER),
                CheckRow(isChecked = filterItems.contains("no_data"), type = RowType.CHECKED_CELL, string = "no_data"),
                CheckRow(RowType.FOOTER),
                ))
        }
        // The item source depends on CollectionData.isWishlist, not on the "fromActivity" extra.
        val itemList = if (CollectionData.isWishlist) {
            AppDataBase.getInstance(this).itemDao().getWishlist().map { it.jsonString }
        } else {
            AppDataBase.getInstance(this).itemDao().getCollection().map { it.jsonString }
        }
        // Toggle fields always offer exactly Yes and No, whatever the stored items contain.
        return when (fieldItem.viewType) {
            "toggle" -> listOf("Yes", "No").map { s ->
                CheckRow(RowType.CHECKED_CELL, s, fieldItem, filterItems.contains(s))
            }
            else -> {
                // With no fixed values, the choices are taken from every stored item's value for
                // this column.
                if (fieldItem.values.isEmpty()) {
                    val filterValues = mutableListOf<Any>()
                    itemList.forEach { json ->
                        val item = ObjectMapper().readValue(json, object : TypeReference<Map<String, Any>>() {})
                        val value = item[fieldItem.columnName]
                        when (fieldItem.viewType) {
                            "drilldown" -> filterValues.addAll(value.asMapList().map { Format.audioString(it) })
                            "dateadded" -> filterValues.add(Format.dateAddedForFilter(value.asString()))
                            "multiselectsearch" -> filterValues.addAll(value.asStringList())
                            "multiplenamesearch" -> filterValues.addAll(value.asMapList().map { Format.personName(it) })
                            "datepickeryear", "shorttext" -> {
                                // Issue numbers for Comic Books stay strings. Other numeric fields
                                // are collected through asInt.
                                if (Config.displayName == "Comic Books" && fieldItem.fieldName == "Issue Number") {
                                    filterValues.add(value.asString())
                                } else {
                                    filterValues.add(value.asInt())
                                }
                            }
                            else -> filterValues.add(value.asString())
                        }
                    }
                    // The check is made on toString, so an Int 0 and the string "0" are both
                    // dropped, as are blank strings.
                    filterValues.removeIf { it.toString().isBlank() || it.toString() == "0" }
                    // datepicker values are sorted by parsed date and shorttext values
                    // numerically, so "9" comes before "10". All other types sort as text, where
                    // "10" comes before "9".
                    when (fieldItem.viewType) {
                        "datepicker" -> filterValues.distinct().sortedBy { Format.stringToDate(it.toString()) }.distinct()
                            .map { CheckRow(RowType.CHECKED_CELL, it.toString(), fieldItem, filterItems.contains(it.toString())) }
                            .toMutableList()
                        "shorttext" -> ArrayList(filterValues.distinct().sortedBy { it.asInt() }
                            .map { CheckRow(RowType.CHECKED_CELL, it.asString(), fieldItem, filterItems.contains(it.asString())) })
                        else -> filterValues.distinct().sortedBy { it.toString() }
                            .map { CheckRow(RowType.CHECKED_CELL, it.toString(), fieldItem, filterItems.contains(it.asString())) }
                    }
                } else {
                    // Fixed values keep their given order and are not sorted or de-duplicated.
                    fieldItem.values.map { CheckRow(RowType.CHECKED_CELL, it, fieldItem, filterItems.contains(it)) }.toList()
                }
            }
        }
    }

    /**
     * Saves the checked rows' strings into the map that populateData read from, chosen by the same
     * "fromActivity" rule, then returns RESULT_OK to the caller.
     */
    override fun onBackPressed() {
        when (intent.getSerializableExtra("fromActivity") ?: 2046) {
            2014 -> {
                val databaseFilterItems = Config.dbFilterItems
                // Only rows with isChecked set are kept. The "Select All" and "Deselect All"
                // buttons only change CHECKED_CELL rows, so the saved values are the value strings
                // plus "no_data" if it is ticked.
                databaseFilterItems[fieldItem.columnName] = ArrayList(listItems.filter { it.isChecked }.map { it.string })
                // An empty selection removes the column's entry altogether instead of saving an
                // empty list.
                if (databaseFilterItems[fieldItem.columnName]!!.size == 0) {
                    databaseFilterItems.remove(fieldItem.columnName)
                }
                Config.dbFilterItems = databaseFilterItems
            }
            2043 -> {
                val wishlistItems = Config.wishlistFilterItems
                wishlistItems[fieldItem.columnName] = ArrayList(listItems.filter { it.isChecked }.map { it.string })
                if (wishlistItems[fieldItem.columnName]!!.size == 0) {
                    wishlistItems.remove(fieldItem.columnName)
                }
                Config.wishlistFilterItems = wishlistItems
            }
            else -> {
                val filterItems = Config.filterItems
                filterItems[fieldItem.columnName] = ArrayList(listItems.filter { it.isChecked }.map { it.string })
                if (filterItems[fieldItem.columnName]!!.size == 0) {
                    filterItems.remove(fieldItem.columnName)
                }
                Config.filterItems = filterItems
            }
        }
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // will not receive it.
        val intent = Intent().apply {
            putExtra("request", 2022)
        }
        setResult(RESULT_OK, intent)
        super.onBackPressed()
    }

    /**
     * Renders a flat list of CheckRow as headers, footers, checkbox rows and centred button rows.
     * Checkbox changes are written straight into the given CheckRow objects.
     */
    class FilterRecyclerAdapter(
        private val items: List<CheckRow>,
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == R.layout.item_multi_select_row) {
                val binding = ItemMultiSelectRowBinding.inflate(inflater, parent, false)
                CheckedCellViewHolder(binding)
            } else if (viewType == R.layout.item_simple_text) {
                val binding = ItemSimpleTextBinding.inflate(inflater, parent, false)
                StringCellViewHolder(binding)
            } else if (viewType == R.layout.item_group_footer) {
                val binding = ItemGroupFooterBinding.inflate(inflater, parent, false)
                FooterViewHolder(binding)
            } else {
                val binding = ItemGroupHeaderBinding.inflate(inflater, parent, false)
                HeaderViewHolder(binding)
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * The layout resource id is used as the view type, so onCreateViewHolder and
         * onBindViewHolder branch on the same values. HEADER and SECTION_HEADER both use the
         * header layout.
         */
        override fun getItemViewType(position: Int): Int {
            return when (items[position].type) {
                RowType.CHECKED_CELL -> R.layout.item_multi_select_row
                RowType.STRING_CELL -> R.layout.item_simple_text
                RowType.FOOTER -> R.layout.item_group_footer
                else -> R.layout.item_group_header
            }
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int,
        ) {
            when (holder.itemViewType) {
                R.layout.item_multi_select_row -> (holder as CheckedCellViewHolder).bind(items[position])
                R.layout.item_simple_text -> (holder as StringCellViewHolder).bind(items[position].string)
                R.layout.item_group_footer -> (holder as FooterViewHolder).bind()
                else -> (holder as HeaderViewHolder).bind(items[position].string)
            }
        }

        inner class CheckedCellViewHolder(private val binding: ItemMultiSelectRowBinding) :
            RecyclerView.ViewHolder(binding.root) {
            /**
             * Date and currency types go through their formatters. Other types get the field's
             * appendText added as a suffix.
             */
            fun bind(item: CheckRow) {
                val itemText = when (item.field.viewType) {
                    "datepicker" -> Format.dateString(item.string)
                    "currencypicker" -> Format.currencyString(item.string)
                    "dateadded" -> Format.dateString(item.string)
                    else -> item.string + item.field.appendText
                }
                with(binding.cbMultiSelect) {
                    setPadding(25, 0, 60, 0)
                    // The stored value "no_data" is shown to the user as "N/A".
                    text = if (itemText == "no_data") "N/A" else itemText
                    isChecked = item.isChecked
                    // The listener is looked up by adapterPosition when it fires, so a recycled
                    // holder always writes to the row it currently shows.
                    setOnCheckedChangeListener { _, isChecked ->
                        items[adapterPosition].isChecked = isChecked
                    }
                }
            }
        }

        inner class FooterViewHolder(private val binding: ItemGroupFooterBinding) :
            RecyclerView.ViewHolder(binding.root) {
            /**
             * The footer always shows the same string resource and hides its divider.
             */
            fun bind() {
                with(binding.tvItemGroupedFooter) {
                    text = itemView.context.getString(R.string.filter_item_select_na_message)
                }
                binding.divItemGroupedHeader.visibility = View.INVISIBLE
            }
        }

        inner class HeaderViewHolder(private val binding: ItemGroupHeaderBinding) :
            RecyclerView.ViewHolder(binding.root) {
            /**
             * Used for both plain and section headers. Plain headers are built without a string,
             * so their title text is whatever CheckRow holds by default.
             */
            fun bind(headerTitle: String) {
                with(binding.tvTitleItemGroupedHeader) {
                    text = headerTitle
                    visibility = View.VISIBLE
                }
            }
        }

        inner class StringCellViewHolder(private val binding: ItemSimpleTextBinding) :
            RecyclerView.ViewHolder(binding.root) {
            /**
             * Renders the Select All and Deselect All rows as centred, clickable text.
             */
            fun bind(cellText: String) {
                with(binding.itemSimpleTextTvTitle) {
                    text = cellText
                    gravity = Gravity.CENTER
                    setOnClickListener {
                        // The clicked row's own text decides the new state: "Select All" checks
                        // every value row, and any other text clears them.
                        val firstItemString = items[adapterPosition].string
                        for (checkRow in items) {
                            // The button's own text decides the state. It is applied to the value
                            // rows only, so headers, footers and these two button rows are never
                            // saved as values. notifyDataSetChanged then rebinds the visible
                            // checkboxes.
                            if (checkRow.type == RowType.CHECKED_CELL) checkRow.isChecked = firstItemString == "Select All"
                        }
                        println("STop")
                        notifyDataSetChanged()
                    }
                }
            }
        }

    }
}
