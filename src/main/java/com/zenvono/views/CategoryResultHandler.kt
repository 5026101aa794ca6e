/*
 * Applies a choice from a list of selectable items to a RepeatEvent and posts that same event
 * object again through EventBus.
 */
package com.zenvono.views

import unnamed.AppLog
import unnamed.DateUtil
import org.greenrobot.eventbus.EventBus
import unnamed.RepeatEvent
import unnamed.SelectableItem

class CategoryResultHandler(
        private val repeatEvent: RepeatEvent
){
    fun onResultsReceived(result: List<SelectableItem>) {
        // Only the first item is read, so an empty list throws; indices other than 0 and 1 post
        // nothing.
        AppLog.log("result index : " + result[0].getIndex())
        if (result[0].getIndex() == 0) {
            repeatEvent.setViewCount(0)
            repeatEvent.setEndTime(DateUtil.toNextTime(repeatEvent.getBaseTime()))
            EventBus.getDefault().post(repeatEvent)
        } else if (result[0].getIndex() == 1) {
            // Index 1 moves on by one block: a start index of 20 with repeat size 10 becomes 30,
            // then the count and end time reset as for index 0.
            repeatEvent.setStartIndex(repeatEvent.getStartIndex() + repeatEvent.getRepeatSize())
            repeatEvent.setViewCount(0)
            repeatEvent.setEndTime(DateUtil.toNextTime(repeatEvent.getBaseTime()))
            EventBus.getDefault().post(repeatEvent)
        }
    }
}
