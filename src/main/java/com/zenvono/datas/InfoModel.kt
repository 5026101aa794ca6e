package com.zenvono.datas

import io.realm.RealmObject
import io.realm.com_zenvono_datas_InfoModelRealmProxyInterface

/**
 * Realm entity: the version of the content database on the server; at most one is stored.
 * A managed object is a proxy subclass that overrides these properties with its row.
 */
open class InfoModel : RealmObject(), com_zenvono_datas_InfoModelRealmProxyInterface {
    open var db_version_code: Int = 0

    override fun `realmGet$db_version_code`(): Int = db_version_code
    override fun `realmSet$db_version_code`(value: Int) { db_version_code = value }
}
