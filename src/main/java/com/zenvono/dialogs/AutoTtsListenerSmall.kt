/*
 * Callback given to TtsManager when auto-speech reads an item's small main field; both hooks do
 * nothing.
 */
package com.zenvono.dialogs

import unnamed.TtsManager

class AutoTtsListenerSmall : TtsManager.SpeakCallback{
    override fun onStart() {}

    override fun onFinish() {}
}
