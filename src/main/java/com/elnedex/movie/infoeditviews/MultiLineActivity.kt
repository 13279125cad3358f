/*
 * Edits a free-text field in a multi-line box and returns the text as the activity result when the
 * user presses back. The starting text comes from the "value" extra, and the length cap comes from
 * the serialized FieldItem. A length filter added to the box's existing filters enforces the cap.
 * The character counter switches on only when the text is within 20 characters of the cap, checked
 * both at start and on every change.
 */
package com.elnedex.movie.infoeditviews

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityMultiLineBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.FieldItem

class MultiLineActivity : BaseActivity() {

    private lateinit var binding: ActivityMultiLineBinding
    var fieldItem = FieldItem()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMultiLineBinding.inflate(layoutInflater)
        setContentView(binding.root)

        fieldItem = intent.extras?.getSerializable("fieldItem") as FieldItem

        setupToolbar(R.id.tb_multi_line, fieldItem.fieldName)

        // A missing or null extra gives an empty starting text.
        val value = intent.extras?.getString("value", "") ?: ""

        binding.theTextView.setText(value)

        // Zero or a negative value falls back to a cap of 500.
        var maxChar = fieldItem.maxCharacters
        if (maxChar <= 0) maxChar = 500

        //Counter
        val filterArray: Array<InputFilter> = binding.theTextView.filters
        // Copies the existing filters into an array one slot longer and puts the length filter
        // last, so filters set by the layout are kept, not replaced.
        val newFilters = arrayOfNulls<InputFilter>(filterArray.size + 1)
        System.arraycopy(filterArray, 0, newFilters, 0, filterArray.size)
        newFilters[newFilters.size - 1] = InputFilter.LengthFilter(maxChar)
        binding.theTextView.filters = newFilters

        binding.tilMultiLine.counterMaxLength = maxChar
        // The counter shows only when the length exceeds maxChar - 20. With the 500 fallback, it
        // appears from 481 characters.
        binding.tilMultiLine.isCounterEnabled = value.length > maxChar - 20
        binding.theTextView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(
                sequence: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // This is recomputed on each edit, so with a cap of 500 the counter hides again
                // once the text drops to 480 characters.
                binding.tilMultiLine.isCounterEnabled = sequence.length > maxChar - 20
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

    }

    override fun onBackPressed() {
        onFinished(binding.theTextView.text.toString())
        super.onBackPressed()
    }

    /**
     * Sets an OK result but does not finish. onBackPressed's super call closes the screen.
     */
    private fun onFinished(value: String) {
        val resultIntent = Intent()
        resultIntent.putExtra("data", value)
        resultIntent.putExtra("fieldItem", fieldItem)
        resultIntent.putExtra("request", 2036)
        setResult(RESULT_OK, resultIntent)
    }
}
