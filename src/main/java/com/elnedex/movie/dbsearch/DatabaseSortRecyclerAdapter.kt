/*
 * Maps each ListRow type to a layout id and a view holder, and binds each row from Paper every
 * time it is bound. The direction radio group and the field checkboxes write the choice to Paper
 * at once. A field tap then redraws all rows so that only the chosen field stays checked. Nothing
 * is returned to the caller; DatabaseSearchActivity reads these keys when showResults runs after
 * this screen returns.
 */
package com.elnedex.movie.dbsearch

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ItemGroupHeaderBinding
import com.elnedex.movie.databinding.ItemSingleSelectRowBinding
import com.elnedex.movie.databinding.ItemSortDirectionRowBinding
import com.elnedex.movie.helper.ListRow
import com.elnedex.movie.helper.RowType
import io.paperdb.Paper

/**
 * The database search sort choices: a header, the direction row, a header and one checked row per
 * sortable field. The choice is kept in Paper under "db_sort" (a column) and "db_sort_direction"
 * ("Ascending" / "Descending"), which DatabaseSearchActivity sorts by.
 */
class DatabaseSortRecyclerAdapter(val items: List<ListRow>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    /**
     * Layout ids double as view types, so onCreateViewHolder can inflate from the same value.
     */
    override fun getItemViewType(position: Int): Int = when (items[position].type) {
        RowType.HEADER -> R.layout.item_group_header
        RowType.SORT_DIRECTION -> R.layout.item_sort_direction_row
        else -> R.layout.item_single_select_row
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.item_group_header -> HeaderViewHolder(ItemGroupHeaderBinding.inflate(inflater, parent, false))
            R.layout.item_sort_direction_row -> DirectionViewHolder(ItemSortDirectionRowBinding.inflate(inflater, parent, false))
            else -> CheckedViewHolder(ItemSingleSelectRowBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> holder.binding.tvTitleItemGroupedHeader.apply {
                visibility = View.VISIBLE
                // The header at position 0 is the direction header; every other header is the
                // sort-by header.
                setText(if (position == 0) R.string.db_sort_direction else R.string.db_sort_by)
            }
            is DirectionViewHolder -> holder.binding.apply {
                // The old listener is removed first, so check() on a recycled row does not write
                // the stored value back as a change.
                directionRadioGroup.setOnCheckedChangeListener(null)
                val ascending = Paper.book().read("db_sort_direction", "Ascending") == "Ascending"
                directionRadioGroup.check(if (ascending) ascendingRadioButton.id else descendingRadioButton.id)
                directionRadioGroup.setOnCheckedChangeListener { _, id ->
                    Paper.book().write("db_sort_direction", if (id == ascendingRadioButton.id) "Ascending" else "Descending")
                }
            }
            is CheckedViewHolder -> {
                val field = items[position].field
                holder.binding.cbSingleSelect.text = field.fieldName
                // A field is checked when its column equals the stored sort column, which is
                // "title" by default.
                holder.binding.cbSingleSelect.isChecked = field.columnName == Paper.book().read("db_sort", "title")
                holder.binding.cbSingleSelect.setOnClickListener {
                    Paper.book().write("db_sort", field.columnName)
                    // All rows are redrawn because the row that was checked before must also be
                    // unchecked.
                    notifyDataSetChanged()
                }
            }
        }
    }

    class HeaderViewHolder(val binding: ItemGroupHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    class DirectionViewHolder(val binding: ItemSortDirectionRowBinding) : RecyclerView.ViewHolder(binding.root)

    class CheckedViewHolder(val binding: ItemSingleSelectRowBinding) : RecyclerView.ViewHolder(binding.root)
}
