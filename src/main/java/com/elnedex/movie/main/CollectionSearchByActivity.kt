/*
 * Lists the configured fields a collection search can use. Picking a row stores that field's
 * column name in the wishlist or collection search setting, then closes with RESULT_OK. The
 * filtered list keeps Config order and is handed to the adapter with an inline listener.
 */
package com.elnedex.movie.main

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityCollectionSearchByBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.CollectionData
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.FieldItem

class CollectionSearchByActivity : BaseActivity() {

	private lateinit var binding: ActivityCollectionSearchByBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = ActivityCollectionSearchByBinding.inflate(layoutInflater)
		val view = binding.root
		setContentView(view)

		setupToolbar(R.id.tb_change_main, "Search By")

		val fieldItems = mutableListOf<FieldItem>()
		// Fields are skipped if they are hidden or use any of the five view types below. Every
		// other field is kept.
		for (fieldItem in Config.fieldItems) {
				if (!fieldItem.isVisible)
					continue
				when (fieldItem.viewType) {
					"drilldown",
					"toggle",
					"dateadded",
					"currencypicker",
					"datepicker" -> {
						// Here continue applies to the enclosing for loop, so this field never
						// reaches add.
						continue
					}
					else -> {}
				}
				fieldItems.add(fieldItem)
		}

		val layoutManager = LinearLayoutManager(this)
		binding.rvCollectionSearchBy.layoutManager = layoutManager

		// Tapping a row stores its column name and returns RESULT_OK with a "request" extra of
		// 2025.
		val adapter = CollectionSearchByAdapter(fieldItems, object : CollectionSearchByListener {
			override fun itemSelected(item: FieldItem) {
				// The flag is read at tap time and decides which of the two settings changes.
				if (CollectionData.isWishlist)
					Config.wishlistSearchBy = item.columnName
				else
					Config.collectionSearchBy = item.columnName
				val intent = Intent()
				intent.putExtra("request", 2025)
				setResult(RESULT_OK, intent)
				finish()
			}
		})
		binding.rvCollectionSearchBy.adapter = adapter
	}

}
