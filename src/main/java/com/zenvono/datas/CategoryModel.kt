/*
 * Holds one category row for Realm: its codes and flags, two optional strings, and twenty-five
 * label names in five groups of five (pos, desc, ex, ex_sub and additional). Each property has a
 * realmGet/realmSet pair for the proxy interface. On a plain object each pair reads and writes the
 * backing property directly. The class holds no logic beyond storage.
 */
package com.zenvono.datas

import io.realm.RealmObject
import io.realm.com_zenvono_datas_CategoryModelRealmProxyInterface

/**
 * Realm entity: a category of a subject, with the labels its cards show for each field. provision 0 is free to search; quiz_type 0 has no quiz.
 * A managed object is a proxy subclass that overrides these properties with its row.
 */
open class CategoryModel : RealmObject(), com_zenvono_datas_CategoryModelRealmProxyInterface {
    /**
     * These defaults are only what an unmanaged object holds before it is filled. The codes start
     * at 0 here, not at INVALID_POSITIION (-1), so a fresh object reports code 0 rather than -1.
     */
    open var category_code: Int = 0
    open var category_name: String = ""
    open var category_index: Int = 0
    /**
     * subject_code links the category to its subject by value only; nothing in this class checks
     * that the subject exists.
     */
    open var subject_code: Int = 0
    open var provision: Int = 0
    open var quiz_type: Int = 0
    /**
     * sample_questions, tts and flexible_example are plain Ints with no range enforced here, so
     * any value a row holds is returned as it is.
     */
    open var sample_questions: Int = 0
    open var tts: Int = 0
    open var flexible_example: Int = 0
    /**
     * scheme and unused are the only nullable properties, so their accessors pass null straight
     * through. Every other String defaults to empty.
     */
    open var scheme: String? = null
    open var unused: String? = null
    open var item_ver: Int = 0
    /**
     * There are five label names per field group, numbered 1 to 5. Each is non-null in Kotlin and
     * defaults to an empty string, so code reading a plain object never has to handle null.
     */
    open var pos1_name: String = ""
    open var pos2_name: String = ""
    open var pos3_name: String = ""
    open var pos4_name: String = ""
    open var pos5_name: String = ""
    open var desc1_name: String = ""
    open var desc2_name: String = ""
    open var desc3_name: String = ""
    open var desc4_name: String = ""
    open var desc5_name: String = ""
    /**
     * The example names and the example sub names share the same numbering, 1 to 5, with one of
     * each per number.
     */
    open var ex1_name: String = ""
    open var ex2_name: String = ""
    open var ex3_name: String = ""
    open var ex4_name: String = ""
    open var ex5_name: String = ""
    open var ex1_sub_name: String = ""
    open var ex2_sub_name: String = ""
    open var ex3_sub_name: String = ""
    open var ex4_sub_name: String = ""
    open var ex5_sub_name: String = ""
    /**
     * The additional labels complete the fifth group of five, giving twenty-five label properties
     * in all.
     */
    open var additional1_name: String = ""
    open var additional2_name: String = ""
    open var additional3_name: String = ""
    open var additional4_name: String = ""
    open var additional5_name: String = ""

    /**
     * Each realmGet returns its property and each realmSet assigns it. Because the properties are
     * open, the assignment inside realmSet goes through the property setter, so a subclass that
     * overrides a property also receives these writes instead of the base backing field.
     */
    override fun `realmGet$category_code`(): Int = category_code
    override fun `realmSet$category_code`(value: Int) { category_code = value }
    override fun `realmGet$category_name`(): String = category_name
    override fun `realmSet$category_name`(value: String) { category_name = value }
    override fun `realmGet$category_index`(): Int = category_index
    override fun `realmSet$category_index`(value: Int) { category_index = value }
    override fun `realmGet$subject_code`(): Int = subject_code
    override fun `realmSet$subject_code`(value: Int) { subject_code = value }
    override fun `realmGet$provision`(): Int = provision
    override fun `realmSet$provision`(value: Int) { provision = value }
    override fun `realmGet$quiz_type`(): Int = quiz_type
    override fun `realmSet$quiz_type`(value: Int) { quiz_type = value }
    override fun `realmGet$sample_questions`(): Int = sample_questions
    override fun `realmSet$sample_questions`(value: Int) { sample_questions = value }
    override fun `realmGet$tts`(): Int = tts
    override fun `realmSet$tts`(value: Int) { tts = value }
    override fun `realmGet$flexible_example`(): Int = flexible_example
    override fun `realmSet$flexible_example`(value: Int) { flexible_example = value }
    /**
     * Nullable on both sides, matching the scheme property; a null written here is kept and is not
     * replaced by a default.
     */
    override fun `realmGet$scheme`(): String? = scheme
    override fun `realmSet$scheme`(value: String?) { scheme = value }
    override fun `realmGet$unused`(): String? = unused
    override fun `realmSet$unused`(value: String?) { unused = value }
    override fun `realmGet$item_ver`(): Int = item_ver
    override fun `realmSet$item_ver`(value: Int) { item_ver = value }
    /**
     * From here the pairs follow the label properties in declaration order. Like the others, they
     * add no checks, so any string written here is stored as it is.
     */
    override fun `realmGet$pos1_name`(): String = pos1_name
    override fun `realmSet$pos1_name`(value: String) { pos1_name = value }
    override fun `realmGet$pos2_name`(): String = pos2_name
    override fun `realmSet$pos2_name`(value: String) { pos2_name = value }
    override fun `realmGet$pos3_name`(): String = pos3_name
    override fun `realmSet$pos3_name`(value: String) { pos3_name = value }
    override fun `realmGet$pos4_name`(): String = pos4_name
    override fun `realmSet$pos4_name`(value: String) { pos4_name = value }
    override fun `realmGet$pos5_name`(): String = pos5_name
    override fun `realmSet$pos5_name`(value: String) { pos5_name = value }
    override fun `realmGet$desc1_name`(): String = desc1_name
    override fun `realmSet$desc1_name`(value: String) { desc1_name = value }
    override fun `realmGet$desc2_name`(): String = desc2_name
    override fun `realmSet$desc2_name`(value: String) { desc2_name = value }
    override fun `realmGet$desc3_name`(): String = desc3_name
    override fun `realmSet$desc3_name`(value: String) { desc3_name = value }
    override fun `realmGet$desc4_name`(): String = desc4_name
    override fun `realmSet$desc4_name`(value: String) { desc4_name = value }
    override fun `realmGet$desc5_name`(): String = desc5_name
    override fun `realmSet$desc5_name`(value: String) { desc5_name = value }
    override fun `realmGet$ex1_name`(): String = ex1_name
    override fun `realmSet$ex1_name`(value: String) { ex1_name = value }
    override fun `realmGet$ex2_name`(): String = ex2_name
    override fun `realmSet$ex2_name`(value: String) { ex2_name = value }
    override fun `realmGet$ex3_name`(): String = ex3_name
    override fun `realmSet$ex3_name`(value: String) { ex3_name = value }
    override fun `realmGet$ex4_name`(): String = ex4_name
    override fun `realmSet$ex4_name`(value: String) { ex4_name = value }
    override fun `realmGet$ex5_name`(): String = ex5_name
    override fun `realmSet$ex5_name`(value: String) { ex5_name = value }
    override fun `realmGet$ex1_sub_name`(): String = ex1_sub_name
    override fun `realmSet$ex1_sub_name`(value: String) { ex1_sub_name = value }
    override fun `realmGet$ex2_sub_name`(): String = ex2_sub_name
    override fun `realmSet$ex2_sub_name`(value: String) { ex2_sub_name = value }
    override fun `realmGet$ex3_sub_name`(): String = ex3_sub_name
    override fun `realmSet$ex3_sub_name`(value: String) { ex3_sub_name = value }
    override fun `realmGet$ex4_sub_name`(): String = ex4_sub_name
    override fun `realmSet$ex4_sub_name`(value: String) { ex4_sub_name = value }
    override fun `realmGet$ex5_sub_name`(): String = ex5_sub_name
    override fun `realmSet$ex5_sub_name`(value: String) { ex5_sub_name = value }
    /**
     * The additional labels close the list of accessor pairs. Each pair touches only its own
     * property, so a write here changes no other label.
     */
    override fun `realmGet$additional1_name`(): String = additional1_name
    override fun `realmSet$additional1_name`(value: String) { additional1_name = value }
    override fun `realmGet$additional2_name`(): String = additional2_name
    override fun `realmSet$additional2_name`(value: String) { additional2_name = value }
    override fun `realmGet$additional3_name`(): String = additional3_name
    override fun `realmSet$additional3_name`(value: String) { additional3_name = value }
    override fun `realmGet$additional4_name`(): String = additional4_name
    override fun `realmSet$additional4_name`(value: String) { additional4_name = value }
    override fun `realmGet$additional5_name`(): String = additional5_name
    override fun `realmSet$additional5_name`(value: String) { additional5_name = value }
}
