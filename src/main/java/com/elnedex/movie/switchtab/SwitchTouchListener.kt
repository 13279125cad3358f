package com.elnedex.movie.switchtab

import com.elnedex.movie.helper.SwitchTabRow

interface SwitchTouchListener {

    // Fired when user taps on a collection in the switch tab.
    fun collectionSelected(switchRow: SwitchTabRow)

    // Fired when the "Create Collection" row is selected.
    fun createCustomSelected()

    /**
     * Gets only a position, unlike collectionSelected, which gets the row.
     */
    fun collectionLongTouch(position: Int)
}
