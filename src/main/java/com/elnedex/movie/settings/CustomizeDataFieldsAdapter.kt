/*
 * Binds each Config.infoFieldItems entry to a checkbox row labelled with its fieldName and checked
 * from its shouldShow flag.
 */
package com.elnedex.movie.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.movie.databinding.ItemMultiSelectRowBinding
import com.elnedex.movie.helper.Config

class CustomizeDataFieldsAdapter(private val listener: CustomizeDataFieldTouchListener) :
    RecyclerView.Adapter<CustomizeDataFieldsAdapter.ViewHolder>() {
    inner class ViewHolder(val binding: ItemMultiSelectRowBinding) :
        RecyclerView.ViewHolder(binding.root)
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemMultiSelectRowBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        
        return ViewHolder(binding)
    }
    
    /**
     * The count is read from Config on every call, so changes to that list show after the adapter
     * is notified.
     */
    override fun getItemCount() = Config.infoFieldItems.size
    
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = Config.infoFieldItems[position]
        
        with(holder.binding.cbMultiSelect) {
            text = item.fieldName
            isChecked = item.shouldShow
            // A click flips shouldShow on the shared item itself. The checkbox already toggles its
            // own checked state on click, so no rebind is needed for the row to match.
            setOnClickListener {
                item.shouldShow = !item.shouldShow
            }
        }
    }
}
