// Stand-in for Reddit's indicator-fast-scroll library (not served here): the indicator kinds that
// FastScrollerView shows, one per section of a list.
package com.reddit.indicatorfastscroll

sealed class FastScrollItemIndicator {
    /** An indicator drawn as an icon, e.g. a location pin. */
    data class Icon(val iconRes: Int) : FastScrollItemIndicator()

    /** An indicator drawn as text, usually one letter. */
    data class Text(val text: String) : FastScrollItemIndicator()
}
