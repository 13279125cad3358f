/*
 * Lists every configured collection whose name is not hidden, sorted by display name, with a
 * "Create Collection" footer last. A tap on a collection stores its name in Config and brings
 * MainActivity forward with request 2027 and the row's icon name. The footer opens
 * CustomTitleActivity. A long touch asks to hide the collection, then saves the enlarged hidden
 * set and rebuilds the list. The hidden set and the row list are read in loadRows and captured by
 * the listener, so each rebuild starts from fresh Config data.
 */
package com.elnedex.movie.switchtab

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivitySwitchTabBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.Helper
import com.elnedex.movie.helper.RowType
import com.elnedex.movie.helper.SwitchTabRow
import com.elnedex.movie.helper.addDivider
import com.elnedex.movie.helper.asString
import com.elnedex.movie.main.MainActivity

/**
 * Lists the collections not hidden in settings: a tap switches to one, "Create Collection" starts
 * a custom one, and a long touch offers to hide one.
 */
class SwitchTabActivity : BaseActivity() {

    private lateinit var binding: ActivitySwitchTabBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySwitchTabBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar(R.id.tb_switch_tab, getString(R.string.main_switch_collection))
        binding.rvSwitchTab.layoutManager = LinearLayoutManager(this)
        binding.rvSwitchTab.addDivider()
        loadRows()
    }

    /** The collections by name, less the hidden ones, then the "Create Collection" row. */
    private fun loadRows() {
        // This collection is added to when a row is hidden and written back through
        // setHiddenSwitchItems.
        val hidden = Config.getHiddenSwitchItems()
        // The footer is appended after sorting, so it stays last whatever the names are.
        val rows = Config.getAllConfigs()
            .map { SwitchTabRow(RowType.IMAGE_CELL, it["display_name"].asString(), it["table_prefix"].asString()) }
            .filter { it.displayName !in hidden }
            .sortedBy { it.displayName } + SwitchTabRow(RowType.FOOTER)
        // A new adapter replaces the old one on each load, which is how a hidden row disappears
        // without any notify call.
        binding.rvSwitchTab.adapter = SwitchTabAdapter(rows, object : SwitchTouchListener {
            override fun collectionSelected(switchRow: SwitchTabRow) {
                Config.displayName = switchRow.displayName
                // MainActivity sets the collection up and loads it on request 2027.
                val intent = Intent(this@SwitchTabActivity, MainActivity::class.java)
                // With SINGLE_TOP and CLEAR_TOP, a MainActivity already in the task gets this
                // intent and the activities above it, this one included, are closed.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("request", 2027)
                intent.putExtra("icon_name", switchRow.iconName)
                startActivity(intent)
            }

            override fun createCustomSelected() {
                startActivity(Intent(this@SwitchTabActivity, CustomTitleActivity::class.java))
            }

            // The adapter holds this same rows list and only collection rows take long touches, so
            // position always names a collection, never the footer.
            override fun collectionLongTouch(position: Int) {
                val name = rows[position].displayName
                Helper.showDialog(
                    getString(R.string.main_hide_title), getString(R.string.main_hide_message, name),
                    getString(R.string.main_hide), getString(R.string.button_cancel), this@SwitchTabActivity
                ) { hide ->
                    if (hide) {
                        // The row is hidden only after the user confirms, and the list is rebuilt
                        // from Config so it no longer shows that row.
                        hidden.add(name)
                        Config.setHiddenSwitchItems(hidden)
                        loadRows()
                    }
                }
            }
        })
    }
}
