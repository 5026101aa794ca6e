package com.zenvono.datas

/**
 * The remote "ad_configure" value: how often, in milliseconds, the banner ads refresh.
 */
data class ADConfigModel(
    var refreshTime: Long = 0
)
