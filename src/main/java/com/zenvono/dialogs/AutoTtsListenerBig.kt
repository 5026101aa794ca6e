/*
 * Callback given to TtsManager when auto-speech reads an item's big main field; both hooks do
 * nothing.
 */
package com.zenvono.dialogs

import unnamed.TtsManager

class AutoTtsListenerBig : TtsManager.SpeakCallback{
    override fun onStart() {}

    override fun onFinish() {}
}
