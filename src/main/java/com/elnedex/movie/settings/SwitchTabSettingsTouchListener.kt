/*
 * Receives the display name of the checkbox row that was tapped.
 */
package com.elnedex.movie.settings

interface SwitchTabSettingsTouchListener {
    fun itemSelected(name: String)
}
