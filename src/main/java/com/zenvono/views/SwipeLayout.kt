package com.zenvono.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/** The frame around the card pager that notices a swipe past the pager's first or last page. */
class SwipeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /** START: a swipe towards the page before the first; END: towards the page after the last. */
    enum class Direction { START, END, START_END }

    private var downX = 0f
    private val minDistance = ViewConfiguration.get(context).scaledTouchSlop * 4

    /** Runs [action] when a touch ends a swipe's length away in [direction]; true when it did. */
    fun handleSwipe(event: MotionEvent, direction: Direction, action: () -> Unit): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downX = event.x
            MotionEvent.ACTION_UP -> {
                val dx = event.x - downX
                val towardStart = if (layoutDirection == LAYOUT_DIRECTION_RTL) dx < 0 else dx > 0
                val swiped = abs(dx) > minDistance && when (direction) {
                    Direction.START -> towardStart
                    Direction.END -> !towardStart
                    Direction.START_END -> true
                }
                if (swiped) {
                    action()
                    return true
                }
            }
        }
        return false
    }
}
