/*
 * Edits a single text value for a field, with no saved history. It reads the "fieldItem" and
 * "value" extras, shows the text with the cursor at its end, and caps its length. On back,
 * onFinished sets whatever is in the field as the OK result before the activity closes.
 */
package com.elnedex.movie.infoeditviews

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityTextViewBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.FieldItem

class TextViewActivity : BaseActivity() {

	private lateinit var binding: ActivityTextViewBinding
	var fieldItem = FieldItem()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = ActivityTextViewBinding.inflate(layoutInflater)
		setContentView(binding.root)
		// The caller must pass a FieldItem under "fieldItem"; the cast throws otherwise.
		fieldItem = intent.extras?.getSerializable("fieldItem") as FieldItem
		setupToolbar(R.id.tb_text_view, fieldItem.fieldName)

		binding.tvTitleTextView.requestFocus()
		val value = intent.extras?.getString("value", "") ?: ""
		binding.tvTitleTextView.setText(value)
		// Puts the cursor after the existing text so typing appends to it.
		binding.tvTitleTextView.setSelection(binding.tvTitleTextView.text.length)

		// limit string length
		val maxChar = fieldItem.maxCharacters.takeIf { it > 0 } ?: 500
		// A maxCharacters of 0 or less falls back to 500.
		binding.tvTitleTextView.filters += InputFilter.LengthFilter(maxChar)
		binding.tilTitle.counterMaxLength = maxChar
		// The counter shows only within 20 characters of the limit, from 481 when the limit is
		// 500.
		binding.tilTitle.isCounterEnabled = value.length > maxChar - 20
		binding.tvTitleTextView.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(s: Editable?) {}
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
				// The same threshold is rechecked on every edit.
				binding.tilTitle.isCounterEnabled = charSequence.length > maxChar - 20
			}
		})
	}

	override fun onBackPressed() {
		// The result is set before super.onBackPressed() so it is there when the activity
		// finishes; empty text is returned as "".
		onFinished(binding.tvTitleTextView.text.toString())
		super.onBackPressed()
	}

	/**
	 * Packs the text, the FieldItem and a fixed "request" number as the OK result.
	 */
	private fun onFinished(value: String) {
		val returnIntent = Intent()
		returnIntent.putExtra("data", value)
		returnIntent.putExtra("fieldItem", fieldItem)
		returnIntent.putExtra("request", 2036)
		setResult(RESULT_OK, returnIntent)
	}
}
