/*
 * Upgrades the app's Realm database schema one version at a time, from the version stored on the
 * device through the last step. migrate walks a counter from oldVersion through a chain of if
 * blocks. Each block changes the schema for one version and then advances the counter so the next
 * block runs. The small private helpers are per-row transforms that parse string codes into new
 * int columns or fill defaults for new columns. One step also starts a background fetch of quizzes
 * through a repository looked up from Koin, and rewrites the quiz table in a separate transaction.
 * All instances count as equal, so Realm sees configurations that use this migration as matching.
 */
package unnamed

import com.zenvono.datas.BigUnit
import com.zenvono.datas.BigYear
import com.zenvono.datas.CategoryModel
import com.zenvono.datas.ItemModel
import com.zenvono.datas.QuizModel
import com.zenvono.datas.SmallUnit
import com.zenvono.datas.SmallYear
import com.zenvono.datas.SubjectModel
import com.zenvono.datas.UnlockMentModel
import com.zenvono.model.db.DBUtils
import io.realm.DynamicRealm
import io.realm.DynamicRealmObject
import io.realm.FieldAttribute
import io.realm.Realm
import io.realm.RealmMigration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

class MainContentsMigration : RealmMigration, KoinComponent {
    /**
     * Holds the Koin lookup of the repository unresolved until dataService is first read, which
     * happens only inside the coroutine started at version 2.
     */
    private val lazyService = lazy { getKoin().get<StudyRepository>() }
    private val dataService by lazyService

    /**
     * The primitive int class. Realm makes a column added with a primitive type non-nullable, so
     * each int field below holds a number rather than null.
     */
    private val intType = Int::class.javaPrimitiveType!!

    /**
     * Parses the string index into the int column newIDX, so "42" becomes 42. A value that is not
     * a decimal number makes toInt throw NumberFormatException, and because the version 5 step has
     * no catch, that exception propagates out of migrate.
     */
    private fun migrateItemIndex(obj: DynamicRealmObject) {
        val idx = obj.getString("index").toInt()
        obj.setInt("newIDX", idx)
    }

    /**
     * Same parse for category_code into newCate, used in the same version 5 chain, with the same
     * uncaught failure on non-numeric text.
     */
    private fun migrateItemCategory(obj: DynamicRealmObject) {
        val cate = obj.getString("category_code").toInt()
        obj.setInt("newCate", cate)
    }

    /**
     * Used at version 16. It parses the quiz's category string into new_key. A non-numeric
     * category throws, and that step catches the exception.
     */
    private fun setNewKeyDefault(obj: DynamicRealmObject) {
        obj.setInt("new_key", obj.getString(QuizModel.QUIZ_FIELD_CATEGORY).toInt())
    }

    /**
     * Parses the category's string code into newIDX, which becomes the int primary key at version
     * 5.
     */
    private fun migrateCategoryIndex(obj: DynamicRealmObject) {
        val idx = obj.getString("category_code").toInt()
        obj.setInt("newIDX", idx)
    }

    /**
     * Used at version 18. It parses the quiz's string id into new_key, and a failure is caught by
     * that step.
     */
    private fun migrateQuizKey(obj: DynamicRealmObject) {
        val idx = obj.getString(QuizModel.QUIZ_FIELD_ID).toInt()
        obj.setInt("new_key", idx)
    }

    /**
     * Parses the category's subject_code into newSub, so that after version 5 it is an int like
     * the SubjectModel key it refers to.
     */
    private fun migrateSubjectCode(obj: DynamicRealmObject) {
        val sub = obj.getString("subject_code").toInt()
        obj.setInt("newSub", sub)
    }

    /**
     * Gives each existing subject the index 10000 when the required column is added at version 22.
     */
    private fun setSubjectIndexDefault(obj: DynamicRealmObject) {
        obj.set("subject_index", 10000)
    }

    /**
     * Gives each existing item a box type of 0 at version 23.
     */
    private fun setSubFieldBoxDefault(obj: DynamicRealmObject) {
        obj.set("sub_field_box_type", 0)
    }

    /**
     * Fills the new scheme column with the value from AppGlobals at version 24. initSchemeField
     * sets the same value at version 25.
     */
    private fun setSchemeDefault(obj: DynamicRealmObject) {
        obj.set("scheme", AppGlobals.instance.defaultScheme())
    }

    /**
     * Parses the subject's string code into newIDX, which becomes its int key at version 5.
     */
    private fun migrateSubjectIndex(obj: DynamicRealmObject) {
        val idx = obj.getString("subject_code").toInt()
        obj.setInt("newIDX", idx)
    }

    /**
     * Marks each existing UnlockMentModel row with "n" at version 24.
     */
    private fun setUnusedDefault(obj: DynamicRealmObject) {
        obj.set("unused", "n")
    }

    private fun initSchemeField(obj: DynamicRealmObject) {
        obj.set("scheme", AppGlobals.instance.defaultScheme())
    }




    /**
     * newVersion is not read. Each block matches one value of baseVersion and then increments it.
     * For example, a file at version 18 runs the blocks for 18, 19, 20 and so on up to 25, in that
     * order. The blocks must stay in ascending order for this chaining to work.
     */
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {

        val scheme = realm.schema
        var baseVersion = oldVersion

        if (baseVersion == 0L) {
            val category = scheme.get("CategoryModel")
            // The required provision column is filled with 1 on every existing category. The safe
            // calls make this block do nothing for a class that is absent.
            category?.addField("provision", intType, FieldAttribute.REQUIRED)?.transform {
                it.set("provision", 1)
            }

            val itemModel = scheme.get("ItemModel")
            // Renames keep the stored values and only change the field names.
            itemModel?.renameField("categoty_code", "category_code")
            itemModel?.renameField("main_field_smalll", "main_field_small")

            val jsonInfo = scheme.create("JsonInfoModel")
            jsonInfo.addField("json_name", String::class.java)
            jsonInfo.addField("json_version", intType)
            jsonInfo.addField("is_item", intType)
            baseVersion++
        }

        if (baseVersion == 1L) {
            val category = scheme.get("CategoryModel")
            // No transform follows, so existing categories keep Realm's default value for a
            // required int.
            category?.addField("quiz_type", intType, FieldAttribute.REQUIRED)
            baseVersion++
        }

        if (baseVersion == 2L) {
            // QuizModel starts with a string index and string fields. Later steps at versions 3,
            // 12, 16 and 18 change its key and turn fields into ints.
            val quiz = scheme.create("QuizModel")
            quiz.addField("index", String::class.java)
            quiz.addField("category_code", String::class.java)
            quiz.addField("problem", String::class.java)
            quiz.addField("result", intType)
            quiz.addField("ex1", String::class.java)
            quiz.addField("ex2", String::class.java)
            quiz.addField("ex3", String::class.java)
            quiz.addField("ex4", String::class.java)
            quiz.addField("random", intType)
            // The fetch and the quiz rewrite run on an IO coroutine. migrate returns without
            // waiting for them, and they use their own Realm instance and transaction, closed
            // even when it throws. A failed fetch or write is printed and leaves the quizzes as
            // they are.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val list = dataService.getQuizList()
                    DBUtils.openRealm().use {
                        it.executeTransaction { realm ->
                            replaceQuizRecords(list, realm)
                        }
                    }
                }
                catch (ex:Exception) {
                    ex.printStackTrace()
                }

            }
            // The counter advances right after launch, so the later steps run while the fetch may
            // still be in progress.
            baseVersion++
        }

        if (baseVersion == 3L) {
            // The !! means these four classes must exist by this version. addPrimaryKey on a field
            // whose values repeat throws, and the exception leaves migrate.
            scheme.get("CategoryModel")!!.addPrimaryKey("category_code")
            scheme.get("SubjectModel")!!.addPrimaryKey("subject_code")
            scheme.get("ItemModel")!!.addPrimaryKey("index")
            scheme.get("QuizModel")!!.addPrimaryKey("index")
            baseVersion++
        }

        if (baseVersion == 4L) {
            // Both tables start without a key. Version 20 clears their rows and adds an int id
            // key.
            val site = scheme.create("SiteModel")
            site.addField("site_name", String::class.java)
            site.addField("site_url", String::class.java)

            val unlockMent = scheme.create("UnlockMentModel")
            unlockMent.addField("ment", String::class.java)

            baseVersion++
        }

        if (baseVersion == 5L) {
            // String key to int key. The code adds newIDX, fills it row by row, drops the old key
            // and the string fields, sets the key on newIDX, and then renames it back. An item
            // indexed "7" ends up with int 7 under the name index, and its category_code becomes
            // an int too.
            scheme.get("ItemModel")!!.addField("newIDX", intType).transform {
                migrateItemIndex(it)
            }.addField("newCate", intType).transform {
                migrateItemCategory(it)
            }.removePrimaryKey().removeField("index").removeField("category_code").addPrimaryKey("newIDX")
                .renameField("newIDX", "index").renameField("newCate", "category_code")

            // The same chain for categories. Both category_code and subject_code become ints, and
            // category_code stays the key.
            scheme.get("CategoryModel")!!.addField("newIDX", intType).transform {
                migrateCategoryIndex(it)
            }.addField("newSub", intType).transform {
                migrateSubjectCode(it)
            }.removePrimaryKey().removeField("category_code").removeField("subject_code").addPrimaryKey("newIDX")
                .renameField("newIDX", "category_code").renameField("newSub", "subject_code")

            // The subject key gets the same conversion, so subject_code is an int key that matches
            // the int subject_code now stored on categories.
            scheme.get("SubjectModel")!!.addField("newIDX", intType).transform {
                migrateSubjectIndex(it)
            }.removePrimaryKey().removeField("subject_code").addPrimaryKey("newIDX").renameField("newIDX", "subject_code")
            baseVersion++

        }

        if (baseVersion == 6L) {
            val category = scheme.get("CategoryModel")
            // Adds 25 nullable string label columns and an int tts. Nothing is filled, so existing
            // categories get null labels and the default int.
            category?.let {
                it.addField("pos1_name", String::class.java)
                it.addField("pos2_name", String::class.java)
                it.addField("pos3_name", String::class.java)
                it.addField("pos4_name", String::class.java)
                it.addField("pos5_name", String::class.java)

                it.addField("desc1_name", String::class.java)
                it.addField("desc2_name", String::class.java)
                it.addField("desc3_name", String::class.java)
                it.addField("desc4_name", String::class.java)
                it.addField("desc5_name", String::class.java)

                it.addField("ex1_name", String::class.java)
                it.addField("ex1_sub_name", String::class.java)
                it.addField("ex2_name", String::class.java)
                it.addField("ex2_sub_name", String::class.java)
                it.addField("ex3_name", String::class.java)
                it.addField("ex3_sub_name", String::class.java)
                it.addField("ex4_name", String::class.java)
                it.addField("ex4_sub_name", String::class.java)

                it.addField("ex5_name", String::class.java)
                it.addField("ex5_sub_name", String::class.java)

                it.addField("additional1_name", String::class.java)
                it.addField("additional2_name", String::class.java)
                it.addField("additional3_name", String::class.java)
                it.addField("additional4_name", String::class.java)
                it.addField("additional5_name", String::class.java)

                it.addField("tts", intType)
            }
            baseVersion++
        }

        if (baseVersion == 7L) {

            val category = scheme.get("CategoryModel")
            category?.let {
                // The new int column is left at its default for existing categories.
                it.addField("category_index", intType)
            }

            val items = scheme.get("ItemModel")
            items?.let {
                // The item key field keeps its values and key status under the new name id.
                // item_index starts at the default for existing rows.
                it.renameField("index", "id")
                it.addField("item_index", intType)
            }

            baseVersion++
        }

        if (baseVersion == 8L) {

            val items = scheme.get("ItemModel")
            // Unit and year code columns on items reuse the field name constants of the unit and
            // year tables, so the names match across both sides.
            items?.also {
                it.addField(SmallUnit.FIELD_BIG_UNIT_CODE, intType)
                it.addField(SmallUnit.FIELD_SMALL_UNIT_CODE, intType)
                it.addField(SmallYear.FIELD_BIG_YEAR_CODE, intType)
                it.addField(SmallYear.FIELD_SMALL_YEAR_CODE, intType)
            }

            // Each of the four new tables gets an index, a name and its codes. Their keys are
            // added at version 20.
            val bigUnit = scheme.create("BigUnit")
            bigUnit.addField(BigUnit.FIELD_INDEX, intType)
            bigUnit.addField(BigUnit.FIELD_NAME, String::class.java)
            bigUnit.addField(BigUnit.FIELD_BIG_UNIT_CODE, intType)

            val smallUnit = scheme.create("SmallUnit")
            smallUnit.addField(SmallUnit.FIELD_INDEX, intType)
            smallUnit.addField(SmallUnit.FIELD_NAME, String::class.java)
            smallUnit.addField(SmallUnit.FIELD_BIG_UNIT_CODE, intType)
            smallUnit.addField(SmallUnit.FIELD_SMALL_UNIT_CODE, intType)

            val bigYear = scheme.create("BigYear")
            bigYear.addField(BigYear.FIELD_INDEX, intType)
            bigYear.addField(BigYear.FIELD_NAME, String::class.java)
            bigYear.addField(BigYear.FIELD_BIG_YEAR_CODE, intType)

            val smallYear = scheme.create("SmallYear")
            smallYear.addField(SmallYear.FIELD_INDEX, intType)
            smallYear.addField(SmallYear.FIELD_NAME, String::class.java)
            smallYear.addField(SmallYear.FIELD_BIG_YEAR_CODE, intType)
            smallYear.addField(SmallYear.FIELD_SMALL_YEAR_CODE, intType)

            baseVersion++
        }

        if(baseVersion == 9L) {
            val bigUnit = scheme.get("BigUnit")
            // Links each big unit and big year to a category code. Existing rows keep the int
            // default.
            bigUnit?.addField(BigUnit.FIELD_CATEGORY_CODE, intType)

            val bigYear = scheme.get("BigYear")
            bigYear?.addField(BigYear.FIELD_CATEGORY_CODE, intType)

            baseVersion++
        }

        if(baseVersion == 10L) {
            val category = scheme.get("CategoryModel")
            category?.addField("sample_questions", intType)

            baseVersion++
        }
        if(baseVersion == 11L) {
            val item = scheme.get("ItemModel")
            item?.addField("reference_number", String::class.java)

            baseVersion++
        }
        if(baseVersion == 12L) {
            val quiz = scheme.get("QuizModel")
            quiz?.let {
                // The same swap pattern as version 5, but the key stays a String, with each index
                // copied unchanged into newIDX. result is then dropped and re-added as a String,
                // so old int result values are not carried over.
                it.addField("newIDX", String::class.java).transform { q -> q.set("newIDX", q.getString("index")) }
                it.removePrimaryKey()
                it.removeField("index")
                it.addPrimaryKey("newIDX")
                it.renameField("newIDX", "index")
                it.removeField("result")
                it.addField("result", String::class.java)
                it.addField("ex5", String::class.java)
            }
            baseVersion++
        }
        if(baseVersion == 13L) {
            val category = scheme.get("CategoryModel")
            // The new int column is left at its default for existing categories.
            category?.addField("flexible_example", intType)
            baseVersion++
        }
        if(baseVersion == 14L) {
            // There is no schema change at this version. The counter only advances so the next
            // block runs.
            baseVersion++
        }

        if(baseVersion == 15L) {
            // Each hasField guard skips a column that is already present, so this step does not
            // fail when the schema already has some of them.
            scheme.get("ItemModel")?.also {
                if(!it.hasField("pos1_image")) {
                    it.addField("pos1_image", String::class.java, FieldAttribute.REQUIRED)
                }

                if(!it.hasField("pos2_image")) {
                    it.addField("pos2_image", String::class.java, FieldAttribute.REQUIRED)
                }

                if(!it.hasField("pos3_image")) {
                    it.addField("pos3_image", String::class.java, FieldAttribute.REQUIRED)
                }

                if(!it.hasField("pos4_image")) {
                    it.addField("pos4_image", String::class.java, FieldAttribute.REQUIRED)
                }

                if(!it.hasField("pos5_image")) {
                    it.addField("pos5_image", String::class.java, FieldAttribute.REQUIRED)
                }

                if(!it.hasField("item_ver")) {
                    it.addField("item_ver", intType)
                }
            }

            baseVersion++
        }

        if(baseVersion == 16L) {
            scheme.get("QuizModel")?.also {
                // Adds new_key and fills it from the category string. If any row fails to parse,
                // deleteAll empties every class in the file, not only quizzes, and the preference
                // flag is set to false.
                it.addField("new_key", intType)

                try {
                    it.transform {
                        setNewKeyDefault(it)
                    }
                }
                catch (ex:Exception) {
                    AppLog.log("REMOVED!!!")
                    ex.printStackTrace()
                    realm.deleteAll()
                    PrefHelper.putBoolean("key_sample_db_complete", false)
                }


                // This runs whether or not the transform threw. The string category column is
                // replaced by the int one under the same name.
                it.removeField(QuizModel.QUIZ_FIELD_CATEGORY)
                it.renameField("new_key", QuizModel.QUIZ_FIELD_CATEGORY)
            }
            baseVersion++
        }

        if(baseVersion == 17L) {

            scheme.get("ItemModel")?.also {
                // The guards add only the missing index columns, so a schema that already has some
                // of them passes.
                if(!it.hasField(ItemModel.FIELD_BIG_UNIT_INDEX)) {
                    it.addField(ItemModel.FIELD_BIG_UNIT_INDEX, intType)
                }
                if(!it.hasField(ItemModel.FIELD_SMALL_UNIT_INDEX)) {
                    it.addField(ItemModel.FIELD_SMALL_UNIT_INDEX, intType)
                }
                if(!it.hasField(ItemModel.FIELD_BIG_YEAR_INDEX)) {
                    it.addField(ItemModel.FIELD_BIG_YEAR_INDEX, intType)
                }
                if(!it.hasField(ItemModel.FIELD_SMALL_YEAR_INDEX)) {
                    it.addField(ItemModel.FIELD_SMALL_YEAR_INDEX, intType)
                }
            }

            scheme.get("SmallYear")?.also {
                // Renames id only where it exists, so a SmallYear without it is left unchanged.
                if(it.hasField("id")) {
                    it.renameField("id", SmallYear.FIELD_INDEX)
                }
            }

            baseVersion++
        }

        if(baseVersion == 18L) {
            scheme.get("QuizModel")?.also {
                // Adds an int key column and fills it from the old string id. Then it drops the
                // old field, makes the new column the key, and renames it back to the id name. An
                // id that is not a number wipes the data and resets the flag, as in step 16; the
                // schema change below still runs afterwards.
                it.addField("new_key", intType)
                try {
                    it.transform {
                        migrateQuizKey(it)
                    }
                }
                catch (ex:Exception) {
                    realm.deleteAll()
                    PrefHelper.putBoolean("key_sample_db_complete", false)
                }
                it.removeField(QuizModel.QUIZ_FIELD_ID)
                it.addPrimaryKey("new_key")
                it.renameField("new_key", QuizModel.QUIZ_FIELD_ID)
            }

            baseVersion++
        }
        if(baseVersion == 19L) {
            baseVersion++
        }
        if(baseVersion == 20L) {
            // One try covers the whole step. The first exception skips the rest of the block, but
            // the counter still advances, so later blocks run with this step only partly applied.
            try {
                scheme.get("ItemModel")?.also {
                    it.addField(ItemModel.FIELD_SUBFIELD_1_VIDEO, String::class.java, FieldAttribute.REQUIRED)
                    it.addField(ItemModel.FIELD_SUBFIELD_2_VIDEO, String::class.java, FieldAttribute.REQUIRED)
                    it.addField(ItemModel.FIELD_SUBFIELD_3_VIDEO, String::class.java, FieldAttribute.REQUIRED)

                    it.addField(ItemModel.FIELD_ADDITIONAL_1_IMAGE, String::class.java, FieldAttribute.REQUIRED)
                    it.addField(ItemModel.FIELD_ADDITIONAL_2_IMAGE, String::class.java, FieldAttribute.REQUIRED)
                    it.addField(ItemModel.FIELD_ADDITIONAL_3_IMAGE, String::class.java, FieldAttribute.REQUIRED)
                    it.addField(ItemModel.FIELD_ADDITIONAL_4_IMAGE, String::class.java, FieldAttribute.REQUIRED)
                    it.addField(ItemModel.FIELD_ADDITIONAL_5_IMAGE, String::class.java, FieldAttribute.REQUIRED)

                    it.addField(ItemModel.FIELD_VIDEO1_TITLE, String::class.java, FieldAttribute.REQUIRED)
                    it.addField(ItemModel.FIELD_VIDEO1, String::class.java, FieldAttribute.REQUIRED)
                    it.addField(ItemModel.FIELD_VIDEO1_DESC, String::class.java, FieldAttribute.REQUIRED)
                    it.addField(ItemModel.FIELD_VIDEO1_DESC_LINK, String::class.java, FieldAttribute.REQUIRED)
                    it.addField(ItemModel.FIELD_VIDEO1_IMAGE, String::class.java, FieldAttribute.REQUIRED)
                    it.addField(ItemModel.FIELD_VIDEO1_IMAGE_LINK, String::class.java, FieldAttribute.REQUIRED)

                    it.addField(ItemModel.FIELD_VIDEO2_TITLE, String::class.java, FieldAttribute.REQUIRED)
                    it.addField(ItemModel.FIELD_VIDEO2, String::class.java, FieldAttribute.REQUIRED)
                    it.addField(ItemModel.FIELD_VIDEO2_DESC, String::class.java, FieldAttribute.REQUIRED)
                    it.addField(ItemModel.FIELD_VIDEO2_DESC_LINK, String::class.java, FieldAttribute.REQUIRED)
                    it.addField(ItemModel.FIELD_VIDEO2_IMAGE, String::class.java, FieldAttribute.REQUIRED)
                    it.addField(ItemModel.FIELD_VIDEO2_IMAGE_LINK, String::class.java, FieldAttribute.REQUIRED)

                    it.addField(ItemModel.FIELD_VIDEO3_TITLE, String::class.java, FieldAttribute.REQUIRED)
                    it.addField(ItemModel.FIELD_VIDEO3, String::class.java, FieldAttribute.REQUIRED)
                    it.addField(ItemModel.FIELD_VIDEO3_DESC, String::class.java, FieldAttribute.REQUIRED)
                    it.addField(ItemModel.FIELD_VIDEO3_DESC_LINK, String::class.java, FieldAttribute.REQUIRED)
                    it.addField(ItemModel.FIELD_VIDEO3_IMAGE, String::class.java, FieldAttribute.REQUIRED)
                    it.addField(ItemModel.FIELD_VIDEO3_IMAGE_LINK, String::class.java, FieldAttribute.REQUIRED)

                    it.addField(ItemModel.FIELD_VIDEO4_TITLE, String::class.java, FieldAttribute.REQUIRED)
                    it.addField(ItemModel.FIELD_VIDEO4, String::class.java, FieldAttribute.REQUIRED)
                    it.addField(ItemModel.FIELD_VIDEO4_DESC, String::class.java, FieldAttribute.REQUIRED)
                    it.addField(ItemModel.FIELD_VIDEO4_DESC_LINK, String::class.java, FieldAttribute.REQUIRED)
                    it.addField(ItemModel.FIELD_VIDEO4_IMAGE, String::class.java, FieldAttribute.REQUIRED)
                    it.addField(ItemModel.FIELD_VIDEO4_IMAGE_LINK, String::class.java, FieldAttribute.REQUIRED)

                    it.addField(ItemModel.FIELD_VIDEO5_TITLE, String::class.java, FieldAttribute.REQUIRED)
                    it.addField(ItemModel.FIELD_VIDEO5, String::class.java, FieldAttribute.REQUIRED)
                    it.addField(ItemModel.FIELD_VIDEO5_DESC, String::class.java, FieldAttribute.REQUIRED)
                    it.addField(ItemModel.FIELD_VIDEO5_DESC_LINK, String::class.java, FieldAttribute.REQUIRED)
                    it.addField(ItemModel.FIELD_VIDEO5_IMAGE, String::class.java, FieldAttribute.REQUIRED)
                    it.addField(ItemModel.FIELD_VIDEO5_IMAGE_LINK, String::class.java, FieldAttribute.REQUIRED)
                }

                scheme.get("BigUnit")?.also {
                    // The code fields become primary keys, so their values must already be unique.
                    // The unused column is required on these tables.
                    it.addPrimaryKey(BigUnit.FIELD_BIG_UNIT_CODE)
                    it.addField("unused", String::class.java, FieldAttribute.REQUIRED)
                }

                scheme.get("BigYear")?.also {
                    it.addPrimaryKey(BigYear.FIELD_BIG_YEAR_CODE)
                    it.addField("unused", String::class.java, FieldAttribute.REQUIRED)
                }

                scheme.get(CategoryModel::class.java.simpleName)?.also {
                    // On CategoryModel and QuizModel, unused is added without REQUIRED and so
                    // stays nullable.
                    it.addField("unused", String::class.java)
                }

                scheme.get(QuizModel::class.java.simpleName)?.also {
                    it.addField("unused", String::class.java)
                }

                scheme.get(SmallUnit::class.java.simpleName)?.also {
                    it.addPrimaryKey(SmallUnit.FIELD_SMALL_UNIT_CODE)
                    it.addField("unused", String::class.java, FieldAttribute.REQUIRED)
                }

                scheme.get(SmallYear::class.java.simpleName)?.also {
                    it.addPrimaryKey(SmallYear.FIELD_SMALL_YEAR_CODE)
                    it.addField("unused", String::class.java, FieldAttribute.REQUIRED)
                }

                scheme.get(SubjectModel::class.java.simpleName)?.also {
                    it.addField("unused", String::class.java, FieldAttribute.REQUIRED)
                }


                scheme.get(UnlockMentModel::class.java.simpleName)?.also {
                    // Existing rows are deleted first, so that no rows share the default value of
                    // the new int primary key.
                    realm.where("UnlockMentModel").findAll().deleteAllFromRealm()
                    it.addField("id", intType, FieldAttribute.PRIMARY_KEY)
                }

                scheme.get("SiteModel")?.also {
                    // The same clear-then-key sequence for sites, plus a nullable unused column.
                    realm.where("SiteModel").findAll().deleteAllFromRealm()
                    it.addField("id", intType, FieldAttribute.PRIMARY_KEY)
                    it.addField("unused", String::class.java)
                }
            }
            catch (ex:Exception) {
                ex.printStackTrace()
            }

            baseVersion++
        }
        if(baseVersion == 21L) {
            // Each rename removes the inner underscore and runs only if the old name is present.
            // This keeps the step from failing when a field is missing or already renamed.
            scheme.get("ItemModel")?.also {
                if(it.hasField("video1_image_link")) {
                    it.renameField("video1_image_link", "video1_imagelink")
                }
                if(it.hasField("video2_image_link")) {
                    it.renameField("video2_image_link", "video2_imagelink")
                }
                if(it.hasField("video3_image_link")) {
                    it.renameField("video3_image_link", "video3_imagelink")
                }
                if(it.hasField("video4_image_link")) {
                    it.renameField("video4_image_link", "video4_imagelink")
                }
                if(it.hasField("video5_image_link")) {
                    it.renameField("video5_image_link", "video5_imagelink")
                }
                if(it.hasField("video1_desc_link")) {
                    it.renameField("video1_desc_link", "video1_desclink")
                }
                if(it.hasField("video2_desc_link")) {
                    it.renameField("video2_desc_link", "video2_desclink")
                }
                if(it.hasField("video3_desc_link")) {
                    it.renameField("video3_desc_link", "video3_desclink")
                }
                if(it.hasField("video4_desc_link")) {
                    it.renameField("video4_desc_link", "video4_desclink")
                }
                if(it.hasField("video5_desc_link")) {
                    it.renameField("video5_desc_link", "video5_desclink")
                }

            }
            // The counter advances even when none of the renames applied.
            baseVersion++
        }
        if(baseVersion == 22L) {
            scheme.get("SubjectModel")?.also {
                // The required int column is filled with 10000 for every existing subject.
                it.addField("subject_index", intType, FieldAttribute.REQUIRED)?.transform {
                    setSubjectIndexDefault(it)
                }
            }
            baseVersion++
        }

        if(baseVersion == 23L) {
            scheme.get("ItemModel")?.also {
                // The required int column is filled with 0 for every existing item.
                it.addField("sub_field_box_type", intType, FieldAttribute.REQUIRED)?.transform {
                    setSubFieldBoxDefault(it)
                }
            }

            baseVersion++
        }

        if(baseVersion == 24L) {

            scheme.get("CategoryModel")?.also {
                // The column is added as required, then made nullable, and then each existing
                // category receives the default scheme string.
                it.addField("scheme", String::class.java, FieldAttribute.REQUIRED).setNullable("scheme", true)?.transform {
                    setSchemeDefault(it)
                }
            }

            // A new table with three required fields and no primary key, so it starts empty.
            val relationModel = scheme.create("RelationModel")

            relationModel.addField("appid", String::class.java, FieldAttribute.REQUIRED)
            relationModel.addField("categories", String::class.java, FieldAttribute.REQUIRED)
            relationModel.addField("item_ver", intType, FieldAttribute.REQUIRED)


            scheme.get("UnlockMentModel")?.also {
                // The same required-then-nullable sequence, with each existing row set to "n".
                it.addField("unused", String::class.java, FieldAttribute.REQUIRED).setNullable("unused", true)?.transform {
                    setUnusedDefault(it)
                }
            }

            baseVersion++
        }

        if(baseVersion == 25L) {

            // Repeats the version 24 scheme column only when it is missing. Comparing with false
            // means a missing CategoryModel, which yields null, skips this step. This is the last
            // block, and the counter is not advanced after it.
            if(scheme.get("CategoryModel")?.hasField("scheme") == false) {
                scheme.get("CategoryModel")?.also {
                    it.addField("scheme", String::class.java, FieldAttribute.REQUIRED).setNullable("scheme", true)?.transform {
                        initSchemeField(it)
                    }
                }
            }

            // Creates RelationModel only if it is absent, with the same three required fields as
            // at version 24.
            if(scheme.get("RelationModel") == null) {

                scheme.create("RelationModel")?.also {
                    it.addField("appid", String::class.java, FieldAttribute.REQUIRED)
                    it.addField("categories", String::class.java, FieldAttribute.REQUIRED)
                    it.addField("item_ver", intType, FieldAttribute.REQUIRED)
                }
            }
        }

    }

    /**
     * Runs inside the caller's transaction, so the delete and the insert commit together.
     * insertOrUpdate writes the whole list into the emptied table, and an empty list leaves the
     * table with no quizzes.
     */
    private fun replaceQuizRecords(list: List<QuizModel>, realm: Realm) {
        realm.delete(QuizModel::class.java)
        realm.insertOrUpdate(list)
    }

    /**
     * Hashes by class, so every instance has the same hash, consistent with equals below.
     */
    override fun hashCode(): Int {
        return javaClass.hashCode()
    }

    /**
     * Any two instances compare equal. Realm configurations that each hold a separate instance of
     * this migration therefore match when compared.
     */
    override fun equals(other: Any?): Boolean {
        return other is MainContentsMigration
    }
}
