/*
 * Fills the search-by picker with one check row per field. The checked row is worked out on each
 * bind from Config, using the wishlist or collection setting as CollectionData.isWishlist says.
 * The adapter therefore never changes the selection itself. A tap only hands the field to the
 * listener, and the check moves once the rows are bound again.
 */
package com.elnedex.movie.main

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.movie.databinding.ItemSingleSelectRowBinding
import com.elnedex.movie.helper.CollectionData
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.FieldItem

/**
 * One check row per field, the one the active list searches by checked; a tap reports its field.
 */
class CollectionSearchByAdapter(private val items: List<FieldItem>, private val listener: CollectionSearchByListener) :
    RecyclerView.Adapter<CollectionSearchByAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemSingleSelectRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemSingleSelectRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val current = if (CollectionData.isWishlist) Config.wishlistSearchBy else Config.collectionSearchBy
        holder.binding.cbSingleSelect.text = item.fieldName
        // Rows match on columnName; fieldName is only the label shown.
        holder.binding.cbSingleSelect.isChecked = item.columnName == current
        // Set on every bind, so a recycled row reports the item it now shows.
        holder.binding.cbSingleSelect.setOnClickListener { listener.itemSelected(item) }
    }
}
