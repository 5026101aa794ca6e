/*
 * Keeps a small handle view at the end edge, hidden until the attached list can scroll. The scroll
 * listener from setRecyclerView moves the handle in proportion to the list offset, and touches on
 * the bar map their height to an adapter position and jump there.
 */
package com.zenvono.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenvono.R

/** A scroll bar beside a RecyclerView: its handle follows the list and dragging along the bar scrolls it. */
class FastScroller @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val handle = View(context).apply {
        setBackgroundColor(context.getColor(R.color.dday_handle_color))
    }
    private var recyclerView: RecyclerView? = null

    init {
        val density = resources.displayMetrics.density
        // At density 2 the handle is 12 by 80 pixels.
        addView(handle, LayoutParams((6 * density).toInt(), (40 * density).toInt(), Gravity.END))
        visibility = View.INVISIBLE
    }

    fun setRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                val range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent()
                // The bar shows only for a list longer than its view.
                visibility = if (range > 0) View.VISIBLE else View.INVISIBLE
                // With range 1000, offset 250, bar height 800 and handle 80, y = 0.25 * 720 = 180.
                if (range > 0) handle.y = rv.computeVerticalScrollOffset().toFloat() / range * (height - handle.height)
            }
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val rv = recyclerView ?: return super.onTouchEvent(event)
        val count = rv.adapter?.itemCount ?: 0
        // No list, no items or an unmeasured bar leave the touch to the default handling.
        if (count == 0 || height == 0) return super.onTouchEvent(event)
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val ratio = (event.y / height).coerceIn(0f, 1f)
                // A touch at y 400 of 800 over 101 items gives ratio 0.5 and position 50.
                rv.scrollToPosition((ratio * (count - 1)).toInt())
                true
            }
            else -> super.onTouchEvent(event)
        }
    }
}
