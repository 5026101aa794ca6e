package lib.page.core.ad.nativead

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import lib.page.core.BaseActivity2
import unnamed.NativeAdLoader

/**
 * The full-screen native interstitial of an activity. load preloads the ad of an action; show shows a
 * preloaded ad, or tells the listener at once that it failed; the instant show loads and shows in one
 * step. Each action has its own time: once the ad is shown the dialog closes after that many ms.
 * The listener hears onDismiss when the dialog closes, or onFail when no ad could be shown.
 */
class AdDialog(private val activity: BaseActivity2, action: String, time: Long) : DialogFragment() {
    fun interface Listener {
        fun onDismiss()

        fun onFail() = onDismiss()
    }

    private val times = HashMap<String, Long>()
    private val loaders = HashMap<String, NativeAdLoader>()
    private val handler = Handler(Looper.getMainLooper())
    private var action: String? = null
    private var instantAdUnitId: String? = null
    private var listener: Listener? = null

    init {
        times[action] = time
    }

    fun addAction(action: String, time: Long) {
        times[action] = time
    }

    /** Starts loading the ad of the action unless one is already loaded or loading. */
    fun load(action: String, adUnitId: String) {
        val loader = loaders[action]
        if (loader != null && (loader.hasNativeAd() || loader.isLoading())) return
        loaders[action] = NativeAdLoader(activity, this, times[action] ?: 0L, action).also { it.loadAd(adUnitId) }
    }

    fun show(fm: FragmentManager, tag: String, action: String, listener: Listener?) {
        if (loaders[action]?.hasNativeAd() != true) {
            listener?.onFail()
            return
        }
        this.action = action
        this.listener = listener
        instantAdUnitId = null
        show(fm, tag)
    }

    fun show(adUnitId: String, fm: FragmentManager, action: String, listener: Listener?) {
        this.action = action
        this.listener = listener
        instantAdUnitId = adUnitId
        show(fm, TAG)
    }

    override fun getTheme() = android.R.style.Theme_Black_NoTitleBar_Fullscreen

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val action = action ?: return
        val adUnitId = instantAdUnitId
        if (adUnitId == null) {
            loaders.remove(action)?.renderLoadedAd(view as ViewGroup)
        } else {
            NativeAdLoader(activity, this, times[action] ?: 0L, action).showInstant(adUnitId, view as ViewGroup)
        }
    }

    fun setTimer(time: Long) {
        if (time > 0) {
            handler.postDelayed({ dismissAllowingStateLoss() }, time)
        }
    }

    fun onLoaded(key: String?) {
        Log.d(TAG, "loaded: $key")
    }

    fun onClick(key: String?) {
        Log.d(TAG, "clicked: $key")
    }

    fun onLoadFail(key: String?) {
        Log.d(TAG, "load failed: $key")
        if (isAdded && key == action) {
            end(true)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        handler.removeCallbacksAndMessages(null)
        end(false)
    }

    private fun end(failed: Boolean) {
        val listener = listener ?: return
        this.listener = null
        if (failed) listener.onFail() else listener.onDismiss()
    }

    companion object {
        private const val TAG = "ADMOB_NATIVE"
    }
}
