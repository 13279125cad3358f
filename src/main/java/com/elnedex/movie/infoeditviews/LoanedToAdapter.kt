package com.elnedex.movie.infoeditviews

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.movie.databinding.ItemSingleSelectRowBinding
import com.elnedex.movie.helper.asString
import com.elnedex.movie.helper.workingItem

/**
 * List of contact names with the stored loaned value ticked.
 */
class LoanedToAdapter(
    val items: List<String>,
    val listener: LoanedToTouchListener

) :
    RecyclerView.Adapter<LoanedToAdapter.ViewHolder>() {

    /**
     * Computed when the adapter is built, and again at binding while it is -1, since contacts may
     * load after the adapter is built. While the stored "loaned" value is not in items, no row is
     * ticked.
     */
    private var currentSelection = items.indexOf(workingItem["loaned"].asString())

    inner class ViewHolder(val binding: ItemSingleSelectRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoanedToAdapter.ViewHolder {
        val binding = ItemSingleSelectRowBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: LoanedToAdapter.ViewHolder, position: Int) {
        holder.binding.cbSingleSelect.text = items[position]
        if (currentSelection == -1) currentSelection = items.indexOf(workingItem["loaned"].asString())
        holder.binding.cbSingleSelect.isChecked = currentSelection == position

        holder.binding.cbSingleSelect.setOnClickListener {
            // Rebinds the old row so its tick clears. The tapped row is already checked by the
            // click itself.
            if (currentSelection != position) {
                notifyItemChanged(currentSelection)
                currentSelection = position
            }

            listener.itemSelected(items[position])
        }
    }
}
