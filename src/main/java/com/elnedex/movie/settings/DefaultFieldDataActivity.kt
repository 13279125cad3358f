/*
 * Edits the default values for the visible personal fields, kept in a map keyed by column name and
 * saved to Paper on back press. onCreate builds one row per field, picking a rating, switch or
 * detail cell from its viewType. It then loads the saved map, falling back to a map that holds
 * only quantity set to 1. Rating and switch changes write straight into the map. Date fields use
 * an in-place picker, and the other detail types open an editor activity whose result comes back
 * through onResult. The picker and onResult both redraw the whole list after updating the map.
 */
package com.elnedex.movie.settings

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnedex.movie.R
import com.elnedex.movie.achievements.Achievements
import com.elnedex.movie.databinding.ActivityDefaultFieldDataActvityBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.DefaultDataRow
import com.elnedex.movie.helper.EditInfoRowType
import com.elnedex.movie.helper.FieldItem
import com.elnedex.movie.helper.addDivider
import com.elnedex.movie.infoeditviews.LoanedToActivity
import com.elnedex.movie.infoeditviews.MultiLineActivity
import com.elnedex.movie.infoeditviews.PriceActivity
import com.elnedex.movie.infoeditviews.ShortTextViewActivity
import com.elnedex.movie.infoeditviews.SingleSelectActivity
import com.elnedex.movie.infoeditviews.TextListActivity
import com.elnedex.movie.infoeditviews.TextViewActivity
import io.paperdb.Paper
import java.util.Calendar

class DefaultFieldDataActivity : BaseActivity() {
    private lateinit var binding: ActivityDefaultFieldDataActvityBinding
    /**
     * Maps FieldItem.columnName to a default value, which is an Int, Float or String depending on
     * the editor. It is replaced in onCreate before the adapter is built, so the adapter and this
     * activity share the same map object.
     */
    var defaultData: MutableMap<String, Any> = mutableMapOf()
    
    /**
     * Registered as a property so it exists before the activity starts. Only RESULT_OK results
     * with a non-null Intent reach onResult, so a cancelled editor leaves the map untouched.
     */
    private val activityForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.let { data -> onResult(data) }
            }
        }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        binding = ActivityDefaultFieldDataActvityBinding.inflate(layoutInflater)
        
        setContentView(binding.root)
        setupToolbar(R.id.tb_default_data, getString(R.string.toolbar_default_data))
        
        Achievements.setSettingsItemViewed("default_field_data_viewed", this)
        
        // Only visible fields in the personal section get rows. For example, a toggle field
        // becomes a SWITCH_CELL, while any viewType other than rating or toggle, including unknown
        // ones, becomes a DETAIL_CELL.
        val personalFields = Config.fieldItems.filter { it.section == "personal" && it.isVisible }
            .map {
                when (it.viewType) {
                    "rating" -> DefaultDataRow(EditInfoRowType.RATING_CELL, it)
                    "toggle" -> DefaultDataRow(EditInfoRowType.SWITCH_CELL, it)
                    else -> DefaultDataRow(EditInfoRowType.DETAIL_CELL, it)
                }
            }
        
        // When nothing is stored for this displayName, the default holds only quantity mapped to
        // 1.
        defaultData = Paper.book().read(
            "${Config.displayName}_default_field_data",
            mutableMapOf("quantity" to 1)
        )
        
        with(binding.rvDefaultFieldData) {
            addDivider()
            layoutManager = LinearLayoutManager(this@DefaultFieldDataActivity)
            adapter = DefaultFieldDataAdapter(
                personalFields,
                defaultData,
                object : DefaultFieldDataListener {
                    // Rating and switch values go into the map without notifying the adapter.
                    override fun ratingChanged(field: FieldItem, value: Int) {
                        defaultData[field.columnName] = value
                    }
                    
                    override fun switchToggled(field: FieldItem, value: Int) {
                        defaultData[field.columnName] = value
                    }
                    
                    override fun itemSelected(fieldItem: FieldItem) {
                        // Each editor receives the FieldItem as the fieldItem extra, and onResult
                        // expects the result Intent to carry it back to know which column to set.
                        // Any viewType without a branch here does nothing.
                        when (fieldItem.viewType) {
                            "currencypicker" -> activityForResult.launch(
                                Intent(
                                    this@DefaultFieldDataActivity,
                                    PriceActivity::class.java
                                ).apply {
                                    putExtra("fieldItem", fieldItem)
                                })
                            "datepicker" -> {
                                // The picker opens on today's date.
                                val c = Calendar.getInstance()
                                // The picker's month is zero-based, so one is added; nothing is
                                // zero-padded, so March 5 is stored as year-3-5.
                                DatePickerDialog(
                                    this@DefaultFieldDataActivity,
                                    { _, year, monthOfYear, dayOfMonth ->
                                        defaultData[fieldItem.columnName] =
                                            "$year-${monthOfYear + 1}-$dayOfMonth"
                                        // Redraws every row so the detail cell shows the new date.
                                        binding.rvDefaultFieldData.adapter!!.notifyDataSetChanged()
                                    }, c[Calendar.YEAR], c[Calendar.MONTH], c[Calendar.DATE]
                                ).show()
                            }
                            "text" -> activityForResult.launch(
                                Intent(
                                    this@DefaultFieldDataActivity,
                                    TextViewActivity::class.java
                                ).apply { putExtra("fieldItem", fieldItem) })
                            "loaned" -> activityForResult.launch(
                                Intent(
                                    this@DefaultFieldDataActivity,
                                    LoanedToActivity::class.java
                                ).apply { putExtra("fieldItem", fieldItem) })
                            "singleselect" -> activityForResult.launch(
                                Intent(
                                    this@DefaultFieldDataActivity,
                                    SingleSelectActivity::class.java
                                ).apply { putExtra("fieldItem", fieldItem) })
                            "shorttext" -> activityForResult.launch(
                                Intent(
                                    this@DefaultFieldDataActivity,
                                    ShortTextViewActivity::class.java
                                ).apply { putExtra("fieldItem", fieldItem) })
                            "textlist" -> activityForResult.launch(
                                Intent(
                                    this@DefaultFieldDataActivity,
                                    TextListActivity::class.java
                                ).apply { putExtra("fieldItem", fieldItem) })
                            "multiline" -> activityForResult.launch(
                                Intent(
                                    this@DefaultFieldDataActivity,
                                    MultiLineActivity::class.java
                                ).apply { putExtra("fieldItem", fieldItem) })
                        }
                    }
                })
        }
    }
    
    /**
     * Stores an editor result under the returned field's column name, choosing the value type from
     * the request code. An unknown code leaves the map unchanged but still redraws.
     */
    private fun onResult(data: Intent) {
        val request = data.getIntExtra("request", 0)
        // The cast is not nullable, so a result without a fieldItem extra throws here.
        val fi = data.getSerializableExtra("fieldItem") as FieldItem
        // 2036: text result, 2037: numeric result, 2029: price
        when (request) {
            2029 -> defaultData[fi.columnName] = data.getFloatExtra("data", 0.0f)
            2036 -> defaultData[fi.columnName] =
                data.getStringExtra("data") ?: ""
            // A decimalpad field is read as a Float and any other keyboard type as an Int. For
            // example, 2.5 from a decimalpad field is stored as 2.5f, and an Int field with no
            // data extra stores 0.
            2037 -> defaultData[fi.columnName] =
                if (fi.keyboardType == "decimalpad") data.getFloatExtra("data", 0.0f) else
                    data.getIntExtra("data", 0)
        }
        
        binding.rvDefaultFieldData.adapter!!.notifyDataSetChanged()
    }
    
    override fun onBackPressed() {
        // Saving before super.onBackPressed writes the map while the activity is still current.
        // The whole map replaces the value stored earlier for this displayName.
        Paper.book().write("${Config.displayName}_default_field_data", defaultData)
        super.onBackPressed()
    }
}
