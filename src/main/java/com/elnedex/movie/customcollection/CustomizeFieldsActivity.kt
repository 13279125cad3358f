/*
 * Builds an editable list from Config.workingFieldItems, with one edit row per field and an add
 * row at the end, and lets the adapter reorder fields by drag. rows and workingFieldItems stay
 * aligned by index. An added field goes into both lists at matching places, and a delete removes
 * the same position from both. Adding and renaming go through a name dialog. Saving posts the
 * collection config with the fields converted to maps, then reloads the app config and returns to
 * MainActivity with request 2027.
 */
package com.elnedex.movie.customcollection

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityCustomizeFieldsBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.EditCustomRow
import com.elnedex.movie.helper.EditCustomRowType
import com.elnedex.movie.helper.FieldItem
import com.elnedex.movie.helper.Helper
import com.elnedex.movie.helper.LoadingDialog
import com.elnedex.movie.helper.Network
import com.elnedex.movie.helper.User
import com.elnedex.movie.helper.asMapList
import com.elnedex.movie.helper.asString
import com.elnedex.movie.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Edits the fields of a custom collection (Config.workingFieldItems): add, rename, delete and drag
 * to reorder. Saving stores the collection's config on the server and switches to it. Opened with
 * "new_collection" and "name" it starts a new collection with a title field.
 */
class CustomizeFieldsActivity : BaseActivity(), CustomizeFieldsTouchListener {
    private lateinit var binding: ActivityCustomizeFieldsBinding
    private lateinit var adapter: CustomizeFieldsAdapter
    private val loadingDialog = LoadingDialog(this)
    /**
     * Unknown JSON keys are ignored, so stored field entries with extra properties still convert
     * to FieldItem.
     */
    private val mapper = jacksonObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
    /**
     * Each edit row i holds field i of Config.workingFieldItems; the add row is kept last.
     */
    private val rows = mutableListOf<EditCustomRow>()
    private var newCollection = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCustomizeFieldsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        newCollection = intent.getBooleanExtra("new_collection", false)
        // A new collection is titled from the "name" extra, and an existing one from its current
        // display name.
        setupToolbar(R.id.tb_customize_fields, if (newCollection) intent.getStringExtra("name") ?: "" else Config.displayName)

        // Read afresh, so changes left unsaved earlier are dropped.
        Config.workingFieldItems = if (newCollection) arrayListOf(newField("Title", "title", "text", "left"))
            else ArrayList(Config.getCurrentCollectionConfig(this)["fields"].asMapList().map { mapper.convertValue(it, FieldItem::class.java) })
        rows.addAll(Config.workingFieldItems.map { EditCustomRow(EditCustomRowType.EDIT_CELL, it) })
        // Added after the fields so that it stays below them.
        rows.add(EditCustomRow(EditCustomRowType.ADD_CELL))

        adapter = CustomizeFieldsAdapter(rows, this, this)
        binding.rvCustomizeFields.layoutManager = LinearLayoutManager(this)
        binding.rvCustomizeFields.adapter = adapter
        // The title field (first row) and the add row (last) stay in place.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            // Example: with three fields, rows.size is 4, so only positions 1 and 2 can be
            // dragged.
            override fun getDragDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
                if (viewHolder.adapterPosition in 1 until rows.size - 1) super.getDragDirs(recyclerView, viewHolder) else 0

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                // A drop onto the title row or the add row is refused, so no field can move above
                // the title or below the add row.
                if (target.adapterPosition !in 1 until rows.size - 1) return false
                adapter.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
                return true
            }

            // Swiping is off because the swipe directions passed above are 0, so nothing is needed
            // here.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        }).attachToRecyclerView(binding.rvCustomizeFields)

        binding.btnSave.setOnClickListener { save() }
    }

    /**
     * Every new field starts in the "general" section and is visible, editable and filterable;
     * only the name, column, view type and label location vary.
     */
    private fun newField(name: String, column: String, view: String, style: String) = FieldItem().apply {
        fieldName = name
        columnName = column
        viewType = view
        infoLabelLocation = style
        section = "general"
        sortSection = "general"
        isVisible = true
        shouldShow = true
        isEditable = true
        canFilter = true
    }

    /** The new order is kept in Config.workingFieldItems by the adapter and saved with the rest. */
    override fun itemMoved() {}

    override fun addItemSelected() {
        // Field types come from a bundled asset; each type's image name is looked up as a drawable
        // id by name, and getIdentifier gives 0 when no drawable has that name.
        val types = mapper.readValue<List<Map<String, Any?>>>(assets.open("custom_field_types.json")).map {
            CustomFieldType(it, resources.getIdentifier(it["image"].asString(), "drawable", packageName))
        }
        MaterialAlertDialogBuilder(this, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
            .setTitle(R.string.custom_choose_type)
            .setItems(types.map { "${it.name}\n${it.description}" }.toTypedArray()) { _, which ->
                val type = types[which]
                askName(type.name) { name ->
                    // Column names stay unique within the collection: text_1, text_2, ...
                    val column = generateSequence(1) { it + 1 }.map { "${type.columnName}_$it" }
                        .first { c -> Config.workingFieldItems.none { it.columnName == c } }
                    // Example of the column search above: with text_1 and text_3 present, the new
                    // field gets text_2, the first free suffix.
                    val field = newField(name, column, type.view, type.defaultStyle)
                    // Adding to both lists keeps them aligned: the field goes to the end of
                    // workingFieldItems and just before the add row in rows.
                    Config.workingFieldItems.add(field)
                    rows.add(rows.size - 1, EditCustomRow(EditCustomRowType.EDIT_CELL, field))
                    // After the insert the new row sits at rows.size - 2, directly above the add
                    // row.
                    adapter.notifyItemInserted(rows.size - 2)
                }
            }
            .show()
    }

    override fun editItemSelected(fieldItem: FieldItem) {
        askName(fieldItem.fieldName) { name ->
            fieldItem.fieldName = name
            // The field's index in workingFieldItems is also its row position, because the edit
            // rows mirror that list.
            adapter.notifyItemChanged(Config.workingFieldItems.indexOf(fieldItem))
        }
    }

    override fun deleteSelected(position: Int) {
        // Nothing changes unless the user confirms.
        Helper.showDialog(getString(R.string.custom_delete_title), getString(R.string.custom_delete_message, rows[position].field?.fieldName), "Delete", "Cancel", this) { confirmed ->
            if (confirmed) {
                // The same position is removed from both lists, so row and field indices stay
                // matched.
                rows.removeAt(position)
                Config.workingFieldItems.removeAt(position)
                adapter.notifyItemRemoved(position)
            }
        }
    }

    /** Asks for a field name, starting from the given one; a blank answer changes nothing. */
    private fun askName(current: String, done: (String) -> Unit) {
        val editText = EditText(this).apply { setText(current) }
        MaterialAlertDialogBuilder(this, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
            .setTitle(R.string.custom_field_name)
            .setView(editText)
            .setPositiveButton("OK") { _, _ -> editText.text.toString().trim().takeIf { it.isNotEmpty() }?.let(done) }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun save() {
        // A new collection starts from a minimal custom config. An existing one copies the current
        // config, so its other keys are sent unchanged.
        val config: MutableMap<String, Any?> = if (newCollection) {
            val name = intent.getStringExtra("name") ?: ""
            mutableMapOf("config_type" to "custom", "display_name" to name, "singular_name" to "item", "plural_name" to "items")
        } else HashMap(Config.getCurrentCollectionConfig(this))
        // The fields are sent as maps converted from the FieldItems, in the edited order.
        config["fields"] = Config.workingFieldItems.map { mapper.convertValue(it, Map::class.java) }

        CoroutineScope(Dispatchers.Main).launch {
            // The save stops here when the online check fails.
            if (!Network.onlineCheck(this@CustomizeFieldsActivity))
                return@launch
            loadingDialog.showLoadingDialog("Saving...")
            val answer = Network.callServer(Network.endpoint("save_config"), mapOf("user_id" to User.user_id, "config" to config))
            // The server's copy of the config supplies the display name and table prefix used
            // below.
            val saved = answer["config"] as? Map<*, *>
            // A result other than SUCCESS, or a missing config, counts as a failure; the server's
            // message is shown, or the fallback text if there is none.
            if (answer["result"].asString() != "SUCCESS" || saved == null) {
                loadingDialog.dismissDialog()
                Helper.showSimpleAlert("Error", answer["message"].asString("Your collection could not be saved. Please try again."), this@CustomizeFieldsActivity)
                return@launch
            }
            // Reload the configs and switch to the saved collection, as choosing it would.
            Config.getAppConfig(this@CustomizeFieldsActivity)
            // The display name is taken from the server's copy, so the name shown matches the one
            // stored.
            Config.displayName = saved["display_name"].asString()
            Config.setupApp(this@CustomizeFieldsActivity)
            loadingDialog.dismissDialog()
            val intent = Intent(this@CustomizeFieldsActivity, MainActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity and closes the screens
            // above it, instead of stacking a new instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("request", 2027)
            intent.putExtra("icon_name", saved["table_prefix"].asString())
            startActivity(intent)
        }
    }
}
