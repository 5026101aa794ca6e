package com.zenvono.widgets

import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the header of the section the top row belongs to over the list's top edge; the next header
 * pushes it up as it arrives.
 */
class StickyHeaderItemDecoration(private val callback: SectionCallback) : RecyclerView.ItemDecoration() {

    interface SectionCallback {
        /** The row type at the position; HEADER (0) marks a header row. */
        fun isHeader(position: Int): Int

        fun getHeaderView(list: RecyclerView, position: Int): View
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val top = parent.getChildAt(0) ?: return
        val topPosition = parent.getChildAdapterPosition(top)
        if (topPosition == RecyclerView.NO_POSITION) return
        var headerPosition = topPosition
        while (headerPosition >= 0 && callback.isHeader(headerPosition) != HEADER) headerPosition--
        if (headerPosition < 0) return
        val header = callback.getHeaderView(parent, headerPosition)
        header.measure(View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
            ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED),
                0, header.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT))
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
        // The next header, once it reaches the drawn one, pushes it up.
        var offset = 0f
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position > headerPosition && position != RecyclerView.NO_POSITION && callback.isHeader(position) == HEADER
                && child.top in 1 until header.height) {
                offset = (child.top - header.height).toFloat()
                break
            }
        }
        c.save()
        c.translate(0f, offset)
        header.draw(c)
        c.restore()
    }

    companion object {
        const val HEADER = 0
    }
}
