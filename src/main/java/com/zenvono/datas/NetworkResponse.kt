package com.zenvono.datas

/**
 * A server's answer to a login, join or report: result is "true" when it succeeded.
 */
data class NetworkResponse(
    var result: String = ""
)
