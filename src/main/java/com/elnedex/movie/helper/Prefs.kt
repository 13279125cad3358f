package com.elnedex.movie.helper

import android.content.Context
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * Lists of strings kept in SharedPreferences as JSON text, e.g. the entries a text-list field
 * offers.
 */
object Prefs {
    private fun prefs(context: Context) = context.getSharedPreferences("lists", Context.MODE_PRIVATE)

    /** The list saved under [key], or an empty list. */
    fun getArrayList(key: String, context: Context): ArrayList<String> {
        val text = prefs(context).getString(key, null) ?: return ArrayList()
        return try {
            ObjectMapper().readValue(text, object : TypeReference<ArrayList<String>>() {})
        } catch (e: Exception) {
            ArrayList()
        }
    }

    fun saveArrayList(list: List<String>, key: String, context: Context) {
        prefs(context).edit().putString(key, ObjectMapper().writeValueAsString(list)).apply()
    }
}
