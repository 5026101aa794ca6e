package com.zenvono.datas

/**
 * A row of the all-items list: type 0 is a unit or year title, 1 a card, 2 the footer. The root
 * model holds the rows in child; position is the card's place in the list.
 */
data class AllItemListModel(
    var cardModel: CardModel? = null,
    var type: Int = 0,
    var title: String = "",
    var position: Int = 0
) {
    val child: ArrayList<AllItemListModel> = ArrayList()
}
