package com.elnedex.movie.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ItemRightDetailBinding
import com.elnedex.movie.databinding.ItemStarRatingRowBinding
import com.elnedex.movie.databinding.ItemSwitchRowBinding
import com.elnedex.movie.helper.DefaultDataRow
import com.elnedex.movie.helper.EditInfoRowType
import com.elnedex.movie.helper.FieldItem
import com.elnedex.movie.helper.Format
import com.elnedex.movie.helper.toBool
import com.elnedex.movie.helper.toInt

/**
 *
 * Adapter to present the edit field configuration options to the user for all
 * edit info fields
 * @property items field information for all fields in the form
 * @property data Map of key value pairs of data. Key is column name, value is the field's current value
 * @property listener Listens to user taps on list items
 */
class DefaultFieldDataAdapter(
    val items: List<DefaultDataRow>,
    val data: Map<String, Any?>,
    val listener: DefaultFieldDataListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Inflates and returns the correct view based off the item type
     * @param parent List Item's parent group. ie. Linear Layout
     * @param viewType viewType being requested
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val viewHolder: RecyclerView.ViewHolder

        when (viewType) {

            R.layout.item_switch_row -> {
                val binding = ItemSwitchRowBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                viewHolder = SwitchViewHolder(binding)
            }
            R.layout.item_star_rating_row -> {
                val binding = ItemStarRatingRowBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                viewHolder = StarRatingViewHolder(binding)
            }
            else -> {
                val binding = ItemRightDetailBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                viewHolder = DetailViewHolder(binding)
            }
        }

        return viewHolder
    }

    /**
     * Returns the layout resource used as the view type for a list item
     * @param position list item number being requested
     */
    override fun getItemViewType(position: Int): Int {

        // The layout resource id doubles as the view type, so onCreateViewHolder and
        // onBindViewHolder switch on these same values. Any row type other than switch or rating
        // gets the detail layout.
        return when (items[position].type) {
            EditInfoRowType.SWITCH_CELL -> R.layout.item_switch_row
            EditInfoRowType.RATING_CELL -> R.layout.item_star_rating_row
            else -> R.layout.item_right_detail
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Binds the correct viewholder binding function based on viewType
     * @param holder Viewholder being requested
     * @param position List item number being requested
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // itemViewType is the value getItemViewType returned for this row, so each cast matches
        // the holder class created for that layout in onCreateViewHolder.
        when (holder.itemViewType) {

            R.layout.item_switch_row -> {
                (holder as SwitchViewHolder).bind(items[position].field)
            }
            R.layout.item_star_rating_row -> {
                (holder as StarRatingViewHolder).bind(items[position].field)
            }
            else -> {
                (holder as DetailViewHolder).bind(items[position].field)
            }
        }

    }


    inner class DetailViewHolder(private val binding: ItemRightDetailBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Sets up label and tap action for detail cell row
         * @param fieldItem Information for the current list item
         */
        fun bind(fieldItem: FieldItem) {
            binding.tvTitleItemRightDetail.text = fieldItem.fieldName

            // The detail text is built by Format from the whole data map, not only this field's
            // column.
            binding.tvDetailItemRightDetail.text = Format.detailLabelString(data, fieldItem)

            itemView.setOnClickListener {
                listener.itemSelected(fieldItem)
            }
        }
    }


    inner class StarRatingViewHolder(private val binding: ItemStarRatingRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Sets up label, current rating, and communicates when a rating changes
         * @param fieldItem Information for the current list item
         */
        fun bind(fieldItem: FieldItem) {

            binding.textviewTitle.text = fieldItem.fieldName

            // The previous row's listener is dropped first, so setting the rating never writes
            // into that row's field.
            binding.ratingBar.onRatingBarChangeListener = null
            // A missing or null value shows 0 stars. Going through toString accepts a number or
            // numeric text, e.g. 3 or "3" becomes 3.0f. Non-numeric text throws
            // NumberFormatException.
            binding.ratingBar.rating = (data[fieldItem.columnName] ?: 0).toString().toFloat()

            // Ratings are passed on as whole numbers, so a fractional 3.5 is reported as 3.
            binding.ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
                listener.ratingChanged(fieldItem, rating.toInt())

            }
        }
    }

    inner class SwitchViewHolder(private val binding: ItemSwitchRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Sets up label, current switch state, and communicates when a switch state is changed
         * @param fieldItem Information for the current list item
         */
        fun bind(fieldItem: FieldItem) {
            binding.swSwitch.text = fieldItem.fieldName
            // The previous row's listener is dropped first, so setting the state never writes
            // into that row's field.
            binding.swSwitch.setOnCheckedChangeListener(null)
            // A missing or null value is read as 0. The stored value must parse as an Int, so text
            // such as "1.0" throws NumberFormatException.
            binding.swSwitch.isChecked = (data[fieldItem.columnName] ?: 0).toString().toInt().toBool()
            // The checked state is passed to the listener as an Int rather than a Boolean,
            // matching how the value is read back.
            binding.swSwitch.setOnCheckedChangeListener { _, isChecked ->
                listener.switchToggled(fieldItem, isChecked.toInt())
            }
        }
    }

}
