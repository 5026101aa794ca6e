/*
 * Gives the study screens one access point to a user-data store (userDB), a local content database
 * reached through DBUtils and realm, and remote APIs for content, reports, login and analytics.
 * Reads such as counts, indexes and card details mostly delegate to userDB or DBUtils, while the
 * completion checks combine stored customs with the unit selections kept in
 * UserSettingsHolder.userModel. checkDBInfo drives the sync: it reads the server's summary of
 * table versions, seeds subjects and categories when they are missing, compares local maximum
 * versions and emits each newer batch into saveData, which picks the table from the first
 * element's type. Item and quiz fetches mark their category code in loadingItemIds or
 * loadingQuizIds while the request runs, and the sample and full download flags plus
 * LoadCompleteEvent posts announce when content is ready. An interface declaring file downloads
 * and predownload checks sits alongside, with DocDto as its read result.
 */
package unnamed

import com.zenvono.datas.BigUnit
import com.zenvono.datas.BigYear
import com.zenvono.datas.CardDetail
import com.zenvono.datas.CardModel
import com.zenvono.datas.CategoryModel
import com.zenvono.datas.Constants
import com.zenvono.datas.GoalRemindersModel
import com.zenvono.datas.INVALID_POSITIION
import com.zenvono.datas.InfoModel
import com.zenvono.datas.ItemModel
import com.zenvono.datas.NetworkResponse
import com.zenvono.datas.QuizModel
import com.zenvono.datas.RelationModel
import com.zenvono.datas.SiteModel
import com.zenvono.datas.SmallUnit
import com.zenvono.datas.SmallYear
import com.zenvono.datas.SubjectDetailItem
import com.zenvono.datas.SubjectModel
import com.zenvono.datas.SummaryModel
import com.zenvono.datas.TmtmObjectResponse
import com.zenvono.datas.TypeModel
import com.zenvono.datas.TypeSubject
import com.zenvono.datas.TypeSubjectDetail
import com.zenvono.datas.UnitYearModel
import com.zenvono.datas.UnlockMentModel
import com.zenvono.datas.UserCustom
import com.zenvono.datas.UserSettingsModel
import com.zenvono.model.db.DBUtils
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import org.greenrobot.eventbus.EventBus

/**
 * Declares download and predownload operations keyed by item codes, skin codes, file URLs and
 * versions; StudyRepository below does not implement it, and nothing in this file calls these
 * methods.
 */
interface StudyFileRepository {

    /**
     * db에 저장된 정보와 서버의 상태를 비교하여 업데이트할 것이 있는지 체크 후 업데이트 수행
     */
    fun checkDbInfo(coroutine: () -> CoroutineScope)


    /**
     * 사전 다운로드 체크
     */
    suspend fun isItemMaxCorrect(itemCode: Int): Boolean


    /**
     * 사전 다운로드 체크
     */
    suspend fun isQuizMaxCorrect(itemCode: Int): Boolean


    fun predownloadQuizPage(itemCode: Int)

    fun predownloadItemPage(itemCode: Int)


    /**
     * 스킨 다운로드
     */
    fun skinDownload(skinCode: Int, apiVersion: Int, isDownloaded: Boolean, filerUrl: String, fileMd5: String)

    /**
     * 퀴즈 페이지 다운로드
     */
    fun quizPageDownload(fileDocxUrl: String, fileHtmlUrl: String, filerDocxVersion: Int, filerHtmlVersion : Int)

    /**
     * 해설 페이지 다운로드
     */
    fun itemPageDownload(srlCode: Int, fileHtmlUrl: String, filerHtmlVersion: Int)

    /**
     * 현재 보이는 학습화면과 관련된 파일들도 사전 다운로드 되어 있는지 체크
     * @param itemCode 아이템 코드
     * @param month 월
     * @param quizNum 문항번호
     */
    fun predownloadFiles(itemCode: Int, month: Int, quizNum: Int)

    /**
     * The result is nullable and DocDto has no fields, so a caller learns only whether a first
     * item was read.
     */
    suspend fun readFirstItem(): DocDto?
}

/**
 * A document page of StudyFileRepository; nothing reads its contents.
 */
class DocDto

/**
 * Most methods are one-line delegations to userDB, DBUtils or an API; the selection, completion
 * and sync methods are where these sources are combined with UserSettingsHolder.userModel and the
 * preference flags.
 */
class StudyRepository(private val userDB : DdayRepository, private val reportApi : ReportApi, private val servantAPI: ServantApi, private val loginAPI: LoginApi, private val analyticsAPI: ApiService) {

    /**
     * Return codes of computeSelectionState: INCOMPLETE when some selected material is unlearned,
     * COMPLETE when the checks pass, EMPTY when a my-list selection has nothing that counts. The
     * three getters hand back the same values.
     */
    companion object {
        // results of computeSelectionState
        const val RESULT_INCOMPLETE = 0
        const val RESULT_COMPLETE = 1
        const val RESULT_EMPTY = 2
        fun getResultEmpty(): Int = RESULT_EMPTY
        fun getResultComplete(): Int = RESULT_COMPLETE
        fun getResultIncomplete(): Int = RESULT_INCOMPLETE
    }

    // category codes whose items / quizzes are being downloaded
    val loadingItemIds = HashSet<Int>()
    val loadingQuizIds = HashSet<Int>()

    fun getSelectedIds(): Set<Int> = userDB.selectedIds()

    fun getUserCustoms(order: Int = UserCustom.ORDER_CUSTOM): List<UserCustom> = userDB.userCustoms(order)

    fun isItemLoading(id: Int): Boolean {
        return loadingItemIds.contains(id)
    }

    fun isQuizLoading(id: Int): Boolean {
        return loadingQuizIds.contains(id)
    }

    /**
     * In type mode (crrType set) the position comes from userDB's stored order for that type, with
     * false as the second argument; otherwise it comes from DBUtils's index for the current
     * category. getCurrentStudyIndex falls back here when its own lookup gives INVALID_POSITIION.
     */
    fun getCurrentStudyCount(): Int {
        val userModel = UserSettingsHolder.userModel
        return if (userModel.crrType != INVALID_POSITIION) {
            userDB.orderIndexByType(userModel.crrType, false)
        } else {
            DBUtils.getCategoryIndex(userModel.crrCategory)
        }
    }

    fun getStudyLevel(): Int = userDB.studyLevel()

    fun getStudyDayCount(): Int = userDB.studyDayCount()

    fun getTotalCustomCount(): Int = userDB.totalCustomCount()

    /**
     * Builds one detail per subject in the content database, each holding how many customs of this
     * type fall in that subject and whether the subject is checked, then sums the counts.
     */
    fun getTypeSubject(type: Int): TypeSubject {
        val subjectDetails = ArrayList<TypeSubjectDetail>()
        val userChecks = UserSettingsHolder.userModel.typeCheckMap[type]
        var allChecked = true
        val subjects = DBUtils.getSubjects()

        for (subject in subjects) {
            // A subject counts as checked when its code is merely a key in the type's check map;
            // the stored unit's isChecked flag is not consulted here, unlike in isAnyUnitChecked.
            // A missing map leaves every subject unchecked.
            val isChecked = userChecks != null && userChecks.containsKey(subject.subject_code)
            // Each subject costs one userDB.customs query, and its count is the size of the
            // returned list.
            val cnt = userDB.customs(type, subjectCode = subject.subject_code).size
            subjectDetails.add(TypeSubjectDetail(subject, cnt, isChecked))
        }
        // allChecked starts true, so an empty subject list yields true with a total of 0. Example:
        // subject A with 3 customs, checked, and subject B with 2, unchecked, give totalCnt 5 and
        // allChecked false.
        for (s in subjectDetails) {
            if (!s.isChecked) { allChecked = false; break }
        }
        val totalCnt = subjectDetails.sumOf { it.totalCnt }
        return TypeSubject(type, totalCnt, allChecked, subjectDetails)
    }

    fun getStudyCount(type: Int, categoryCode: Int): Int = userDB.studyCount(type, categoryCode)

    fun countCustomsInUnit(type: Int, categoryCode: Int, subjectCode: Int): Int =
        userDB.countCustomsInUnit(type, categoryCode, subjectCode)

    fun getUserCustom(itemId: Int): UserCustom? = userDB.userCustom(itemId)

    fun getUserCustomByItem(type: Int, itemId: Int): UserCustom? = userDB.userCustomByItem(type, itemId)

    fun hasUserCustomByItem(type: Int, itemId: Int): Boolean = userDB.userCustomByItem(type, itemId) != null

    fun getCustomsByCategory(type: Int, subjectCode: Int): List<UserCustom> =
        userDB.customs(type, subjectCode = subjectCode)

    fun getUserCustomOf(item: ItemModel): UserCustom? = userDB.userCustomOf(item.id)

    /**
     * studyCount is the number of stored records of the card's type when the card belongs to a
     * type list, or the item count of the item's category otherwise; the memo text comes from the
     * item's user custom and is null when there is none.
     */
    fun getCardDetail(cardModel: CardModel, itemModel: ItemModel): CardDetail {
        val studyCount = if (cardModel.type != INVALID_POSITIION) {
            userDB.countByType(cardModel.type)
        } else {
            DBUtils.countItemsInCategory(itemModel.category_code)
        }
        val userCustom = userDB.userCustomOf(itemModel.id)
        return CardDetail(itemModel, DBUtils.findCategory(itemModel.category_code), DBUtils.findQuizById(itemModel.id), userCustom?.content, studyCount)
    }

    /**
     * Same assembly as getCardDetail, but studyCount is always the category's item count.
     */
    fun getCardDetailOf(itemModel: ItemModel): CardDetail {
        val userCustom = userDB.userCustomOf(itemModel.id)
        return CardDetail(itemModel, DBUtils.findCategory(itemModel.category_code), DBUtils.findQuizById(itemModel.id), userCustom?.content, DBUtils.countItemsInCategory(itemModel.category_code))
    }

    /**
     * Reads the same stored index as getCurrentStudyIndex, without the random-order or fallback
     * handling; the order counts as valid when that index is 0 or more.
     */
    fun isStudyOrderValid(): Boolean {
        val userModel = UserSettingsHolder.userModel
        val count = if (userModel.crrType != INVALID_POSITIION) {
            userDB.orderIndexByType(userModel.crrType)
        } else {
            userDB.orderIndexByCategory(userModel.crrCategory)
        }
        return count >= 0
    }

    /**
     * Returns false at the first selected category whose non-quiz checked list has any entry, and
     * true when none does, including when nothing is selected.
     */
    fun isSelectionComplete(): Boolean {
        val userModel = UserSettingsHolder.userModel
        for (categoryId in userModel.selectedCategories) {
            if (UserSettingsHolder.getCheckedList(categoryId, false).isNotEmpty()) {
                return false
            }
        }
        for (myListId in UserSettingsHolder.userModel.selectedMyList) {
        }
        return true
    }

    /**
     * Type mode runs the my-list rules (behavior 1) over selectedMyList; category mode runs the
     * per-category rules over selectedCategories and logs the state before returning it.
     */
    fun getSelectionProgress(): Int {
        val userModel = UserSettingsHolder.userModel
        val result = if (userModel.crrType != INVALID_POSITIION) {
            computeSelectionState(1, userModel.selectedMyList)
        } else {
            val state = computeSelectionState(0, userModel.selectedCategories)
            AppLog.error("isSelectedCategoriesComplete : $state")
            state
        }
        return result
    }

    /**
     * Behavior 1 walks the given type codes and tests their customs against the checked units in
     * each type's check map; any other behavior tests each code as a category through
     * isCategoryComplete.
     */
    fun computeSelectionState(behavior: Int, list: List<Int>, saveEmpty: Boolean = false): Int {
        if (behavior == 1) {
            // my lists: checked units of each type must be learned
            var hasLearnedItems = false
            for (categoryId in list) {
                // Only units flagged isChecked are kept, in the map's iteration order, keyed by
                // the same codes.
                val unitMap = UserSettingsHolder.getTypeCheckMap(categoryId)
                val checkedUnits = LinkedHashMap<Int, UnitYearModel>()
                for ((k, v) in unitMap) {
                    if (v.isChecked) checkedUnits[k] = v
                }
                // The learned list ends the whole method the first time it is met: EMPTY when its
                // checked units hold no learned records, INCOMPLETE otherwise, and types after it
                // in the list are not examined.
                if (categoryId == UserCustom.TYPE_LEARNED) {
                    var learnedCount = 0
                    for ((subjectCode, _) in checkedUnits) {
                        learnedCount += userDB.countCustoms(categoryId, subjectCode = subjectCode)
                    }
                    return if (learnedCount == 0) RESULT_EMPTY else RESULT_INCOMPLETE
                }
                // Customs come newest first (ORDER_LASTEST). A custom is tested only if its
                // subject_code is a key among the checked units, and a single unlearned item among
                // those returns INCOMPLETE at once.
                val customs = getCustomsOrdered(categoryId)
                for (custom in customs) {
                    val unitModel = checkedUnits[custom.subject_code]
                    if (unitModel != null && unitModel.isChecked) {
                        if (!hasUserCustom(custom.item_id)) return RESULT_INCOMPLETE
                    }
                }
                // A type contributes to COMPLETE only when it has customs and is enabled for
                // quizzes; isTypeAvailable also rejects the learned type, but that case has
                // already returned above.
                if (customs.isNotEmpty() && isTypeAvailable(categoryId, true)) {
                    hasLearnedItems = true
                }
            }
            // Example: a list with one note type holding two customs, both in checked units, both
            // learned, and enabled for quizzes gives COMPLETE; the same type with no customs gives
            // EMPTY.
            return if (hasLearnedItems) RESULT_COMPLETE else RESULT_EMPTY
        }
        // Every listed category must pass isCategoryComplete, with saveEmpty passed as its forQuiz
        // flag. An empty list is COMPLETE on this path, while behavior 1 returns EMPTY for it.
        for (categoryId in list) {
            if (!isCategoryComplete(categoryId, saveEmpty)) return RESULT_INCOMPLETE
        }
        return RESULT_COMPLETE
    }

    fun getNoteCount(behavior: Int): Int = userDB.countByType(UserCustom.TYPE_NOTE, behavior)

    fun getQuizOf(categoryCode: Int): QuizModel? {
        return DBUtils.findQuizById(categoryCode)
    }

    fun getTypeDontKnownCount(type: Int): Int {
        return userDB.countByType(UserCustom.TYPE_DONTKNOW, type)
    }

    fun getFavoriteCount(type: Int): Int {
        return userDB.countByType(UserCustom.TYPE_FAVORITE, type)
    }

    fun getLearnedCount(type: Int): Int {
        return userDB.countByType(UserCustom.TYPE_LEARNED, type)
    }

    fun getLearnedTotal(type: Int): Int {
        return userDB.countByType(UserCustom.TYPE_LEARNED, type)
    }

    fun getWrongNoteCount(type: Int): Int {
        return userDB.countByType(UserCustom.TYPE_WRONG_NOTE, type)
    }

    /**
     * True only when userDB reports zero records for the type.
     */
    fun isTypeEmpty(type: Int): Boolean = userDB.countByType(type) == 0

    /**
     * With no stored order index the answer is 1; otherwise DBUtils maps the stored index and the
     * category's order state to an item position.
     */
    fun getRemainingCount(type: Int): Int {
        val studyLevel = UserSettingsHolder.getCategoryOrderState(type)
        val order = userDB.orderIndexByCategory(type)
        return if (order == INVALID_POSITIION) 1 else DBUtils.getItemPosition(type, order, studyLevel)
    }

    /**
     * Mirrors getRemainingCount but reads the temporary order state and returns 0, not 1, when no
     * index is stored.
     */
    fun getSmallestRemaining(type:Int) : Int{
        val studyLevel = UserSettingsHolder.getTempCategoryOrderState(type)
        val order = userDB.orderIndexByCategory(type)

        return if(order == INVALID_POSITIION){
            0
        } else DBUtils.getItemPosition(type, order, studyLevel)
    }

    /**
     * Random study order starts at 0. Otherwise the stored index for the current type or category
     * is used; if it is INVALID_POSITIION and fallback is true, getCurrentStudyCount supplies a
     * position, while fallback false hands INVALID_POSITIION back to the caller.
     */
    fun getCurrentStudyIndex(fallback: Boolean = true): Int {
        val userModel = UserSettingsHolder.userModel
        if (userModel.currentStudyOrder == UserSettingsModel.STUDY_ORDER_RANDOM) return 0
        val count = if (userModel.crrType != INVALID_POSITIION) {
            userDB.orderIndexByType(userModel.crrType)
        } else {
            userDB.orderIndexByCategory(userModel.crrCategory)
        }
        return if (count == INVALID_POSITIION && fallback) {
            getCurrentStudyCount()
        } else count
    }

    fun getDateCount(date: Date): Int = userDB.dateCount(date)

    /**
     * The type counts as checked when its code is in selectedMyList; the count and the list are
     * the type's customs in newest-first order.
     */
    fun getTypeModel(type: Int): TypeModel {
        val selectedCategories = UserSettingsHolder.userModel.selectedMyList
        val isChecked = selectedCategories.contains(type)
        val customs = getCustomsOrdered(type)
        return TypeModel(type, customs.size, isChecked, customs)
    }

    /**
     * One card per custom, in the same newest-first order, each tagged with the requested type so
     * that getCardDetail counts by type for it.
     */
    fun getCardsByType(type: Int): List<CardModel> {
        val cards = ArrayList<CardModel>()
        for (custom in getCustomsOrdered(type)) {
            cards.add(CardModel(custom.item_id, custom.category_code, type))
        }
        return cards
    }

    fun getLearnedSmallCount(smallCode: String): Int =
        userDB.countBySmallCode(UserCustom.TYPE_LEARNED, smallCode)

    fun getLearnedSmallIndex(smallCode: String): Int =
        userDB.countBySmallCodeIndex(UserCustom.TYPE_LEARNED, smallCode)

    /**
     * Returns the stored order index for the code, not a count; it is INVALID_POSITIION when none
     * is stored.
     */
    fun getSubjectCount(type: Int): Int {
        return userDB.orderIndexByCategory(type)
    }

    fun getCustomsByType(order: Int = UserCustom.ORDER_CUSTOM): List<UserCustom> {
        return userDB.customsByTypeOnly(order)
    }

    fun getOrderIndex(type: Int): Int = userDB.orderIndexByType(type)

    /**
     * The stored index wins; without one, the category's order state chooses the lookup: 0 asks
     * DBUtils for the category index, 1 looks up an item by unit and 2 by year, both with the
     * checked count as the level, and any other state keeps INVALID_POSITIION.
     */
    fun getCategoryIndex(categoryCode: Int): Int {
        var result = userDB.orderIndexByCategory(categoryCode)
        if (result == INVALID_POSITIION) {
            val studyLevel = UserSettingsHolder.getCategoryOrderState(categoryCode)
            val categoryLevel = UserSettingsHolder.getCheckedCount(categoryCode)
            // Example: a category with no stored index and order state 2 gets the item found by
            // year; saveData's BigYear branch is the code here that stores state 2.
            result = when (studyLevel) {
                0 -> DBUtils.getCategoryIndex(categoryCode)
                1 -> DBUtils.findItemIdByCategoryAndUnit(categoryCode, categoryLevel)
                2 -> DBUtils.findItemIdByCategoryAndYear(categoryCode, categoryLevel)
                else -> result
            }
        }
        return result
    }

    /**
     * customOrder defaults to ORDER_LASTEST, the order getTypeModel, getCardsByType and
     * computeSelectionState receive since they pass no order.
     */
    fun getCustomsOrdered(type: Int, customOrder: Int = UserCustom.ORDER_LASTEST): List<UserCustom> {
        return userDB.customs(type, order = customOrder)
    }

    fun getSubjectMap(type: Int, order: Int): LinkedHashMap<String, ArrayList<SubjectDetailItem>> {
        return userDB.subjectMap(type, order)
    }

    /**
     * The realm is closed before returning, so only the row count leaves this method.
     */
    fun hasSites(): Boolean {
        val realm = DBUtils.openRealm()
        val size = realm.where(SiteModel::class.java).findAll().size
        realm.close()
        return size > 0
    }

    fun isTypeExist(type: Int): Boolean = userDB.isTypeExist(type)

    fun isItemChecked(itemId: Int): Boolean = userDB.isItemChecked(itemId)

    fun isTypeUsed(type: Int): Boolean = userDB.isTypeUsed(type)

    fun getStudyDate(): Int = userDB.studyDayCount()

    fun setLatestUpdateTime(time: Long) = userDB.setLatestUpdateTime(time)

    fun updateTimestamp(tableName: Int, timestamp: Int) = userDB.updateTimestamp(tableName, timestamp)
    fun insertTimestamp(tableName: Int, timestamp: Int) = userDB.updateTimestamp(tableName, timestamp)

    /**
     * Category, subject and position default to INVALID_POSITIION, INVALID_POSITIION and 0 when
     * only the item is known; the call is logged before userDB stores it.
     */
    fun insertOrUpdateBookmark(itemId: Int, categoryCode: Int = INVALID_POSITIION, subjectCode: Int = INVALID_POSITIION, position: Int = 0) {
        AppLog.error("insertOrUpdateBookmark , $categoryCode, $itemId")
        userDB.insertOrUpdateBookmark(itemId, categoryCode, subjectCode, position)
    }

    fun saveLastPosition(categoryCode: Int = INVALID_POSITIION, type: Int = INVALID_POSITIION) {
        userDB.saveLastPosition(categoryCode, type)
    }

    fun resetType(type: Int) = userDB.resetType(type)

    /**
     * Raises UserSettingsHolder's data-changed flag before deleting; resetType, resetAll and
     * deleteUserCustom call userDB without raising it.
     */
    fun deleteType(type: Int) {
        UserSettingsHolder.setDataChanged(true)
        userDB.deleteType(type)
    }

    fun resetAll() = userDB.resetAll()

    /**
     * Same flag-then-delete order as deleteType, applied to every stored custom.
     */
    fun deleteAllCustoms() {
        UserSettingsHolder.setDataChanged(true)
        userDB.deleteAllCustoms()
    }

    fun resetHistory() = userDB.resetHistory()

    // Empties the content database (before a newer one is downloaded).
    fun clearDatabase() {
        val realm = DBUtils.openRealm()
        // All twelve content tables are emptied in one transaction, so an exception inside it
        // leaves none of them half cleared. Goal reminders are not in the list; they are kept
        // through userDB.
        realm.executeTransaction {
            for (model in listOf(SubjectModel::class.java, CategoryModel::class.java, ItemModel::class.java, QuizModel::class.java,
                    BigUnit::class.java, BigYear::class.java, SmallUnit::class.java, SmallYear::class.java, UnlockMentModel::class.java,
                    SiteModel::class.java, RelationModel::class.java, InfoModel::class.java)) {
                realm.delete(model)
            }
        }
        realm.close()
    }

    fun deleteUserCustom(id: Int) = userDB.deleteUserCustom(id)

    fun deleteTypeCustoms(type: Int) {
        UserSettingsHolder.setDataChanged(true)
        userDB.deleteTypeCustoms(type)
    }

    fun removeItemCustoms(item: ItemModel) {
        UserSettingsHolder.setDataChanged(true)
        userDB.removeItemCustoms(item)
    }

    fun getUserDataString(): String = userDB.getUserDataString()

    fun getSettingsString(): String = userDB.getSettingsString()

    fun getGoalReminders(): List<GoalRemindersModel> = userDB.goalReminders()

    // "content:date" of the first D-day in the user's D-day order, "" when there is none.
    fun getDdayString(): String {
        // The order argument is the last order the user chose for the D-day type, so the first row
        // is the one shown first in that order.
        val dday = userDB.userCustoms(UserSettingsHolder.userModel.getLastOrder(UserCustom.TYPE_D_DAY)).firstOrNull() ?: return ""
        // The date part always follows the yyyy.MM.dd pattern, with a new formatter built on each
        // call.
        return dday.content + ":" + SimpleDateFormat("yyyy.MM.dd").format(dday.date)
    }

    fun addNoteWithDate(content: String, date: Date) = userDB.addNoteWithDate(content, date)

    fun addNote(content: String) = userDB.addNote(content)

    fun updateNoteWithDate(item: UserCustom, content: String, date: Date) = userDB.updateNoteWithDate(item, content, date)

    fun updateNote(item: UserCustom, content: String) = userDB.updateNote(item, content)

    /**
     * The subject code is looked up from the item's category, since the item passes only its
     * category code here.
     */
    fun saveComment(item: ItemModel, comment: String) {
        UserSettingsHolder.setDataChanged(true)
        userDB.saveComment(item, comment, DBUtils.findSubjectCodeByCategory(item.category_code))
    }

    fun saveStudyDate(date: Date, count: Int) = userDB.saveStudyDate(date, count)

    /**
     * Takes the category code directly and derives the subject from it, the same lookup
     * saveComment uses.
     */
    fun saveWrongAnswer(itemId: Int, categoryCode: Int) {
        UserSettingsHolder.setDataChanged(true)
        userDB.saveWrongAnswer(itemId, categoryCode, DBUtils.findSubjectCodeByCategory(categoryCode))
    }

    /**
     * Stores type, subject, category and item id; unlike the toggles it raises no data-changed
     * flag and sends no event.
     */
    fun addUserCustom(type: Int, itemModel: ItemModel) {
        userDB.addUserCustom(type, DBUtils.findSubjectCodeByCategory(itemModel.category_code), itemModel.category_code, itemModel.id)
    }

    fun updateUserCustom(userCustom: UserCustom) = userDB.updateUserCustom(userCustom)

    /**
     * Marks the item learned with false as the last argument and without flag or event;
     * setLearnedItem below takes ids instead, uses the default last argument, raises the flag and
     * sends the learn event.
     */
    fun setLearned(item: ItemModel) {
        userDB.setLearned(item.id, item.category_code, DBUtils.findSubjectCodeByCategory(item.category_code),
            item.small_unit_code.toString(), item.small_year_code.toString(), false)
    }

    fun setLearnedItem(itemId: Int, categoryCode: Int) {
        UserSettingsHolder.setDataChanged(true)
        // The item must exist in the content database: the non-null assertion throws
        // NullPointerException otherwise, before userDB is updated.
        val item = DBUtils.findItemById(itemId)!!
        // The small unit and small year codes are stored as strings, the form in which
        // countBySmallCode and countBySmallCodeIndex query them.
        userDB.setLearned(itemId, categoryCode, DBUtils.findSubjectCodeByCategory(categoryCode),
            item.small_unit_code.toString(), item.small_year_code.toString())
        UserSettingsHolder.sendEvent(AppGlobals.getApiName(), Constants.EVENT_LEARN)
    }

    /**
     * Order: data-changed flag, userDB toggle, then an analytics event named by Constants under
     * the app's API name. toggleFavorite follows the same order.
     */
    fun toggleDontKnow(itemId: Int, categoryCode: Int) {
        UserSettingsHolder.setDataChanged(true)
        userDB.toggleDontKnow(itemId, categoryCode, DBUtils.findSubjectCodeByCategory(categoryCode))
        UserSettingsHolder.sendEvent(AppGlobals.getApiName(), Constants.EVENT_DONTKNOW)
    }

    fun toggleFavorite(itemId: Int, categoryCode: Int) {
        UserSettingsHolder.setDataChanged(true)
        userDB.toggleFavorite(itemId, categoryCode, DBUtils.findSubjectCodeByCategory(categoryCode))
        UserSettingsHolder.sendEvent(AppGlobals.getApiName(), Constants.EVENT_FAVORITE)
    }

    /**
     * False when the type has no check map or none of its units is checked.
     */
    fun isAnyUnitChecked(type: Int): Boolean {
        val checkMap = UserSettingsHolder.userModel.typeCheckMap[type]
        if (checkMap != null) {
            for ((_, unit) in checkMap) {
                if (unit.isChecked) return true
            }
        }
        return false
    }

    fun setUnitChecked(type: Int, unitCode: Int, checked: Boolean) {
        // Edits the in-memory user model only; a missing type map or unit code makes this a no-op.
        UserSettingsHolder.userModel.typeCheckMap[type]?.get(unitCode)?.isChecked = checked
    }

    suspend fun getCategories(version: Int): TmtmObjectResponse<CategoryModel> =
        servantAPI.getCategories(AppGlobals.getApiName(), version)

    /**
     * The category is fetched under the given scheme; an empty result list gives null.
     */
    suspend fun getCategory(scheme: String, categoryCode: Int): CategoryModel? =
        servantAPI.getCategory(categoryCode, scheme).result.getOrNull(0)

    /**
     * Subjects for common categories are requested with the common scheme.
     */
    suspend fun getCommonSubject(subjectCode: Int): SubjectModel? =
        servantAPI.getSubject(subjectCode, "common").result.getOrNull(0)

    suspend fun fetchGoalReminders(version: Int): TmtmObjectResponse<GoalRemindersModel> =
        servantAPI.getGoalReminders(AppGlobals.getApiName(), version)

    suspend fun getInfo(): TmtmObjectResponse<InfoModel> = servantAPI.getInfo(AppGlobals.getApiName())

    /**
     * The scheme of a stored category is used; a category not stored yet is requested under the
     * app's API name. The code sits in loadingItemIds from before the request until the response
     * returns.
     */
    suspend fun getItems(version: Int, categoryCode: Int): TmtmObjectResponse<ItemModel> {
        loadingItemIds.add(categoryCode)
        val scheme = DBUtils.findCategory(categoryCode)?.scheme ?: AppGlobals.getApiName()
        val response = servantAPI.getItems(scheme, version, categoryCode)
        loadingItemIds.remove(categoryCode)
        return response
    }

    /**
     * Quiz counterpart of getItems, with the same scheme choice and loadingQuizIds marking.
     */
    suspend fun getQuizzes(version: Int, categoryCode: Int): TmtmObjectResponse<QuizModel> {
        loadingQuizIds.add(categoryCode)
        val scheme = DBUtils.findCategory(categoryCode)?.scheme ?: AppGlobals.getApiName()
        val response = servantAPI.getQuizzes(scheme, version, categoryCode)
        loadingQuizIds.remove(categoryCode)
        return response
    }

    suspend fun getQuizList(): List<QuizModel> = servantAPI.getQuizList(AppGlobals.getApiName())

    suspend fun getSites(version: Int): TmtmObjectResponse<SiteModel> = servantAPI.getSites(AppGlobals.getApiName(), version)

    /**
     * Version 0 and the app's scheme are the defaults; checkDBInfo calls these four with scheme
     * common and version 0 for the shared tables.
     */
    suspend fun getSmallUnits(version: Int = 0, scheme: String = AppGlobals.getApiName()): TmtmObjectResponse<SmallUnit> =
        servantAPI.getSmallUnits(scheme, version)

    suspend fun getSmallYears(version: Int = 0, scheme: String = AppGlobals.getApiName()): TmtmObjectResponse<SmallYear> =
        servantAPI.getSmallYears(scheme, version)

    suspend fun getBigUnits(version: Int = 0, scheme: String = AppGlobals.getApiName()): TmtmObjectResponse<BigUnit> =
        servantAPI.getBigUnits(scheme, version)

    suspend fun getBigYears(version: Int = 0, scheme: String = AppGlobals.getApiName()): TmtmObjectResponse<BigYear> =
        servantAPI.getBigYears(scheme, version)

    suspend fun getSubjects(version: Int): TmtmObjectResponse<SubjectModel> = servantAPI.getSubjects(AppGlobals.getApiName(), version)

    suspend fun getSummary(): TmtmObjectResponse<SummaryModel> = servantAPI.getSummary(AppGlobals.getApiName())

    suspend fun getUnlockMents(version: Int): TmtmObjectResponse<UnlockMentModel> =
        servantAPI.getUnlockMents(AppGlobals.getApiName(), version)

    suspend fun sendReport(map: Map<String, String>) = reportApi.sendReport(map)

    suspend fun login(map: HashMap<String, String>): NetworkResponse = loginAPI.login(map)

    suspend fun join(map: HashMap<String, String>): NetworkResponse = loginAPI.join(map)

    suspend fun sendAnalytics(map: HashMap<String, String>): String = analyticsAPI.fetchData(map)

    @Suppress("UNCHECKED_CAST")
    suspend fun saveData(itemList: List<Any>?, targetCount: Int?) {
        // Null or empty input is ignored, since the table cannot be chosen without a first
        // element.
        if (itemList == null || itemList.isEmpty()) return
        val first = itemList[0]
        if (first is SubjectModel) {
            AppLog.error("DBUpdate Subject 111")
            val realm = DBUtils.openRealm()
            realm.executeTransaction {
                realm.insertOrUpdate(itemList as List<SubjectModel>)
                AppLog.error("DBUpdate Subject 222")
            }
            realm.close()
            return
        }
        // Categories are handled last, after the if-chain below for every other type; an element
        // of a type not listed there falls through to the return without being saved.
        if (first !is CategoryModel) {
            if (first is GoalRemindersModel) {
                userDB.saveGoalReminders(itemList as List<GoalRemindersModel>)
                return
            }
            if (first is SiteModel) {
                val realm = DBUtils.openRealm()
                realm.executeTransaction { realm.insertOrUpdate(itemList as List<SiteModel>) }
                realm.close()
                AppLog.error("DBUpdate site 222")
                return
            }
            if (first is UnlockMentModel) {
                // Each ment is logged before the batch is stored.
                for (model in itemList as List<UnlockMentModel>) {
                    AppLog.debug("UnlockMentModel : $model")
                }
                val realm = DBUtils.openRealm()
                realm.executeTransaction { realm.insertOrUpdate(itemList) }
                realm.close()
                // After storing, the first stored ment is copied into key_unlock_ment, or an empty
                // string when none is stored.
                val ment = DBUtils.getUnlockMents().getOrNull(0)?.ment
                PrefHelper.setString("key_unlock_ment", ment ?: "")
                AppLog.error("DBUpdate UnlockMentModel 222")
                return
            }
            if (first is BigUnit) {
                AppLog.error("DBUpdate BigUnit 111 222")
                for (unit in itemList) {
                    (unit as BigUnit).toString()
                }
                val realm = DBUtils.openRealm()
                realm.executeTransaction { realm.insertOrUpdate(itemList as List<BigUnit>) }
                realm.close()
                AppLog.error("DBUpdate BigUnit 222")
                return
            }
            if (first is SmallUnit) {
                val realm = DBUtils.openRealm()
                realm.executeTransaction { realm.insertOrUpdate(itemList as List<SmallUnit>) }
                realm.close()
                AppLog.error("DBUpdate SmallUnit 222")
                return
            }
            if (first is BigYear) {
                val realm = DBUtils.openRealm()
                realm.executeTransaction { realm.insertOrUpdate(itemList as List<BigYear>) }
                realm.close()
                for (year in itemList as List<BigYear>) {
                    // Each year's category gets category order state 2, which getCategoryIndex
                    // maps to the year lookup. A category with several year rows is written once
                    // per row.
                    UserSettingsHolder.putCategoryOrder(year.category_code, 2)
                    AppLog.error("DBUpdate BigYear Order : ${year.category_code}")
                }
                AppLog.error("DBUpdate BigYear 222")
                return
            }
            if (first is SmallYear) {
                val realm = DBUtils.openRealm()
                realm.executeTransaction { realm.insertOrUpdate(itemList as List<SmallYear>) }
                realm.close()
                AppLog.error("DBUpdate SmallYear 222")
                return
            }
            if (first is QuizModel) {
                // The category is taken from the first quiz only, so one batch is expected to hold
                // one category; itemList is non-empty here, so the 0 branch is not reached.
                val categoryCode = if (itemList.isNotEmpty()) (itemList.first() as QuizModel).category_code else 0
                AppLog.error("DBUpdate quiz 111 : $categoryCode")
                val realm = DBUtils.openRealm()
                realm.executeTransaction { realm.insertOrUpdate(itemList as List<QuizModel>) }
                // The item count for the target category is read from the same realm after the
                // quiz transaction has committed.
                if (targetCount != null && categoryCode == targetCount) {
                    val itemCount = realm.where(ItemModel::class.java)
                        .equalTo(ItemModel.FIELD_CATEGORY_CODE, targetCount).findAll().size
                    // The sample DB is marked complete only once, and only when the target
                    // category already has items. Whichever of items or quizzes arrives second
                    // fires LoadCompleteEvent(true).
                    if (!PrefHelper.getBoolean("key_sample_db_complete", false) && itemCount > 0) {
                        AppLog.debug("DB Complete in QuizModel")
                        PrefHelper.setBoolean("key_sample_db_complete", true)
                        EventBus.getDefault().post(LoadCompleteEvent(true))
                    }
                }
                realm.close()
                AppLog.error("DBUpdate quiz 222")
                return
            }
            if (first is ItemModel) {
                val categoryCode = if (itemList.isNotEmpty()) (itemList.first() as ItemModel).category_code else 0
                val realm = DBUtils.openRealm()
                realm.executeTransaction {
                    realm.insertOrUpdate(itemList as List<ItemModel>)
                    // Here the quiz check runs inside the transaction, after the items are
                    // written. Example: sample category 7 already has quizzes, so an item batch
                    // for 7 finds quizCount above 0 and, if the flag is still false, sets it and
                    // posts LoadCompleteEvent(true).
                    if (targetCount != null && categoryCode == targetCount) {
                        val quizCount = realm.where(QuizModel::class.java)
                            .equalTo(QuizModel.QUIZ_FIELD_CATEGORY, targetCount)
                            .findAll().size
                        if (!PrefHelper.getBoolean("key_sample_db_complete", false) && quizCount > 0) {
                            AppLog.debug("DB Complete in ItemModel")
                            PrefHelper.setBoolean("key_sample_db_complete", true)
                            EventBus.getDefault().post(LoadCompleteEvent(true))
                        }
                    }
                }
                realm.close()
                AppLog.error("DBUpdate ItemModel 222")
            }
            return
        }

        // Categories are written first, so getItems and getQuizzes below can read each category's
        // scheme from the database.
        AppLog.error("DBUpdate Category 111")
        val categoryList = itemList as List<CategoryModel>
        val realm = DBUtils.openRealm()
        realm.executeTransaction {
            it.insertOrUpdate(categoryList)
            AppLog.error("DBUpdate cateogry 222")
        }
        realm.close()

        // download items and quizzes of categories that have none stored yet
        for (category in categoryList) {
            AppLog.debug("Category : $category")
            val categoryCode = category.category_code
            var hasQuiz = false
            // Each category uses its own realm that is closed before any suspending fetch, and new
            // realms are opened after, so no realm instance is held across a suspension point.
            val categoryRealm = DBUtils.openRealm()
            AppLog.debug("Start New Items : $categoryCode, thread ${Thread.currentThread()}")
            val item = categoryRealm.where(ItemModel::class.java)
                .equalTo("category_code", category.category_code).findFirst()
            val quiz = categoryRealm.where(QuizModel::class.java)
                .equalTo(QuizModel.QUIZ_FIELD_CATEGORY, category.category_code).findFirst()
            val hasItem = item != null
            if (quiz != null) {
                hasQuiz = true
            }
            categoryRealm.close()
            // Items and quizzes are fetched from version 0 and written directly, not through
            // saveData, so these writes never set the sample-complete flag. A category holding
            // even one item or one quiz skips that fetch.
            if (!hasItem) {
                AppLog.debug("Start New Items11111 : $categoryCode, thread ${Thread.currentThread()}")
                val items = getItems(0, categoryCode).result
                AppLog.debug("Start New Items222222 : $categoryCode, thread ${Thread.currentThread()}")
                val itemRealm = DBUtils.openRealm()
                itemRealm.executeTransaction {
                    AppLog.debug("Start New Items33333 : $categoryCode, thread ${Thread.currentThread()}")
                    it.insertOrUpdate(items)
                }
                itemRealm.close()
            }
            if (!hasQuiz) {
                val quizzes = getQuizzes(0, categoryCode).result
                val quizRealm = DBUtils.openRealm()
                quizRealm.executeTransaction { it.insertOrUpdate(quizzes) }
                quizRealm.close()
            }
        }
    }

    // Compares the server's table versions with the local ones and stores what is newer.
    suspend fun checkDBInfo() {
        // Steps run in a fixed order: read the server summary, seed subjects and categories if
        // missing, read local maximum versions, refresh the common relation tables when needed,
        // collect per-category versions, pick the sample category, stream every newer batch
        // through saveData, then set the completion flags. An exception from a fetch outside the
        // caught blocks leaves before the flags are set.
        AppLog.info("checkDBInfo")
        var goalVer = 0
        var subjectVer = 0
        var categoryVer = 0
        var bigYearVer = 0
        var smallYearVer = 0
        var bigUnitVer = 0
        var smallUnitVer = 0
        var unlockMentVer = 0
        var siteVer = 0
        // Category code to (local max item version, local max quiz version), where null means no
        // rows of that kind; a sample category not already present is added last, so it is
        // refreshed after the others.
        val maxVerMap = LinkedHashMap<Int, Pair<Long?, Long?>>()
        var serverGoalVer = 0
        var serverSubjectVer = 0
        var serverCategoryVer = 0
        var serverCommonCategoryVer = 0
        var serverBigYearVer = 0
        var serverSmallYearVer = 0
        var serverBigUnitVer = 0
        var serverSmallUnitVer = 0
        var serverUnlockMentVer = 0
        var serverSiteVer = 0
        // Server item and quiz versions keyed by the category code in condition_value; a value
        // that does not parse as a number is stored under -1.
        var itemVerMap = HashMap<Int, Int>()
        var quizVerMap = HashMap<Int, Int>()
        var relation = RelationModel()

        // Each summary row names a table, and rows for names not listed are ignored. For
        // categories only the app's scheme row and the common row are read, and the relation row
        // fills the RelationModel compared later.
        for (summary in getSummary().result) {
            when (summary.table_name) {
                "subjects" -> serverSubjectVer = summary.item_ver
                "unlockments" -> serverUnlockMentVer = summary.item_ver
                "relation" -> {
                    relation.appid = AppGlobals.getApiName()
                    relation.categories = summary.condition_value ?: ""
                    relation.item_ver = summary.item_ver
                }
                "bigyear" -> serverBigYearVer = summary.item_ver
                "items" -> itemVerMap[summary.condition_value?.toIntOrNull() ?: -1] = summary.item_ver
                "goalreminders" -> serverGoalVer = summary.item_ver
                "quizzes" -> quizVerMap[summary.condition_value?.toIntOrNull() ?: -1] = summary.item_ver
                "bigunits" -> serverBigUnitVer = summary.item_ver
                "sitemodels" -> serverSiteVer = summary.item_ver
                "smallunits" -> serverSmallUnitVer = summary.item_ver
                "smallyears" -> serverSmallYearVer = summary.item_ver
                "categories" -> {
                    if (summary.scheme == AppGlobals.getApiName()) {
                        serverCategoryVer = summary.item_ver
                    } else if (summary.scheme == "common") {
                        serverCommonCategoryVer = summary.item_ver
                    }
                }
            }
        }

        AppLog.info("Subject Exist : ${DBUtils.hasSubjectItems()}")
        // An empty subject table resets the sample-complete flag and fetches all subjects from
        // version 0.
        if (!DBUtils.hasSubjectItems()) {
            PrefHelper.setBoolean("key_sample_db_complete", false)
            val subjects = getSubjects(0).result
            AppLog.info("Subject Exist 2222: ${subjects.size}")
            val realm = DBUtils.openRealm()
            realm.executeTransaction { realm.insertOrUpdate(subjects) }
            realm.close()
        }

        AppLog.info("Category Exist : ${DBUtils.hasCategories()}")
        // Categories are seeded from version 0 and written directly, so saveData's per-category
        // item download does not run for them here; a current category is chosen when none is set.
        if (!DBUtils.hasCategories()) {
            val categories = getCategories(0).result
            AppLog.info("Exist Category : ${categories.size}")
            val realm = DBUtils.openRealm()
            realm.executeTransaction {
                realm.insertOrUpdate(categories)
                AppLog.info("Exist Insert Category Done")
            }
            realm.close()
            if (UserSettingsHolder.getCurrentCategory() == INVALID_POSITIION) {
                UserSettingsHolder.setCurrentCategory(DBUtils.getCurrentCategoryCode())
            }
        }

        val versionRealm = DBUtils.openRealm()
        // Each local version is the largest item_ver stored in that table, or 0 when max yields
        // null; goal reminders take their version from userDB instead.
        subjectVer = (versionRealm.where(SubjectModel::class.java).max("item_ver") as Long?)?.toInt() ?: 0
        categoryVer = (versionRealm.where(CategoryModel::class.java).max("item_ver") as Long?)?.toInt() ?: 0
        bigYearVer = (versionRealm.where(BigYear::class.java).max("item_ver") as Long?)?.toInt() ?: 0
        smallYearVer = (versionRealm.where(SmallYear::class.java).max("item_ver") as Long?)?.toInt() ?: 0
        bigUnitVer = (versionRealm.where(BigUnit::class.java).max("item_ver") as Long?)?.toInt() ?: 0
        smallUnitVer = (versionRealm.where(SmallUnit::class.java).max("item_ver") as Long?)?.toInt() ?: 0
        goalVer = userDB.goalRemindersVersion()
        unlockMentVer = (versionRealm.where(UnlockMentModel::class.java).max("item_ver") as Long?)?.toInt() ?: 0
        siteVer = (versionRealm.where(SiteModel::class.java).max("item_ver") as Long?)?.toInt() ?: 0
        versionRealm.close()

        // DBUtils decides from the freshly built relation whether the common tables need a
        // refresh.
        if (DBUtils.isRelationUpdateNeeded(relation)) {
            AppLog.warn("relation Update")
            try {
                val commonCategories = ArrayList<CategoryModel>()
                // relation.categories is a comma list of common category codes; empty pieces are
                // skipped, so "3,,5" requests 3 and 5. Each code has its own try, so one failing
                // fetch drops only that code.
                for (code in relation.categories.split(",")) {
                    if (code.isNotEmpty()) {
                        try {
                            val category = getCategory("common", code.toInt())
                            if (category != null) {
                                category.scheme = "common"
                                commonCategories.add(category)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                val commonSubject = ArrayList<SubjectModel>()
                for (category in commonCategories) {
                    // A subject already stored locally is not requested again.
                    if (DBUtils.hasSubject(category.subject_code)) continue
                    val subject = getCommonSubject(category.subject_code)
                    if (subject != null) {
                        commonSubject.add(subject)
                    }
                }
                // Common units and years are fetched in full from version 0 under the common
                // scheme.
                val commonBigUnit = getBigUnits(scheme = "common").result
                val commonBigYear = getBigYears(scheme = "common").result
                val commonSmallUnit = getSmallUnits(scheme = "common").result
                val commonSmallYear = getSmallYears(scheme = "common").result
                val realm = DBUtils.openRealm()
                realm.executeTransaction {
                    // RelationModel has no primary key: the old row goes, or findFirst would keep
                    // reading it and the update would run again on every check.
                    realm.delete(RelationModel::class.java)
                    realm.insertOrUpdate(relation)
                    realm.insertOrUpdate(commonSubject)
                    realm.insertOrUpdate(commonCategories)
                    realm.insertOrUpdate(commonBigUnit)
                    realm.insertOrUpdate(commonBigYear)
                    realm.insertOrUpdate(commonSmallUnit)
                    realm.insertOrUpdate(commonSmallYear)
                }
                realm.close()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                val realm = DBUtils.openRealm()
                realm.executeTransaction { realm.delete(RelationModel::class.java) }
                realm.close()
            }
        }

        // Only categories that already hold items get a version entry, so a category with no
        // stored items is left out of the refresh loop below unless it is the sample category.
        for (category in DBUtils.getCategories()) {
            if (DBUtils.countItemsInCategory(category.category_code) > 0) {
                val categoryCode = category.category_code
                val realm = DBUtils.openRealm()
                AppLog.info("register CategoryMaxMap: $categoryCode")
                val itemMaxVer = realm.where(ItemModel::class.java)
                    .equalTo(ItemModel.FIELD_CATEGORY_CODE, categoryCode).max("item_ver") as Long?
                val quizMaxVer = realm.where(QuizModel::class.java)
                    .equalTo(QuizModel.QUIZ_FIELD_CATEGORY, categoryCode).max("item_ver") as Long?
                realm.close()
                maxVerMap[categoryCode] = Pair(itemMaxVer, quizMaxVer)
            }
        }

        AppLog.info("Item Exist : ${DBUtils.hasItems()}")
        // The sample category is the current category, or DBUtils's default when none is set; it
        // is also made the selection when the user has no selected categories.
        var sampleCategory: Int? = if (UserSettingsHolder.getCurrentCategory() == INVALID_POSITIION) {
            DBUtils.getCurrentCategoryCode()
        } else {
            UserSettingsHolder.getCurrentCategory()
        }
        // Its versions are recomputed and overwrite any entry from the loop above, keeping that
        // entry's place in the map. Example: on a new install category 7 has no items, giving
        // Pair(null, null), so a server item version of 12 for 7 leads to getItems(0, 7).
        sampleCategory?.let { categoryCode ->
            val realm = DBUtils.openRealm()
            val itemMaxVer = realm.where(ItemModel::class.java)
                .equalTo(ItemModel.FIELD_CATEGORY_CODE, categoryCode).max("item_ver") as Long?
            val quizMaxVer = realm.where(QuizModel::class.java)
                .equalTo(QuizModel.QUIZ_FIELD_CATEGORY, categoryCode).max("item_ver") as Long?
            maxVerMap[categoryCode] = Pair(itemMaxVer, quizMaxVer)
            if (UserSettingsHolder.userModel.selectedCategories.isEmpty()) {
                UserSettingsHolder.setSelectedCategories(arrayListOf(categoryCode))
            }
            realm.close()
        }

        // The flow is cold and sequential: each fetch runs only when collection reaches it, and
        // saveData finishes each batch before the next request. Categories are therefore saved
        // before units, years and the per-category items and quizzes.
        flow<List<Any>> {
            if (goalVer < serverGoalVer) emit(fetchGoalReminders(goalVer).result)
            if (subjectVer < serverSubjectVer) emit(getSubjects(subjectVer).result)
            if (categoryVer < serverCategoryVer) emit(getCategories(categoryVer).result)
            if (bigYearVer < serverBigYearVer) emit(getBigYears(bigYearVer).result)
            if (smallYearVer < serverSmallYearVer) emit(getSmallYears(smallYearVer).result)
            if (bigUnitVer < serverBigUnitVer) emit(getBigUnits(bigUnitVer).result)
            if (smallUnitVer < serverSmallUnitVer) emit(getSmallUnits(smallUnitVer).result)
            if (unlockMentVer < serverUnlockMentVer) emit(getUnlockMents(unlockMentVer).result)
            if (siteVer < serverSiteVer) emit(getSites(siteVer).result)
            // Items and quizzes are requested from the local maximum version; a category with no
            // server entry compares against 0 and is skipped.
            for ((categoryCode, maxVer) in maxVerMap) {
                val itemVer = maxVer.first?.toInt() ?: 0
                if (itemVer < (itemVerMap[categoryCode] ?: 0)) emit(getItems(itemVer, categoryCode).result)
                val quizVer = maxVer.second?.toInt() ?: 0
                if (quizVer < (quizVerMap[categoryCode] ?: 0)) emit(getQuizzes(quizVer, categoryCode).result)
            }
        }.collect { data -> saveData(data, sampleCategory) }

        AppLog.debug("DBUpdate ENDEND : ${UserSettingsHolder.userModel.selectedCategories.size}")
        // Both flags are set once the stream ends, whether or not the sample category completed
        // earlier; the next update time is now plus the configured interval.
        PrefHelper.setBoolean("key_sample_db_complete", true)
        PrefHelper.setBoolean("key_db_complete", true)
        PrefHelper.setLong("key_update_time", System.currentTimeMillis() + UserSettingsHolder.getUpdateInterval())
        // LoadCompleteEvent() without an argument marks the end of the whole check, distinct from
        // the LoadCompleteEvent(true) that saveData posts for the sample category.
        EventBus.getDefault().post(LoadCompleteEvent())
    }

    /**
     * Example: 10 items with 10 learned records gives true; a category with 0 items gives false
     * even though both counts are 0.
     */
    fun isLearnedCategory(categoryCode: Int): Boolean {
        val learnedCount = userDB.countByType(UserCustom.TYPE_LEARNED, categoryCode)
        val totalCount = DBUtils.countItemsInCategory(categoryCode)
        return totalCount != 0 && learnedCount == totalCount
    }

    /**
     * Counts how many of the type's customs point to a learned item; an empty list gives false.
     */
    fun isCategoryFullyDone(categoryId: Int): Boolean {
        val items = userDB.customs(categoryId)
        var checkedCount = 0
        for (item in items) {
            if (userDB.isItemLearned(item.item_id)) checkedCount++
        }
        return items.isNotEmpty() && items.size == checkedCount
    }

    fun isUnitChecked(categoryId: Int, unitType: Int): Boolean {
        val checkedUnit = UserSettingsHolder.userModel.typeCheckMap[categoryId]?.get(unitType)
        return checkedUnit?.isChecked ?: false
    }

    /**
     * With no checked units the whole category must be learned; with checked units only the cards
     * under those units must be.
     */
    fun isCategoryComplete(categoryId: Int, forQuiz: Boolean = false): Boolean {
        val selectedList = UserSettingsHolder.getCheckedList(categoryId, forQuiz)
        if (selectedList.isEmpty()) {
            if (!isLearnedCategory(categoryId)) return false
        } else {
            if (!hasAllUnitsChecked(categoryId, forQuiz)) return false
        }
        return true
    }

    fun hasAllUnitsChecked(categoryId: Int, forQuiz: Boolean): Boolean {
        // A category with no items never counts as done.
        if (DBUtils.countItemsInCategory(categoryId) == 0) return false
        val checkedUnits = UserSettingsHolder.getCheckedList(categoryId, forQuiz)
        // Units of type 1 are resolved to cards by small unit, type 2 by small year; other types
        // and unchecked entries add no test. The realm opened for a unit is closed on the early
        // return and after the unit.
        for (unit in checkedUnits) {
            if (unit.isChecked) {
                val realm = DBUtils.openRealm()
                when (unit.type) {
                    1 -> {
                        val cards = DBUtils.getCardsBySmallUnit(realm, unit.smallCode)
                        for (card in cards) {
                            if (!userDB.isItemLearned(card.itemId)) {
                                realm.close()
                                return false
                            }
                        }
                    }
                    2 -> {
                        val cards = DBUtils.getCardsBySmallYear(realm, unit.smallCode)
                        for (card in cards) {
                            if (!userDB.isItemLearned(card.itemId)) {
                                realm.close()
                                return false
                            }
                        }
                    }
                }
                realm.close()
            }
        }
        // Reaching here means every tested card is learned; the result is still false when the
        // checked list is empty.
        return checkedUnits.isNotEmpty()
    }

    /**
     * The learned list never counts as available; other types defer to userDB's enabled setting
     * for the given mode.
     */
    fun isTypeAvailable(type: Int, forQuiz: Boolean = false): Boolean {
        if (type == UserCustom.TYPE_LEARNED) return false
        return isTypeEnabled(type, forQuiz)
    }

    fun isTypeEnabled(type: Int, forQuiz: Boolean): Boolean {
        return userDB.isTypeEnabled(type, forQuiz)
    }

    /**
     * Answers with userDB.isItemLearned for the item id.
     */
    fun hasUserCustom(itemId: Int): Boolean {
        return userDB.isItemLearned(itemId)
    }


    // Hands each emitted list to saveData together with the captured value.
    class DbInfoCollector(
        private val repo: StudyRepository,
        private val holder: Ref.ObjectRef<Int?>
    ) : FlowCollector<List<Any>> {

        /**
         * holder.element is read at each emit, so a value placed in the ref between emissions
         * reaches saveData.
         */
        override suspend fun emit(value: List<Any>) {
            repo.saveData(value, holder.element)
        }
    }

    // Each fetch sends the response's result to the producer channel and returns the send result.
    private suspend fun checkDbInfoRangeFetch(id: Long?, producer : ProducerScope<List<Any>?>, page: Int): ChannelResult<Unit> {
        // A null id means no local version and requests from 0; page is passed to getItems as the
        // category code, so that code is marked loading during the call.
        val response = if (id == null) {
            getItems(0, page)
        } else {
            getItems(id.toInt(), page)
        }

        // trySend does not suspend: on a full or closed channel it returns a failed ChannelResult
        // and the batch is not delivered; the caller receives that result.
        return producer.trySend(response.result)
    }

    /**
     * Quiz counterpart of checkDbInfoRangeFetch, with the same null-to-0 rule and page used as the
     * category code.
     */
    private suspend fun checkDbInfoCountFetch(id: Long?, producer : ProducerScope<List<Any>?>, page: Int): ChannelResult<Unit> {
        val response = if (id == null) {
            getQuizzes(0, page)
        } else {
            getQuizzes(id.toInt(), page)
        }

        return producer.trySend(response.result)
    }

    /**
     * The version is read from ids.element at call time, so the caller sets the ref first; the
     * fetchers below follow this same pattern, each with its own request.
     */
    private suspend fun checkDbInfoGoalRemindersFetch(ids: Ref.IntRef, producer : ProducerScope<List<Any>?>): ChannelResult<Unit> {
        val response = fetchGoalReminders(ids.element)

        return producer.trySend(response.result)
    }

    private suspend fun checkDbInfoSubjectsFetch(ids: Ref.IntRef, producer : ProducerScope<List<Any>?>): ChannelResult<Unit> {
        val response = getSubjects(ids.element)

        return producer.trySend(response.result)
    }

    private suspend fun checkDbInfoCategoriesFetch(ids: Ref.IntRef, producer : ProducerScope<List<Any>?>): ChannelResult<Unit> {
        val response = getCategories(ids.element)

        return producer.trySend(response.result)
    }

    private suspend fun checkDbInfoBigUnitFetch(ids: Ref.IntRef, producer : ProducerScope<List<Any>?>): ChannelResult<Unit> {
        val response = getBigYears(ids.element)

        return producer.trySend(response.result)
    }

    private suspend fun checkDbInfoBigUnitGroupsFetch(ids: Ref.IntRef, producer : ProducerScope<List<Any>?>): ChannelResult<Unit> {
        val response = getSmallYears(ids.element)

        return producer.trySend(response.result)
    }

    /**
     * Logs the response message before sending the batch.
     */
    private suspend fun checkDbInfoFetchWithLog(ids: Ref.IntRef, producer : ProducerScope<List<Any>?>): ChannelResult<Unit> {
        val response = getBigUnits(ids.element)
        AppLog.e("BigUnits 111 : " + response.message)

        return producer.trySend(response.result)
    }

    private suspend fun checkDbInfoSmallUnitFetch(ids: Ref.IntRef, producer : ProducerScope<List<Any>?>): ChannelResult<Unit> {
        val response = getSmallUnits(ids.element)

        return producer.trySend(response.result)
    }

    private suspend fun checkDbInfoUnlockMentsFetch(ids: Ref.IntRef, producer : ProducerScope<List<Any>?>): ChannelResult<Unit> {
        val response = getUnlockMents(ids.element)

        return producer.trySend(response.result)
    }

    private suspend fun checkDbInfoSitesFetch(ids: Ref.IntRef, producer : ProducerScope<List<Any>?>): ChannelResult<Unit> {
        val response = getSites(ids.element)

        return producer.trySend(response.result)
    }
}
