/*
 * Shows account rows in a RecyclerView, with header rows drawn from the group header layout and
 * every other row from the simple text layout. getItemViewType returns the layout id, which
 * onCreateViewHolder uses to pick the holder. onBindViewHolder then tells the two kinds apart by
 * holder class rather than by view type. A tap on a text row goes to the AccountTouchListener as
 * that row's string id, not as its position.
 */
package com.elnedex.movie.menu.account

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ItemGroupHeaderBinding
import com.elnedex.movie.databinding.ItemSimpleTextBinding
import com.elnedex.movie.helper.AccountRow
import com.elnedex.movie.helper.AccountRowType

/**
 * Header rows show their title; every other row is a text row that reports its id.
 */
class AccountRecyclerAdapter(val items: List<AccountRow>, val listener: AccountTouchListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    /**
     * Only HEADER_CELL gets the header layout; any other AccountRowType falls through to a
     * tappable text row.
     */
    override fun getItemViewType(position: Int): Int =
        if (items[position].type == AccountRowType.HEADER_CELL) R.layout.item_group_header else R.layout.item_simple_text

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == R.layout.item_group_header)
            HeaderViewHolder(ItemGroupHeaderBinding.inflate(inflater, parent, false))
        else
            TextViewHolder(ItemSimpleTextBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is HeaderViewHolder) {
            // The title view is made visible on every bind, so a header always shows its title,
            // whatever the layout's default.
            holder.binding.tvTitleItemGroupedHeader.visibility = View.VISIBLE
            holder.binding.tvTitleItemGroupedHeader.text = item.title
        } else {
            (holder as TextViewHolder).binding.itemSimpleTextTvTitle.text = item.title
            // The position is read when the tap happens and turned into the row's id, so a
            // recycled holder reports the row it shows now.
            holder.itemView.setOnClickListener { listener.itemSelected(items[holder.adapterPosition].id) }
        }
    }

    /**
     * These holders are nested rather than inner classes because they need nothing from the
     * adapter.
     */
    class HeaderViewHolder(val binding: ItemGroupHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    class TextViewHolder(val binding: ItemSimpleTextBinding) : RecyclerView.ViewHolder(binding.root)
}
