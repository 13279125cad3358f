/*
 * Collects a name for a new collection as the first step of creating it. The Next button is
 * enabled only while the field has text. Clicking it checks the name, and a valid name is passed
 * to CustomizeFieldsActivity along with new_collection set to true. An invalid name keeps the user
 * here, with an error shown on the field.
 */
package com.elnedex.movie.switchtab

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.elnedex.movie.R
import com.elnedex.movie.customcollection.CustomizeFieldsActivity
import com.elnedex.movie.databinding.ActivityCustomTitleBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.asString
import java.util.Locale

class CustomTitleActivity : BaseActivity() {
    private lateinit var binding: ActivityCustomTitleBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCustomTitleBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        setupToolbar(R.id.tb_custom_title, "Create Collection")

        // Starts disabled because the field starts empty.
        binding.btnNext.isEnabled = false
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any non-empty text enables the button, including whitespace only, which
                // isValidName then rejects with an error.
                binding.btnNext.isEnabled = s.toString().isNotEmpty()
            }
            override fun afterTextChanged(editable: Editable?) {}
        })

        binding.btnNext.setOnClickListener {
            val name = binding.etName.text.toString()
            if (isValidName(name)) {
                val intent = Intent(this, CustomizeFieldsActivity::class.java)
                intent.putExtra("new_collection", true)
                intent.putExtra("name", name)
                startActivity(intent)
            }
        }
    }


    private fun isValidName(name: String) : Boolean {
        // Both sides are lowercased with the default locale, so a typed "Drama" collides with an
        // existing "drama". The list is built before the blank check, even when the name turns out
        // to be blank.
        val customCollections = Config.getAllConfigs().map { it["display_name"].asString().lowercase(Locale.getDefault()) }

        if (name.isBlank()) {
            binding.etName.error = "Enter a name for your collection"
            return false
        }
        else if (customCollections.contains(name.lowercase(Locale.getDefault()))) {
            binding.etName.error = "There is already a collection with this name"
            return false
        }
        // Clears an error left from an earlier rejected attempt.
        binding.etName.error = null
        return true
    }
}
