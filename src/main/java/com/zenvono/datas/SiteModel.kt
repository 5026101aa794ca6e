package com.zenvono.datas

import io.realm.RealmObject
import io.realm.com_zenvono_datas_SiteModelRealmProxyInterface

/**
 * Realm entity: a site the app links to.
 * A managed object is a proxy subclass that overrides these properties with its row.
 */
open class SiteModel : RealmObject(), com_zenvono_datas_SiteModelRealmProxyInterface {
    open var id: Int = 0
    open var site_name: String = ""
    open var site_url: String = ""
    open var unused: String? = null
    open var item_ver: Int = 0

    override fun `realmGet$id`(): Int = id
    override fun `realmSet$id`(value: Int) { id = value }
    override fun `realmGet$site_name`(): String = site_name
    override fun `realmSet$site_name`(value: String) { site_name = value }
    override fun `realmGet$site_url`(): String = site_url
    override fun `realmSet$site_url`(value: String) { site_url = value }
    override fun `realmGet$unused`(): String? = unused
    override fun `realmSet$unused`(value: String?) { unused = value }
    override fun `realmGet$item_ver`(): Int = item_ver
    override fun `realmSet$item_ver`(value: Int) { item_ver = value }
}
