/*
 * Loads each URL into a grid cell through Config.glideLoadImage and reports a tap back with that
 * URL string.
 */
package com.elnedex.movie.infoeditviews.editimage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.movie.databinding.ItemImageSelectBinding
import com.elnedex.movie.helper.Config

/**
 * Image search results; a tap hands the image's URL to imageSelected.
 */
class WebImageSearchAdapter(
    private val urls: List<String>,
    private val imageSelected: (String) -> Unit
) : RecyclerView.Adapter<WebImageSearchAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemImageSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * The size is read live, so entries appended to the caller's list appear after a notify.
     */
    override fun getItemCount(): Int = urls.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val url = urls[position]
        Config.glideLoadImage(url, holder.itemView.context).into(holder.binding.ivCover)
        // The listener captures the bound URL rather than the position, so a tap returns the image
        // that this cell displays.
        holder.binding.ivCover.setOnClickListener { imageSelected(url) }
    }

    class ViewHolder(val binding: ItemImageSelectBinding) : RecyclerView.ViewHolder(binding.root)
}
