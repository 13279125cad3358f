/*
 * Feeds a RecyclerView with field rows plus an add row, and passes clicks, deletes and moves to a
 * CustomizeFieldsTouchListener. getItemViewType maps each row type to a layout id, and
 * onCreateViewHolder uses that id to pick the holder. onItemMove reorders both items and the
 * shared Config.workingFieldItems, so the two lists must hold the same order for a move to stay in
 * step.
 */
package com.elnedex.movie.customcollection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elnedex.movie.R
import com.elnedex.movie.databinding.ListItemAddBinding
import com.elnedex.movie.databinding.ListItemEditCustomBinding
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.EditCustomRow
import com.elnedex.movie.helper.EditCustomRowType
import com.elnedex.movie.helper.FieldItem

import java.util.Collections

class CustomizeFieldsAdapter(val items: MutableList<EditCustomRow>, val context: Context ,val listener: CustomizeFieldsTouchListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == R.layout.list_item_add){
            val binding = ListItemAddBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            AddViewHolder(binding)
        }else {
            val binding = ListItemEditCustomBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            EditViewHolder(binding)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The layout resource id itself serves as the view type, so onCreateViewHolder compares
     * against it directly.
     */
    override fun getItemViewType(position: Int): Int {
        return when ( items[position].type ) {
            EditCustomRowType.ADD_CELL -> R.layout.list_item_add
            else -> R.layout.list_item_edit_custom
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any row that is not ADD_CELL must carry a field, or the !! throws when it is bound.
        when ( items[position].type ) {
            EditCustomRowType.ADD_CELL -> (holder as AddViewHolder).bind()
            else -> (holder as EditViewHolder).bind(items[position].field!!)
        }
    }

    inner class EditViewHolder(private val binding: ListItemEditCustomBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: FieldItem) {
            binding.tvTitle.text = item.fieldName
            // The first row gets no click or delete action, so it can't be edited or removed. The
            // listener is cleared because holders are recycled.
            if(adapterPosition == 0){
                itemView.setOnClickListener(null)
                binding.deleteImage.visibility = View.INVISIBLE
            }
            else {
                itemView.setOnClickListener {
                    listener.editItemSelected(item)
                }
                binding.deleteImage.visibility = View.VISIBLE
                binding.deleteImage.setOnClickListener {
                    // adapterPosition is read at click time, not bind time, so the index reflects
                    // any moves made since binding.
                    listener.deleteSelected(adapterPosition)
                }
            }

        }
    }

    inner class AddViewHolder(private val binding: ListItemAddBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            itemView.setOnClickListener {
                listener.addItemSelected()
            }
        }
    }

    /**
     * Adjacent swaps carry the item step by step. Moving 1 to 3 swaps (1,2) then (2,3), so items 2
     * and 3 shift up and the moved item lands at 3.
     */
    fun onItemMove(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            for (i in fromPosition..toPosition - 1) {
                Collections.swap(items, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(items, i, i - 1)
            }
        }
        // The same move is repeated on the shared working list by removing the item and
        // reinserting it at the target index.
        val item = Config.workingFieldItems[fromPosition]
        Config.workingFieldItems.remove(item)
        Config.workingFieldItems.add(toPosition, item)
        // Called after both lists change, so the view animates a single move instead of rebinding.
        notifyItemMoved(fromPosition, toPosition)
        listener.itemMoved()
    }
}
