package com.zenvono.datas

import io.realm.RealmObject
import io.realm.com_zenvono_datas_BigUnitRealmProxyInterface

/**
 * Realm entity: a big unit of a category; its small units name it by big_unit_code.
 * A managed object is a proxy subclass that overrides these properties with its row.
 */
open class BigUnit : RealmObject(), com_zenvono_datas_BigUnitRealmProxyInterface {
    open var index: Int = -1
    open var name: String = ""
    open var big_unit_code: Int = -1
    open var category_code: Int = -1
    open var unused: String = ""
    open var item_ver: Int = 0

    override fun `realmGet$index`(): Int = index
    override fun `realmSet$index`(value: Int) { index = value }
    override fun `realmGet$name`(): String = name
    override fun `realmSet$name`(value: String) { name = value }
    override fun `realmGet$big_unit_code`(): Int = big_unit_code
    override fun `realmSet$big_unit_code`(value: Int) { big_unit_code = value }
    override fun `realmGet$category_code`(): Int = category_code
    override fun `realmSet$category_code`(value: Int) { category_code = value }
    override fun `realmGet$unused`(): String = unused
    override fun `realmSet$unused`(value: String) { unused = value }
    override fun `realmGet$item_ver`(): Int = item_ver
    override fun `realmSet$item_ver`(value: Int) { item_ver = value }

    companion object {
        val FIELD_INDEX = "index"
        val FIELD_NAME = "name"
        val FIELD_BIG_UNIT_CODE = "big_unit_code"
        val FIELD_CATEGORY_CODE = "category_code"
    }
}
