/*
 * Drives the font settings screen under Robolectric and checks that each choice changes the screen
 * at once and is still there after a fresh start. Each test builds the activity through open() and
 * taps a row of the root layout by its child index. It then drains the main looper so that posted
 * work runs, and reads the result back from the views and from PrefHelper. A second open() shows
 * that the stored value is read again on start.
 */
package com.zenvono.views

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import com.zenvono.ContentServerTest
import com.zenvono.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.PrefHelper

@RunWith(RobolectricTestRunner::class)
class FontActivityTest : ContentServerTest() {
    /**
     * Runs every task queued on the main looper; without it, work the screen posts after a click
     * or a seek would not have run by the time the assertions read the views.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(): FontActivity = Robolectric.buildActivity(FontActivity::class.java).setup().get().also { idle() }

    /** Taps the row [row] of the screen and picks [which] in the list it opens. */
    private fun choose(activity: FontActivity, row: Int, which: Int) {
        (activity.binding.root as ViewGroup).getChildAt(row).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, which, which.toLong())
        // Drains the looper so the picked item has been applied and saved before the caller
        // asserts.
        idle()
    }

    @Test
    fun zoomChangesTheTextLiveAndIsKept() {
        val activity = open()
        val preview = activity.binding.previewText
        val base = preview.textSize
        val bar = activity.binding.fontSeekbar
        val listener = shadowOf(bar).onSeekBarChangeListener
        // Progress 14 stands for a zoom of 1.4, the bar value divided by ten, as the asserted text
        // size base * 1.4 and the stored float 1.4 show.
        bar.progress = 14
        listener.onStopTrackingTouch(bar)
        idle()
        assertEquals(base * 1.4f, preview.textSize, 0.01f)
        assertEquals(1.4f, PrefHelper.getFloat("KEY_TEXT_ZOOM", 1f), 0.001f)
        // A new activity starts its bar from the saved zoom, so the stored 1.4 maps back to
        // progress 14.
        assertEquals(14, open().binding.fontSeekbar.progress)
    }

    @Test
    fun themeRecoloursBarsAndCardAndIsKept() {
        // The zoom is stored before opening, so the screen opened later can be checked to carry it
        // in its theme's fontSize of 1.2.
        PrefHelper.putFloat("KEY_TEXT_ZOOM", 1.2f)
        val activity = open()
        // Row 2 opens the theme list, and item 1 in it is picked; the checks below compare exact
        // ARGB values.
        choose(activity, 2, 1)
        assertEquals(Color.parseColor("#FF121212"), activity.window.statusBarColor)
        assertEquals(Color.parseColor("#FFEEEEEE"), activity.binding.previewText.currentTextColor)
        assertEquals(Color.parseColor("#FFFAFAFA"), ((activity.binding.root as ViewGroup).getChildAt(2).background as ColorDrawable).color)

        // A second screen built from the saved choice must paint its card the same way, which
        // shows the theme was stored and not only applied.
        val reopened = open()
        assertEquals(1.2f, reopened.currentTheme!!.fontSize, 0.001f)
        val card = (reopened.binding.root as ViewGroup).getChildAt(0)
        assertEquals(Color.parseColor("#FF1E1E1E"), (card.background as ColorDrawable).color)
    }

    @Test
    fun answerAnimationChoicesAreKept() {
        val activity = open()
        choose(activity, 3, 1)
        choose(activity, 4, 0)
        assertEquals(1, PrefHelper.getInt("CORRECT_ANIM", -1))
        assertEquals(0, PrefHelper.getInt("WRONG_ANIM", -1))
    }

    @Test
    fun soundSettingsKeepTheListSound() {
        val activity = open()
        (activity.binding.root as ViewGroup).getChildAt(5).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        val sounds = Robolectric.buildActivity(SoundSettingActivity::class.java, intent).setup().get()
        sounds.findViewById<RadioGroup>(R.id.sound_group).getChildAt(2).performClick()
        assertEquals(R.raw.sample_mylist03, PrefHelper.getInt("MYLIST_SOUND", 0))
        val group = Robolectric.buildActivity(SoundSettingActivity::class.java).setup().get().findViewById<RadioGroup>(R.id.sound_group)
        assertEquals(group.getChildAt(2).id, group.checkedRadioButtonId)
    }
}
