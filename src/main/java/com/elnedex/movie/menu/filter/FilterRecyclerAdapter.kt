/*
 * Renders a mixed list of header, centred text and field detail rows, and passes each tap on a
 * text or detail row to a listener as an adapter position. getItemViewType maps each row's RowType
 * to a layout id. onCreateViewHolder and onBindViewHolder then use that same id as the view type
 * key, so the three methods must stay in step. Detail rows show how many values are selected for
 * their column, read from one of three Config filter maps chosen by fromActivity. Counts are read
 * only at bind time, so the adapter must be notified after filters change.
 */
package com.elnedex.movie.menu.filter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ItemGroupHeaderBinding
import com.elnedex.movie.databinding.ItemRightDetailBinding
import com.elnedex.movie.databinding.ItemSimpleTextBinding
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.FieldItem
import com.elnedex.movie.helper.ListRow
import com.elnedex.movie.helper.RowType

/**
 * fromActivity only picks the filter map for counts: 2014 and 2043 each get their own map, and any
 * other value falls back to Config.filterItems.
 */
class FilterRecyclerAdapter(private var items: MutableList<ListRow>, private val fromActivity: Int , val listener: FilterTouchListener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the layout id from getItemViewType, and any id other than the two cell
        // layouts builds a header holder.
        return if (viewType == R.layout.item_simple_text) {
            val binding = ItemSimpleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            StringCellViewHolder(binding)
        } else if (viewType == R.layout.item_right_detail) {
            val binding = ItemRightDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            DetailCellViewHolder(binding)
        } else {
            val binding = ItemGroupHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            HeaderViewHolder(binding)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // For example, a HEADER row maps to item_group_header through the else branch, as does any
        // type not listed here.
        return when (items[position].type) {
            RowType.STRING_CELL -> {
                R.layout.item_simple_text
            }
            RowType.DETAIL_CELL -> {
                R.layout.item_right_detail
            }
            else -> {
                R.layout.item_group_header
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold only because onCreateViewHolder built the holder class that matches this
        // same layout id.
        when (holder.itemViewType) {
            R.layout.item_simple_text -> {
                (holder as StringCellViewHolder).bind(items[position].string)
            }
            R.layout.item_right_detail -> {
                (holder as DetailCellViewHolder).bind(items[position].field)
            }
            else -> {
                (holder as HeaderViewHolder).bind()
            }
        }
    }

    inner class StringCellViewHolder(private val binding: ItemSimpleTextBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(cellText: String) {
            binding.itemSimpleTextTvTitle.text = cellText
            binding.itemSimpleTextTvTitle.gravity = Gravity.CENTER
            itemView.setOnClickListener {
                // The position is read when the click happens, not when the row is bound, so the
                // listener gets the row's current adapter position.
                listener.itemSelected(adapterPosition)
            }
        }
    }

    inner class DetailCellViewHolder(private val binding: ItemRightDetailBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(fieldItem: FieldItem?) {
            // The click listener is set before the null check, so a row with a null field still
            // reports taps.
            itemView.setOnClickListener {
                listener.itemSelected(adapterPosition)
            }
            fieldItem?.apply {
                binding.tvTitleItemRightDetail.text = fieldName
                // db filter & wishlist filter have own items sets
                val filters = when(fromActivity) {
                    2014 -> Config.dbFilterItems
                    2043 -> Config.wishlistFilterItems
                    else -> Config.filterItems
                }
                // show how many items are selected in list
                val selected = filters[columnName]
                if(selected != null) {
                    binding.tvDetailItemRightDetail.text = selected.size.toString()
                } else {
                    binding.tvDetailItemRightDetail.text = ""
                }
            }
        }
    }

    inner class HeaderViewHolder(private val binding: ItemGroupHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Headers carry no data, so binding leaves the inflated layout as it is.
         */
        fun bind() {
        }
    }

}
