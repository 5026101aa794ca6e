package com.zenvono.datas

/**
 * The open-ad part of the remote ConfigModel; it is only stored back (key_openad_config).
 */
class OpenAdConfig
