package com.zenvono.widgets

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import unnamed.BubbleCallback
import unnamed.BubbleProvider

/**
 * Fast-scroll handle for a RecyclerView: the handle follows the list, dragging it scrolls the list,
 * the bubble (when given) shows the label of the row at the handle, and the up button (when given)
 * shows once the list has left the top and scrolls back to it.
 */
class Scrollview(private val handle: View, private val callback: BubbleCallback?) {

    @SuppressLint("ClickableViewAccessibility")
    fun attach(recyclerView: RecyclerView, upButton: View?) {
        upButton?.visibility = View.GONE
        upButton?.setOnClickListener { recyclerView.scrollToPosition(0) }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                val range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent()
                val ratio = if (range > 0) rv.computeVerticalScrollOffset().toFloat() / range else 0f
                handle.y = ratio * (rv.height - handle.height)
                upButton?.visibility = if (rv.computeVerticalScrollOffset() > 0) View.VISIBLE else View.GONE
            }
        })
        handle.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    val count = recyclerView.adapter?.itemCount ?: 0
                    val y = (handle.y + event.y).coerceIn(0f, recyclerView.height.toFloat())
                    val position = if (recyclerView.height > 0 && count > 0)
                        ((y / recyclerView.height) * (count - 1)).toInt() else 0
                    recyclerView.scrollToPosition(position)
                    val provider = recyclerView.adapter as? BubbleProvider
                    callback?.setPosition(y)
                    callback?.setText(if (provider != null && count > 0) provider.getBubbleItem(position) else "")
                    callback?.setVisible(true)
                    true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    callback?.setVisible(false)
                    true
                }
                else -> false
            }
        }
    }
}
