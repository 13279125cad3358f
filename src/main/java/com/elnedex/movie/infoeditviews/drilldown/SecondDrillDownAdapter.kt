/*
 * Shows plain text rows with a single view type, one per ListRow. Tapping a row passes that row's
 * string to the listener, which in SecondDrillDownActivity opens the next screen.
 */
package com.elnedex.movie.infoeditviews.drilldown

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.movie.databinding.ItemSimpleTextBinding
import com.elnedex.movie.helper.ListRow

class SecondDrillDownAdapter(
    val items: List<ListRow>,
    val listener: SecondDrillDownListener
    ): RecyclerView.Adapter<SecondDrillDownAdapter.ViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemSimpleTextBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position].string)
    }

    inner class ViewHolder(private val binding: ItemSimpleTextBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(title: String) {
            // The click listener is set again on every bind with the current title, so a recycled
            // view reports the string it now shows, not the one it was created for.
            itemView.setOnClickListener {
                listener.itemSelected(title)
            }
            binding.itemSimpleTextTvTitle.text = title
        }
    }
}
