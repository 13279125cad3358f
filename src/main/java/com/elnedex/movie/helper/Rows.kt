package com.elnedex.movie.helper

/**
 * Row models for the lists. Each adapter picks its layout from the row's type.
 */
enum class RowType {
    HEADER, FOOTER, SECTION_HEADER, STRING_CELL, DETAIL_CELL, CHECKED_CELL, SORT_DIRECTION, IMAGE_CELL, FAQ_ROW
}

/** A text row, optionally tied to a field (filter, country, drill-down and sort lists). */
class ListRow(val type: RowType, val string: String = "", val field: FieldItem = FieldItem())

/** A row with a check box; isChecked is changed in place by the adapters. */
class CheckRow(
    val type: RowType,
    val string: String = "",
    val field: FieldItem = FieldItem(),
    var isChecked: Boolean = false
)

/** One audio entry: a language header, or a format row under its language. */
class AudioRow(val type: RowType, val language: String = "", val format: String = "")

enum class InfoRowType {
    HEADER_CELL, SPACER_CELL, STAR_RATING_CELL, DETAIL_CELL, DESCRIPTION_CELL, MULTI_CELL, DELETE_CELL, MOVE_CELL, DATE_ADDED_CELL
}

class InfoRow(val type: InfoRowType, val field: FieldItem = FieldItem())

enum class EditInfoRowType { IMAGE_CELL, DETAIL_CELL, SWITCH_CELL, RATING_CELL }

class EditInfoRow(val type: EditInfoRowType, fieldItem: FieldItem = FieldItem()) {
    val field: FieldItem = fieldItem
}

/** A personal field in the default-data list. */
class DefaultDataRow(val type: EditInfoRowType, val field: FieldItem)

enum class SettingsRowType { HEADER_CELL, SWITCH_CELL, TEXT_CELL }

/** "header" and "switch" rows of the settings files; any other type is a text row. */
fun String.getSettingsRowType(): SettingsRowType = when (this) {
    "header" -> SettingsRowType.HEADER_CELL
    "switch" -> SettingsRowType.SWITCH_CELL
    else -> SettingsRowType.TEXT_CELL
}

/** A row of a settings file: its "id", "title" and "detail" keys. */
class SettingsRow(val type: SettingsRowType, data: Map<String, Any?>) {
    val id: String = data["id"].asString()
    val title: String = data["title"].asString()
    val detail: String = data["detail"].asString()
}

enum class AccountRowType { HEADER_CELL, TEXT_CELL }

fun getAccountRowType(text: String): AccountRowType =
    if (text == "header") AccountRowType.HEADER_CELL else AccountRowType.TEXT_CELL

/** A row of account.json: its "id" and "title" keys. */
class AccountRow(val type: AccountRowType, data: Map<String, Any?>) {
    val id: String = data["id"].asString()
    val title: String = data["title"].asString()
}

enum class InAppRowType { HEADER_CELL, SWITCH_CELL, TEXT_CELL }

class InAppRow(val type: InAppRowType, val title: String = "", val detail: String = "", val id: String = "")

class FaqRow(val type: RowType, val question: String, val answer: String)

enum class EditCustomRowType { EDIT_CELL, ADD_CELL }

/** A custom collection's field row; ADD_CELL rows carry no field. */
class EditCustomRow(val type: EditCustomRowType, val field: FieldItem? = null)

/** A database search result (item) or a section header (headerTitle, sorted by field). */
class DbSearchItemSelectRow(
    val type: RowType,
    val item: Map<String, Any?> = mapOf(),
    val headerTitle: String = "",
    val field: FieldItem = FieldItem()
)

/** A collection to choose (display name and icon name, the table prefix), or the footer. */
class CollectionSelectRow(val type: RowType, val displayName: String = "", val iconName: String = "")

/** A collection in the switch list, or its "Create Collection" row. */
class SwitchTabRow(val type: RowType, val displayName: String = "", val iconName: String = "", val count: Int = 0)

/** A navigation drawer row: headers show detail, other rows show title and report id. */
class MenuDrawerRow(val type: RowType, val id: String = "", val title: String = "", val detail: String = "")
