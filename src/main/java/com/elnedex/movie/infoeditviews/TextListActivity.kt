/*
 * Edits a field's text while offering earlier entries saved in Prefs under "<columnName>_items".
 * The field and starting text come from the "fieldItem" and "value" extras. Tapping a saved entry
 * moves it to the front, saves the list, returns it and closes. Long-pressing an entry asks
 * whether to delete it. Back returns the typed text, first moving it to the front of the saved
 * list when non-empty. Each exit calls onFinished before finishing, so the caller receives the
 * result.
 */
package com.elnedex.movie.infoeditviews

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityTextListBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.FieldItem
import com.elnedex.movie.helper.Prefs
import com.elnedex.movie.helper.addDivider

class TextListActivity : BaseActivity() {

	private lateinit var binding: ActivityTextListBinding
	var fieldItem = FieldItem()
	var listItems = ArrayList<String>()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = ActivityTextListBinding.inflate(layoutInflater)
		setContentView(binding.root)
		// The caller must pass a FieldItem under "fieldItem"; the cast throws otherwise.
		fieldItem = intent.extras?.getSerializable("fieldItem") as FieldItem
		setupToolbar(R.id.tb_text_list, fieldItem.fieldName)

		// The key includes the column name, so each field keeps its own history.
		listItems = Prefs.getArrayList("${fieldItem.columnName}_items", this)
		val value = intent.extras?.getString("value", "") ?: ""
		binding.etTextList.setText(value)

		// limit string length
		val maxChar = fieldItem.maxCharacters.takeIf { it > 0 } ?: 500
		// A maxCharacters of 0 or less falls back to 500, and the filter blocks input beyond the
		// limit.
		binding.etTextList.filters += InputFilter.LengthFilter(maxChar)
		binding.tilTextList.counterMaxLength = maxChar
		// The counter appears only near the limit: with 500 it shows from 481 characters.
		binding.tilTextList.isCounterEnabled = value.length > maxChar - 20
		binding.etTextList.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(s: Editable?) {}
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
				// The same threshold is rechecked on every edit.
				binding.tilTextList.isCounterEnabled = charSequence.length > maxChar - 20
			}
		})

		with(binding) {
			rvTextList.apply {
				layoutManager = LinearLayoutManager(this@TextListActivity)
				addDivider()
				// The adapter shares listItems, so in-place changes here are what it displays.
				adapter = TextListAdapter(listItems, object : TextListTouchListener {
					override fun itemSelected(position: Int) {
						// Moves the tapped entry to the front; ["a","b","c"] tapping "c" gives
						// ["c","a","b"].
						listItems[position].also { s ->
							listItems.remove(s)
							listItems.add(0, s)
							Prefs.saveArrayList(listItems, "${fieldItem.columnName}_items", this@TextListActivity)
							// The result must be set before finish() to reach the caller.
							onFinished(s)
							finish()
						}
					}

					override fun itemLongTouch(position: Int) {
						MaterialAlertDialogBuilder(this@TextListActivity, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
							.setTitle("Delete")
							.setMessage("Do you want to delete this item?")
							.setPositiveButton("Yes") { _, _ ->
								listItems.removeAt(position)
								// Tells the list which row went, so the remaining rows stay
								// matched to listItems.
								adapter!!.notifyItemRemoved(position)
								Prefs.saveArrayList(listItems, "${fieldItem.columnName}_items", this@TextListActivity)
							}
							.setNegativeButton("No") { _, _ -> }
							.show()
					}
				})
			}
		}
	}

	override fun onBackPressed() {
		binding.etTextList.text.toString().also { s ->
			if (s.isNotEmpty()) {
				// Removing the existing copy first keeps the text from appearing twice.
				if (listItems.contains(s)) listItems.remove(s)
				listItems.add(0, s)
				Prefs.saveArrayList(listItems, "${fieldItem.columnName}_items", this)
			}
			// Runs even for empty text, returning "" as "data".
			onFinished(s)
			super.onBackPressed()
		}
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
