/*
 * Displays the AudioRow list built by FirstDrillDownActivity in two forms. Header rows show the
 * language, and every other row shows its format and reports a long press to the listener. The
 * layout resource id is used as the view type, so getItemViewType, onCreateViewHolder and
 * onBindViewHolder all branch on the same constants. The list is held by reference and changed in
 * place by the activity, which then notifies this adapter.
 */
package com.elnedex.movie.infoeditviews.drilldown

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ItemGroupHeaderBinding
import com.elnedex.movie.databinding.ItemSimpleTextBinding
import com.elnedex.movie.helper.AudioRow
import com.elnedex.movie.helper.RowType

class FirstDrillDownAdapter(
    val items: List<AudioRow>,
    val listener: FirstDrillDownTouchListener
): RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        val inflater = LayoutInflater.from(parent.context)

        // Any view type other than the header layout gets a text cell, matching the else branch in
        // getItemViewType.
        when(viewType) {
            R.layout.item_group_header -> {
                val groupedCellBinding = ItemGroupHeaderBinding.inflate(inflater, parent, false)
                viewHolder = HeaderViewHolder(groupedCellBinding)
            }
            else -> {
                val textCellBinding = ItemSimpleTextBinding.inflate(inflater, parent, false)
                viewHolder = TextViewHolder(textCellBinding)
            }
        }

        return viewHolder
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position].type) {
            RowType.HEADER -> R.layout.item_group_header
            else -> R.layout.item_simple_text
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder.itemViewType) {
            // The cast matches the holder because both the holder's class and this branch come
            // from the same itemViewType.
            R.layout.item_group_header -> (holder as HeaderViewHolder).bind(items[position].language)
            else -> (holder as TextViewHolder).bind()
        }
    }

    inner class HeaderViewHolder(private val binding: ItemGroupHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(title: String) {
            binding.tvTitleItemGroupedHeader.text = title
            binding.tvTitleItemGroupedHeader.visibility = View.VISIBLE
        }
    }

    inner class TextViewHolder(private val binding: ItemSimpleTextBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            // bind takes no row, so it reads the row at adapterPosition from items.
            binding.itemSimpleTextTvTitle.text = items[adapterPosition].format

            // The listener is set again on every bind, so a recycled view reports the row it now
            // shows. Returning true consumes the long press.
            itemView.setOnLongClickListener {
                listener.itemLongTouched(items[adapterPosition])
                true
            }
        }
    }
}
