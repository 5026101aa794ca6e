package com.zenvono.datas

/**
 * One entry of a card note: type 0 is a text note, type 1 an image note at fullUrl.
 */
data class NoteModel(
    var type: Int,
    var note: String,
    var fullUrl: String?
)
