/*
 * Shows each string of items as a bulleted text row in a RecyclerView, one row per list entry,
 * with a single view type and no click handling.
 */
package com.elnedex.movie.inapp

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.movie.databinding.ItemSimpleTextBinding

/**
 * One plain text row per feature that unlocking brings.
 */
class UnlockUnlimitedRecyclerAdapter(val items: List<String>) :
    RecyclerView.Adapter<UnlockUnlimitedRecyclerAdapter.FeatureViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FeatureViewHolder(ItemSimpleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        // Each row gets a bullet and a space before the item text, read by position from items.
        holder.binding.itemSimpleTextTvTitle.text = "\u2022 ${items[position]}"
    }

    class FeatureViewHolder(val binding: ItemSimpleTextBinding) : RecyclerView.ViewHolder(binding.root)
}
