/*
 * Shows a five-page image tutorial in a ViewPager2 with attached tabs. As the user swipes, the
 * background blends between per-page colors and one shared image view fades. Selecting a page
 * swaps that image and its caption. The finish button records completion in PrefHelper and closes
 * the screen.
 */
package com.zenvono.views

import android.animation.ArgbEvaluator
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.zenvono.R
import com.zenvono.adapters.TutorialAdapter
import com.zenvono.databinding.ActivityImageTutoBinding
import unnamed.AppLog
import unnamed.PrefHelper

class TutorialImageActivity : BaseActivity() {
    lateinit var binding: ActivityImageTutoBinding
    /**
     * Indexed by page position in onPageSelected, so it needs an entry for every adapter page or
     * the lookup throws.
     */
    lateinit var imgArr : List<Int>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imgArr= listOf(R.drawable.img_tutorial_01, R.drawable.img_tutorial_02, R.drawable.img_tutorial_03, R.drawable.img_tutorial_04, R.drawable.img_tutorial_05)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_image_tuto)

        binding.pager.adapter = TutorialAdapter()

        // The empty configuration lambda gives the tabs no text or icon.
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position -> }.attach()


        val colors = listOf(resources.getColor(R.color.tutorial_bg_color_01), resources.getColor(R.color.tutorial_bg_color_02),
                resources.getColor(R.color.tutorial_bg_color_03), resources.getColor(R.color.tutorial_bg_color_04), resources.getColor(R.color.tutorial_bg_color_05))

        val evaluator = ArgbEvaluator()

        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                AppLog.logDebug("position : $position, pagerSize : " + (binding.pager.childCount-1)+ " , colorSize : " + (colors.size - 1) + ", positionOffset : $positionOffset")
                // Blending needs both a next page and a next color. For example, on page 2 with
                // offset 0.5 the background is halfway between colors 2 and 3 and the image is at
                // half alpha. Past that point, the last color is used and the image stays fully
                // opaque.
                if (binding.pager.adapter!!.itemCount - 1 > position && colors.size-1 > position) {
                    val colorUpdate = evaluator.evaluate(positionOffset, colors[position], colors[position + 1]) as Int
                    binding.container.setBackgroundColor(colorUpdate)
                    binding.playerView.alpha = 1.0f - positionOffset
                } else {
                    binding.container.setBackgroundColor(colors[colors.size - 1])
                    binding.playerView.alpha = 1.0f
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.playerView.setImageResource(imgArr[position])

                // Captions exist only for positions 0 to 4; any other position keeps the previous
                // text.
                when (position) {
                    0 -> binding.txtCommentView.text = binding.txtCommentView.context.getString(R.string.tutorial_desc_01)
                    1 -> binding.txtCommentView.text = binding.txtCommentView.context.getString(R.string.tutorial_desc_02)
                    2 -> binding.txtCommentView.text = binding.txtCommentView.context.getString(R.string.tutorial_desc_03)
                    3 -> binding.txtCommentView.text = binding.txtCommentView.context.getString(R.string.tutorial_desc_04)
                    4 -> binding.txtCommentView.text = binding.txtCommentView.context.getString(R.string.tutorial_desc_05)
                }

                // Only the last page always shows the button and description. On earlier pages the
                // button appears only if the tutorial was completed before.
                if (position == 4) {
                    binding.btnFinish.text = getString(R.string.tutorial_end_txt)
                    binding.btnFinish.visibility = View.VISIBLE
                    binding.txtDescriptionView.visibility = View.VISIBLE
                } else {
                    binding.btnFinish.visibility = if (PrefHelper.getBoolean("key_tutorial_complete")) View.VISIBLE else View.GONE
                    binding.txtDescriptionView.visibility = View.GONE
                }
            }
        })


        binding.btnFinish.setOnClickListener {
            // Disabling first stops repeated taps from running this again before finish takes
            // effect.
            binding.btnFinish.isEnabled = false
            PrefHelper.putBoolean("key_tutorial_complete", true)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Not calling super leaves the back key with no effect, so the finish button is the way out.
     */
    override fun onBackPressed() {
    }
}
