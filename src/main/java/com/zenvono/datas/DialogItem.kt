/*
 * Holds one dialog entry's text, an optional comment and image resource, and its checked, selected
 * and enabled flags.
 */
package com.zenvono.datas

data class DialogItem (
    var content: String,
    var comment: String = "",
    var imgRes: Int = 0,
    var isChecked: Boolean = false,
    var isSelected: Boolean = false,
    var isEnabled: Boolean = true
)
