package com.zenvono.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The cover over a card in slide mode: a tap lifts it. Every change of its visibility is reported to the listener
 * given to [setVisibleNotify], which shows or hides the card under it.
 */
class CoverAnimView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private var visibleNotify: (Int) -> Unit = {}

    init {
        setOnClickListener { visibility = GONE }
    }

    fun setVisibleNotify(notify: (Int) -> Unit) {
        visibleNotify = notify
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        visibleNotify(visibility)
    }
}
