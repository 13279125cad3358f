/*
 * Builds a settings screen from a JSON asset chosen by Config.configType, parsed with Jackson into
 * SettingsRow objects and shown by SettingsRecyclerAdapter, which reports taps and switch flips
 * back through InterfaceListener. Each switch change is saved with Paper under the row id and
 * copied into a Config field. Some switches also refilter the collection or delete the image
 * cache. Row taps open sub-screens, and three of them are launched for a result. onFinished marks
 * this activity's result as RESULT_OK with a "request" extra but leaves the screen open.
 */
package com.elnedex.movie.menu

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.elnedex.movie.R
import com.elnedex.movie.customcollection.CustomizeFieldsActivity
import com.elnedex.movie.databinding.ActivitySettingsBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.CollectionData
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.Helper
import com.elnedex.movie.helper.LoadingDialog
import com.elnedex.movie.helper.SettingsRow
import com.elnedex.movie.helper.addDivider
import com.elnedex.movie.helper.asString
import com.elnedex.movie.helper.getSettingsRowType
import com.elnedex.movie.settings.CellDataActivity
import com.elnedex.movie.settings.CustomizeDataFieldsActivity
import com.elnedex.movie.settings.DefaultFieldDataActivity
import com.elnedex.movie.settings.SwitchTabSettingsActivity
import com.elnedex.movie.settings.ThemesActivity
import com.elnedex.movie.settings.TitleFormatActivity
import io.paperdb.Paper
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStreamReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingsActivity : BaseActivity(), InterfaceListener {

    private lateinit var binding: ActivitySettingsBinding

    /**
     * Starts empty and stays empty if the asset is missing. itemSelected indexes into it with
     * adapter positions, so it must be the same list the adapter was built with.
     */
    var listItems = listOf<SettingsRow>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(R.id.tb_settings, getString(R.string.toolbar_settings))

        // For example, configType "book" reads book_settings.json, and any unmatched value falls
        // back to settings.json.
        val fileName = when (Config.configType) {
            "book" -> "book_settings.json"
            "videogame" -> "videogame_settings.json"
            "movie" -> "movie_settings.json"
            "custom" -> "custom_settings.json"
            else -> "settings.json"
        }

        try {
            val inputStream = assets.open(fileName)
            val mapper = ObjectMapper()

            // Each JSON object becomes a string-keyed map, and the whole map is kept in its
            // SettingsRow so the adapter can read keys beyond "type".
            val values: List<Map<String, Any>> =
                mapper.readValue(InputStreamReader(inputStream, Charsets.UTF_8), object : TypeReference<List<Map<String, Any>>>() {})

            listItems = values.map {
                // "text" is passed to asString as the fallback for the "type" entry before it is
                // mapped to a row type.
                val rowType = it["type"].asString("text")
                SettingsRow(
                    rowType.getSettingsRowType(),
                    it
                )
            }
        } catch (error: FileNotFoundException) {
            // Only a missing asset is handled here, and setup continues below with whatever
            // listItems holds.
            Helper.showSupportDialog(
                "Error",
                "There was an error in your settings file. Please contact support for help with this error.",
                "Settings File Not Found",
                context = this
            )
        }


        binding.settingsRecyclerView.addDivider()
        binding.settingsRecyclerView.layoutManager = LinearLayoutManager(this)

        // The adapter receives the list once, so reassigning listItems later would not change what
        // is shown.
        val adapter = SettingsRecyclerAdapter(listItems, this)
        binding.settingsRecyclerView.adapter = adapter
    }

    /* REGION InterfaceListener */
    override fun switchChanged(id: String, isOn: Boolean) {
        // The value is stored before the when, so every switch id is persisted, including ids with
        // no branch below.
        Paper.book().write(id, isOn)

        when (id) {
            "section_counts" -> {
                Config.showSectionCounts = isOn
                onFinished()
            }
            "last_name_first" -> {
                Config.lastNameFirst = isOn

                // This coroutine stays on the main dispatcher, so applyFilters runs on the main
                // thread after the dialog is shown.
                CoroutineScope(Dispatchers.Main).launch {
                    val loading = LoadingDialog(this@SettingsActivity)
                    loading.showLoadingDialog("Applying Setting...")

                    // The wishlist flag tells applyFilters which list to refilter.
                    val wishlist = CollectionData.isWishlist()
                    CollectionData.applyFilters(wishlist, this@SettingsActivity)

                    onFinished()
                    loading.dismissDialog()
                }
            }
            "tab_bar_badges" -> {
                Config.showTabBarBadges = isOn
                onFinished()
            }
            "save_images_locally" -> {
                Config.saveImagesLocally = isOn

                // Turning the switch off deletes the picasso-cache folder under cacheDir. Turning
                // it on does nothing more, and neither case calls onFinished.
                if (!isOn) {
                    val cacheDirectoryPath = cacheDir.absolutePath + "/picasso-cache"
                    val cacheDirectory = File(cacheDirectoryPath)
                    Helper.deleteDirectoryTree(cacheDirectory)
                }
            }
            "group_series" -> {
                Config.groupSeries = isOn
                // The dialog is created and shown on the main thread before the work moves to the
                // IO dispatcher.
                val loading = LoadingDialog(this)
                loading.showLoadingDialog("Applying Setting...")

                CoroutineScope(Dispatchers.IO).launch {
                    // Sort values are recomputed before applyFilters, so filtering sees the new
                    // series grouping.
                    CollectionData.updateSortValues(this@SettingsActivity)
                    val wishlist = CollectionData.isWishlist()
                    CollectionData.applyFilters(wishlist, this@SettingsActivity)

                    // The result, the dialog dismissal and the alert all touch the UI, so they run
                    // back on Main.
                    withContext(Dispatchers.Main) {
                        onFinished()
                        loading.dismissDialog()

                        if (isOn) {

                            val alertTitle = resources.getString(R.string.title_group_series)
                            val alertMessage = resources.getString(
                                R.string.message_group_series,
                                Config.singularName,
                                Config.pluralName
                            )
                            Helper.showSimpleAlert(alertTitle, alertMessage, this@SettingsActivity)
                        }
                    }
                }
            }
            "shake_to_select" -> {
                // Stored and copied into Config only; the caller's result is not marked for this
                // switch.
                Config.shakeToSelect = isOn
            }
            "round_image_corners" -> {
                Config.roundImageCorners = isOn
                onFinished()
            }
        }
    }

    override fun itemSelected(position: Int) {
        // The position comes from the adapter, and an id with no branch below does nothing.
        val item = listItems[position]

        when (item.id) {
            "customize_data_fields" -> {
                // A custom config opens a different field editor for the same row.
                val intent = if (Config.configType == "custom") {
                    Intent(this, CustomizeFieldsActivity::class.java)
                } else {
                    Intent(this, CustomizeDataFieldsActivity::class.java)
                }

                // Launched for a result so that RESULT_OK from the sub-screen also marks this
                // screen's result. Rows opened with startActivity never do.
                activityForResult.launch(intent)
            }
            "default_field_data" -> {
                val intent = Intent(this, DefaultFieldDataActivity::class.java)
                startActivity(intent)
            }
            "customize_cell_data" -> {
                val intent = Intent(this, CellDataActivity::class.java)
                activityForResult.launch(intent)
            }
            "title_format" -> {
                val intent = Intent(this, TitleFormatActivity::class.java)
                activityForResult.launch(intent)
            }
            "switch_tab" -> {
                val intent = Intent(this, SwitchTabSettingsActivity::class.java)
                startActivity(intent)
            }
            "themes" -> {
                val intent = Intent(this, ThemesActivity::class.java)
                startActivity(intent)
            }
        }
    }
    /* END REGION */

    /* REGION Launcher */
    private val activityForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The launcher is registered in a property initializer, so it exists before the
                // activity starts, as the Activity Result API requires. Any other result code is
                // ignored.
                onFinished()
            }
        }
    /* END REGION */

    fun onFinished() {
        // Each call replaces any earlier result, so repeated calls leave the same outcome.
        val resultIntent = Intent()
        resultIntent.putExtra("request", 2023)
        setResult(Activity.RESULT_OK, resultIntent)
    }
}
