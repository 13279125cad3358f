/*
 * Shows every entry of Config.infoFieldItems as a row that can be switched on or off, and saves
 * the chosen field names when the user presses back. The show/hide state lives on the shared
 * Config.infoFieldItems objects, not in this screen. The adapter reads and flips shouldShow on
 * those objects directly. On back press, the names whose shouldShow is true are written to Paper
 * under a key built from Config.displayName.
 */
package com.elnedex.movie.settings

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnedex.movie.R
import com.elnedex.movie.achievements.Achievements
import com.elnedex.movie.databinding.ActivityCustomizeDataFieldsBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.addDivider
import io.paperdb.Paper

class CustomizeDataFieldsActivity : BaseActivity() {
    
    private lateinit var binding: ActivityCustomizeDataFieldsBinding
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        binding = ActivityCustomizeDataFieldsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        setupToolbar(R.id.tb_customize_data_fields, getString(R.string.toolbar_data_fields))
        
        Achievements.setSettingsItemViewed("data_fields_viewed", this)
        
        with(binding.mainRecyclerView) {
            layoutManager = LinearLayoutManager(this@CustomizeDataFieldsActivity)
            
            adapter = CustomizeDataFieldsAdapter(object : CustomizeDataFieldTouchListener {
                override fun itemSelected(position: Int) {
                    val item = Config.infoFieldItems[position]
                    item.shouldShow = !item.shouldShow
                    adapter!!.notifyDataSetChanged()
                }
            })
            
            addDivider()
        }
        
    }
    
    override fun onBackPressed() {
        super.onBackPressed()
        
        // Names are saved in Config.infoFieldItems order, and the key differs for each
        // Config.displayName. If nothing is checked, an empty list is written.
        Paper.book().write(
            "${Config.displayName}_fields_to_show",
            Config.infoFieldItems.filter { it.shouldShow }.map { it.fieldName })
    }
}
