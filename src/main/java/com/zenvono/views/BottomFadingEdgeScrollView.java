package com.zenvono.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BottomFadingEdgeScrollView extends RecyclerView {

    public BottomFadingEdgeScrollView(Context context) {
        // Mask 6 sets bits 2 and 4, so attrs becomes null and defStyleAttr 0.
        this(context,null,0,6,null);
    }

    public BottomFadingEdgeScrollView(Context context, AttributeSet attrs) {
        // Mask 4 keeps the given attrs and defaults only defStyleAttr to 0.
        this(context,attrs,0,4,null);
    }

    // Defaults attrs and defStyleAttr according to the bits set in mask
    public BottomFadingEdgeScrollView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public BottomFadingEdgeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
    }

    @Override
    public float getTopFadingEdgeStrength() {
        return 0.0F;
    }

}
