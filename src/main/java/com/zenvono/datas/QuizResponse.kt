package com.zenvono.datas

/**
 * The result of answering a quiz: the answer given, whether it was right, and whether the time ran
 * out first.
 */
data class QuizResponse(
    val answer: String?,
    val isCorrect: Boolean,
    val isTimeOver: Boolean = false
)
