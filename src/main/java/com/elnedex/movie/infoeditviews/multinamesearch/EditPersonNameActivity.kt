/*
 * Edits one person's first, middle and last name, received as a JSON object string in the "person"
 * extra, and returns the updated object as JSON in the "data" result extra. onCreate parses the
 * string into a mutable map and fills the three fields. The menu item's title comes from the
 * "new_person" flag. Selecting a menu item validates the first name, writes the fields back into
 * the same map, and finishes with RESULT_OK and a request code: 2045 when adding, 2044 when
 * editing.
 */
package com.elnedex.movie.infoeditviews.multinamesearch

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityEditPersonNameBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.asString

/**
 * Individual edit Person screen
 */
class EditPersonNameActivity : BaseActivity() {

  private lateinit var binding: ActivityEditPersonNameBinding

  /**
   * Holds the whole parsed person object, not only the names, so keys this screen does not show
   * survive the round trip back to the caller.
   */
  private var person = mutableMapOf<String, Any?>()
  /**
   * True when the caller is adding rather than editing; it drives both the menu title and the
   * returned request code.
   */
  private var newPerson = false

  /** ====================================================================================================================*/
  /** CREATE AND LAUNCH                                                                   */
  /** ====================================================================================================================*/

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityEditPersonNameBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setupToolbar(R.id.tb_edit_person, getString(R.string.toolbar_edit_person))

    // get person passed in
    val bundle = intent.extras
    newPerson = bundle?.getBoolean("new_person", false) ?: false
    val passed = bundle?.getString("person", "") ?: ""

    // convert
    val mapper = ObjectMapper()
    // The TypeReference keeps the generic map type, so Jackson yields a mutable map keyed by
    // string instead of an untyped Object.
    person = mapper.readValue(passed, object : TypeReference<MutableMap<String, Any?>>() {})

    // A key absent from the JSON reads as null from the map, and that null is what gets passed to
    // asString.
    binding.firstNameEditText.setText(asString(person["first"]))
    binding.middleNameEditText.setText(asString(person["middle"]))
    binding.lastNameEditText.setText(asString(person["last"]))
  }


  /** ====================================================================================================================*/
  /** TOOL BAR                                                                            */
  /** ====================================================================================================================*/

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    menuInflater.inflate(R.menu.edit_person_name_menu, menu)
    return super.onCreateOptionsMenu(menu)
  }

  override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
    val item = menu!!.findItem(R.id.btn_save_add)
    // This runs each time the menu is prepared, so the label follows newPerson: "Add" for a new
    // person and "Save" for an existing one.
    item.setTitle(if (newPerson) "Add" else "Save")
    return super.onPrepareOptionsMenu(menu)
  }

  /**
   * The item id is not checked, so selecting any menu item runs the validation and return path
   * below.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // must have at least FIRST NAME
    if (binding.firstNameEditText.text.toString().isBlank()) {
      // Blank also covers whitespace-only text; the error shows on the field and the activity
      // stays open.
      binding.firstNameEditText.error = "First Name must be filled in"
    } else {
      // create return intent
      person["first"] = binding.firstNameEditText.text.toString()
      // Text is stored as entered, so an empty middle or last name becomes an empty string rather
      // than null.
      person["middle"] = binding.middleNameEditText.text.toString()
      person["last"] = binding.lastNameEditText.text.toString()

      val dataIntent = Intent()
      val mapper = ObjectMapper()
      dataIntent.putExtra("data", mapper.writeValueAsString(person))

      // adding?
      if (newPerson) {
        dataIntent.putExtra("request", 2045)
      } else {
        dataIntent.putExtra("request", 2044)
      }
      // finish activity and return data
      setResult(RESULT_OK, dataIntent)
      // setResult must come before finish so the result is attached when this activity closes.
      finish()
    }
    return super.onOptionsItemSelected(item)
  }


}
