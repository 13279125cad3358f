/*
 * Lets the user choose which searchable field the database search matches on. onCreate keeps the
 * Config.fieldItems entries with dbSearchable set and shows them in a single-select list. A tap
 * writes that field's column name into Config.dbSearchBy, returns RESULT_OK with the "request"
 * extra 2015, and finishes. The nested adapter checks the row whose column equals the current
 * Config.dbSearchBy and remembers the last checked box, so only one row appears checked.
 */
package com.elnedex.movie.dbsearch

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityDatabaseSearchByBinding
import com.elnedex.movie.databinding.ItemSingleSelectRowBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.FieldItem

class DatabaseSearchByActivity : BaseActivity() {
    private lateinit var binding: ActivityDatabaseSearchByBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDatabaseSearchByBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar(R.id.tb_search_by, "Search By")

        // The adapter and the callback share this one list, so the position the callback receives
        // indexes the same entry that was shown.
        val list = Config.fieldItems.filter { it.dbSearchable }
        binding.dbSearchByRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@DatabaseSearchByActivity)
            adapter = DatabaseSearchByAdapter(list, object: DatabaseSearchByListener {
                override fun itemSelected(position: Int) {
                    // The choice goes into the shared Config before finishing, so the calling
                    // screen can read it when it handles the result.
                    Config.dbSearchBy = list[position].columnName
                    val intent = Intent().apply { putExtra("request", 2015) }
                    setResult(RESULT_OK, intent)
                    finish()
                }
            })
        }
    }


    class DatabaseSearchByAdapter(
        private var items: List<FieldItem?>,
        private var listener: DatabaseSearchByListener
    ) : RecyclerView.Adapter<DatabaseSearchByAdapter.CheckedCellViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckedCellViewHolder {
            val binding = ItemSingleSelectRowBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return CheckedCellViewHolder(binding)
        }

        override fun getItemCount(): Int { return items.size }

        /**
         * These track the box that is currently checked so a tap on another row can uncheck it;
         * both stay null until a matching row is bound or a row is tapped.
         */
        private var lastChecked: CheckBox? = null
        private var lastCheckedPos: Int? = null

        override fun onBindViewHolder(holder: CheckedCellViewHolder, position: Int) {
            onBindCheckedCell(holder, items[position])
        }

        /**
         * A null fieldItem leaves the box's text and check state untouched, but the click listener
         * is still attached.
         */
        private fun onBindCheckedCell(holder: CheckedCellViewHolder, fieldItem: FieldItem?) {
            fieldItem?.let {
                holder.binding.cbSingleSelect.text = it.fieldName

                // The check state is recomputed on every bind because recycled holders still carry
                // the state of their previous row.
                holder.binding.cbSingleSelect.isChecked = it.columnName == Config.dbSearchBy

                if (holder.binding.cbSingleSelect.isChecked) {
                    lastChecked = holder.binding.cbSingleSelect
                    lastCheckedPos = holder.adapterPosition
                }
            }

            // A tap on a different row unchecks the previous box and records the new one. A tap on
            // the already checked row sets it checked again, because a CheckBox toggles itself off
            // when clicked. In both cases the listener receives the position.
            holder.binding.cbSingleSelect.setOnClickListener {
                if (lastCheckedPos == null || lastCheckedPos != holder.adapterPosition) {
                    lastChecked?.isChecked = false

                    lastChecked = holder.binding.cbSingleSelect
                    lastCheckedPos = holder.adapterPosition
                } else {
                    holder.binding.cbSingleSelect.isChecked = true
                }
                listener.itemSelected(holder.adapterPosition)
            }
        }

        inner class CheckedCellViewHolder(val binding: ItemSingleSelectRowBinding
        ) : RecyclerView.ViewHolder(binding.root)
    }
}
