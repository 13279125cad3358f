/*
 * Shows the stored number in an edit field and adds one outlined toggle button per allowed value,
 * checking the button whose label equals the stored text. Checking a button copies its label into
 * the field. On back, only the field's digits are returned as an Int.
 */
package com.elnedex.movie.infoeditviews

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.android.material.button.MaterialButton
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivitySegmentBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.FieldItem

/**
 * A number, typed or chosen from the segments made of fieldItem.values (e.g. 1 2 3 4 5). Back
 * returns it as an Int (request 2037, 0 when empty).
 */
class SegmentActivity : BaseActivity() {

    private lateinit var binding: ActivitySegmentBinding
    var fieldItem = FieldItem()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySegmentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        fieldItem = intent.extras?.getSerializable("fieldItem") as FieldItem
        setupToolbar(R.id.tb_segment, fieldItem.fieldName)

        // The caller sends "0" for an empty value.
        val value = intent.extras?.getString("value", "0") ?: "0"
        // Only the field shows "0" as empty; value itself is still compared against the segment
        // labels below.
        binding.etSegment.setText(if (value == "0") "" else value)
        fieldItem.values.forEach {
            val button = MaterialButton(this, null, com.google.android.material.R.attr.materialButtonOutlinedStyle)
            // Each button needs its own id because the toggle group checks and reports buttons by
            // id.
            button.id = View.generateViewId()
            button.text = it
            binding.tgSegment.addView(button)
            if (it == value) binding.tgSegment.check(button.id)
        }
        binding.tgSegment.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) binding.etSegment.setText(findViewById<MaterialButton>(checkedId).text)
        }
    }

    override fun onBackPressed() {
        val returnIntent = Intent()
        // Every non-digit character is dropped before parsing, so "-3" returns 3 and "1.5" returns
        // 15; text with no digits, or too many digits for an Int, returns 0.
        returnIntent.putExtra("data", binding.etSegment.text.toString().filter { it.isDigit() }.toIntOrNull() ?: 0)
        returnIntent.putExtra("fieldItem", fieldItem)
        returnIntent.putExtra("request", 2037)
        setResult(RESULT_OK, returnIntent)
        super.onBackPressed()
    }
}
