/*
 * Prefills an autocomplete field with the stored name and offers fieldItem.values as suggestions.
 * onFinished only sets the result. Closing happens separately: finish runs after a suggestion is
 * picked, and the normal back handling runs after typed text.
 */
package com.elnedex.movie.infoeditviews

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivitySingleItemSearchBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.FieldItem

/**
 * One name: typed, or picked from the suggestions of fieldItem.values (which returns at once).
 * Back returns the typed text. The result is request 2036.
 */
class SingleItemSearchActivity : BaseActivity() {

    private lateinit var binding: ActivitySingleItemSearchBinding
    var fieldItem = FieldItem()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySingleItemSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        fieldItem = intent.extras?.getSerializable("fieldItem") as FieldItem
        setupToolbar(R.id.tb_single_item_search, fieldItem.fieldName)

        // The caller sends "0" for an empty value.
        val value = intent.extras?.getString("value", "") ?: ""
        binding.actSingleItemSearch.setText(if (value == "0") "" else value)
        binding.actSingleItemSearch.setAdapter(ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, fieldItem.values))
        // A picked suggestion is returned as given, without trimming, and the screen closes
        // without going through onBackPressed.
        binding.actSingleItemSearch.setOnItemClickListener { parent, _, position, _ ->
            onFinished(parent.getItemAtPosition(position).toString())
            finish()
        }
        binding.actSingleItemSearch.requestFocus()
    }

    override fun onBackPressed() {
        // The typed text is trimmed; an empty field returns an empty string rather than leaving
        // the result unset.
        onFinished(binding.actSingleItemSearch.text.toString().trim())
        super.onBackPressed()
    }

    /**
     * Both paths send request 2036 with a String, the same shape that SingleSelectActivity
     * returns.
     */
    private fun onFinished(value: String) {
        val returnIntent = Intent()
        returnIntent.putExtra("data", value)
        returnIntent.putExtra("fieldItem", fieldItem)
        returnIntent.putExtra("request", 2036)
        setResult(RESULT_OK, returnIntent)
    }
}
