package unnamed

import android.media.MediaPlayer

object SoundUtil {
    /** Plays the raw sound [resId] once; a sound that cannot be opened is skipped. */
    @JvmStatic
    fun play(resId: Int) {
        MediaPlayer.create(AppGlobals.context, resId)?.apply {
            setOnCompletionListener { it.release() }
            start()
        }
    }
}
