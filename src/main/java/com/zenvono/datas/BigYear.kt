package com.zenvono.datas

import io.realm.RealmObject
import io.realm.com_zenvono_datas_BigYearRealmProxyInterface

/**
 * Realm entity: a big year group of a category; its small years name it by big_year_code.
 * A managed object is a proxy subclass that overrides these properties with its row.
 */
open class BigYear : RealmObject(), com_zenvono_datas_BigYearRealmProxyInterface {
    open var index: Int = -1
    open var name: String = ""
    open var big_year_code: Int = -1
    open var category_code: Int = -1
    open var unused: String = ""
    open var item_ver: Int = 0

    override fun `realmGet$index`(): Int = index
    override fun `realmSet$index`(value: Int) { index = value }
    override fun `realmGet$name`(): String = name
    override fun `realmSet$name`(value: String) { name = value }
    override fun `realmGet$big_year_code`(): Int = big_year_code
    override fun `realmSet$big_year_code`(value: Int) { big_year_code = value }
    override fun `realmGet$category_code`(): Int = category_code
    override fun `realmSet$category_code`(value: Int) { category_code = value }
    override fun `realmGet$unused`(): String = unused
    override fun `realmSet$unused`(value: String) { unused = value }
    override fun `realmGet$item_ver`(): Int = item_ver
    override fun `realmSet$item_ver`(value: Int) { item_ver = value }

    companion object {
        val FIELD_INDEX = "index"
        val FIELD_NAME = "name"
        val FIELD_BIG_YEAR_CODE = "big_year_code"
        val FIELD_CATEGORY_CODE = "category_code"
    }
}
