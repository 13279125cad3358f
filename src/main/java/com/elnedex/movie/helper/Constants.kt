/*
 * Holds the prefix shared by every in-app product id.
 */
package com.elnedex.movie.helper

object Constants {
    /** Start of every in-app product id, e.g. "$IN_APP_PREFIX.all". */
    const val IN_APP_PREFIX = "com.elnedex.movie"
}
