package com.zenvono.datas

/**
 * The bookmarked item id of each selected category or user list type (bookmarkMap), and the
 * category or type the cards are on now.
 */
data class StandardPageModel(
    var bookmarkMap: HashMap<Int, Int>,
    var current: Int
)
