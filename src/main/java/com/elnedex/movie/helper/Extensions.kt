/*
 * Holds the shared workingItem map and the helpers that turn loosely typed stored values, as they
 * come from JSON or Paper, into strings, ints, booleans and lists. The converters never throw on
 * odd input; each falls back to a default, an empty list or a one-item list. Text in a field is
 * parsed as JSON when it looks like an array. Several helpers have a second, plain-function form
 * under its own JVM name, for callers that pass the value as an argument, and the rest are small
 * view shortcuts.
 */
package com.elnedex.movie.helper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.movie.R
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * The item being viewed or edited, keyed by column name. The info and edit screens and every
 * field editor read and write this one map.
 */
var workingItem: MutableMap<String, Any?> = mutableMapOf()

/** Text form of a stored value; null gives [default]. */
fun Any?.asString(default: String = ""): String = this?.toString() ?: default

/** Same as [Any.asString], for callers that pass the value instead of calling on it. */
@JvmName("valueAsString")
fun asString(value: Any?, default: String = ""): String = value.asString(default)

/** Int form of a stored value (numbers, numeric text, booleans); anything else gives [default]. */
fun Any?.asInt(default: Int = 0): Int = when (this) {
    is Int -> this
    is Number -> toInt()
    is Boolean -> toInt()
    is String -> trim().toIntOrNull() ?: trim().toDoubleOrNull()?.toInt() ?: default
    else -> default
}

/** True for true, non-zero numbers and the texts that [toBool] accepts. */
fun Any?.asBool(): Boolean = when (this) {
    is Boolean -> this
    is Number -> toDouble() != 0.0
    is String -> toBool()
    else -> false
}

/** A stored list (or a JSON array text) as strings; a single value becomes a one-item list. */
fun Any?.asStringList(): List<String> = when (this) {
    null -> emptyList()
    is Collection<*> -> map { it.asString() }
    is Array<*> -> map { it.asString() }
    is String -> if (isBlank()) emptyList() else if (trim().startsWith("[")) {
        // Example: the text ["a", 2] becomes "a" and "2". Text that starts with a bracket but is
        // not valid JSON stays as one unchanged item.
        readJson(this, object : TypeReference<List<Any?>>() {})?.map { it.asString() } ?: listOf(this)
    } else listOf(this)
    else -> listOf(asString())
}

/** A stored list of maps (or its JSON text), e.g. person names or audio entries. */
fun Any?.asMapList(): List<Map<String, Any?>> = when (this) {
    is Collection<*> -> filterIsInstance<Map<*, *>>().map { m -> m.entries.associate { it.key.asString() to it.value } }
    is String -> readJson(this, object : TypeReference<List<Map<String, Any?>>>() {}) ?: emptyList()
    else -> emptyList()
}

/** Same as [Any.asMapList] as editable maps, for callers that pass the value instead of calling on it. */
@Suppress("UNCHECKED_CAST")
@JvmName("valueAsMapList")
fun asMapList(value: Any?): List<MutableMap<String, Any>> =
    value.asMapList().map { (it.filterValues { v -> v != null } as Map<String, Any>).toMutableMap() }

/**
 * Creates a new ObjectMapper on each call, and any parse failure gives null, which the callers
 * turn into an empty or one-item list.
 */
private fun <T> readJson(text: String, type: TypeReference<T>): T? =
    try { ObjectMapper().readValue(text, type) } catch (e: Exception) { null }

fun String.isInt(): Boolean = toIntOrNull() != null

fun Boolean.toInt(): Int = if (this) 1 else 0

/** "1", "true" and "yes" (any case) are true; anything else, "null" included, is false. */
fun String.toBool(): Boolean = trim().lowercase() in setOf("1", "true", "yes")

fun Int.toBool(): Boolean = this != 0

fun View.setVisible(visible: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view takes no space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Inflates with this group for the layout params, attached only when asked, as RecyclerView
 * adapters need.
 */
fun ViewGroup.inflate(@LayoutRes layout: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layout, this, attachToRoot)

/** Draws R.drawable.divider between the rows of this list. */
fun RecyclerView.addDivider() {
    // No divider is added when the drawable cannot be loaded.
    AppCompatResources.getDrawable(context, R.drawable.divider)?.let { addItemDecoration(DividerItemDecorator(it)) }
}

/** Same as [RecyclerView.addDivider], for `addDivider(this)` inside `apply {}`. */
@JvmName("addDividerTo")
fun addDivider(recyclerView: RecyclerView) = recyclerView.addDivider()
