/*
 * Loads one image URL from the intent into a full-screen ImageView with Glide, and on a pinch
 * scales the view itself rather than the image inside it.
 */
package com.zenvono.views

import android.os.Bundle
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide

/**
 * Shows the image of a card note at the URL passed under getExtraKey(); two fingers zoom it
 * (1x to 5x).
 */
class PinchZoomActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val imageView = ImageView(this)
        setContentView(imageView)
        Glide.with(this).load(intent.getStringExtra(getExtraKey())).into(imageView)

        val detector = ScaleGestureDetector(this, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                // The factor applies to the current scale and is clamped. For example, 4x times
                // 1.5 gives 6, which is kept at 5; x and y stay equal.
                val scale = (imageView.scaleX * detector.scaleFactor).coerceIn(1f, 5f)
                imageView.scaleX = scale
                imageView.scaleY = scale
                return true
            }
        })
        // The listener returns the detector's result, so the view consumes the touches the
        // detector handles.
        imageView.setOnTouchListener { _, event: MotionEvent -> detector.onTouchEvent(event) }
    }

    companion object {
        @JvmStatic
        fun getExtraKey(): String = "IMAGE_URL"
    }
}
