/*
 * Binds each string to a plain text row and forwards taps and long presses to a
 * TextListTouchListener. It passes the row's adapter position, and the caller decides what the
 * gesture means. The adapter keeps no state beyond the list it was given.
 */
package com.elnedex.movie.infoeditviews

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.movie.databinding.ItemSimpleTextBinding

class TextListAdapter(
    private val items: List<String>,
    private val listener: TextListTouchListener
) : RecyclerView.Adapter<TextListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemSimpleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(private val binding: ItemSimpleTextBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: String) {
            binding.itemSimpleTextTvTitle.text = item

            // Handlers are reset on every bind, replacing those of a recycled view, and read
            // adapterPosition when tapped, so they use the row's current position.
            itemView.setOnClickListener { listener.itemSelected(adapterPosition) }
            itemView.setOnLongClickListener {
                listener.itemLongTouch(adapterPosition)
                // Returning true consumes the long press so no click follows it.
                true
            }
        }
    }
}
