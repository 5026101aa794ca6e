/*
 * Every method runs through one writable SQLite connection. Reads turn user_custom rows into
 * UserCustom objects through query and read, and single numbers come back through count. insert
 * gives each new row the next custom_idx within its type, and update and delete find rows by their
 * id, held in UserCustom.index. Toggle methods look for a row of the given type and item, then
 * insert one or delete the one they found. Bookmarks, study days, meta values and goal reminders
 * are written with replace-on-conflict, so a key holds one row.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.gson.Gson
import com.zenvono.datas.GoalRemindersModel
import com.zenvono.datas.INVALID_POSITIION
import com.zenvono.datas.ItemModel
import com.zenvono.datas.SubjectDetailItem
import com.zenvono.datas.UserCustom
import com.zenvono.model.db.DBUtils
import java.util.Date

/**
 * The user-data store, an SQLite database beside the content database: the user's lists (item rows
 * of the UserCustom item types), D-days, goals (TYPE_NOTE rows with no item), bookmarks per category
 * or list, study counts per day, the goal reminders the server sends, and a few times and positions.
 * A category code below 0 (DBUtils.TYPE_NONE, INVALID_POSITIION) stands for every category.
 */
class DdayRepository @JvmOverloads constructor(context: Context = AppGlobals.context) {

    /**
     * Taken from the companion's shared connection. The application context is passed, so every
     * instance built with it reuses one connection.
     */
    private val db: SQLiteDatabase = open(context.applicationContext)

    /**
     * Schema version 1. onCreate runs the first time writableDatabase finds no file.
     */
    private class Helper(context: Context) : SQLiteOpenHelper(context, "user_data.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            // id is what UserCustom.index holds for updates and deletes, and custom_idx is the
            // place in the user's own order within a type. Every column is NOT NULL, so values()
            // must give real strings and numbers.
            db.execSQL("CREATE TABLE user_custom (id INTEGER PRIMARY KEY AUTOINCREMENT, custom_idx INTEGER NOT NULL, " +
                "type INTEGER NOT NULL, item_id INTEGER NOT NULL, category_code INTEGER NOT NULL, subject_code INTEGER NOT NULL, " +
                "small_unit_code TEXT NOT NULL, small_year_code TEXT NOT NULL, content TEXT NOT NULL, title TEXT NOT NULL, " +
                "date INTEGER NOT NULL, count INTEGER NOT NULL)")
            // The composite key means a replace-on-conflict write overwrites the bookmark of the
            // same (category_code, type) pair instead of adding a second row.
            db.execSQL("CREATE TABLE bookmark (category_code INTEGER NOT NULL, type INTEGER NOT NULL, item_id INTEGER NOT NULL, " +
                "position INTEGER NOT NULL, PRIMARY KEY (category_code, type))")
            // The id comes from the server, so saving a reminder with a known id replaces the old
            // row.
            db.execSQL("CREATE TABLE goal_reminder (id INTEGER PRIMARY KEY, content TEXT, name TEXT, image TEXT, item_ver INTEGER NOT NULL)")
            // Keyed by the Date's millisecond value, so each distinct timestamp has one count.
            db.execSQL("CREATE TABLE study_date (date INTEGER PRIMARY KEY, count INTEGER NOT NULL)")
            // Holds named numbers such as last_category, last_type and latest_update_time, one row
            // per name.
            db.execSQL("CREATE TABLE user_meta (name TEXT PRIMARY KEY, value INTEGER NOT NULL)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    companion object {
        /**
         * The context the connection was opened with, compared by identity.
         */
        private var shared: Pair<Context, SQLiteDatabase>? = null

        // One connection per application, so the many short-lived instances share it.
        @Synchronized
        private fun open(context: Context): SQLiteDatabase {
            val current = shared
            // The connection is reused only for the same context object while it is still open.
            // Otherwise a new helper opens the database and replaces the pair.
            if (current != null && current.first === context && current.second.isOpen) return current.second
            return Helper(context).writableDatabase.also { shared = Pair(context, it) }
        }
    }

    // ---- item lists

    fun customs(type: Int, subjectCode: Int = INVALID_POSITIION, categoryCode: Int = INVALID_POSITIION,
                order: Int = UserCustom.ORDER_LASTEST): List<UserCustom> {
        // Excluding item_id INVALID_POSITIION keeps goals, which are TYPE_NOTE rows with no item,
        // out of the item notes.
        val where = StringBuilder("type = ? AND item_id <> ?")
        val args = arrayListOf(type.toString(), INVALID_POSITIION.toString())
        // A code below 0, as the defaults are, adds no condition. Arguments are appended in the
        // same order as their placeholders.
        if (subjectCode >= 0) { where.append(" AND subject_code = ?"); args.add(subjectCode.toString()) }
        if (categoryCode >= 0) { where.append(" AND category_code = ?"); args.add(categoryCode.toString()) }
        return query(where.toString(), args, orderBy(order, false))
    }

    /**
     * Loads every matching row only to count them.
     */
    fun countCustoms(type: Int, subjectCode: Int = INVALID_POSITIION, categoryCode: Int = INVALID_POSITIION): Int =
        customs(type, subjectCode, categoryCode).size

    /**
     * The subject stays at its default, so rows of all subjects are counted.
     */
    fun countByType(type: Int, categoryCode: Int = INVALID_POSITIION): Int = countCustoms(type, categoryCode = categoryCode)

    /**
     * Duplicate learned rows for one item collapse into a single id.
     */
    fun selectedIds(): Set<Int> = customs(UserCustom.TYPE_LEARNED).map { it.item_id }.toSet()

    // Items of list type that are also in list otherType, e.g. the notes among the favourites.
    fun studyCount(type: Int, otherType: Int): Int = countShared(type, otherType, INVALID_POSITIION)

    fun countCustomsInUnit(type: Int, otherType: Int, subjectCode: Int): Int = countShared(type, otherType, subjectCode)

    /**
     * Counts rows of type whose item also has a row of otherType. Example: items 4 and 7 are
     * favourites and only 7 has a note, so the result is 1.
     */
    private fun countShared(type: Int, otherType: Int, subjectCode: Int): Int {
        val args = arrayListOf(type.toString(), INVALID_POSITIION.toString(), otherType.toString())
        var sql = "SELECT COUNT(*) FROM user_custom a WHERE a.type = ? AND a.item_id <> ? AND EXISTS " +
            "(SELECT 1 FROM user_custom b WHERE b.type = ? AND b.item_id = a.item_id)"
        // The subject condition applies only to the outer row a.
        if (subjectCode >= 0) { sql += " AND a.subject_code = ?"; args.add(subjectCode.toString()) }
        return count(sql, args)
    }

    /**
     * Unlike customs, this does not exclude rows with item_id INVALID_POSITIION.
     */
    fun countBySmallCode(type: Int, smallUnitCode: String): Int =
        count("SELECT COUNT(*) FROM user_custom WHERE type = ? AND small_unit_code = ?", listOf(type.toString(), smallUnitCode))

    fun countBySmallCodeIndex(type: Int, smallYearCode: String): Int =
        count("SELECT COUNT(*) FROM user_custom WHERE type = ? AND small_year_code = ?", listOf(type.toString(), smallYearCode))

    // The first entry of a list, newest first.
    fun userCustom(type: Int): UserCustom? = customs(type).firstOrNull()

    /**
     * Ordered by id, so when several rows match, the oldest one is returned.
     */
    fun userCustomByItem(type: Int, itemId: Int): UserCustom? =
        query("type = ? AND item_id = ?", listOf(type.toString(), itemId.toString()), "id").firstOrNull()

    // The note of an item.
    fun userCustomOf(itemId: Int): UserCustom? = userCustomByItem(UserCustom.TYPE_NOTE, itemId)

    fun isItemLearned(itemId: Int): Boolean = userCustomByItem(UserCustom.TYPE_LEARNED, itemId) != null

    /**
     * True when the item has a row of any type.
     */
    fun isItemChecked(itemId: Int): Boolean =
        count("SELECT COUNT(*) FROM user_custom WHERE item_id = ?", listOf(itemId.toString())) > 0

    fun isTypeExist(type: Int): Boolean = countByType(type) > 0

    // A list can be studied while it holds an item not learned yet; a quiz may also go over learned ones.
    fun isTypeEnabled(type: Int, forQuiz: Boolean): Boolean =
        customs(type).any { forQuiz || !isItemLearned(it.item_id) }

    /**
     * Groups rows by subject name, in the order each subject first appears under the chosen order.
     * Rows whose item, category or subject lookup gives null are skipped.
     */
    fun subjectMap(type: Int, order: Int): LinkedHashMap<String, ArrayList<SubjectDetailItem>> {
        val map = LinkedHashMap<String, ArrayList<SubjectDetailItem>>()
        for (custom in customs(type, order = order)) {
            val item = DBUtils.findItemById(custom.item_id) ?: continue
            val category = DBUtils.findCategory(item.category_code) ?: continue
            val subject = DBUtils.findSubjectByCategory(item.category_code) ?: continue
            map.getOrPut(subject.subject_name) { ArrayList() }.add(SubjectDetailItem(subject, category, item, custom))
        }
        return map
    }

    /**
     * With toggle true, an unlearned item is marked learned and a learned one is unmarked. With
     * toggle false, the item is only marked, never unmarked.
     */
    fun setLearned(itemId: Int, categoryCode: Int, subjectCode: Int, smallUnitCode: String, smallYearCode: String, toggle: Boolean = true) {
        val learned = userCustomByItem(UserCustom.TYPE_LEARNED, itemId)
        if (learned == null) {
            insert(UserCustom(type = UserCustom.TYPE_LEARNED, item_id = itemId, category_code = categoryCode, subject_code = subjectCode,
                small_unit_code = smallUnitCode, small_year_code = smallYearCode))
        } else if (toggle) {
            deleteUserCustom(learned.index)
        }
    }

    fun toggleDontKnow(itemId: Int, categoryCode: Int, subjectCode: Int) = toggle(UserCustom.TYPE_DONTKNOW, itemId, categoryCode, subjectCode)

    fun toggleFavorite(itemId: Int, categoryCode: Int, subjectCode: Int) = toggle(UserCustom.TYPE_FAVORITE, itemId, categoryCode, subjectCode)

    /**
     * Flips whether a row exists, so a second call restores the first state.
     */
    private fun toggle(type: Int, itemId: Int, categoryCode: Int, subjectCode: Int) {
        val existing = userCustomByItem(type, itemId)
        if (existing == null) {
            insert(UserCustom(type = type, item_id = itemId, category_code = categoryCode, subject_code = subjectCode))
        } else {
            deleteUserCustom(existing.index)
        }
    }

    /**
     * Only the first wrong answer for an item is stored, and later calls do nothing.
     */
    fun saveWrongAnswer(itemId: Int, categoryCode: Int, subjectCode: Int) {
        if (userCustomByItem(UserCustom.TYPE_WRONG_NOTE, itemId) == null) {
            insert(UserCustom(type = UserCustom.TYPE_WRONG_NOTE, item_id = itemId, category_code = categoryCode, subject_code = subjectCode))
        }
    }

    /**
     * An item has one note: an existing note, the oldest by id, gets the new content instead of a
     * second row.
     */
    fun saveComment(item: ItemModel, comment: String, subjectCode: Int) {
        val note = userCustomOf(item.id)
        if (note == null) {
            insert(UserCustom(type = UserCustom.TYPE_NOTE, item_id = item.id, category_code = item.category_code,
                subject_code = subjectCode, content = comment))
        } else {
            note.content = comment
            updateUserCustom(note)
        }
    }

    // Counters (view counts): one row per item and type, count raised by one on each call.
    fun addUserCustom(type: Int, subjectCode: Int, categoryCode: Int, itemId: Int) {
        // Example: the first call stores count 1, and the third call leaves it at 3.
        val counter = userCustomByItem(type, itemId)
        if (counter == null) {
            insert(UserCustom(type = type, item_id = itemId, category_code = categoryCode, subject_code = subjectCode, count = 1))
        } else {
            // The count is raised on the object read back, then the whole row is rewritten.
            counter.count++
            updateUserCustom(counter)
        }
    }

    /**
     * Deletes the item's rows of every type. The bookmark table is left as it is.
     */
    fun removeItemCustoms(item: ItemModel) {
        db.delete("user_custom", "item_id = ?", arrayOf(item.id.toString()))
    }

    // ---- D-days and goals

    fun userCustoms(order: Int): List<UserCustom> =
        query("type = ?", listOf(UserCustom.TYPE_D_DAY.toString()), orderBy(order, true))

    /**
     * Returns the number of D-day rows.
     */
    fun studyLevel(): Int = count("SELECT COUNT(*) FROM user_custom WHERE type = ?", listOf(UserCustom.TYPE_D_DAY.toString()))

    fun addNoteWithDate(content: String, date: Date) {
        insert(UserCustom(type = UserCustom.TYPE_D_DAY, content = content, date = date))
    }

    fun updateNoteWithDate(item: UserCustom, content: String, date: Date) {
        item.content = content
        item.date = date
        updateUserCustom(item)
    }

    /**
     * Goals are TYPE_NOTE rows whose item_id is INVALID_POSITIION.
     */
    fun customsByTypeOnly(order: Int): List<UserCustom> =
        query("type = ? AND item_id = ?", listOf(UserCustom.TYPE_NOTE.toString(), INVALID_POSITIION.toString()), orderBy(order, false))

    /**
     * The number of goals.
     */
    fun totalCustomCount(): Int = customsByTypeOnly(UserCustom.ORDER_CUSTOM).size

    fun addNote(content: String) {
        insert(UserCustom(type = UserCustom.TYPE_NOTE, content = content))
    }

    fun updateNote(item: UserCustom, content: String) {
        item.content = content
        updateUserCustom(item)
    }

    // Sets the place of row index in the user's own order.
    fun updateTimestamp(customIdx: Int, index: Int) {
        // Sets custom_idx on the row whose id is index. ORDER_CUSTOM listings then follow the new
        // value.
        db.update("user_custom", ContentValues().apply { put("custom_idx", customIdx) }, "id = ?", arrayOf(index.toString()))
    }

    /**
     * Rewrites every column, custom_idx included, from the object's fields.
     */
    fun updateUserCustom(userCustom: UserCustom) {
        db.update("user_custom", values(userCustom), "id = ?", arrayOf(userCustom.index.toString()))
    }

    fun deleteUserCustom(id: Int) {
        db.delete("user_custom", "id = ?", arrayOf(id.toString()))
    }

    // ---- bookmarks (category_code INVALID_POSITIION for a list's bookmark, type INVALID_POSITIION for a category's)

    fun insertOrUpdateBookmark(itemId: Int, categoryCode: Int, type: Int, position: Int) {
        // A second call with the same category and type replaces the whole row.
        db.insertWithOnConflict("bookmark", null, ContentValues().apply {
            put("category_code", categoryCode)
            put("type", type)
            put("item_id", itemId)
            put("position", position)
        }, SQLiteDatabase.CONFLICT_REPLACE)
    }

    // The bookmarked item of a list, or its position in the list; INVALID_POSITIION when none is set.
    fun orderIndexByType(type: Int, asItemId: Boolean = true): Int =
        bookmark(INVALID_POSITIION, type, if (asItemId) "item_id" else "position") ?: INVALID_POSITIION

    // The bookmarked item of a category, -1 when none is set.
    fun orderIndexByCategory(categoryCode: Int): Int = bookmark(categoryCode, INVALID_POSITIION, "item_id") ?: INVALID_POSITIION

    /**
     * True as soon as the list has a bookmark row.
     */
    fun isTypeUsed(type: Int): Boolean = bookmark(INVALID_POSITIION, type, "item_id") != null

    /**
     * column is written into the statement text and picks which value comes back. The result is
     * null when no bookmark matches.
     */
    private fun bookmark(categoryCode: Int, type: Int, column: String): Int? =
        db.rawQuery("SELECT $column FROM bookmark WHERE category_code = ? AND type = ?", arrayOf(categoryCode.toString(), type.toString()))
            .use { if (it.moveToFirst()) it.getInt(0) else null }

    /**
     * Both values go into user_meta as numbers.
     */
    fun saveLastPosition(categoryCode: Int, type: Int) {
        setMeta("last_category", categoryCode.toLong())
        setMeta("last_type", type.toLong())
    }

    /**
     * Removes only the list's bookmark, whose category_code is INVALID_POSITIION.
     */
    fun resetType(type: Int) {
        db.delete("bookmark", "category_code = ? AND type = ?", arrayOf(INVALID_POSITIION.toString(), type.toString()))
    }

    /**
     * Goals are kept, because rows with no item are excluded.
     */
    fun deleteTypeCustoms(type: Int) {
        db.delete("user_custom", "type = ? AND item_id <> ?", arrayOf(type.toString(), INVALID_POSITIION.toString()))
    }

    /**
     * Empties the list first, then drops its bookmark.
     */
    fun deleteType(type: Int) {
        deleteTypeCustoms(type)
        resetType(type)
    }

    // Every list entry and bookmark; D-days and goals stay.
    fun deleteAllCustoms() {
        // Deletes every row that has an item, whatever its type.
        db.delete("user_custom", "item_id <> ?", arrayOf(INVALID_POSITIION.toString()))
        db.delete("bookmark", null, null)
    }

    fun resetHistory() {
        db.delete("study_date", null, null)
    }

    /**
     * goal_reminder is not cleared, so reminders from the server stay.
     */
    fun resetAll() {
        for (table in listOf("user_custom", "bookmark", "study_date", "user_meta")) db.delete(table, null, null)
    }

    // ---- study days, goal reminders, times

    fun saveStudyDate(date: Date, count: Int) {
        // The count for a date that is already stored is replaced, not added to.
        db.insertWithOnConflict("study_date", null, ContentValues().apply {
            put("date", date.time)
            put("count", count)
        }, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * The date is the key, so at most one row is summed. The result is 0 when there is none.
     */
    fun dateCount(date: Date): Int = count("SELECT IFNULL(SUM(count), 0) FROM study_date WHERE date = ?", listOf(date.time.toString()))

    /**
     * Counts only days whose count is above 0.
     */
    fun studyDayCount(): Int = count("SELECT COUNT(*) FROM study_date WHERE count > 0", emptyList())

    fun goalReminders(): List<GoalRemindersModel> =
        db.rawQuery("SELECT id, content, name, image, item_ver FROM goal_reminder ORDER BY id", null).use {
            val list = ArrayList<GoalRemindersModel>()
            while (it.moveToNext()) list.add(GoalRemindersModel(it.getInt(0), it.getString(1), it.getString(2), it.getString(3), it.getInt(4)))
            list
        }

    /**
     * The highest item_ver stored, or 0 when there are no reminders.
     */
    fun goalRemindersVersion(): Int = count("SELECT IFNULL(MAX(item_ver), 0) FROM goal_reminder", emptyList())

    /**
     * Each reminder is written by id on its own. Stored reminders missing from list are kept.
     */
    fun saveGoalReminders(list: List<GoalRemindersModel>) {
        for (goal in list) {
            db.insertWithOnConflict("goal_reminder", null, ContentValues().apply {
                put("id", goal.id)
                put("content", goal.content)
                put("name", goal.name)
                put("image", goal.image)
                put("item_ver", goal.item_ver)
            }, SQLiteDatabase.CONFLICT_REPLACE)
        }
    }

    fun setLatestUpdateTime(time: Long) = setMeta("latest_update_time", time)

    /**
     * Replace-on-conflict keeps one value per name.
     */
    private fun setMeta(name: String, value: Long) {
        db.insertWithOnConflict("user_meta", null, ContentValues().apply {
            put("name", name)
            put("value", value)
        }, SQLiteDatabase.CONFLICT_REPLACE)
    }

    // ---- exports (JSON)

    fun getUserDataString(): String =
        Gson().toJson(mapOf("customs" to query(null, emptyList(), "id"), "study_dates" to rows("SELECT date, count FROM study_date")))

    /**
     * Bookmarks and meta values as JSON arrays of column-to-string maps.
     */
    fun getSettingsString(): String =
        Gson().toJson(mapOf("bookmarks" to rows("SELECT category_code, type, item_id, position FROM bookmark"),
            "meta" to rows("SELECT name, value FROM user_meta")))

    private fun rows(sql: String): List<Map<String, String>> = db.rawQuery(sql, null).use {
        val list = ArrayList<Map<String, String>>()
        // Every column is read as a string, keyed by its column name.
        while (it.moveToNext()) list.add(it.columnNames.associateWith { name -> it.getString(it.getColumnIndexOrThrow(name)) })
        list
    }

    // ---- rows

    // D-days in their own order are listed first-on-top (highest custom_idx first); other rows from 0 up.
    private fun orderBy(order: Int, dday: Boolean): String = when (order) {
        // Example: D-days with custom_idx 0, 1 and 2 list as 2, 1, 0, while other types list as 0,
        // 1, 2. Ties fall back to id.
        UserCustom.ORDER_CUSTOM -> if (dday) "custom_idx DESC, id DESC" else "custom_idx, id"
        UserCustom.ORDER_LASTEST -> "date DESC, id DESC"
        UserCustom.ORDER_CATEGORY -> "category_code, date, id"
        UserCustom.ORDER_CONTENT -> "content, id"
        else -> "date, id"
    }

    /**
     * custom_idx is assigned here, just before the row is written.
     */
    private fun insert(userCustom: UserCustom) {
        // One past the highest custom_idx of the same type, or 0 for the first row through IFNULL.
        // Example: existing values 0, 1 and 2 give 3.
        userCustom.custom_idx = count("SELECT IFNULL(MAX(custom_idx) + 1, 0) FROM user_custom WHERE type = ?", listOf(userCustom.type.toString()))
        // The new row id becomes index for later updates and deletes. SQLiteDatabase.insert
        // returns -1 when the write fails.
        userCustom.index = db.insert("user_custom", null, values(userCustom)).toInt()
    }

    private fun values(userCustom: UserCustom) = ContentValues().apply {
        put("custom_idx", userCustom.custom_idx)
        put("type", userCustom.type)
        put("item_id", userCustom.item_id)
        put("category_code", userCustom.category_code)
        put("subject_code", userCustom.subject_code)
        put("small_unit_code", userCustom.small_unit_code)
        put("small_year_code", userCustom.small_year_code)
        put("content", userCustom.content)
        put("title", userCustom.title)
        // Stored as epoch milliseconds, and read() rebuilds the Date from them.
        put("date", userCustom.date.time)
        put("count", userCustom.count)
    }

    /**
     * A null where returns every row.
     */
    private fun query(where: String?, args: List<String>, orderBy: String): List<UserCustom> =
        db.query("user_custom", null, where, args.toTypedArray(), null, null, orderBy).use {
            val list = ArrayList<UserCustom>()
            while (it.moveToNext()) list.add(read(it))
            list
        }

    /**
     * Columns are looked up by name, so their order in the table does not matter.
     */
    private fun read(c: Cursor) = UserCustom(
        index = c.getInt(c.getColumnIndexOrThrow("id")),
        custom_idx = c.getInt(c.getColumnIndexOrThrow("custom_idx")),
        type = c.getInt(c.getColumnIndexOrThrow("type")),
        item_id = c.getInt(c.getColumnIndexOrThrow("item_id")),
        category_code = c.getInt(c.getColumnIndexOrThrow("category_code")),
        subject_code = c.getInt(c.getColumnIndexOrThrow("subject_code")),
        small_unit_code = c.getString(c.getColumnIndexOrThrow("small_unit_code")),
        small_year_code = c.getString(c.getColumnIndexOrThrow("small_year_code")),
        content = c.getString(c.getColumnIndexOrThrow("content")),
        title = c.getString(c.getColumnIndexOrThrow("title")),
        date = Date(c.getLong(c.getColumnIndexOrThrow("date"))),
        count = c.getInt(c.getColumnIndexOrThrow("count"))
    )

    /**
     * Returns the first column of the first row, or 0 when the query gives no row.
     */
    private fun count(sql: String, args: List<String>): Int =
        db.rawQuery(sql, args.toTypedArray()).use { if (it.moveToFirst()) it.getInt(0) else 0 }
}
