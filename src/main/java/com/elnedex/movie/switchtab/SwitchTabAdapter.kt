/*
 * Adapts SwitchTabRow items into collection rows and one add row. A FOOTER row uses the add layout
 * and every other row uses the simple text layout. Click and long-click listeners are set once
 * when a holder is created and read adapterPosition when the event fires. Binding therefore only
 * sets text. Collections report a tap by row and a long touch by position, while the add row
 * reports only that it was tapped.
 */
package com.elnedex.movie.switchtab

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ItemSimpleTextBinding
import com.elnedex.movie.databinding.ListItemAddBinding
import com.elnedex.movie.helper.RowType
import com.elnedex.movie.helper.SwitchTabRow

/**
 * A text row per collection (tap and long touch reported) and a FOOTER row that creates one.
 */
class SwitchTabAdapter(private val items: List<SwitchTabRow>, private val listener: SwitchTouchListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    /**
     * Only RowType.FOOTER gets the add layout; every other type is drawn as a collection.
     */
    override fun getItemViewType(position: Int): Int =
        if (items[position].type == RowType.FOOTER) R.layout.list_item_add else R.layout.item_simple_text

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == R.layout.list_item_add) AddViewHolder(ListItemAddBinding.inflate(inflater, parent, false))
        else CollectionViewHolder(ItemSimpleTextBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer's text is always the fixed "create collection" string and does not come from
        // its row.
        if (holder is CollectionViewHolder) holder.binding.itemSimpleTextTvTitle.text = items[position].displayName
        else (holder as AddViewHolder).binding.tvTitle.setText(R.string.main_create_collection)
    }

    /**
     * Listeners are attached in init instead of on each bind because they look up the row at event
     * time, which stays right after recycling.
     */
    inner class CollectionViewHolder(val binding: ItemSimpleTextBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener { listener.collectionSelected(items[adapterPosition]) }
            itemView.setOnLongClickListener {
                listener.collectionLongTouch(adapterPosition)
                // Returning true marks the long press as handled, so no click fires after it.
                true
            }
        }
    }

    inner class AddViewHolder(val binding: ListItemAddBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener { listener.createCustomSelected() }
        }
    }
}
