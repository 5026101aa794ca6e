/*
 * Holds a goal's content with an optional name, image and item version; id defaults to
 * INVALID_POSITIION.
 */
package com.zenvono.datas

data class GoalModel (
    var id: Int = INVALID_POSITIION,
    var content: String,
    var name: String = "",
    var image: String = "",
    var item_ver: Int = 1,
    var unused: String = "n"
)
