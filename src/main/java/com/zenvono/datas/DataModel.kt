package com.zenvono.datas

/** Marks a position, id, category, type or version that is not there. */
val INVALID_POSITIION = -1
