// Stand-in for Reddit's indicator-fast-scroll library (not served here): a vertical strip with one
// indicator per section of a RecyclerView; touching or tapping one scrolls to its first item and
// reports it to the callbacks.
package com.reddit.indicatorfastscroll

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * attrs reach only LinearLayout: the indicator-fast-scroll library styles its indicators from its
 * own XML attributes, while this stub ignores them and always draws indicators 20dp square with
 * 12sp text.
 */
class FastScrollerView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** Told of every indicator chosen, with its centre (in this view) and the item position it stands for. */
    interface ItemIndicatorSelectedCallback {
        fun onItemIndicatorSelected(indicator: FastScrollItemIndicator, indicatorCenterY: Int, itemPosition: Int)
    }

    val itemIndicatorSelectedCallbacks: MutableList<ItemIndicatorSelectedCallback> = ArrayList()

    private var recyclerView: RecyclerView? = null
    private var getItemIndicator: (Int) -> FastScrollItemIndicator? = { null }
    private var useDefaultScroller = true
    private var indicators = listOf<Pair<FastScrollItemIndicator, Int>>()
    private var lastSelected = -1

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
    }

    /** Off: choosing an indicator only calls the callbacks, which do the scrolling. */
    fun setUseDefaultScroller(useDefaultScroller: Boolean) {
        this.useDefaultScroller = useDefaultScroller
    }

    /**
     * Shows one indicator per distinct value that [getItemIndicator] gives over the adapter's
     * positions (null: none for that position), each standing for its first position. The strip
     * follows the adapter as it is set or changes.
     */
    fun setupWithRecyclerView(recyclerView: RecyclerView, getItemIndicator: (Int) -> FastScrollItemIndicator?) {
        // The library's setupWithRecyclerView also takes an optional showIndicator filter; this
        // stub has no such argument and shows every indicator it finds.
        this.recyclerView = recyclerView
        this.getItemIndicator = getItemIndicator
        recyclerView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> post { updateIndicators() } }
        updateIndicators()
    }

    private fun updateIndicators() {
        val count = recyclerView?.adapter?.itemCount ?: 0
        val found = LinkedHashMap<FastScrollItemIndicator, Int>()
        for (position in 0 until count)
            getItemIndicator(position)?.let { found.putIfAbsent(it, position) }
        val list = found.toList()
        if (list == indicators) return
        indicators = list
        removeAllViews()
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, resources.displayMetrics).toInt()
        list.forEachIndexed { index, (indicator, _) ->
            val view: View = when (indicator) {
                is FastScrollItemIndicator.Text -> TextView(context).apply {
                    text = indicator.text
                    gravity = Gravity.CENTER
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                }
                is FastScrollItemIndicator.Icon -> ImageView(context).apply { setImageResource(indicator.iconRes) }
            }
            view.setOnClickListener { select(index) }
            addView(view, LayoutParams(size, size))
        }
    }

    private fun select(index: Int) {
        val (indicator, position) = indicators.getOrNull(index) ?: return
        lastSelected = index
        if (useDefaultScroller) {
            val manager = recyclerView?.layoutManager
            if (manager is LinearLayoutManager) manager.scrollToPositionWithOffset(position, 0)
            else recyclerView?.scrollToPosition(position)
        }
        val view = getChildAt(index)
        itemIndicatorSelectedCallbacks.forEach { it.onItemIndicatorSelected(indicator, view.top + view.height / 2, position) }
    }

    /** The strip takes every touch, so a finger dragged along it moves from section to section. */
    override fun onInterceptTouchEvent(event: MotionEvent) = true

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                if (event.actionMasked == MotionEvent.ACTION_DOWN) lastSelected = -1
                val index = (0 until childCount).firstOrNull { event.y >= getChildAt(it).top && event.y < getChildAt(it).bottom }
                if (index != null && index != lastSelected) select(index)
            }
            MotionEvent.ACTION_UP -> lastSelected = -1
        }
        return true
    }
}
