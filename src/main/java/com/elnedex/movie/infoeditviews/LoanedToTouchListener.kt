/*
 * Callback that receives the contact name tapped in the loan list.
 */
package com.elnedex.movie.infoeditviews

interface LoanedToTouchListener {
    fun itemSelected(name: String)
}
