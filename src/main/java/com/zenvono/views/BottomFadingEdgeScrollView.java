/*
 * RecyclerView whose top fading edge strength is always zero. When fading edges are enabled, only
 * the bottom edge fades.
 */
package com.zenvono.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public final class BottomFadingEdgeScrollView extends RecyclerView {

    public BottomFadingEdgeScrollView(Context context) {
        // Both shorter constructors chain to the three-argument one, using a defStyleAttr of 0 and
        // a null attrs where none is given.
        this(context,null,0);
    }

    public BottomFadingEdgeScrollView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public BottomFadingEdgeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
    }

    @Override
    public float getTopFadingEdgeStrength() {
        return 0.0F;
    }

}
