/*
 * Edits a list of person-name maps: a row is opened in EditPersonNameActivity to be added or
 * changed, and removed by long press after confirmation. The people list is shared with
 * MultiNameSearchRecyclerAdapter, and every change rebinds the whole list. editPosition links a
 * tap to the later result: it is set before the editor launches and read when a 2044 reply comes
 * back. On back the list is serialized to JSON for the caller.
 */
package com.elnedex.movie.infoeditviews.multinamesearch

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityMultiNameSearchBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.FieldItem
import com.elnedex.movie.helper.Helper
import com.elnedex.movie.helper.addDivider

/**
 * The people of a multiplenamesearch field ("value", a JSON list of {"first","middle","last"}).
 * Add and a tap open EditPersonNameActivity (2045 adds, 2044 replaces); a long press removes.
 * Back returns the list as JSON (request 2040).
 */
class MultiNameSearchActivity : BaseActivity() {

    private lateinit var binding: ActivityMultiNameSearchBinding
    var fieldItem = FieldItem()
    /**
     * The map keys are whatever the JSON held; this activity never reads them and only passes each
     * map to the editor and back.
     */
    private var people = mutableListOf<Map<String, Any?>>()
    /**
     * Stays -1 until a row is tapped; only a 2044 reply reads it.
     */
    private var editPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMultiNameSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        fieldItem = intent.extras?.getSerializable("fieldItem") as FieldItem
        setupToolbar(R.id.tb_multi_name_search, fieldItem.fieldName)

        // TypeReference keeps the element type, so Jackson builds a list of maps rather than an
        // untyped value; a missing extra yields an empty list.
        people = ObjectMapper().readValue(intent.getStringExtra("value") ?: "[]",
            object : TypeReference<MutableList<Map<String, Any?>>>() {})
        binding.rvMultiNameSearch.layoutManager = LinearLayoutManager(this)
        binding.rvMultiNameSearch.addDivider()
        // The adapter captures positions at bind time, so every change rebinds the whole list.
        binding.rvMultiNameSearch.adapter = MultiNameSearchRecyclerAdapter(people, object : MultiNameSearchTouchListener {
            override fun itemSelected(position: Int) {
                editPosition = position
                editPerson(people[position], false)
            }

            override fun itemLongTouched(position: Int) {
                Helper.showDialog(
                    getString(R.string.item_search_delete_dialog_title),
                    getString(R.string.item_search_delete_dialog_message),
                    getString(R.string.button_yes),
                    getString(R.string.button_no),
                    this@MultiNameSearchActivity
                ) {
                    if (it) {
                        people.removeAt(position)
                        binding.rvMultiNameSearch.adapter!!.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    private fun editPerson(person: Map<String, Any?>, newPerson: Boolean) {
        val intent = Intent(this, EditPersonNameActivity::class.java)
        intent.putExtra("person", ObjectMapper().writeValueAsString(person))
        intent.putExtra("new_person", newPerson)
        startForResult.launch(intent)
    }

    /**
     * Registered in a field initializer, which runs while the activity is constructed and before
     * it starts, as the Activity Result API requires.
     */
    private val startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        if (result.resultCode == RESULT_OK && data != null) {
            // A missing data extra parses as an empty map, and on a 2045 reply that empty person
            // is added.
            val person = ObjectMapper().readValue(data.getStringExtra("data") ?: "{}",
                object : TypeReference<Map<String, Any?>>() {})
            // Any other request code, including the default 0, changes nothing but still triggers
            // the rebind below.
            when (data.getIntExtra("request", 0)) {
                2045 -> people.add(person)
                // editPosition is not reset afterwards, so it keeps pointing at the last tapped
                // row.
                2044 -> people[editPosition] = person
            }
            binding.rvMultiNameSearch.adapter!!.notifyDataSetChanged()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.add_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // An empty map with new_person set to true asks the editor for a fresh entry, and its 2045
        // reply appends it.
        if (item.itemId == R.id.btn_add) editPerson(mapOf(), true)
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        val returnIntent = Intent()
        returnIntent.putExtra("data", ObjectMapper().writeValueAsString(people))
        returnIntent.putExtra("fieldItem", fieldItem)
        returnIntent.putExtra("request", 2040)
        setResult(RESULT_OK, returnIntent)
        super.onBackPressed()
    }
}
