/*
 * Binds each label to a checkbox row and keeps one row checked at a time. Binding checks and
 * remembers the row whose label equals Config.collectionLayout. A click on another row unchecks
 * the remembered box and remembers the new one. Every click then forwards the position to the
 * listener.
 */
package com.elnedex.movie.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.movie.databinding.ItemSingleSelectRowBinding
import com.elnedex.movie.helper.Config

class LayoutAdapter(val items: List<String>, val listener: LayoutTouchListener): RecyclerView.Adapter<LayoutAdapter.ViewHolder>() {

    /**
     * Both are null until a matching row is bound or a row is clicked.
     */
    private var lastChecked: CheckBox? = null
    private var lastCheckedPos: Int? = null

    inner class ViewHolder(val binding: ItemSingleSelectRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemSingleSelectRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.cbSingleSelect.text = items[position]
        holder.binding.cbSingleSelect.isChecked = items[position] == Config.collectionLayout
        if (holder.binding.cbSingleSelect.isChecked) {
            lastChecked = holder.binding.cbSingleSelect
            lastCheckedPos = holder.adapterPosition
        }
        holder.binding.cbSingleSelect.setOnClickListener {
            if (lastCheckedPos == null || lastCheckedPos != holder.adapterPosition) {
                lastChecked?.isChecked = false
                lastChecked = holder.binding.cbSingleSelect
                lastCheckedPos = holder.adapterPosition
            } else {
                // Clicking a checkbox toggles it off, so the already-selected row is re-checked to
                // stay selected.
                holder.binding.cbSingleSelect.isChecked = true
            }
            listener.itemSelected(holder.adapterPosition)
        }
    }
}
