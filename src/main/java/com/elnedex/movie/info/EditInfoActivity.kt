/*
 * Lets the user edit every editable field of the shared workingItem map and, for a new item, save
 * it to the server. onCreate builds the row list from Config.fieldItems through createListItems
 * and gives it to a RecyclerView adapter. Tapping a row either opens a dialog here or starts an
 * editor activity through startForResult, whose callback writes the returned value back into
 * workingItem. Every change then rebuilds or rebinds the rows, because a row can appear or vanish
 * when the value it depends on changes. Saving may first download the main image to a local JPEG,
 * then runs the server save on a background coroutine.
 */
package com.elnedex.movie.info

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.URLUtil
import android.widget.NumberPicker
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityEditInfoBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.CollectionData
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.EditInfoRow
import com.elnedex.movie.helper.EditInfoRowType
import com.elnedex.movie.helper.FieldItem
import com.elnedex.movie.helper.Format
import com.elnedex.movie.helper.Helper
import com.elnedex.movie.helper.LoadingDialog
import com.elnedex.movie.helper.addDivider
import com.elnedex.movie.helper.asInt
import com.elnedex.movie.helper.asMapList
import com.elnedex.movie.helper.asString
import com.elnedex.movie.helper.asStringList
import com.elnedex.movie.helper.workingItem
import com.elnedex.movie.infoeditviews.CountrySelectActivity
import com.elnedex.movie.infoeditviews.LoanedToActivity
import com.elnedex.movie.infoeditviews.MultiItemSearchActivity
import com.elnedex.movie.infoeditviews.MultiLineActivity
import com.elnedex.movie.infoeditviews.MultiSelectActivity
import com.elnedex.movie.infoeditviews.PriceActivity
import com.elnedex.movie.infoeditviews.SegmentActivity
import com.elnedex.movie.infoeditviews.ShortTextViewActivity
import com.elnedex.movie.infoeditviews.SingleItemSearchActivity
import com.elnedex.movie.infoeditviews.SingleSelectActivity
import com.elnedex.movie.infoeditviews.TextListActivity
import com.elnedex.movie.infoeditviews.TextViewActivity
import com.elnedex.movie.infoeditviews.drilldown.FirstDrillDownActivity
import com.elnedex.movie.infoeditviews.editimage.ImageSelectActivity
import com.elnedex.movie.infoeditviews.multinamesearch.MultiNameSearchActivity
import com.elnedex.movie.main.MainActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.DateFormatSymbols
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * All edits go straight into the shared workingItem map and are never copied, so leaving this
 * screen keeps them unless onBackPressed clears the map.
 */
class EditInfoActivity : BaseActivity() {
    lateinit var binding: ActivityEditInfoBinding
    /**
     * The adapter keeps this exact list instance, so createListItems must refill it rather than
     * assign a new list.
     */
    var listItems: MutableList<EditInfoRow> = mutableListOf()
    /**
     * Holds the path from the latest createImageFile call, which saveBitmap deletes before it
     * writes a new file.
     */
    var currentPhotoPath: String = ""
    /**
     * Set only from the "newItem" intent extra; it decides whether Save is shown, whether the
     * image is downloaded and what back does.
     */
    private var newItem = false
    /**
     * Shown by saveItem and dismissed either on a failed save or in onStop once MainActivity has
     * covered this screen.
     */
    val loadingDialog = LoadingDialog(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Titles the toolbar with the barcode, unless it is empty or starts with one of the
        // placeholder prefixes below, in which case a generic string is shown.
        var itemTitle = workingItem["barcode"].asString()
        if (itemTitle.isEmpty() || itemTitle.startsWith("nocode") ||
            itemTitle.startsWith("comic") || itemTitle.startsWith("generic")
        ) itemTitle = getText(R.string.edit_info_no_barcode).toString()
        setupToolbar(R.id.tb_edit_info, itemTitle)
        // Must be read before the menu is built, because onCreateOptionsMenu uses it to hide Save.
        newItem = intent.getBooleanExtra("newItem", false)
        // Fills listItems before the adapter is created, so the first layout already has the image
        // row plus every field row.
        createListItems()
        binding.editInfoRecyclerView.layoutManager = LinearLayoutManager(this)
        // The listener turns row taps into dialogs or editor launches, keyed only on the FieldItem
        // viewType string; a viewType with no branch below does nothing when tapped.
        binding.editInfoRecyclerView.adapter = EditInfoRecyclerAdapter(listItems,
            object : EditInfoTouchListener {
                // The image editor's result comes back as request 2006, which refreshes only the
                // row at index 0.
                override fun imageRowSelected() {
                    val intent = Intent(this@EditInfoActivity, ImageSelectActivity::class.java)
                    startForResult.launch(intent)
                }

                // Each branch passes the FieldItem as a Serializable extra, so the editor can
                // return it and the result callback knows which column to write.
                override fun detailRowSelected(fieldItem: FieldItem) {
                    when (fieldItem.viewType) {
                        "text" -> {
                            val intent = Intent(this@EditInfoActivity, TextViewActivity::class.java)
                            intent.putExtra("fieldItem", fieldItem)
                            // asString turns a missing value into a string, so the editor always
                            // receives a "value" extra.
                            intent.putExtra("value", workingItem[fieldItem.columnName].asString())
                            startForResult.launch(intent)
                        }
                        "countryselect" -> {
                            val intent =
                                Intent(this@EditInfoActivity, CountrySelectActivity::class.java)
                            intent.putExtra("fieldItem", fieldItem)
                            startForResult.launch(intent)
                        }
                        "singleselect" -> {
                            val intent =
                                Intent(this@EditInfoActivity, SingleSelectActivity::class.java)
                            intent.putExtra("fieldItem", fieldItem)
                            startForResult.launch(intent)
                        }
                        "multiselect" -> {
                            val intent =
                                Intent(this@EditInfoActivity, MultiSelectActivity::class.java)
                            intent.putExtra("fieldItem", fieldItem)
                            // Multi-select values travel as a JSON array string made by Jackson
                            // from the stored string list, so the editor must parse JSON rather
                            // than read a list extra.
                            intent.putExtra(
                                "value",
                                ObjectMapper().writeValueAsString(workingItem[fieldItem.columnName].asStringList())
                            )
                            startForResult.launch(intent)
                        }
                        "multiselectsearch" -> {
                            val intent =
                                Intent(this@EditInfoActivity, MultiItemSearchActivity::class.java)
                            intent.putExtra("fieldItem", fieldItem)
                            // This branch serialises the raw stored value without converting it to
                            // a list, so its JSON shape is whatever workingItem holds.
                            intent.putExtra(
                                "value",
                                ObjectMapper().writeValueAsString(workingItem[fieldItem.columnName])
                            )
                            startForResult.launch(intent)
                        }
                        "shorttext" -> {
                            val intent =
                                Intent(this@EditInfoActivity, ShortTextViewActivity::class.java)
                            intent.putExtra("fieldItem", fieldItem)
                            // The "value" extra is added only when the column has a value, so the
                            // editor has to cope with no extra for an unset field.
                            if (workingItem[fieldItem.columnName] != null) {
                                intent.putExtra(
                                    "value",
                                    workingItem[fieldItem.columnName].asString()
                                )
                            }
                            startForResult.launch(intent)
                        }
                        "multiline" -> {
                            val intent = Intent(this@EditInfoActivity, MultiLineActivity::class.java)
                            intent.putExtra("fieldItem", fieldItem)
                            intent.putExtra("value", workingItem[fieldItem.columnName].asString())
                            startForResult.launch(intent)
                        }
                        "loaned" -> {
                            val intent = Intent(this@EditInfoActivity, LoanedToActivity::class.java)
                            intent.putExtra("fieldItem", fieldItem)
                            startForResult.launch(intent)
                        }
                        "textwithseg" -> {
                            val intent = Intent(this@EditInfoActivity, SegmentActivity::class.java)
                            intent.putExtra("fieldItem", fieldItem)
                            // Numeric editors get "0" when the field is empty, so they always
                            // receive a parseable string.
                            intent.putExtra(
                                "value",
                                workingItem[fieldItem.columnName].asString("0")
                            )
                            startForResult.launch(intent)
                        }
                        "drilldown" -> {
                            val intent =
                                Intent(this@EditInfoActivity, FirstDrillDownActivity::class.java)
                            intent.putExtra("fieldItem", fieldItem)
                            startForResult.launch(intent)
                        }
                        "currencypicker" -> {
                            val intent = Intent(this@EditInfoActivity, PriceActivity::class.java)
                            intent.putExtra("fieldItem", fieldItem)
                            intent.putExtra(
                                "value",
                                workingItem[fieldItem.columnName].asString("0")
                            )
                            startForResult.launch(intent)
                        }
                        "datepicker" -> {
                            // When the stored text does not parse as a date, the picker opens on
                            // today's date instead.
                            var chosenDate = Format.stringToDate(
                                workingItem[fieldItem.columnName].asString()
                            )
                            if (chosenDate == null) {
                                chosenDate = Date()
                            }
                            val cal: Calendar = Calendar.getInstance()
                            cal.time = chosenDate
                            val year = cal.get(Calendar.YEAR)
                            val month = cal.get(Calendar.MONTH)
                            val day = cal.get(Calendar.DAY_OF_MONTH)
                            // The chosen date is stored without zero padding: picking day 5 of the
                            // third month of a year yields sMonth 2, so the value is that year
                            // followed by "-3-5".
                            val dpd =
                                DatePickerDialog(
                                    this@EditInfoActivity,
                                    { _, sYear, sMonth, dayOfMonth ->
                                        workingItem.put(
                                            fieldItem.columnName,
                                            "$sYear-${sMonth + 1}-$dayOfMonth"
                                        )
                                        // Picking a date only rebinds the rows without rebuilding
                                        // the list, so a row whose condition depends on this
                                        // column does not appear or vanish until a later rebuild.
                                        binding.editInfoRecyclerView.adapter!!.notifyDataSetChanged()
                                    }, year, month, day
                                )
                            // The neutral Clear button stores null rather than an empty string for
                            // this field.
                            dpd.setButton(
                                DialogInterface.BUTTON_NEUTRAL,
                                getText(R.string.button_clear)
                            ) { _, _ ->
                                workingItem.put(fieldItem.columnName, null)
                                binding.editInfoRecyclerView.adapter!!.notifyDataSetChanged()
                            }
                            // Earliest selectable date: 1 January of year 0
                            val epoch = Calendar.getInstance()
                            epoch.set(0, Calendar.JANUARY, 1)
                            dpd.datePicker.minDate = epoch.timeInMillis
                            dpd.show()
                        }
                        "datepickeryear" -> {
                            // The year picker is a plain NumberPicker dialog whose value is stored
                            // as an Int, not as text.
                            val dialog = MaterialAlertDialogBuilder(
                                this@EditInfoActivity,
                                R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                            )
                            val dialogView =
                                View.inflate(this@EditInfoActivity, R.layout.number_picker_dialog, null)
                            dialog.setTitle(fieldItem.fieldName)
                            dialog.setView(dialogView)
                            val picker =
                                dialogView.findViewById<NumberPicker>(R.id.dialog_number_picker)
                            val cal = Calendar.getInstance()
                            picker.minValue = 0
                            // The upper limit tracks the current year plus two, so years just
                            // ahead of now can be chosen.
                            picker.maxValue = cal[Calendar.YEAR] + 2
                            picker.wrapSelectorWheel = false
                            // asInt falls back to the current year when the column is empty, so
                            // the wheel starts on this year for an unset field.
                            picker.value =
                                workingItem[fieldItem.columnName].asInt(cal[Calendar.YEAR])
                            dialog.setPositiveButton(
                                R.string.button_ok
                            ) { _: DialogInterface?, _: Int ->
                                workingItem.put(
                                    fieldItem.columnName,
                                    picker.value
                                )
                                binding.editInfoRecyclerView.adapter!!.notifyDataSetChanged()
                            }
                            // Cancel has an empty handler, so dismissing leaves workingItem
                            // unchanged.
                            dialog.setNegativeButton(R.string.button_cancel) { _: DialogInterface?, _: Int -> }
                            dialog.setNeutralButton(R.string.button_clear) { _: DialogInterface?, _: Int ->
                                workingItem[fieldItem.columnName] = null
                                binding.editInfoRecyclerView.adapter!!.notifyDataSetChanged()
                            }
                            val alertDialog = dialog.create()
                            alertDialog.show()
                        }
                        "datepickermonth" -> {
                            val dialog = MaterialAlertDialogBuilder(
                                this@EditInfoActivity,
                                R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                            )
                            val dialogView =
                                View.inflate(this@EditInfoActivity, R.layout.number_picker_dialog, null)
                            dialog.setTitle(fieldItem.fieldName)
                            dialog.setView(dialogView)
                            val picker =
                                dialogView.findViewById<NumberPicker>(R.id.dialog_number_picker)
                            // Month names come from the default locale, and the same array is used
                            // both for display and for the stored text.
                            val months = DateFormatSymbols().months
                            picker.minValue = 0
                            picker.maxValue = 11
                            picker.displayedValues = months
                            val c = Calendar.getInstance()
                            val monthNames =
                                c.getDisplayNames(Calendar.MONTH, Calendar.LONG, Locale.getDefault())
                            // The stored value is matched against the long month names of the
                            // default locale; a value that matches none, including an empty one,
                            // yields null.
                            val monthInt = monthNames!![workingItem[fieldItem.columnName].asString()]
                            // With no match the picker falls back to the current month, so an
                            // unset field opens on this month.
                            picker.value = monthInt ?: c[Calendar.MONTH]
                            // The selected month is stored as its full name, so the stored value
                            // only matches again while the locale stays the same.
                            dialog.setPositiveButton(
                                R.string.button_ok
                            ) { _: DialogInterface?, _: Int ->
                                workingItem.put(
                                    fieldItem.columnName,
                                    months[picker.value]
                                )
                                binding.editInfoRecyclerView.adapter!!.notifyDataSetChanged()
                            }
                            dialog.setNegativeButton(R.string.button_cancel) { _: DialogInterface?, _: Int -> }
                            dialog.setNeutralButton(R.string.button_clear) { _: DialogInterface?, _: Int ->
                                workingItem.put(fieldItem.columnName, null)
                                binding.editInfoRecyclerView.adapter!!.notifyDataSetChanged()
                            }
                            val alertDialog = dialog.create()
                            alertDialog.show()
                        }
                        "singlenamesearch" -> {
                            val intent =
                                Intent(this@EditInfoActivity, SingleItemSearchActivity::class.java)
                            intent.putExtra("fieldItem", fieldItem)
                            intent.putExtra(
                                "value",
                                workingItem[fieldItem.columnName].asString("0")
                            )
                            startForResult.launch(intent)
                        }
                        "multiplenamesearch" -> {
                            val intent =
                                Intent(this@EditInfoActivity, MultiNameSearchActivity::class.java)
                            intent.putExtra("fieldItem", fieldItem)
                            intent.putExtra(
                                "value",
                                ObjectMapper().writeValueAsString(workingItem[fieldItem.columnName].asMapList())
                            )
                            startForResult.launch(intent)
                        }
                        "textlist" -> {
                            val intent = Intent(this@EditInfoActivity, TextListActivity::class.java)
                            intent.putExtra("fieldItem", fieldItem)
                            intent.putExtra("value", workingItem[fieldItem.columnName].asString())
                            startForResult.launch(intent)
                        }
                        "datepickermonthyear" -> {
                            // The same date parser as the full date picker is used here, with
                            // today as the fallback when the stored value does not parse.
                            val chosenDate =
                                Format.stringToDate(workingItem[fieldItem.columnName].asString())
                                    ?: Date()
                            // Formatting with "M" yields a month from 1 to 12, and subtracting one
                            // gives the zero-based index the month wheel needs; for the third
                            // month this is 2.
                            val monthInt =
                                SimpleDateFormat("M", Locale.getDefault()).format(chosenDate).toInt() - 1
                            val yearInt =
                                SimpleDateFormat("yyyy", Locale.getDefault()).format(chosenDate)
                                    .toInt()
                            val dialog = MaterialAlertDialogBuilder(
                                this@EditInfoActivity,
                                R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                            )
                            val dialogLayout =
                                layoutInflater.inflate(R.layout.dialog_month_year, null)
                            val monthPicker =
                                dialogLayout.findViewById<NumberPicker>(R.id.picker_month)
                            val yearPicker = dialogLayout.findViewById<NumberPicker>(R.id.picker_year)
                            val months = DateFormatSymbols().shortMonths
                            monthPicker?.minValue = 0
                            monthPicker?.maxValue = 11
                            monthPicker?.displayedValues = months
                            monthPicker?.value = monthInt
                            yearPicker?.minValue = 0
                            // The year limit is the stored year plus two rather than the current
                            // year plus two, so the range depends on the value being edited.
                            yearPicker?.maxValue = yearInt + 2
                            yearPicker?.value = yearInt
                            // OK stores the short month name, a space and the year as one string,
                            // while Clear stores an empty string rather than null.
                            dialog.setTitle(fieldItem.fieldName)
                                .setView(dialogLayout)
                                .setPositiveButton(
                                    R.string.button_ok
                                ) { _: DialogInterface?, _: Int ->
                                    val shortDate =
                                        "${months[monthPicker!!.value]} ${yearPicker?.value}"
                                    workingItem[fieldItem.columnName] = shortDate
                                    binding.editInfoRecyclerView.adapter!!.notifyDataSetChanged()
                                }
                                .setNegativeButton(R.string.button_cancel) { _: DialogInterface?, _: Int -> }
                                .setNeutralButton(R.string.button_clear) { _: DialogInterface?, _: Int ->
                                    workingItem[fieldItem.columnName] = ""
                                    // Like the other dialogs, this only rebinds the rows and does
                                    // not rebuild the list.
                                    binding.editInfoRecyclerView.adapter!!.notifyDataSetChanged()
                                }.show()
                        }
                    }
                }

                // A long press asks for confirmation, then resets the field to the empty form that
                // matches its viewType.
                override fun detailRowLongTouched(fieldItem: FieldItem) {
                    Helper.showDialog(
                        "",
                        "Clear Data?", getString(R.string.button_yes),
                        getString(R.string.button_no),
                        this@EditInfoActivity
                    ) { buttonClicked ->
                        if (buttonClicked) {
                            // Year, date and short text fields become null, list-valued fields
                            // become an empty list, and every other viewType becomes an empty
                            // string.
                            when (fieldItem.viewType) {
                                "datepickeryear" -> workingItem[fieldItem.columnName] = null
                                "shorttext" -> workingItem[fieldItem.columnName] = null
                                "datepicker" -> workingItem[fieldItem.columnName] = null
                                "multiselect" -> workingItem[fieldItem.columnName] = listOf<Any>()
                                "multiselectsearch" -> workingItem[fieldItem.columnName] =
                                    listOf<Any>()
                                "multiplenamesearch" -> workingItem[fieldItem.columnName] =
                                    listOf<Any>()
                                "drilldown" -> workingItem[fieldItem.columnName] = listOf<Any>()
                                else -> workingItem[fieldItem.columnName] = ""
                            }
                            // The list is rebuilt here because clearing a value can hide rows
                            // whose condition depended on it.
                            createListItems()
                            binding.editInfoRecyclerView.adapter!!.notifyDataSetChanged()
                        }
                    }
                }
            })
        binding.editInfoRecyclerView.addDivider()
    }

    /**
     * Dismissing here also closes the loading dialog after a successful save, once MainActivity
     * has covered this screen.
     */
    override fun onStop() {
        super.onStop()
        loadingDialog.dismissDialog()
    }

    /**
     * Chooses the fields to show from Config.fieldItems, then maps each one to a row type; the
     * result replaces the contents of listItems.
     */
    fun createListItems() {
        var fieldItems =
            mutableListOf<FieldItem>()
        // For a wishlist, personal-section fields are left out, and the pre_ordered field is added
        // after the filtered fields whatever its own flags are.
        if (CollectionData.isWishlist) {
            fieldItems = Config.fieldItems.filter { f ->
                f.section != "personal" && f.shouldShow && f.isEditable
            }.toMutableList()
            val preOrderField = Config.fieldItems.find { f -> f.columnName == "pre_ordered" }
            if (preOrderField != null) {
                fieldItems.add(preOrderField)
            }
        } else {
            // Outside a wishlist, fields marked wishlist-only are dropped.
            fieldItems = Config.fieldItems.filter { f ->
                f.shouldShow && !f.wishlistOnly && f.isEditable
            }.toMutableList()
        }
        // A field with a condition is kept when the value under its lowercased conditionKey equals
        // conditionToShow, or when conditionToShow is "Yes" and that value is any non-empty text;
        // for example a "Yes" condition whose key holds any name keeps the field.
        fieldItems =
            fieldItems.filter { f ->
                !(f.conditionToShow.isNotEmpty()) ||
                        (f.conditionToShow.isNotEmpty() && f.conditionToShow == workingItem[f.conditionKey.lowercase(Locale.getDefault())].asString() ||
                                f.conditionToShow == "Yes" && workingItem[f.conditionKey.lowercase(Locale.getDefault())].asString().isNotEmpty())
            }
                .toMutableList()

        // Only "rating" and "toggle" get their own cell types; every other viewType, including
        // every dialog type, becomes a detail cell.
        val rows = fieldItems.map {
            when (it.viewType) {
                "rating" -> EditInfoRow(
                    EditInfoRowType.RATING_CELL,
                    fieldItem = it
                )
                "toggle" -> EditInfoRow(
                    EditInfoRowType.SWITCH_CELL,
                    fieldItem = it
                )
                else -> EditInfoRow(
                    EditInfoRowType.DETAIL_CELL,
                    fieldItem = it
                )
            }
        }.toMutableList()
        // The adapter holds this list, so it is refilled in place
        listItems.clear()
        // The image row is always first, which is why the image result refreshes position 0.
        listItems.add(EditInfoRow(type = EditInfoRowType.IMAGE_CELL))
        listItems.addAll(rows)
    }

    /**
     * Registered as a property initializer so it exists before the activity starts, as the
     * Activity Result API requires; it handles every editor launched from this screen.
     */
    private val startForResult =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val intent = result.data
                if (intent != null) {
                    // A missing "request" extra reads as 0, which matches no branch but still
                    // rebuilds the list.
                    val request = intent.getIntExtra("request", 0)
                    // Every result except the image one must carry its FieldItem, because the cast
                    // throws if the extra is absent.
                    val fieldItem = if (request != 2006) {
                        intent.getSerializableExtra("fieldItem") as FieldItem
                    } else {
                        FieldItem()
                    }
                    when (request) {
                        // Image row changed
                        2006 -> {
                            // Only the image row is rebound here, though the rebuild below
                            // refreshes all rows anyway.
                            binding.editInfoRecyclerView.adapter!!.notifyItemChanged(0)
                        }
                        // The array is stored as a List so that asStringList and asMapList can
                        // read it later.
                        2038 -> {
                            val values = intent.getSerializableExtra("data") as Array<*>
                            workingItem.put(fieldItem.columnName, values.toList())
                        }
                        // A missing string is stored as empty text, not null.
                        2036 -> {
                            val value = intent.getStringExtra("data") ?: ""
                            workingItem.put(fieldItem.columnName, value)
                        }
                        // Zero clears the field to null; other values are stored as text in the
                        // default locale's number format, which groups thousands, so 1234.5
                        // becomes "1,234.5" in an English locale.
                        2029 -> {
                            val value = intent.getFloatExtra("data", 0.0F)
                            val itemValue = if (value == 0.0F) null else
                                DecimalFormat().format(value)
                            workingItem.put(fieldItem.columnName, itemValue)
                        }
                        // Decimal-pad fields return a Float and the rest an Int; either way zero
                        // is stored as null, so a real value of zero cannot be kept.
                        2037 -> {
                            val value: Number = if (fieldItem.keyboardType == "decimalpad") intent.getFloatExtra("data", 0.0F) else intent.getIntExtra("data", 0)
                            val itemValue = if (value.toFloat() == 0.0F) null else value
                            workingItem.put(fieldItem.columnName, itemValue)
                        }
                        // The editor returns JSON, which is parsed into a list of maps; a missing
                        // extra parses from "[]" and stores an empty list.
                        2040 -> {
                            val value = intent.getStringExtra("data")
                            val mapper = ObjectMapper()
                            val ddList = mapper.readValue(
                                value ?: "[]",
                                object : TypeReference<List<Map<String, Any>>>() {}
                            )
                            workingItem.put(fieldItem.columnName, ddList)
                        }
                    }
                    // The list is rebuilt after every accepted result so rows whose condition
                    // depends on the edited column are shown or hidden.
                    createListItems()
                    binding.editInfoRecyclerView.adapter!!.notifyDataSetChanged()
                }
            }
        }

    /**
     * Save is offered only for a new item; existing items are edited in place in workingItem and
     * handled by onBackPressed.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.info_menu, menu)
        if (!newItem) {
            menu!!.findItem(R.id.save).isVisible = false
        }
        return true
    }

    /**
     * Only Save is handled here; every other item, including the toolbar's up button, goes to the
     * base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.save -> {
                saveItem()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * For a new item, back throws away the draft by deleting temporary files and resetting
     * workingItem.
     */
    override fun onBackPressed() {
        if (newItem) {
            Helper.deleteTempFiles(this)
            workingItem = mutableMapOf()
        } else {
            // For an existing item, back reports request 2012 as the result, so the caller can
            // react to the edits held in workingItem.
            val intent = Intent()
            intent.putExtra("request", 2012)
            setResult(RESULT_OK, intent)
        }
        super.onBackPressed()
    }

    /**
     * Shows the loading dialog, then either saves at once or first replaces a remote main image
     * with a local resized copy.
     */
    private fun saveItem() {
        loadingDialog.showLoadingDialog("Saving...")
        // Only new items with an http or https image URL take the download path; a local path or
        // an existing item saves directly.
        if (newItem && workingItem.containsKey("image_url_1") &&
            URLUtil.isNetworkUrl(workingItem["image_url_1"].asString())
        ) {
            // Glide loads the bitmap asynchronously and calls back on the main thread, so contSave
            // runs only after the image is written.
            Glide.with(this)
                .asBitmap()
                .load(workingItem["image_url_1"].asString())
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // The bitmap is resized before it is written, so the saved file holds the
                        // smaller image.
                        val bitmap = Helper.resizeBitmap(resource)
                        saveBitmap(bitmap)
                        // saveBitmap has just updated currentPhotoPath through createImageFile, so
                        // this points the item at the new local file.
                        workingItem["image_url_1"] = currentPhotoPath
                        contSave()
                    }

                    // On a failed download the save stops and the loading dialog closes, leaving
                    // the user on this screen.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        loadingDialog.dismissDialog()
                        Helper.showSimpleAlert(
                            "Image Error",
                            getString(R.string.edit_image_downloading), this@EditInfoActivity
                        )
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        } else {
            // No image download is needed, so the server save starts straight away.
            contSave()
        }
    }

    /**
     * Runs the server save off the main thread, then returns to Main to navigate or to close the
     * loading dialog.
     */
    private fun contSave() {
        CoroutineScope(Dispatchers.IO).launch {
            // Only the exact text "success" counts as a successful save; any other response is
            // treated as failure.
            val response = CollectionData.saveItemToServer(this@EditInfoActivity)
            withContext(Dispatchers.Main) {
                // On success the loading dialog stays up until onStop runs as MainActivity comes
                // to the front.
                if (response == "success") {
                    val intent = Intent(this@EditInfoActivity, MainActivity::class.java)
                    // CLEAR_TOP with SINGLE_TOP closes the activities above a running MainActivity
                    // and hands it this intent through onNewIntent instead of making a new one.
                    intent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_SINGLE_TOP
                    )
                    intent.putExtra("request", 2042)
                    startActivity(intent)
                } else {
                    // On failure only the dialog closes; the user stays here with the edits still
                    // in workingItem.
                    loadingDialog.dismissDialog()
                }
            }
        }
    }

    /**
     * Writes the bitmap to a fresh temp file and leaves its path in currentPhotoPath for the
     * caller to read.
     */
    private fun saveBitmap(bitmap: Bitmap) {
        val currentImage = File(currentPhotoPath)
        // Removes the file from the previous save first, so repeated saves do not pile up images.
        if (currentImage.exists()) currentImage.delete()
        val file = File(createImageFile().absolutePath)
        val outputStream = FileOutputStream(file)
        // JPEG quality 50 keeps the upload small at some cost in image detail.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream)
        outputStream.close()
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // The timestamp only makes the file prefix readable; createTempFile adds its own unique
        // part, so two calls in the same second still get different names.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val imageFileName = "JPEG_${timeStamp}_"
        // With no directory given, createTempFile puts the file in the JVM default temporary
        // directory.
        val image = File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",  /* suffix */
        )
        // Updating currentPhotoPath here is what lets saveBitmap and onResourceReady find the new
        // file.
        currentPhotoPath = image.absolutePath
        return image
    }
}
