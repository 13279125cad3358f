/*
 * Shows a fixed list of settings rows in a RecyclerView as three kinds of row: switches, group
 * headers and plain text rows. getItemViewType maps each row's type to a layout id.
 * onCreateViewHolder inflates that layout into the matching holder, and onBindViewHolder switches
 * on the same id to fill it, so the three methods must keep the same id-to-holder pairing. Switch
 * rows read their on/off state from Config by row id and report a change as that id plus the new
 * state. Text rows report a tap by adapter position. Every user action goes out through the
 * InterfaceListener passed to the constructor.
 */
package com.elnedex.movie.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ItemGroupHeaderBinding
import com.elnedex.movie.databinding.ItemSimpleTextBinding
import com.elnedex.movie.databinding.ItemSwitchDetailRowBinding
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.SettingsRow
import com.elnedex.movie.helper.SettingsRowType

/**
 * Rows are fixed when the adapter is built. Nothing here replaces or updates them.
 */
class SettingsRecyclerAdapter(val items: List<SettingsRow> = listOf(), val listener: InterfaceListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the layout id returned by getItemViewType. Any other value gets a plain text
        // row.
        return when (viewType) {
            R.layout.item_switch_detail_row -> {
                // attachToParent is false because RecyclerView adds the row view to the list
                // itself.
                SwitchItemViewHolder(
                    ItemSwitchDetailRowBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            R.layout.item_group_header -> {
                HeaderViewHolder(ItemGroupHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            else -> {
                ListItemViewHolder(ItemSimpleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }

    }

    /**
     * This counts every row, headers included, so positions index straight into items.
     */
    override fun getItemCount(): Int {
        return items.count()
    }

    override fun getItemViewType(position: Int): Int {
        // Every type other than switch and header shows as a clickable text row.
        return when (items[position].type) {
            SettingsRowType.SWITCH_CELL -> R.layout.item_switch_detail_row
            SettingsRowType.HEADER_CELL -> R.layout.item_group_header
            else -> R.layout.item_simple_text
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This switches on the same layout id used at creation, so each cast matches its holder
        // class.
        when (holder.itemViewType) {
            R.layout.item_switch_detail_row -> {
                (holder as SwitchItemViewHolder).bind(items[position])
            }
            // Header rows set no content when bound.
            R.layout.item_group_header -> {
                (holder as HeaderViewHolder).bind()
            }
            else -> {
                onBindTextCell(holder as ListItemViewHolder, items[position])
            }
        }
    }

    /**
     * Unlike switch rows, which report item.id, text rows hand the listener only an adapter
     * position, so the receiver has to find the row in its own copy of the list.
     */
    private fun onBindTextCell(holder: ListItemViewHolder, item: SettingsRow) {
        holder.binding.itemSimpleTextTvTitle.text = item.title

        holder.itemView.setOnClickListener {
            // The position is read at click time, so a recycled holder reports the row it
            // currently shows.
            listener.itemSelected(holder.adapterPosition)
        }
    }

    inner class ListItemViewHolder(val binding: ItemSimpleTextBinding) : RecyclerView.ViewHolder(binding.root)

    inner class HeaderViewHolder(val binding: ItemGroupHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {

        }
    }

    /**
     * Neither bind nor the listener writes Config, so a toggle lasts across rebinding only if
     * switchChanged stores it where Config.settingsToggleStatus reads it.
     */
    inner class SwitchItemViewHolder(val binding: ItemSwitchDetailRowBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SettingsRow) {
            // Detach the recycled row's listener so setting the state doesn't report it for the previous item
            binding.swSwitchDetailRow.setOnCheckedChangeListener(null)
            // The state comes from Config by row id. It is not taken from the row data.
            binding.swSwitchDetailRow.isChecked = Config.settingsToggleStatus(item.id)
            // The title is the switch's own label, and the detail goes in the separate message
            // line beneath it.
            binding.swSwitchDetailRow.text = item.title
            binding.tvMessageSwitchDetailRow.text = item.detail

            // A fresh listener is attached on each bind, tied to this row's id.
            binding.swSwitchDetailRow.setOnCheckedChangeListener { _, isChecked ->
                listener.switchChanged(item.id, isChecked)
            }
        }
    }
}
