/*
 * Shows a scrollable, letter-sectioned list of country names for one field and hands the picked
 * name back to the screen that opened it. onCreate reads the FieldItem from the launching intent,
 * builds the rows through populateData, and wires up the RecyclerView, a fast-scroll letter index
 * and a clear button. populateData merges the device locales' country names, names saved in Paper
 * and the field's own values, then groups them by first letter. The add-menu dialog appends a name
 * to the saved list and rebuilds the rows, and onFinished packs the result and closes the screen.
 */
package com.elnedex.movie.infoeditviews

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityCountrySelectBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.FieldItem
import com.elnedex.movie.helper.Helper
import com.elnedex.movie.helper.ListRow
import com.elnedex.movie.helper.RowType
import com.reddit.indicatorfastscroll.FastScrollItemIndicator
import com.reddit.indicatorfastscroll.FastScrollerView
import io.paperdb.Paper
import java.text.Normalizer
import java.util.Locale

class CountrySelectActivity : BaseActivity() {
    private lateinit var binding: ActivityCountrySelectBinding
    var fieldItem = FieldItem()
    /**
     * Merged, filtered and de-duplicated names without any header rows; the add dialog checks new
     * input against this list.
     */
    private var allItems = listOf<String>()
    /**
     * The same list object is handed to the adapter, so populateData clears and refills it in
     * place rather than replacing it.
     */
    var listItems: MutableList<ListRow> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCountrySelectBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        // The cast is non-null, so opening this screen without a "fieldItem" extra throws.
        @Suppress("DEPRECATION")
        fieldItem = intent.extras?.getSerializable("fieldItem") as FieldItem

        setupToolbar(R.id.tb_country_select, fieldItem.fieldName)

        // Must run before the adapter and fast-scroll callbacks are set up, because both read
        // listItems.
        populateData()

        val rv = binding.rvCountrySelect
        val lm = LinearLayoutManager(this)
        rv.layoutManager = lm
        rv.adapter = CountrySelectAdapter(listItems, fieldItem, object : CountrySelectTouchListener {
            override fun itemSelected(position: Int) {
                onFinished(listItems[position].string)
            }
        })

        // The built-in scroller is off; the callback below jumps with offset 0 so the chosen
        // section starts at the top of the list.
        binding.ibCountrySelect.setUseDefaultScroller(false)
        binding.ibCountrySelect.itemIndicatorSelectedCallbacks += object :
            FastScrollerView.ItemIndicatorSelectedCallback {
            override fun onItemIndicatorSelected(
                indicator: FastScrollItemIndicator,
                indicatorCenterY: Int,
                itemPosition: Int
            ) {
                binding.rvCountrySelect.stopScroll()
                lm.scrollToPositionWithOffset(itemPosition, 0)

            }
        }

        // NFD normalization splits accents from base letters, so "Österreich" is indexed under
        // "O", matching the grouping in populateData.
        binding.ibCountrySelect.setupWithRecyclerView(binding.rvCountrySelect, { position ->
            val normalizedText = Normalizer.normalize(listItems[position].string, Normalizer.Form.NFD)
            // The first two rows are the current location header and its country
            if (position <= 1) {
                FastScrollItemIndicator.Icon(
                    R.drawable.ic_near_me
                )
            } else {
                FastScrollItemIndicator.Text(
                    normalizedText.substring(0, 1).uppercase(Locale.getDefault())
                )
            }
        })

        binding.btnClearCountrySelect.setOnClickListener {
            // An empty string is returned as the value, which clears the field.
            onFinished("")
        }
    }

    private fun populateData() {
        listItems.clear()

        // Names added earlier through the add dialog, stored under a key such as
        // "movie_country_items" when configType is "movie" and columnName is "country".
        val previousItems = Paper.book().read(Config.configType + "_" + fieldItem.columnName + "_items", arrayListOf<String>())
        // The device's own country is listed once under "Current Location" and filtered out of the
        // lettered sections.
        val defaultItem = Locale.getDefault().displayCountry
        listItems.add(ListRow(RowType.SECTION_HEADER, "Current Location", fieldItem))
        listItems.add(ListRow(RowType.STRING_CELL, defaultItem, fieldItem))
        // Locales without a region give a blank displayCountry, and several locales share one
        // country; the filter and distinct below remove both.
        val systemCountries = Locale.getAvailableLocales().map {
            it.displayCountry
        }
        allItems = systemCountries + previousItems + fieldItem.values
        allItems = allItems.filter{
            it.trim().isNotBlank() && it != defaultItem
        }.distinct()
        val groupedListItems = allItems.map {
            ListRow(RowType.STRING_CELL, it, fieldItem)
        }.groupBy {
            // Group key is the first normalized character in lowercase, so "Åland" falls under
            // "a"; blank names were already removed, so substring never sees an empty string.
            val normalizedText = Normalizer.normalize(it.string, Normalizer.Form.NFD)
            normalizedText.substring(0, 1).lowercase(Locale.ROOT)
        }

        // toSortedMap orders the keys by character, so sections run a to z, each headed by its
        // lowercase letter.
        groupedListItems.toSortedMap().forEach { (letter, items) ->
            listItems.add(ListRow(RowType.SECTION_HEADER, letter, fieldItem))
            listItems.addAll(items.sortedBy { it.string.lowercase(Locale.ROOT) })
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The add button only appears for fields marked addable.
        if (fieldItem.addable) {
            val inflater = menuInflater
            inflater.inflate(R.menu.add_menu, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.btn_add) {
            val title = getString(R.string.title_add_item)
            val body = getString(R.string.message_add_item)
            showEditTextAlert(title, body)
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showEditTextAlert(title: String, message: String) {
        val context: Context = this
        val inputEditTextField = EditText(context)
        inputEditTextField.gravity = Gravity.CENTER_HORIZONTAL

        // Show the soft keyboard once the field gains focus
        inputEditTextField.onFocusChangeListener = View.OnFocusChangeListener { _, _ ->
            inputEditTextField.post {
                val inputMethodManager =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(
                    inputEditTextField,
                    InputMethodManager.SHOW_IMPLICIT
                )
            }
        }

        // We will use this to allow the edit text field to be focused on and selected when the dialog is displayed
        inputEditTextField.requestFocus()

        val dialog = MaterialAlertDialogBuilder(context, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog).setTitle(title).setMessage(message).setView(inputEditTextField)
            .setPositiveButton(getString(R.string.button_add)) { _: DialogInterface?, _: Int ->
                if (allItems.contains(inputEditTextField.text.toString())) {
                    // a duplicate
                    val duplicateTitle = getString(R.string.title_duplicate)
                    val duplicateBody = getString(R.string.message_duplicate)
                    // The duplicate check is an exact, case-sensitive match against allItems.
                    Helper.showSimpleAlert(duplicateTitle, duplicateBody, this)
                } else {
                    // The saved list is read again, extended and written back, then the rows are
                    // rebuilt and the adapter redrawn.
                    val items = Paper.book().read(Config.configType + "_" + fieldItem.columnName + "_items", arrayListOf<String>())
                    items.add(inputEditTextField.text.toString())
                    Paper.book().write(Config.configType + "_" + fieldItem.columnName + "_items", items)
                    populateData()
                    binding.rvCountrySelect.adapter!!.notifyDataSetChanged()
                }
            }.setNegativeButton(getString(R.string.dialog_cancel)) { dialog: DialogInterface, _: Int -> dialog.cancel() }.create()

        dialog.show()

        // Buttons only exist once the dialog is shown; Add stays disabled until the field holds
        // non-blank text.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false

        inputEditTextField.addTextChangedListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = !it.isNullOrBlank()
        }

    }

    fun onFinished(value: String) {
        val intent = Intent()
        intent.putExtra("data", value)
        // The FieldItem is echoed back so the caller knows which field the value belongs to.
        intent.putExtra("fieldItem", fieldItem)
        intent.putExtra("request", 2036)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
