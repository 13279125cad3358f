package com.elnedex.movie.helper

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * One field of a collection config. Jackson reads and writes it by its property names (fields are
 * used, so "isVisible" keeps its name); shouldShow is set at run time from the fields the user
 * chose to show.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(
    fieldVisibility = JsonAutoDetect.Visibility.ANY,
    getterVisibility = JsonAutoDetect.Visibility.NONE,
    isGetterVisibility = JsonAutoDetect.Visibility.NONE,
    setterVisibility = JsonAutoDetect.Visibility.NONE
)
class FieldItem : Serializable {
    var fieldName: String = ""
    var columnName: String = ""
    var viewType: String = ""
    var section: String = ""
    var sortSection: String = ""
    var isVisible: Boolean = true
    @field:JsonIgnore
    var shouldShow: Boolean = true
    var isEditable: Boolean = true
    var isHidden: Boolean = false
    var wishlistOnly: Boolean = false
    var canFilter: Boolean = false
    var dbSearchable: Boolean = false
    var dbCanSort: Boolean = false
    var dbCanFilter: Boolean = false
    var infoLabelLocation: String = ""
    var conditionToShow: String = ""
    var conditionKey: String = ""
    var values: List<String> = ArrayList()
    var values0: List<String> = ArrayList()
    var values1: List<String> = ArrayList()
    var addable: Boolean = false
    var maxCharacters: Int = 0
    var keyboardType: String = ""
    var appendText: String = ""
}
