/*
 * Shows a list of person maps as single-line text rows formatted by Format.personName, and reports
 * taps and long presses to the listener by adapter position. The list is read directly by index,
 * so any change to it must be followed by an adapter notification.
 */
package com.elnedex.movie.infoeditviews.multinamesearch

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.movie.databinding.ItemSimpleTextBinding
import com.elnedex.movie.helper.Format

/**
 * RecyclerView adapter to display person names
 */
class MultiNameSearchRecyclerAdapter(
    private val items: List<Map<String, Any?>>,
    val listener: MultiNameSearchTouchListener
) :
    RecyclerView.Adapter<MultiNameSearchRecyclerAdapter.ViewHolder>() {

  class ViewHolder(val binding: ItemSimpleTextBinding) : RecyclerView.ViewHolder(binding.root)

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val binding = ItemSimpleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return ViewHolder(binding)
  }

  override fun getItemCount() = items.size

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    holder.binding.itemSimpleTextTvTitle.text = Format.personName(items[position])

    // This passes the position captured at bind time; when a holder is rebound, it gets a new
    // listener with its new position.
    holder.itemView.setOnClickListener {
      listener.itemSelected(position)
    }

    holder.itemView.setOnLongClickListener {
      listener.itemLongTouched(position)
      // Returning true consumes the long press, so no ordinary click fires after it.
      true
    }
  }

}
