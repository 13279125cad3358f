/*
 * Shows one check box per CheckRow and reports each tap to a ThirdDrillDownListener, passing the
 * row's text and its state after the tap.
 */
package com.elnedex.movie.infoeditviews.drilldown

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.movie.databinding.ItemMultiSelectRowBinding
import com.elnedex.movie.helper.CheckRow

class ThirdDrillDownAdapter(
    val items: MutableList<CheckRow>,
    val listener: ThirdDrillDownListener
): RecyclerView.Adapter<ThirdDrillDownAdapter.CheckViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckViewHolder {
        val binding = ItemMultiSelectRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CheckViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: CheckViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class CheckViewHolder(private val binding: ItemMultiSelectRowBinding): RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CheckRow) {
            binding.cbMultiSelect.text = item.string
            binding.cbMultiSelect.isChecked = item.isChecked
            // This is a click listener rather than a checked-change listener, because setting
            // isChecked during binding would fire a checked-change listener.
            binding.cbMultiSelect.setOnClickListener {
                // Stores the new state in the row so a recycled view rebinds with the user's
                // choice instead of the initial value.
                items[adapterPosition].isChecked = binding.cbMultiSelect.isChecked
                listener.itemSelected(item.string, binding.cbMultiSelect.isChecked)
            }
        }
    }

}
