/*
 * Shows a one-column list of three collection layouts and closes as soon as one is picked. The
 * adapter reports the tapped position to the listener. The listener stores the matching label in
 * Config.collectionLayout, sets RESULT_OK with a request extra, and finishes, so the chosen layout
 * is held in Config rather than in the result Intent.
 */
package com.elnedex.movie.menu

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityLayoutBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.addDivider

class LayoutActivity : BaseActivity() {

    private lateinit var binding: ActivityLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar(R.id.tb_layout, getString(R.string.toolbar_layout))
        // The adapter checks the row whose label equals Config.collectionLayout, so these strings
        // must match stored values exactly.
        val list = listOf("Grid", "List", "Extended List")
        val layoutRecyclerView = binding.layoutRecyclerView
        layoutRecyclerView.addDivider()
        layoutRecyclerView.layoutManager = LinearLayoutManager(this)
        layoutRecyclerView.adapter = LayoutAdapter(list, object: LayoutTouchListener {
            override fun itemSelected(position: Int) {
                Config.collectionLayout = list[position]
                val intent = Intent()
                intent.putExtra("request", 2028)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }
}
