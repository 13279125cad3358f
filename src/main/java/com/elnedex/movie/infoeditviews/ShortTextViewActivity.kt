/*
 * Sets the edit field's input type from fieldItem.keyboardType, fills the field with the stored
 * text, and on back converts the trimmed text to the type that keyboard implies. The same
 * keyboardType switch drives both steps, so a new keyboard value has to be added to both.
 */
package com.elnedex.movie.infoeditviews

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityShortTextViewBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.FieldItem

/**
 * Edits a short value with the keyboard the field names: "numberpad" returns an Int and
 * "decimalpad" a Float (request 2037, 0 when empty); any other keyboard returns text (2036).
 */
class ShortTextViewActivity : BaseActivity() {

    private lateinit var binding: ActivityShortTextViewBinding
    var fieldItem = FieldItem()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShortTextViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        fieldItem = intent.extras?.getSerializable("fieldItem") as FieldItem
        setupToolbar(R.id.tb_short_text_view, fieldItem.fieldName)

        // Any keyboard type other than the two numeric ones falls through to plain text.
        binding.etShortTextView.inputType = when (fieldItem.keyboardType) {
            "numberpad" -> InputType.TYPE_CLASS_NUMBER
            "decimalpad" -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            else -> InputType.TYPE_CLASS_TEXT
        }
        binding.etShortTextView.setText(intent.extras?.getString("value", "") ?: "")
        binding.etShortTextView.requestFocus()
    }

    override fun onBackPressed() {
        val text = binding.etShortTextView.text.toString().trim()
        val returnIntent = Intent()
        returnIntent.putExtra("fieldItem", fieldItem)
        returnIntent.putExtra("request", 2037)
        when (fieldItem.keyboardType) {
            "numberpad" -> returnIntent.putExtra("data", text.toIntOrNull() ?: 0)
            "decimalpad" -> returnIntent.putExtra("data", text.replace(',', '.').toFloatOrNull() ?: 0.0F)
            else -> returnIntent.putExtra("data", text).putExtra("request", 2036)
        }
        setResult(RESULT_OK, returnIntent)
        super.onBackPressed()
    }
}
