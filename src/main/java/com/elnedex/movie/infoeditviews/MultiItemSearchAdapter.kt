/*
 * Binds each string to a simple text row and forwards long presses, by position, to the listener,
 * which decides on removal.
 */
package com.elnedex.movie.infoeditviews

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.movie.databinding.ItemSimpleTextBinding

/**
 * The chosen values of a multiselectsearch field; a long press is reported for removal.
 */
class MultiItemSearchAdapter(
    private val items: List<String>,
    private val listener: MultiItemSearchTouchListener
) : RecyclerView.Adapter<MultiItemSearchAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemSimpleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.itemSimpleTextTvTitle.text = items[position]
        holder.itemView.setOnLongClickListener {
            // adapterPosition is read when the press happens rather than capturing position, so a
            // row that moved after a notifyItemRemoved still reports its current index.
            listener.itemLongTouch(holder.adapterPosition)
            // Returning true marks the long press as consumed.
            true
        }
    }

    class ViewHolder(val binding: ItemSimpleTextBinding) : RecyclerView.ViewHolder(binding.root)
}
