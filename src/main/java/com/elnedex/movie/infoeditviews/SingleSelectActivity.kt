/*
 * Shows the field's allowed values through SingleSelectAdapter and, when one is tapped, sets the
 * result and closes in one step. No result is set anywhere else in this class.
 */
package com.elnedex.movie.infoeditviews

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivitySingleSelectBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.FieldItem
import com.elnedex.movie.helper.addDivider

/**
 * Lists fieldItem.values; a tap returns that value (request 2036) and closes the screen. Back
 * leaves the value unchanged.
 */
class SingleSelectActivity : BaseActivity() {

    private lateinit var binding: ActivitySingleSelectBinding
    var fieldItem = FieldItem()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySingleSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        fieldItem = intent.extras?.getSerializable("fieldItem") as FieldItem
        setupToolbar(R.id.tb_single_select, fieldItem.fieldName)

        binding.rvSingleSelect.layoutManager = LinearLayoutManager(this)
        binding.rvSingleSelect.addDivider()
        // The listener reports only a position, which is looked up in the same fieldItem.values
        // list the adapter shows, so both must stay the same list.
        binding.rvSingleSelect.adapter = SingleSelectAdapter(fieldItem.values, fieldItem, object : SingleSelectTouchListener {
            override fun itemSelected(position: Int) {
                val returnIntent = Intent()
                returnIntent.putExtra("data", fieldItem.values[position])
                returnIntent.putExtra("fieldItem", fieldItem)
                returnIntent.putExtra("request", 2036)
                setResult(RESULT_OK, returnIntent)
                // Calling finish right after setResult makes a single tap both choose and close.
                finish()
            }
        })
    }
}
