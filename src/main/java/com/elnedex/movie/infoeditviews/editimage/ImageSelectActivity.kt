/*
 * Shows the item's four image slots in a two-column grid and handles taps and long presses on
 * them. A tap opens EditImageActivity for that slot, and its result refreshes the changed cell. A
 * long press on any slot except the first asks for confirmation, deletes the local file and marks
 * the slot "delete" in workingItem. Back press returns RESULT_OK with a "request" extra.
 */
package com.elnedex.movie.infoeditviews.editimage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityImageSelectBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.Helper
import com.elnedex.movie.helper.asString
import com.elnedex.movie.helper.workingItem
import java.io.File

class ImageSelectActivity : BaseActivity() {
    private lateinit var binding: ActivityImageSelectBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImageSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(R.id.tb_image_select, getString(R.string.toolbar_image_select))
        binding.rvSelectImage.layoutManager = GridLayoutManager(this, 2)
        binding.rvSelectImage.adapter = ImageSelectRecyclerAdapter(object : ImageSelectListener {
            // selectedIndex is the zero-based slot number, sent on as "image_number".
            override fun imageSelected(url: String, selectedIndex: Int) {
                val intent = Intent(this@ImageSelectActivity, EditImageActivity::class.java)
                intent.putExtra("url", url)
                intent.putExtra("image_number", selectedIndex)
                startForResult.launch(intent)
            }

            override fun imageLongClick(position: Int) {
                // Slot 0 (image_url_1) can only be replaced, never deleted.
                if (position == 0) {
                    Helper.showSimpleAlert(
                        title = "You can't delete this",
                        display = "You can't delete this image, you can only replace it. Every item needs at least one main image. Please touch the image and use the toolbar at the bottom to replace this image.",
                        context = this@ImageSelectActivity
                    )
                } else {
                    Helper.showDialog(display1 = "", display2 = "Delete this image?", yesToDo = "Yes", noToDo = "No", this@ImageSelectActivity) {
                        if (it) {
                            // Positions map to one-based keys: long-pressing position 2 reads and
                            // then overwrites image_url_3.
                            val imageUrl = workingItem["image_url_${position + 1}"].asString()
                            val toDelete = File(imageUrl)
                            // The stored value is treated as a local file path. If no file exists
                            // at that path, only the marker below is written.
                            if (toDelete.exists()) toDelete.delete()
                            // The "delete" marker replaces the URL in workingItem; the key itself
                            // stays.
                            workingItem["image_url_${position + 1}"] = "delete"
                            // Rebinding makes the adapter read the new workingItem value for that
                            // slot.
                            binding.rvSelectImage.adapter!!.notifyItemChanged(position)
                        }
                    }
                }
            }
        })
    }

    /**
     * Registered as a property so it is set up during construction, before the activity starts, as
     * the result API requires.
     */
    private val startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            if (intent != null) {
                // A missing "position" extra defaults to 0, which refreshes the first slot.
                val index = intent.getIntExtra("position", 0)
                binding.rvSelectImage.adapter!!.notifyItemChanged(index)
            } else {
                binding.rvSelectImage.adapter!!.notifyDataSetChanged()
            }
        }
    }

    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("request", 2006)
        // Reports OK whether or not any slot changed.
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }

}
