/*
 * Shows a list of rows as a single-choice list, drawing section-header rows as titles and every
 * other row as a checkbox. getItemViewType uses a layout resource id as the view type, and
 * onCreateViewHolder and onBindViewHolder compare against the same id to pick the holder. A
 * checkbox row starts ticked when its text equals the value stored in workingItem under the
 * field's column name. The adapter remembers the ticked checkbox and its position so that a click
 * on another row can untick the previous one. Every click is passed to the listener as an adapter
 * position.
 */
package com.elnedex.movie.infoeditviews

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ItemGroupHeaderBinding
import com.elnedex.movie.databinding.ItemSingleSelectRowBinding
import com.elnedex.movie.helper.FieldItem
import com.elnedex.movie.helper.ListRow
import com.elnedex.movie.helper.RowType
import com.elnedex.movie.helper.asString
import com.elnedex.movie.helper.workingItem

class CountrySelectAdapter(
    val items: List<ListRow>,
    val fieldItem: FieldItem,
    val listener: CountrySelectTouchListener

) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The checkbox view and position of the ticked row. Both are null until a bind finds a
     * matching row or a row is clicked.
     */
    private var lastChecked: CheckBox? = null
    private var lastCheckedPos: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == R.layout.item_group_header) {
            HeaderViewHolder(
                ItemGroupHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

        } else {
            CheckBoxViewHolder(
                ItemSingleSelectRowBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

        }
    }

    /**
     * A SECTION_HEADER row gets R.layout.item_group_header, and any other type gets the checkbox
     * row layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position].type) {
            RowType.SECTION_HEADER -> R.layout.item_group_header
            else -> R.layout.item_single_select_row
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == R.layout.item_group_header) {
            (holder as HeaderViewHolder).bind(items[position].string)
        } else {
            (holder as CheckBoxViewHolder).bind(items[position])
        }
    }

    inner class CheckBoxViewHolder(val binding: ItemSingleSelectRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ListRow) {
            binding.cbSingleSelect.text = item.string
            // The stored value is read again on every bind, so a row is ticked only while its text
            // still equals it.
            binding.cbSingleSelect.isChecked =
                item.string == workingItem[fieldItem.columnName].asString()
            itemView.setPadding(0, 0, 20, 0)
            if (binding.cbSingleSelect.isChecked) {
                lastChecked = binding.cbSingleSelect
                lastCheckedPos = adapterPosition
            }

            binding.cbSingleSelect.setOnClickListener {
                // A click on a row other than the remembered one unticks the remembered checkbox
                // and records this row. For example, with position 3 ticked, clicking position 5
                // unticks row 3's box and sets lastCheckedPos to 5.
                if (lastCheckedPos == null || lastCheckedPos != adapterPosition) {
                    lastChecked?.isChecked = false
                    lastChecked = binding.cbSingleSelect
                    lastCheckedPos = adapterPosition
                } else {
                    // Clicking the ticked row has already toggled it off, so it is forced back on.
                    // A click therefore never leaves the list with nothing selected.
                    binding.cbSingleSelect.isChecked = true
                }

                // Called on every click, including a repeat click on the ticked row. The position
                // counts header rows too.
                listener.itemSelected(adapterPosition)
            }
        }
    }

    inner class HeaderViewHolder(val binding: ItemGroupHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(value: String) {
            binding.tvTitleItemGroupedHeader.visibility = View.VISIBLE
            binding.tvTitleItemGroupedHeader.text = value
        }
    }

}
