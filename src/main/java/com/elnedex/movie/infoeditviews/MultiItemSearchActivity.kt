/*
 * Lets the user edit a list of text values for one field, seeded from a JSON extra and returned as
 * a String array on back. listItems is the one list shared by the adapter and addItem, so every
 * change to it must be followed by the matching notify call on the RecyclerView adapter. Adding
 * always goes through addItem, from a picked suggestion, the editor action or the add menu item.
 * Removal happens only after the confirmation dialog answers yes.
 */
package com.elnedex.movie.infoeditviews

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.fasterxml.jackson.databind.ObjectMapper
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityMultiItemSearchBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.FieldItem
import com.elnedex.movie.helper.Helper
import com.elnedex.movie.helper.addDivider
import com.elnedex.movie.helper.asStringList

/**
 * The item's values ("value", a JSON list) under a search field that suggests fieldItem.values.
 * A suggestion, the keyboard's done key or the add button adds the text; a long press removes a
 * value. Back returns the values as an array (request 2038).
 */
class MultiItemSearchActivity : BaseActivity() {

    private lateinit var binding: ActivityMultiItemSearchBinding
    /**
     * Replaced in onCreate by the serialized extra and sent back unchanged with the result, so the
     * caller can tell which field the data belongs to.
     */
    var fieldItem = FieldItem()
    /**
     * The same list instance is handed to MultiItemSearchAdapter, so reassigning it after onCreate
     * would leave the adapter showing the old list.
     */
    private var listItems = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMultiItemSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        fieldItem = intent.extras?.getSerializable("fieldItem") as FieldItem
        setupToolbar(R.id.tb_multi_item_search, fieldItem.fieldName)

        // Jackson reads the extra as an untyped value before it is turned into strings; a missing
        // extra becomes "[]" and so an empty list.
        listItems = ObjectMapper().readValue(intent.getStringExtra("value") ?: "[]", Any::class.java)
            .asStringList().toMutableList()
        binding.actMultiItemSearch.setAdapter(ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, fieldItem.values))
        binding.actMultiItemSearch.setOnItemClickListener { parent, _, position, _ ->
            addItem(parent.getItemAtPosition(position).toString())
        }
        binding.actMultiItemSearch.setOnEditorActionListener { view, _, _ ->
            addItem(view.text.toString())
            // Returning true consumes the editor action whatever its action id, so the add is the
            // only thing the key does.
            true
        }

        binding.rvMultiItemSearch.layoutManager = LinearLayoutManager(this)
        binding.rvMultiItemSearch.addDivider()
        binding.rvMultiItemSearch.adapter = MultiItemSearchAdapter(listItems, object : MultiItemSearchTouchListener {
            override fun itemLongTouch(position: Int) {
                Helper.showDialog(
                    getString(R.string.item_search_delete_dialog_title),
                    getString(R.string.item_search_delete_dialog_message),
                    getString(R.string.button_yes),
                    getString(R.string.button_no),
                    this@MultiItemSearchActivity
                ) {
                    if (it) {
                        // The index comes from the long press; removing and notifying the same
                        // index keeps the list and the RecyclerView in step.
                        listItems.removeAt(position)
                        binding.rvMultiItemSearch.adapter!!.notifyItemRemoved(position)
                    }
                }
            }
        })
    }

    /** Adds trimmed, non-blank text once and clears the search field. */
    private fun addItem(text: String) {
        val value = text.trim()
        // The duplicate check is exact and case-sensitive after trimming, so "  Drama " is refused
        // when "Drama" exists, but "drama" is added.
        if (value.isNotEmpty() && !listItems.contains(value)) {
            listItems.add(value)
            binding.rvMultiItemSearch.adapter!!.notifyItemInserted(listItems.size - 1)
        }
        // The field is cleared even when nothing was added.
        binding.actMultiItemSearch.setText("")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.add_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.btn_add) addItem(binding.actMultiItemSearch.text.toString())
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        val returnIntent = Intent()
        returnIntent.putExtra("data", listItems.toTypedArray())
        returnIntent.putExtra("fieldItem", fieldItem)
        returnIntent.putExtra("request", 2038)
        setResult(RESULT_OK, returnIntent)
        super.onBackPressed()
    }
}
