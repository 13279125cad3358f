/*
 * Renders CollectionSelectRow items either as tappable image rows or as a fixed footer text,
 * choosing the view type from each row's type. Layout resource ids serve as the view type values,
 * so onCreateViewHolder can branch on the same id that getItemViewType returned.
 */
package com.elnedex.movie.login

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ItemCollectionSelectBinding
import com.elnedex.movie.databinding.ItemSimpleTextBinding
import com.elnedex.movie.helper.CollectionSelectRow
import com.elnedex.movie.helper.RowType

/**
 * Image rows (icon and display name) that report a tap, and a footer note that does not.
 */
class CollectionSelectAdapter(val items: List<CollectionSelectRow>, val listener: CollectionSelectListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    /**
     * Only RowType.FOOTER maps to the text layout; every other row type becomes an image row.
     */
    override fun getItemViewType(position: Int): Int =
        if (items[position].type == RowType.FOOTER) R.layout.item_simple_text else R.layout.item_collection_select

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == R.layout.item_simple_text)
            FooterViewHolder(ItemSimpleTextBinding.inflate(inflater, parent, false))
        else
            ImageViewHolder(ItemCollectionSelectBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer rows ignore their item's data and always show the same string resource.
        if (holder is ImageViewHolder) holder.bind(items[position])
        else (holder as FooterViewHolder).binding.itemSimpleTextTvTitle.setText(R.string.acct_collection_footer)
    }

    /**
     * Declared inner so the holder can read the adapter's items and listener.
     */
    inner class ImageViewHolder(val binding: ItemCollectionSelectBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CollectionSelectRow) {
            val context = binding.root.context
            // The icon is the drawable named like the collection's table prefix, if there is one.
            val icon = context.resources.getIdentifier(item.iconName, "drawable", context.packageName)
            binding.ivIcon.setImageResource(if (icon != 0) icon else R.drawable.placeholder)
            binding.tvName.text = item.displayName
            // Looks the item up by adapterPosition when the tap happens rather than using the item
            // that was bound.
            itemView.setOnClickListener { listener.itemSelected(items[adapterPosition]) }
        }
    }

    class FooterViewHolder(val binding: ItemSimpleTextBinding) : RecyclerView.ViewHolder(binding.root)
}
