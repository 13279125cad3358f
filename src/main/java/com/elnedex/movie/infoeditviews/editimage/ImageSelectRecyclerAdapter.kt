/*
 * Binds a fixed grid of four image slots, each showing its workingItem URL through Glide. Slot N
 * reads the key "image_url_N+1". Taps and long presses are forwarded to an ImageSelectListener.
 */
package com.elnedex.movie.infoeditviews.editimage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.movie.databinding.ItemImageSelectBinding
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.asString
import com.elnedex.movie.helper.workingItem

class ImageSelectRecyclerAdapter(private val listener: ImageSelectListener): RecyclerView.Adapter<ImageSelectRecyclerAdapter.ImageViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val binding = ItemImageSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.bind()
    }

    /**
     * Always four slots, matching the keys image_url_1 through image_url_4.
     */
    override fun getItemCount(): Int = 4

    inner class ImageViewHolder(private val binding: ItemImageSelectBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            // Read from workingItem on every bind, so notifyItemChanged after a workingItem change
            // shows the new value.
            val url = workingItem["image_url_${adapterPosition + 1}"].asString()
            Config.glideLoadImage(url, binding.root.context).into(binding.ivCover)
            binding.ivCover.setOnClickListener {
                // Passes the URL read at bind time.
                listener.imageSelected(url, adapterPosition)
            }
            binding.ivCover.setOnLongClickListener {
                listener.imageLongClick(adapterPosition)
                // Returning true consumes the long press, so no click follows it.
                true
            }
        }
    }
}
