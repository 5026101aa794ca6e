package com.zenvono.datas

import io.realm.RealmObject
import io.realm.com_zenvono_datas_UnlockMentModelRealmProxyInterface

/**
 * Realm entity: a saying shown on the lock screen.
 * A managed object is a proxy subclass that overrides these properties with its row.
 */
open class UnlockMentModel : RealmObject(), com_zenvono_datas_UnlockMentModelRealmProxyInterface {
    open var id: Int = 0
    open var ment: String = ""
    open var unused: String? = null
    open var item_ver: Int = 0

    override fun `realmGet$id`(): Int = id
    override fun `realmSet$id`(value: Int) { id = value }
    override fun `realmGet$ment`(): String = ment
    override fun `realmSet$ment`(value: String) { ment = value }
    override fun `realmGet$unused`(): String? = unused
    override fun `realmSet$unused`(value: String?) { unused = value }
    override fun `realmGet$item_ver`(): Int = item_ver
    override fun `realmSet$item_ver`(value: Int) { item_ver = value }
}
