package com.zenvono.datas

/**
 * What a card shows besides its item: the category, the quiz of the item, the user's note and the
 * number of cards of the category.
 */
data class CardDetail(
    var itemModel: ItemModel,
    var categoryModel: CategoryModel?,
    var quizModel: QuizModel?,
    var note: String?,
    var categoryCardSize: Int
)
