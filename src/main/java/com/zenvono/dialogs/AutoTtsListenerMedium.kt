/*
 * Callback given to TtsManager when auto-speech reads an item's medium main field; both hooks do
 * nothing.
 */
package com.zenvono.dialogs

import unnamed.TtsManager

class AutoTtsListenerMedium : TtsManager.SpeakCallback{
    override fun onStart() {}

    override fun onFinish() {}
}
