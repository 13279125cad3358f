/*
 * Lets the user toggle two title-format options, Config.theSetting and Config.aSetting, writing
 * each change to Config at once and remembering that something changed. Leaving by back press
 * re-sorts the collection only when a switch was flipped, showing a loading dialog meanwhile, and
 * reports RESULT_OK to the caller before finishing.
 */
package com.elnedex.movie.settings

import android.app.Activity
import android.os.Bundle
import com.elnedex.movie.R
import com.elnedex.movie.achievements.Achievements
import com.elnedex.movie.databinding.ActivityTitleFormatBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.CollectionData
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.LoadingDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TitleFormatActivity : BaseActivity() {
    private lateinit var binding : ActivityTitleFormatBinding
    private var settingChanged = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTitleFormatBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        setupToolbar(R.id.tb_title_format, getString(R.string.toolbar_title_format))
        Achievements.setSettingsItemViewed("title_format_viewed", this)

        // Initial states are set before the listeners are attached, so loading the saved values
        // does not mark the screen as changed.
        binding.theSwitch.isChecked = Config.theSetting
        binding.aSwitch.isChecked = Config.aSetting

        binding.theSwitch.setOnCheckedChangeListener { _, isChecked ->
            Config.theSetting = isChecked
            settingChanged = true
        }

        binding.aSwitch.setOnCheckedChangeListener { _, isChecked ->
            Config.aSetting = isChecked
            settingChanged = true
        }
    }

    override fun onBackPressed() {

        CoroutineScope(Dispatchers.Main).launch {

            // With no change the sort is skipped and no result is set, so the caller sees the
            // default result.
            if (settingChanged) {
                val loading = LoadingDialog(this@TitleFormatActivity)
                loading.showLoadingDialog("Applying Changes...")

                CollectionData.sortCollection(CollectionData.isWishlist(), context = this@TitleFormatActivity)
                // The result must be set before super.onBackPressed finishes the activity, or the
                // caller would not receive it.
                setResult(Activity.RESULT_OK)

                loading.dismissDialog()
            }
            // This runs inside the launched block, so leaving the screen waits until sorting is
            // done and the dialog is dismissed.
            super.onBackPressed()
        }

    }
}
