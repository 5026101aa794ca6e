/*
 * Keeps one lazily created TextToSpeech engine and reports the start and end of each spoken text
 * to the caller's SpeakCallback. speak either says the text at once or, while the engine is
 * starting, stores it as the single pending request, which the engine's init listener then says.
 * Each utterance gets its own id so the progress listener can find its callback.
 */
package unnamed

import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener

/**
 * Speaks card text with Android's TextToSpeech. The engine starts on the first call; text asked for
 * before it is ready is spoken once it is.
 */
object TtsManager {
    interface SpeakCallback {
        fun onStart()
        fun onFinish()
    }

    private var tts: TextToSpeech? = null
    private var ready = false
    private var pending: Pair<String, SpeakCallback>? = null
    private val callbacks = HashMap<String, SpeakCallback>()
    private var utterance = 0

    fun speak(text: String, callback: SpeakCallback) {
        if (tts == null) {
            tts = TextToSpeech(AppGlobals.context) { status ->
                ready = status == TextToSpeech.SUCCESS
                val waiting = pending
                pending = null
                if (ready && waiting != null) say(waiting.first, waiting.second)
            }.apply { setOnUtteranceProgressListener(progressListener) }
        }
        // Only one request waits: a second call made before the engine is ready replaces the
        // first.
        if (ready) say(text, callback) else pending = text to callback
    }

    private fun say(text: String, callback: SpeakCallback) {
        val id = "tts_" + utterance++
        callbacks[id] = callback
        tts?.speak(text, TextToSpeech.QUEUE_FLUSH, null, id)
    }

    private val progressListener = object : UtteranceProgressListener() {
        override fun onStart(utteranceId: String) {
            callbacks[utteranceId]?.onStart()
        }

        override fun onDone(utteranceId: String) {
            // Removed on done or error, so each callback's onFinish runs at most once.
            callbacks.remove(utteranceId)?.onFinish()
        }

        @Deprecated("Deprecated in Java")
        override fun onError(utteranceId: String) {
            callbacks.remove(utteranceId)?.onFinish()
        }
    }
}
