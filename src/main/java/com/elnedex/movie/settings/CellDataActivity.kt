/*
 * Lets the user pick which field appears on each of the three text lines of a list cell. A fixed
 * three-row adapter shows each line with its current field name, read from Config.dbCellData at
 * keys 1 to 3. It reports taps back to the activity as positions 0 to 2. The activity then opens a
 * single-choice dialog listing "None" followed by every field not hidden. It writes the pick back
 * to Config and refreshes just that row.
 */
package com.elnedex.movie.settings

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityCellDataBinding
import com.elnedex.movie.databinding.ItemRightDetailBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.addDivider

/**
 * Chooses the field shown on each of the three text lines of a list cell (Config.dbCellData
 * slots 1 to 3). Returns RESULT_OK once a line changed.
 */
class CellDataActivity : BaseActivity(), CellDataTouchListener {
    private lateinit var binding: ActivityCellDataBinding
    /**
     * Built once when the activity is created, so choice index k in the dialog always means
     * fields[k - 1]; hidden fields can never be picked.
     */
    private val fields = Config.fieldItems.filter { it.isHidden == false }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCellDataBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(R.id.tb_cell_data, getString(R.string.cell_title))

        binding.rvCellData.apply {
            addDivider()
            layoutManager = LinearLayoutManager(this@CellDataActivity)
            adapter = CellDataAdapter(this@CellDataActivity)
        }
    }

    /** Position 0 is line 1. Offers "None" and every shown field. */
    override fun itemSelected(position: Int) {
        // Index 0 of names is "None" and index k is fields[k - 1], one ahead of the fields list.
        val names = arrayOf(getString(R.string.cell_none)) + fields.map { it.fieldName }
        val current = fields.indexOfFirst { it.columnName == Config.dbCellData[position + 1]?.columnName } + 1
        MaterialAlertDialogBuilder(this, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
            .setTitle(getString(R.string.cell_line, position + 1))
            .setSingleChoiceItems(names, current) { dialog, which ->
                // Assigned back to the property so the change goes through Config's setter.
                val cells = Config.dbCellData
                // Choosing "None" (which = 0) gives getOrNull(-1) = null and clears the line;
                // which = 3 stores fields[2].
                cells[position + 1] = fields.getOrNull(which - 1)
                Config.dbCellData = cells
                // RESULT_OK is set on every choice, even one that reselects the current field.
                setResult(Activity.RESULT_OK)
                // Only the tapped row is rebound, which reads Config again to show the new field
                // name.
                binding.rvCellData.adapter?.notifyItemChanged(position)
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Always three rows, and each bind reads Config directly, so the adapter keeps no copy of the
     * data.
     */
    class CellDataAdapter(val listener: CellDataTouchListener) : RecyclerView.Adapter<CellDataAdapter.LineViewHolder>() {
        override fun getItemCount(): Int = 3

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            LineViewHolder(ItemRightDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: LineViewHolder, position: Int) {
            val context = holder.itemView.context
            holder.binding.tvTitleItemRightDetail.text = context.getString(R.string.cell_line, position + 1)
            holder.binding.tvDetailItemRightDetail.text = Config.dbCellData[position + 1]?.fieldName ?: context.getString(R.string.cell_none)
            // The position is read at tap time, so the reported line matches the row the holder
            // shows now.
            holder.itemView.setOnClickListener { listener.itemSelected(holder.adapterPosition) }
        }

        class LineViewHolder(val binding: ItemRightDetailBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
