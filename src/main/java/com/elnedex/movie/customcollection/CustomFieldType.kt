/*
 * Holds one field type read from a map by key, each value converted with asString, with the image
 * id passed in separately; it is Serializable.
 */
package com.elnedex.movie.customcollection

import com.elnedex.movie.helper.asString

import java.io.Serializable

class CustomFieldType(item: Map<String,Any?>,imageId: Int): Serializable {
    var name: String = item["name"].asString()
    var description: String = item["description"].asString()
    var image : Int = imageId
    var view: String = item["view"].asString()
    var defaultStyle: String = item["default_style"].asString()
    var columnName: String = item["column_name"].asString()
}
