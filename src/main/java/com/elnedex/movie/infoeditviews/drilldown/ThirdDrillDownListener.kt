/*
 * Callback for one toggled check row, giving its text and its state after the tap.
 */
package com.elnedex.movie.infoeditviews.drilldown

interface ThirdDrillDownListener {
    fun itemSelected(title: String, isChecked: Boolean)
}
