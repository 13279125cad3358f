/*
 * Gives every screen the theme saved in Config and a toolbar whose up arrow, home menu item and
 * support navigation all go to onBackPressed. The theme id used at creation is remembered so that
 * onResume can recreate the screen after another screen changed the theme.
 */
package com.elnedex.movie.helper

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.paperdb.Paper

/**
 * Base of every screen: applies the chosen theme and sets up the toolbar. The toolbar's up arrow
 * goes through onBackPressed, where the screens set their results.
 */
open class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate inflates any view; Config reads it from Paper.
        Paper.init(this)
        themeId = Config.getThemeId()
        setTheme(themeId)
        super.onCreate(savedInstanceState)
    }

    /**
     * Holds the theme style id set in onCreate, which onResume compares with Config's current id.
     */
    private var themeId = 0

    /** A theme chosen on another screen is applied when this one shows again. */
    override fun onResume() {
        super.onResume()
        if (themeId != Config.getThemeId()) recreate()
    }

    /**
     * Makes the Toolbar with [toolbarId] the action bar, with an up arrow. A null title keeps the
     * screen's label.
     */
    fun setupToolbar(toolbarId: Int, title: String? = null) {
        val toolbar = findViewById<Toolbar>(toolbarId)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Set after setSupportActionBar, which installs its own navigation listener; set before
        // it, this one would be replaced.
        toolbar.setNavigationOnClickListener { onBackPressed() }
        if (title != null) supportActionBar?.title = title
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
