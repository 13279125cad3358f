/*
 * Builds an editable list of EditInfoRow entries, choosing a layout for each row's type.
 * getItemViewType returns a layout resource id, and onCreateViewHolder and onBindViewHolder both
 * switch on that same id, so all three must stay in step. Every row reads its value from the
 * shared workingItem. Detail and image rows pass taps to the EditInfoTouchListener. Switch and
 * rating rows write the user's changes straight back into workingItem.
 */
package com.elnedex.movie.info

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ItemEditInfoImagesRowBinding
import com.elnedex.movie.databinding.ItemRightDetailBinding
import com.elnedex.movie.databinding.ItemStarRatingRowBinding
import com.elnedex.movie.databinding.ItemSwitchRowBinding
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.EditInfoRow
import com.elnedex.movie.helper.EditInfoRowType
import com.elnedex.movie.helper.FieldItem
import com.elnedex.movie.helper.Format
import com.elnedex.movie.helper.asString
import com.elnedex.movie.helper.toBool
import com.elnedex.movie.helper.toInt
import com.elnedex.movie.helper.workingItem

/**
 * List order is display order. Each row's type picks its holder, and its field is what gets bound.
 */
class EditInfoRecyclerAdapter(
    var items: List<EditInfoRow>,
    var listener: EditInfoTouchListener
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_edit_info_images_row -> {
                val binding = ItemEditInfoImagesRowBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                ImagesViewHolder(binding)
            }
            R.layout.item_switch_row -> {
                val binding = ItemSwitchRowBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                SwitchViewHolder(binding)
            }
            R.layout.item_star_rating_row -> {
                val binding = ItemStarRatingRowBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                StarRatingViewHolder(binding)
            }
            else -> {
                val binding = ItemRightDetailBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                DetailViewHolder(binding)
            }
        }
    }

    /**
     * The layout id doubles as the view type. Any type other than image, switch or rating, for
     * example a plain text field, falls back to the right-detail layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position].type) {
            EditInfoRowType.IMAGE_CELL -> R.layout.item_edit_info_images_row
            EditInfoRowType.SWITCH_CELL -> R.layout.item_switch_row
            EditInfoRowType.RATING_CELL -> R.layout.item_star_rating_row
            else -> R.layout.item_right_detail
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            // The image row binds no FieldItem, because it reads its fixed image columns itself.
            R.layout.item_edit_info_images_row -> (holder as ImagesViewHolder).bind()
            R.layout.item_switch_row -> (holder as SwitchViewHolder).bind(items[position].field)
            R.layout.item_star_rating_row -> (holder as StarRatingViewHolder).bind(items[position].field)
            else -> (holder as DetailViewHolder).bind(items[position].field)
        }
    }

    /**
     * It is inner so it can reach the adapter's listener. The switch and rating holders need no
     * listener, so they are plain nested classes.
     */
    inner class DetailViewHolder(private val binding: ItemRightDetailBinding): RecyclerView.ViewHolder(binding.root) {

        fun bind(fi: FieldItem) {
            binding.tvTitleItemRightDetail.text = fi.fieldName
            binding.tvDetailItemRightDetail.text = Format.detailLabelString(workingItem, fi, false)

            binding.root.setOnClickListener { listener.detailRowSelected(fi) }
            // Returning true consumes the long press, so no ordinary click is delivered after it.
            binding.root.setOnLongClickListener {
                listener.detailRowLongTouched(fi)
                true
            }
        }
    }

    inner class ImagesViewHolder(private val binding: ItemEditInfoImagesRowBinding): RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            // Load the images
            for (i in 1..4) {
                val url = workingItem["image_url_$i"].asString()
                val imgView = binding.root.findViewWithTag<ImageView>(i.toString())
                Config.glideLoadImage(url, itemView.context).into(imgView)
            }

            binding.root.setOnClickListener { listener.imageRowSelected() }
        }
    }

    class SwitchViewHolder(private val binding: ItemSwitchRowBinding): RecyclerView.ViewHolder(binding.root) {

        fun bind(fi: FieldItem) {
            binding.swSwitch.text = fi.fieldName
            // The stored value is turned into text before toBool, so whatever type the column
            // holds, its string form is what gets parsed.
            binding.swSwitch.isChecked = workingItem[fi.columnName].toString().toBool()

            // The isPressed check limits writes to user touches. Setting isChecked in code, as on
            // the line above, can fire a listener left over from an earlier bind, and that
            // listener belongs to a different field.
            binding.swSwitch.setOnCheckedChangeListener { view, isChecked ->
                if (view.isPressed) {
                    // The column gets the result of toInt rather than a Boolean.
                    workingItem[fi.columnName] = isChecked.toInt()
                }
            }
        }
    }

    class StarRatingViewHolder(private val binding: ItemStarRatingRowBinding): RecyclerView.ViewHolder(binding.root) {

        fun bind(fi: FieldItem) {
            binding.textviewTitle.text = fi.fieldName
            // A null column counts as 0, giving 0.0f. A stored 3.5 becomes 3.5f.
            val rating = (workingItem[fi.columnName] ?: 0).toString().toFloat()
            // The listener left over from this holder's previous row is dropped first, so setting
            // the rating never writes into that row's column.
            binding.ratingBar.onRatingBarChangeListener = null
            binding.ratingBar.rating = rating

            // This is attached only after the rating is set, so binding does not write back. From
            // here on, each change stores the Float newRating, such as 4.0f, in this row's column.
            binding.ratingBar.setOnRatingBarChangeListener { _, newRating, _ ->
                workingItem[fi.columnName] = newRating
            }
        }
    }
}
