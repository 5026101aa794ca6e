package com.zenvono.datas

/**
 * The promotion icon from remote config, with its text shown on up to txt_max_count views and
 * its counter restarted every txt_want_day days.
 */
data class IconConfig(
    var is_show_icon: Boolean = false,
    var icon_img: String? = null,
    var icon_txt: String? = null,
    var icon_url: String? = null,
    var txt_want_day: Int = 0,
    var txt_max_count: Int = 0
)
