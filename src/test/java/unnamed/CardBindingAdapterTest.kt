/*
 * Inflates the video field layout under Robolectric and binds an item that has only its first
 * video set. The test expects the first video slot to show the item's title and hold a web view.
 * It expects the second slot's container to stay empty.
 */
package unnamed

import android.view.LayoutInflater
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.zenvono.R
import com.zenvono.databinding.VideoFieldBinding
import com.zenvono.datas.ItemModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CardBindingAdapterTest {

    @Test
    fun cardVideoFieldShowsTheItemsVideoWithItsTitle() {
        val app = RuntimeEnvironment.getApplication()
        AppGlobals.init(app)
        // Passing false as the attach flag uses the throwaway FrameLayout only for layout params
        // and does not add the view to it.
        val binding: VideoFieldBinding = DataBindingUtil.inflate(LayoutInflater.from(app), R.layout.video_field, FrameLayout(app), false)
        binding.setItemModel(ItemModel().apply {
            video1 = "https://example.com/embed/1"
            video1_title = "Intro"
        })
        // Data binding applies values lazily, so this forces them now and the assertions below see
        // the bound views.
        binding.executePendingBindings()

        assertEquals("Intro", binding.videoField1.videoTitle.text.toString())
        assertTrue(binding.videoField1.videoWebContainer.getChildAt(0) is WebView)
        assertEquals(0, binding.videoField2.videoWebContainer.childCount)
    }
}
