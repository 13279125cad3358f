package com.elnedex.movie.helper

import java.text.DateFormat
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Display text for stored values. Dates are stored as "yyyy-M-d" (date pickers), "MMM yyyy"
 * (month and year) or "yyyy-MM-dd HH:mm:ss" (date added).
 */
object Format {
    private val datePatterns = listOf("yyyy-M-d", "MMM yyyy", "MMMM yyyy", "yyyy")

    /**
     * The text of [field]'s value in [item]. With [full] (the info screens) list values are one
     * per line, otherwise they are joined by commas.
     */
    fun detailLabelString(item: Map<String, Any?>, field: FieldItem, full: Boolean = false): String {
        val value = item[field.columnName]
        val separator = if (full) "\n" else ", "
        return when (field.viewType) {
            "multiselect", "multiselectsearch" -> value.asStringList().filter { it.isNotBlank() }.joinToString(separator)
            "multiplenamesearch" -> personNamesList(item, field).joinToString(separator)
            "drilldown" -> value.asMapList().map { audioString(it) }.filter { it.isNotBlank() }.joinToString(separator)
            "singlenamesearch" -> if (value is Map<*, *>) personName(value.entries.associate { it.key.asString() to it.value }) else value.asString()
            "currencypicker" -> if (value is Number) NumberFormat.getCurrencyInstance().format(value.toDouble()) else currencyString(value.asString())
            "datepicker" -> dateString(value.asString())
            "dateadded" -> dateAddedString(value.asString())
            "toggle" -> if (value.asBool()) "Yes" else "No"
            "barcode" -> barcodeString(value.asString())
            "image", "images" -> ""
            else -> {
                // Numbers drop a trailing ".0"; a stored 0 means no value.
                val text = if (value is Number) DecimalFormat("0.##").format(value) else value.asString()
                if (text.isBlank() || (value is Number && value.toDouble() == 0.0)) "" else text + field.appendText
            }
        }
    }

    /** Parses any of the stored date forms; null when [text] is blank or not a date. */
    fun stringToDate(text: String): Date? {
        val value = text.trim()
        if (value.isEmpty()) return null
        for (pattern in datePatterns) {
            val format = SimpleDateFormat(pattern, Locale.getDefault()).apply { isLenient = false }
            format.parse(value, ParsePosition(0))?.let { return it }
        }
        return null
    }

    /** A stored date in the medium style of the locale, e.g. "Mar 7, 2020"; other text as is. */
    fun dateString(text: String): String =
        stringToDate(text)?.let { DateFormat.getDateInstance(DateFormat.MEDIUM).format(it) } ?: text

    /** The date_added value ("yyyy-MM-dd HH:mm:ss") as a medium date. */
    fun dateAddedString(text: String): String = if (text.isBlank()) "" else dateString(text)

    /** The day of a date_added value as "yyyy-MM-dd", the form the filter lists and compares. */
    fun dateAddedForFilter(text: String): String =
        stringToDate(text)?.let { SimpleDateFormat("yyyy-MM-dd", Locale.US).format(it) } ?: ""

    /** A stored price (locale text such as "1,234.5", or a plain number) in the local currency. */
    fun currencyString(text: String): String {
        val value = text.trim()
        if (value.isEmpty()) return ""
        val position = ParsePosition(0)
        val parsed = NumberFormat.getInstance().parse(value, position)
        val number = if (parsed != null && position.index == value.length) parsed.toDouble() else value.toDoubleOrNull()
        return number?.let { NumberFormat.getCurrencyInstance().format(it) } ?: value
    }

    /** The barcode, or "None" for blank and placeholder codes (nocode, comic, generic). */
    fun barcodeString(code: String): String =
        if (code.isBlank() || listOf("nocode", "comic", "generic").any { code.startsWith(it) }) "None" else code

    /** A person map {"first","middle","last"}: "Last, First Middle" when Config.lastNameFirst. */
    fun personName(person: Map<String, Any?>): String {
        val first = person["first"].asString().trim()
        val middle = person["middle"].asString().trim()
        val last = person["last"].asString().trim()
        val given = listOf(first, middle).filter { it.isNotEmpty() }.joinToString(" ")
        return if (Config.lastNameFirst && last.isNotEmpty() && given.isNotEmpty()) {
            "$last, $given"
        } else {
            listOf(given, last).filter { it.isNotEmpty() }.joinToString(" ")
        }
    }

    fun personNamesList(item: Map<String, Any?>, field: FieldItem): List<String> =
        item[field.columnName].asMapList().map { personName(it) }.filter { it.isNotBlank() }

    /** An audio map {"language","format"} as "Language - Format". */
    fun audioString(audio: Map<String, Any?>): String =
        listOf(audio["language"].asString(), audio["format"].asString()).filter { it.isNotBlank() }.joinToString(" - ")

    /** The audio entries of [item], read from the collection's drilldown field. */
    fun audioList(item: Map<String, Any?>): List<String> {
        val column = Config.fieldItems.firstOrNull { it.viewType == "drilldown" }?.columnName ?: "audio"
        return item[column].asMapList().map { audioString(it) }
    }

    /** A section header for the value [title] of [field]; blank values head the "N/A" section. */
    fun headerLabel(title: String, field: FieldItem): String = when {
        title.isBlank() -> "N/A"
        field.viewType == "datepicker" -> dateString(title)
        field.viewType == "dateadded" -> dateAddedString(title)
        field.viewType == "currencypicker" -> currencyString(title)
        field.viewType == "toggle" -> if (title.toBool()) "Yes" else "No"
        else -> title + field.appendText
    }

    /** The info header's title: the field placed at "title", else the item's title. */
    fun infoTitleString(): String {
        val field = Config.fieldItems.firstOrNull { it.infoLabelLocation == "title" }
        return if (field != null) detailLabelString(workingItem, field) else workingItem["title"].asString()
    }

    /** The info header's second line: the fields placed at "subtitle". */
    fun infoSubtitleString(): String = infoLine("subtitle")

    /** The info header's third line: the fields placed at "extra". */
    fun infoExtraString(): String = infoLine("extra")

    private fun infoLine(location: String): String =
        Config.fieldItems.filter { it.infoLabelLocation == location }
            .map { detailLabelString(workingItem, it) }
            .filter { it.isNotBlank() }
            .joinToString(" \u2022 ")
}
