/*
 * Shows one checkbox per name, checked when the name is absent from the hidden list stored in
 * Config, and passes each tap on to the listener.
 */
package com.elnedex.movie.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.movie.databinding.ItemMultiSelectRowBinding
import com.elnedex.movie.helper.Config

class SwitchTabSettingsAdapter(val items: List<String>, val listener: SwitchTabSettingsTouchListener) : RecyclerView.Adapter<SwitchTabSettingsAdapter.ViewHolder>() {

    inner class ViewHolder(private val binding: ItemMultiSelectRowBinding) : RecyclerView.ViewHolder(binding.root) {
        var checkBox: CheckBox = binding.cbMultiSelect
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemMultiSelectRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.checkBox.text = items[position]
        // Config is read on every bind, so recycled rows reflect the taps the activity has already
        // saved.
        holder.checkBox.isChecked = !Config.getHiddenSwitchItems().contains(items[position])
        // The click only reports the name; the checkbox's own toggle supplies the visual change.
        holder.checkBox.setOnClickListener { listener.itemSelected(items[position]) }
    }
}
