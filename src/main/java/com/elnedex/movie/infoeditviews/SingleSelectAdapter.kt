/*
 * Renders each string as a checkbox row and pre-checks the row whose text equals the value in
 * workingItem for fieldItem.columnName, after conversion with asString. Both bind and the click
 * handler read and update lastChecked and lastCheckedPos. A click unchecks the box that was
 * tracked before, tracks the clicked one, and reports its adapter position to the listener.
 */
package com.elnedex.movie.infoeditviews

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.movie.databinding.ItemSingleSelectRowBinding
import com.elnedex.movie.helper.FieldItem
import com.elnedex.movie.helper.asString
import com.elnedex.movie.helper.workingItem

class SingleSelectAdapter(
    private val items: List<String>,
    private val fieldItem: FieldItem,
    private val listener: SingleSelectTouchListener
) : RecyclerView.Adapter<SingleSelectAdapter.ViewHolder>() {

    /**
     * Checkbox tracked as checked, set either when bind finds a match or when a row is clicked; a
     * click on another row unchecks it.
     */
    private var lastChecked: CheckBox? = null
    /**
     * Adapter position of lastChecked; null until some row matches or is clicked.
     */
    private var lastCheckedPos: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemSingleSelectRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(private val binding: ItemSingleSelectRowBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: String) {
            binding.cbSingleSelect.text = item
            // Check state is recomputed from workingItem on every bind, not from earlier clicks;
            // if the stored value is "Drama", a row bound with "Drama" comes up checked.
            binding.cbSingleSelect.isChecked = item == workingItem[fieldItem.columnName].asString()
            if (binding.cbSingleSelect.isChecked) {
                lastChecked = binding.cbSingleSelect
                lastCheckedPos = adapterPosition
            }

            binding.cbSingleSelect.setOnClickListener {
                // A different row unchecks the old box and becomes tracked; tapping the tracked
                // row again forces it back to checked, since a CheckBox toggles itself off on
                // click.
                if (lastCheckedPos == null || lastCheckedPos != adapterPosition) {
                    lastChecked?.isChecked = false
                    lastChecked = binding.cbSingleSelect
                    lastCheckedPos = adapterPosition
                } else binding.cbSingleSelect.isChecked = true

                // Reached in both branches, so reselecting the same row also notifies the
                // listener.
                listener.itemSelected(adapterPosition)
            }
        }
    }
}
