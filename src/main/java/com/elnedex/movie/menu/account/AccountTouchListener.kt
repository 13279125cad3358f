/*
 * Callback through which AccountRecyclerAdapter reports a tapped text row by its id.
 */
package com.elnedex.movie.menu.account

/**
 * Receives the id of the tapped account.json row.
 */
interface AccountTouchListener {
    fun itemSelected(id: String)
}
