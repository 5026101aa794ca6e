/*
 * Blocks the enclosing ViewPager2 from swiping while the user drags content that can actually
 * scroll, and reports the same flag to a callback the page supplies.
 */
package com.zenvono.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView
import androidx.viewpager2.widget.ViewPager2

/** The scrolling body of a quiz page: while a finger scrolls it, the pagers around it do not swipe. */
class QuizScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : NestedScrollView(context, attrs) {
    private var pager: ViewPager2? = null
    private var nestScrolling: (Boolean) -> Unit = {}

    fun setPagerScroll(pager: ViewPager2, nestScrolling: (Boolean) -> Unit) {
        this.pager = pager
        this.nestScrolling = nestScrolling
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Any event other than UP or CANCEL counts as scrolling when the view can move up or down.
        // UP and CANCEL give false, which hands swipes back to the pager.
        val scrolling = ev.actionMasked != MotionEvent.ACTION_UP && ev.actionMasked != MotionEvent.ACTION_CANCEL &&
            (canScrollVertically(1) || canScrollVertically(-1))
        pager?.isUserInputEnabled = !scrolling
        nestScrolling(scrolling)
        return super.onTouchEvent(ev)
    }
}
