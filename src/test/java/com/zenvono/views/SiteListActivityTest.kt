/*
 * Checks that SiteListActivity, over the sample content, lists exactly one site row titled "Study
 * notes", and that tapping it starts an ACTION_VIEW intent for the site's link.
 */
package com.zenvono.views

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvono.R
import com.zenvono.SampleContentTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SiteListActivityTest : SampleContentTest() {
    @Test
    fun listsTheSitesAndOpensOne() {
        // setupActivity runs the activity up to resumed, so the list has laid out its first row.
        val activity = Robolectric.setupActivity(SiteListActivity::class.java)
        val list = activity.requireViewById<RecyclerView>(R.id.item_list)
        val row = list.getChildAt(0) as TextView
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("Study notes", row.text.toString())
        row.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.com/notes", opened.dataString)
    }
}
