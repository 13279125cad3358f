/*
 * Records achievement ids in a list stored in Paper under one key, and reports whether an id is
 * earned. showAchievementBanner and setSettingsItemViewed initialise Paper before recording, and
 * only an id that was newly added produces a Snackbar. The share setters record without a banner.
 * record reads the whole list, appends the id and writes the list back, so a duplicate id leaves
 * the stored list unchanged.
 */
package com.elnedex.movie.achievements

import android.app.Activity
import android.content.Context
import android.view.View
import com.google.android.material.snackbar.Snackbar
import io.paperdb.Paper

/**
 * Achievements earned by the user. Each id is recorded once in Paper, so it stays earned across
 * restarts; a banner shows only the first time.
 */
object Achievements {
    private const val KEY = "achievements"

    /**
     * Banner text for the known ids; an id missing from this map is shown as the raw id.
     */
    private val titles = mapOf(
        "first_item" to "First of Many",
        "shake" to "Shake It Up",
        "read_faq" to "Well Informed",
        "themes_viewed" to "Colour Me In",
        "title_format_viewed" to "Title Fixer",
        "data_fields_viewed" to "Field Marshal",
        "default_field_data_viewed" to "Creature of Habit",
        "facebook_shared" to "Sharing Is Caring",
        "twitter_shared" to "Spread the Word"
    )

    fun isEarned(id: String): Boolean = earned().contains(id)

    /** Records [id] and, if it is newly earned, shows a banner on [activity]. */
    fun showAchievementBanner(id: String, activity: Activity) {
        Paper.init(activity)
        if (!record(id)) return
        val view = activity.findViewById<View>(android.R.id.content) ?: return
        Snackbar.make(view, "Achievement earned: ${titles[id] ?: id}", Snackbar.LENGTH_LONG).show()
    }

    /** A settings screen was opened; the first visit earns its achievement. */
    fun setSettingsItemViewed(id: String, context: Context) {
        // Only an Activity has a content view to hold the Snackbar, so other contexts just record
        // the id.
        if (context is Activity) showAchievementBanner(id, context) else {
            Paper.init(context)
            record(id)
        }
    }

    fun setFacebookShared(shared: Boolean) {
        if (shared) record("facebook_shared")
    }

    fun setTwitterShared(shared: Boolean) {
        if (shared) record("twitter_shared")
    }

    /** Adds [id] to the earned list; false when it was already there. */
    private fun record(id: String): Boolean {
        val list = earned()
        if (list.contains(id)) return false
        list.add(id)
        Paper.book().write(KEY, list)
        return true
    }

    /**
     * A missing key reads as an empty list, so the first record writes a list with one element.
     */
    private fun earned(): ArrayList<String> = Paper.book().read(KEY, arrayListOf<String>()) ?: arrayListOf()
}
