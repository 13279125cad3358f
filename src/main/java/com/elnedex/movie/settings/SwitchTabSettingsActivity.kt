/*
 * Lists every non-custom config by display name as checkboxes and keeps the hidden-name list
 * stored in Config in step with taps. The hidden list is read once here and saved back whole after
 * each tap, while the adapter rereads Config on every bind to decide which boxes show as checked.
 */
package com.elnedex.movie.settings

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivitySwitchTabSettingsBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.addDivider
import com.elnedex.movie.helper.asString

class SwitchTabSettingsActivity : BaseActivity() {

    private lateinit var binding: ActivitySwitchTabSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySwitchTabSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar(R.id.tb_edit_switch_tab, getString(R.string.toolbar_edit_switch_tab))

        val tableData = Config.getAllConfigs()
        // Rows whose table_prefix is "custom" are dropped and the remaining display names are
        // sorted, so names "Zeta" and "Alpha" show as "Alpha", "Zeta".
        val collectables = tableData.filter { it["table_prefix"].asString() != "custom" }.map { it["display_name"].asString() }.sorted()

        val hiddenSwitchItems = Config.getHiddenSwitchItems()

        binding.rvSwitchTabSettings.apply {
            addDivider(this)
            layoutManager = LinearLayoutManager(this@SwitchTabSettingsActivity)
            adapter = SwitchTabSettingsAdapter(
                collectables,
                object : SwitchTabSettingsTouchListener {
                    override fun itemSelected(name: String) {
                        // A tap flips membership, so a hidden name becomes shown and a shown one
                        // hidden, and then the whole list is saved.
                        if (hiddenSwitchItems.contains(name)) {
                            hiddenSwitchItems.remove(name)
                        } else {
                            hiddenSwitchItems.add(name)
                        }
                        Config.setHiddenSwitchItems(hiddenSwitchItems)
                    }
                }
            )
        }
    }
}
