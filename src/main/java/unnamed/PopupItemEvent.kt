package unnamed

import com.zenvono.datas.ItemModel

/** A search result was tapped: open the card popup on items[position], keyword highlighted. */
class PopupItemEvent(val keyword: String, val items: List<ItemModel>, val position: Int)
