package com.zenvono.datas

import io.realm.RealmObject
import io.realm.com_zenvono_datas_JsonInfoModelRealmProxyInterface

/**
 * Realm entity: the version of a JSON file of the content.
 * A managed object is a proxy subclass that overrides these properties with its row.
 */
open class JsonInfoModel : RealmObject(), com_zenvono_datas_JsonInfoModelRealmProxyInterface {
    open var json_name: String = ""
    open var json_version: Int = 0
    open var is_item: Int = 0

    override fun `realmGet$json_name`(): String = json_name
    override fun `realmSet$json_name`(value: String) { json_name = value }
    override fun `realmGet$json_version`(): Int = json_version
    override fun `realmSet$json_version`(value: Int) { json_version = value }
    override fun `realmGet$is_item`(): Int = is_item
    override fun `realmSet$is_item`(value: Int) { is_item = value }
}
