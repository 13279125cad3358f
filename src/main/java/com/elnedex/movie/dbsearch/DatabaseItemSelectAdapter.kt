/*
 * Shows database search results as a RecyclerView mixing section header rows and item cells.
 * getItemViewType turns each row's type into a layout id. onCreateViewHolder uses that id to pick
 * the holder, and onBindViewHolder checks the holder's view type to choose how to bind it. Item
 * cells load an image and fill up to three text views from the field slots in Config.dbCellData.
 * Tapping a cell passes that row's item map to the listener.
 */
package com.elnedex.movie.dbsearch

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elnedex.movie.R
import com.elnedex.movie.databinding.ItemDatabaseSearchBinding
import com.elnedex.movie.databinding.ItemSectionHeaderBinding
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.DbSearchItemSelectRow
import com.elnedex.movie.helper.Format
import com.elnedex.movie.helper.RowType
import com.elnedex.movie.helper.asString

class DatabaseItemSelectAdapter(
    private var items: List<DbSearchItemSelectRow>, val listener: ItemSelectListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.item_section_header -> {
                val binding = ItemSectionHeaderBinding
                    .inflate(inflater, parent, false)
                HeaderViewHolder(binding)
            } else -> {
                val binding = ItemDatabaseSearchBinding
                    .inflate(inflater, parent, false)
                DatabaseItemViewHolder(binding)
            }
        }
    }

    override fun getItemCount(): Int { return items.size }

    /**
     * The view type is a layout resource id, so the other methods compare against R.layout values
     * directly; every row type except HEADER becomes an item cell.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position].type) {
            RowType.HEADER -> R.layout.item_section_header
            else -> R.layout.item_database_search
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's view type was produced by getItemViewType for this same position, so the
        // cast below matches the holder that onCreateViewHolder built.
        if (holder.itemViewType == R.layout.item_section_header) {
            val headerHolder = holder as HeaderViewHolder
            headerHolder.bind(items[position])
        } else {
            val cellHolder = holder as DatabaseItemViewHolder
            onBindItemCell(cellHolder, items[position].item)
        }
    }

    /**
     * item is the row's field map; the value under "image_url_1" goes through asString and is
     * loaded into the image view with Config.glideLoadImage.
     */
    private fun onBindItemCell(holder: DatabaseItemViewHolder, item: Map<String, Any?>) {
        Config.glideLoadImage(
            item["image_url_1"].asString(),
            holder.binding.root.context
        ).into(holder.binding.imageView)

        // Slots 1, 2 and 3 of Config.dbCellData choose the field each text view shows, and a
        // missing slot hides its view; for example, with only slots 1 and 2 set, textView3 is
        // GONE.
        Config.dbCellData[1]?.let { fieldItem ->
            holder.binding.textView1.text = Format.detailLabelString(item, fieldItem, false)
        } ?: run {
            holder.binding.textView1.visibility = View.GONE
        }

        Config.dbCellData[2]?.let { fieldItem ->
            holder.binding.textView2.text = Format.detailLabelString(item, fieldItem, false)
        } ?: run {
            holder.binding.textView2.visibility = View.GONE
        }
        
        Config.dbCellData[3]?.let { fieldItem ->
            holder.binding.textView3.text = Format.detailLabelString(item, fieldItem, false)
        } ?: run {
            holder.binding.textView3.visibility = View.GONE
        }
    }
    
    /**
     * The holder is inner so its click handler can read the adapter's items; adapterPosition is
     * read at click time, so it reflects the row's current position rather than the one it had
     * when bound.
     */
    inner class DatabaseItemViewHolder(val binding: ItemDatabaseSearchBinding)
        :RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener {
                listener.itemSelected(items[adapterPosition].item)
            }
        }
    }

    class HeaderViewHolder(private val binding: ItemSectionHeaderBinding)
        : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DbSearchItemSelectRow) {
            binding.tvHeaderTitle.text = Format.headerLabel(item.headerTitle, item.field)
            // The section count is always hidden for headers in this list.
            binding.tvSectionCount.visibility = View.GONE
        }
    }
}
