/*
 * On confirmation only, closes the fragment's complete dialog and posts a RepeatEvent with repeat
 * turned off, followed by a ReloadEvent; a false result leaves the dialog as it is.
 */
package com.zenvono.views

import org.greenrobot.eventbus.EventBus
import unnamed.RepeatEvent
import unnamed.ReloadEvent

class CompleteResultHandler (
   private val fragment: CardFragment
){
    fun onResult(confirmed: Boolean) {
        if (confirmed) {
            fragment.completeDialog?.dismiss()
            fragment.completeDialog = null
            val repeatEvent: RepeatEvent = RepeatEvent()
            repeatEvent.setRepeat(false)
            EventBus.getDefault().post(repeatEvent)

            EventBus.getDefault().post(ReloadEvent(true))
        }
    }
}
