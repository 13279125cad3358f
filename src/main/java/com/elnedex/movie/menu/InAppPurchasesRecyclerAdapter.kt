/*
 * Draws the purchases list from InAppRow entries. getItemViewType maps each row type to a layout
 * id, onCreateViewHolder builds the holder for that id, and onBindViewHolder casts the holder back
 * by the same id, so these three mappings must stay in step. Switch and text rows pass their
 * adapter position to InAppListActivity.itemSelected, which looks the row up in its own list.
 */
package com.elnedex.movie.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ItemSimpleTextBinding
import com.elnedex.movie.databinding.ItemSimpleTextHeaderBinding
import com.elnedex.movie.databinding.ItemSubtitleRowBinding
import com.elnedex.movie.helper.InAppRow
import com.elnedex.movie.helper.InAppRowType

/**
 * Header rows get no click handler. Switch and text rows both report through
 * listener.itemSelected.
 */
class InAppPurchasesRecyclerAdapter(
    val items: List<InAppRow> = listOf(),
    val listener: InAppListActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The view type is the layout id from getItemViewType. Any InAppRowType other than SWITCH_CELL
     * or HEADER_CELL falls to the plain text layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_subtitle_row -> {
                SwitchItemViewHolder(
                    ItemSubtitleRowBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }
            R.layout.item_simple_text_header -> {
                HeaderViewHolder(
                    ItemSimpleTextHeaderBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }
            else -> {
                ListItemViewHolder(
                    ItemSimpleTextBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // TEXT_CELL, and any other type, uses the plain text layout.
        return when (items[position].type) {
            InAppRowType.SWITCH_CELL -> {
                R.layout.item_subtitle_row
            }
            InAppRowType.HEADER_CELL -> {
                R.layout.item_simple_text_header
            }
            else -> {
                R.layout.item_simple_text
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch goes by the holder's view type, which is the same layout id the holder was
        // built for.
        when (holder.itemViewType) {
            R.layout.item_subtitle_row -> {
                (holder as SwitchItemViewHolder).bind(items[position])
            }
            R.layout.item_simple_text_header -> {
                (holder as HeaderViewHolder).bind(items[position])
            }
            else -> {
                onBindTextCell(holder, items[position])
            }
        }
    }

    /**
     * The position is read when clicked, not when bound, so it follows the holder if rows move. It
     * is RecyclerView.NO_POSITION (-1) while the holder is detached from the data.
     */
    private fun onBindTextCell(holder: RecyclerView.ViewHolder, item: InAppRow) {
        // The cast holds because the else branch of onCreateViewHolder always builds a
        // ListItemViewHolder.
        val listItemHolder = holder as ListItemViewHolder
        holder.itemView.setOnClickListener {
            listener.itemSelected(listItemHolder.adapterPosition)
        }
        // Text rows show only the title; any detail on the row is not drawn.
        listItemHolder.binding.itemSimpleTextTvTitle.text = item.title
    }

    inner class HeaderViewHolder(private val binding: ItemSimpleTextHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: InAppRow) {
            // Header rows have no listener, so a tap on one never reaches itemSelected.
            binding.simpleTextRow.text = item.title
        }
    }

    inner class SwitchItemViewHolder(private val binding: ItemSubtitleRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: InAppRow) {
            binding.tvTitleInfoSubtitle.text = item.title
            // The detail line is where InAppListActivity puts the unlimited-items text.
            binding.tvDetailInfoSubtitle.text = item.detail
            // The listener is replaced on each bind, so a recycled holder never keeps an earlier
            // row's handler.
            itemView.setOnClickListener {
                // The position is read at click time; InAppListActivity ignores NO_POSITION
                // through getOrNull.
                listener.itemSelected(adapterPosition)
            }
        }
    }

    /**
     * This holder is not inner and exposes its binding, because onBindTextCell fills it from the
     * adapter instead of through a bind method.
     */
    class ListItemViewHolder(val binding: ItemSimpleTextBinding) :
        RecyclerView.ViewHolder(binding.root)
}
