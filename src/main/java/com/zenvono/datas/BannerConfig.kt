package com.zenvono.datas

/**
 * The settings screen banner from remote config: an image, or else a text, opening banner_url.
 */
data class BannerConfig(
    var is_show_banner: Boolean = false,
    var banner_img: String = "",
    var banner_text: String = "",
    var banner_url: String = ""
)
