/*
 * Draws a divider drawable below each laid-out row except the last, spanning the list's width
 * inside its side padding.
 */
package com.elnedex.movie.helper

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws [divider] under every row but the last, across the list's padded width.
 */
class DividerItemDecorator(private val divider: Drawable) : RecyclerView.ItemDecoration() {

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        // A drawable with no intrinsic height, such as a plain color, reports a non-positive
        // value, so one pixel is used instead.
        val height = if (divider.intrinsicHeight > 0) divider.intrinsicHeight else 1
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // Adds the bottom margin and the row's translation, so the line follows rows while
            // they animate.
            val top = child.bottom + params.bottomMargin + child.translationY.toInt()
            divider.setBounds(left, top, right, top + height)
            divider.draw(canvas)
        }
    }
}
