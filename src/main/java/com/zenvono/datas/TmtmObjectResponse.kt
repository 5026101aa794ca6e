/*
 * Generic response holding a numeric code, a message and a list of typed results.
 */
package com.zenvono.datas

data class TmtmObjectResponse<T>(
    var code: Int,
    var message: String,
    var result: List<T>
)
