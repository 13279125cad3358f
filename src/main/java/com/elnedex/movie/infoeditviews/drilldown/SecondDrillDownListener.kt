/*
 * Callback through which SecondDrillDownAdapter passes the tapped row's text to its activity.
 */
package com.elnedex.movie.infoeditviews.drilldown

interface SecondDrillDownListener {
    fun itemSelected(item: String)
}
