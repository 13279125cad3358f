/*
 * Displays theme names as single-choice checkboxes, checking the one that equals the current theme
 * in Config. lastChecked and lastCheckedPos track the checked row, so a tap on another row can
 * uncheck it before the listener gets the new position.
 */
package com.elnedex.movie.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.movie.databinding.ItemSingleSelectRowBinding
import com.elnedex.movie.helper.Config

class ThemesAdapter(val items: List<String>, val listener: ThemesTouchListener) : RecyclerView.Adapter<ThemesAdapter.ViewHolder>() {

    /**
     * Checkbox and position of the row currently shown as checked; both stay null until a row
     * matching the current theme is bound or a row is tapped.
     */
    private var lastChecked: CheckBox? = null
    private var lastCheckedPos: Int? = null

    inner class ViewHolder(val binding: ItemSingleSelectRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemSingleSelectRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.cbSingleSelect.text = items[position]
        holder.binding.cbSingleSelect.isChecked = items[position] == Config.getCurrentTheme()

        if (holder.binding.cbSingleSelect.isChecked) {
            lastChecked = holder.binding.cbSingleSelect
            lastCheckedPos = holder.adapterPosition
        }

        holder.binding.cbSingleSelect.setOnClickListener {
            // Tapping the row that is already checked re-checks it, because the checkbox's own
            // toggle would otherwise clear it.
            if (lastCheckedPos != null && lastCheckedPos == holder.adapterPosition) {
                holder.binding.cbSingleSelect.isChecked = true
            } else {
                lastChecked?.isChecked = false
                lastChecked = holder.binding.cbSingleSelect
                lastCheckedPos = holder.adapterPosition
            }
            listener.itemSelected(holder.adapterPosition)
        }
    }
}
