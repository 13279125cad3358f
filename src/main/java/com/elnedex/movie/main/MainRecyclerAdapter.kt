/*
 * MainRow is the unit the main list is built from, and MainRecyclerAdapter draws it. The adapter's
 * view type is a layout id chosen from whether the row has an item and from
 * Config.collectionLayout. onCreateViewHolder inflates the matching binding, and onBindViewHolder
 * fills it by checking the binding's class. Config values are read at bind time, so a layout
 * change shows only after a new adapter or a rebind.
 */
package com.elnedex.movie.main

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ItemMainGridBinding
import com.elnedex.movie.databinding.ItemMainListBinding
import com.elnedex.movie.databinding.ItemSectionHeaderBinding
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.Format
import com.elnedex.movie.helper.asString
import com.elnedex.movie.helper.setVisible

/**
 * One row of the main list: a section header with its item count when item is null, else an item.
 */
class MainRow(val item: Map<String, Any?>? = null, val header: String = "", val count: Int = 0)

/**
 * Draws the rows in the layout Config.collectionLayout names: "Grid" cells show the image and
 * title; "List" cells the image and the first two Config.dbCellData lines, "Extended List" cells
 * all three. Header rows show their count only when Config.showSectionCounts is on, and take no touches.
 */
class MainRecyclerAdapter(private val rows: List<MainRow>, private val listener: MainTouchListener) :
    RecyclerView.Adapter<MainRecyclerAdapter.ViewHolder>() {

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int = when {
        // Headers are checked first, so they keep their own layout in every list style.
        rows[position].item == null -> R.layout.item_section_header
        Config.collectionLayout == "Grid" -> R.layout.item_main_grid
        else -> R.layout.item_main_list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(
            when (viewType) {
                R.layout.item_section_header -> ItemSectionHeaderBinding.inflate(inflater, parent, false)
                R.layout.item_main_grid -> ItemMainGridBinding.inflate(inflater, parent, false)
                else -> ItemMainListBinding.inflate(inflater, parent, false)
            }
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val row = rows[position]
        val item = row.item.orEmpty()
        val context = holder.itemView.context
        when (val binding = holder.binding) {
            is ItemSectionHeaderBinding -> {
                binding.tvHeaderTitle.text = row.header
                binding.tvSectionCount.text = row.count.toString()
                binding.tvSectionCount.setVisible(Config.showSectionCounts)
            }
            is ItemMainGridBinding -> {
                Config.glideLoadImage(item["image_url_1"].asString(), context).into(binding.ivMainGrid)
                binding.tvMainGridTitle.text = item["title"].asString()
            }
            is ItemMainListBinding -> {
                Config.glideLoadImage(item["image_url_1"].asString(), context).into(binding.ivMainList)
                // Extended List shows three detail lines; every other non-grid layout shows two.
                val lines = if (Config.collectionLayout == "Extended List") 3 else 2
                listOf(binding.tvMainListDetail1, binding.tvMainListDetail2, binding.tvMainListDetail3)
                    .forEachIndexed { i, textView ->
                        // A slot with no field, or past this layout's lines, hides its line.
                        val field = if (i < lines) Config.dbCellData[i + 1] else null
                        // dbCellData is read at keys 1 to 3. In List, slots one and two use keys 1
                        // and 2, while the third gets null and is hidden; a key with no field also
                        // hides its line.
                        textView.text = field?.let { Format.detailLabelString(item, it, false) } ?: ""
                        textView.setVisible(field != null)
                    }
            }
        }
    }

    /**
     * The listeners are set once per holder and read adapterPosition at touch time, so they follow
     * the row the holder now shows.
     */
    inner class ViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener {
                // Taps on headers are ignored.
                if (rows[adapterPosition].item != null) listener.itemSelected(adapterPosition)
            }
            itemView.setOnLongClickListener {
                (rows[adapterPosition].item != null).also { if (it) listener.itemLongTouched(adapterPosition) }
            }
        }
    }
}
