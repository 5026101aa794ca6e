package com.zenvono.datas

import io.realm.RealmObject
import io.realm.com_zenvono_datas_QuizModelRealmProxyInterface

/**
 * Realm entity: the quiz of an item (index is the item id); result is "true" or a comma list, random 1 lets it be drawn at random.
 * A managed object is a proxy subclass that overrides these properties with its row.
 */
open class QuizModel : RealmObject(), com_zenvono_datas_QuizModelRealmProxyInterface {
    open var index: Int = 0
    open var category_code: Int = 0
    open var problem: String = ""
    open var result: String = ""
    open var ex1: String = ""
    open var ex2: String = ""
    open var ex3: String = ""
    open var ex4: String = ""
    open var ex5: String = ""
    open var random: Int = 0
    open var unused: String? = null
    open var item_ver: Int = 0

    override fun `realmGet$index`(): Int = index
    override fun `realmSet$index`(value: Int) { index = value }
    override fun `realmGet$category_code`(): Int = category_code
    override fun `realmSet$category_code`(value: Int) { category_code = value }
    override fun `realmGet$problem`(): String = problem
    override fun `realmSet$problem`(value: String) { problem = value }
    override fun `realmGet$result`(): String = result
    override fun `realmSet$result`(value: String) { result = value }
    override fun `realmGet$ex1`(): String = ex1
    override fun `realmSet$ex1`(value: String) { ex1 = value }
    override fun `realmGet$ex2`(): String = ex2
    override fun `realmSet$ex2`(value: String) { ex2 = value }
    override fun `realmGet$ex3`(): String = ex3
    override fun `realmSet$ex3`(value: String) { ex3 = value }
    override fun `realmGet$ex4`(): String = ex4
    override fun `realmSet$ex4`(value: String) { ex4 = value }
    override fun `realmGet$ex5`(): String = ex5
    override fun `realmSet$ex5`(value: String) { ex5 = value }
    override fun `realmGet$random`(): Int = random
    override fun `realmSet$random`(value: Int) { random = value }
    override fun `realmGet$unused`(): String? = unused
    override fun `realmSet$unused`(value: String?) { unused = value }
    override fun `realmGet$item_ver`(): Int = item_ver
    override fun `realmSet$item_ver`(value: Int) { item_ver = value }

    /** True when the example number idx is one of the right answers listed in list (the split result). */
    fun isCorrect(list: List<String>, idx: Int): Boolean = list.any { it.trim() == idx.toString() }

    companion object {
        const val QUIZ_FIELD_ID = "index"
        const val QUIZ_FIELD_CATEGORY = "category_code"
    }
}
