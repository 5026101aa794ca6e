/*
 * Closes the activity's Realm, then deletes the database, stores the given InfoModel and finishes
 * the settings screen.
 */
package com.zenvono.views

import com.zenvono.datas.InfoModel
import com.zenvono.model.db.DBUtils

fun dbDeleteAction(activity: SettingActivity, model: InfoModel) {
    activity.mRealm.close()
    DBUtils.logDbCount()
    DBUtils.deleteDatabase()
    DBUtils.replaceInfoModel(model)
    activity.finish()
}
