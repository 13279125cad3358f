/*
 * Lists each string in fieldItem.values1 as a tappable row. Tapping one opens
 * ThirdDrillDownActivity with the field and the chosen string. When that screen returns RESULT_OK,
 * this activity records RESULT_OK as its own result but stays open. FirstDrillDownActivity
 * therefore receives it only once the user leaves this screen, and then rebuilds its rows from
 * workingItem.
 */
package com.elnedex.movie.infoeditviews.drilldown

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivitySecondDrillDownBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.FieldItem
import com.elnedex.movie.helper.ListRow
import com.elnedex.movie.helper.RowType
import com.elnedex.movie.helper.addDivider

class SecondDrillDownActivity: BaseActivity() {

    private lateinit var binding: ActivitySecondDrillDownBinding
    var fieldItem = FieldItem()
    private val startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // No data is attached because FirstDrillDownActivity checks only the result code.
            // Without this call the caller would receive RESULT_CANCELED and skip its refresh.
            setResult(Activity.RESULT_OK)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySecondDrillDownBinding.inflate(layoutInflater)
        setContentView(binding.root)

        fieldItem = intent.extras?.getSerializable("fieldItem") as FieldItem
        setupToolbar(R.id.tb_second_drill_down, fieldItem.fieldName)

        // One row is built per value, in values1 order; an empty values1 gives an empty list.
        val secondRows = fieldItem.values1.map { ListRow(RowType.STRING_CELL, it) }

        val listener = object : SecondDrillDownListener {
            override fun itemSelected(item: String) {
                val intent = Intent(this@SecondDrillDownActivity, ThirdDrillDownActivity::class.java)
                intent.putExtra("fieldItem", fieldItem)
                // The tapped row's text travels under "selected_item" next to the field.
                intent.putExtra("selected_item", item)
                startForResult.launch(intent)
            }
        }

        val secondDrillDownRecyclerView = binding.secondDrillDownRecyclerView
        secondDrillDownRecyclerView.layoutManager = LinearLayoutManager(this)
        secondDrillDownRecyclerView.adapter = SecondDrillDownAdapter(secondRows, listener)
        secondDrillDownRecyclerView.addDivider()

    }

}
