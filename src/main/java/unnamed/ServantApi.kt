/*
 * Declares the content server's GET endpoints for Retrofit: each is a suspend call that sends its
 * arguments as query parameters and, except getQuizList, returns rows wrapped in
 * TmtmObjectResponse. Most calls take item_ver and fetch one table by version. getSubject and
 * getCategory reuse the same paths but send a single code in place of item_ver. The Kotlin
 * parameter name does not matter, only the @Query name is sent, so an argument called appId goes
 * out as scheme.
 */
package unnamed

import com.zenvono.datas.BigUnit
import com.zenvono.datas.BigYear
import com.zenvono.datas.CategoryModel
import com.zenvono.datas.GoalRemindersModel
import com.zenvono.datas.InfoModel
import com.zenvono.datas.ItemModel
import com.zenvono.datas.QuizModel
import com.zenvono.datas.SiteModel
import com.zenvono.datas.SmallUnit
import com.zenvono.datas.SmallYear
import com.zenvono.datas.SubjectModel
import com.zenvono.datas.SummaryModel
import com.zenvono.datas.TmtmObjectResponse
import com.zenvono.datas.UnlockMentModel
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The content server: each call returns the rows of one table newer than item_ver, for the app's
 * scheme (or "common"), and for one category where a category code is given.
 */
interface ServantApi {

    /**
     * Summary and info send only the scheme, with no item_ver.
     */
    @GET("servant/summary")
    suspend fun getSummary(@Query("scheme") appId: String): TmtmObjectResponse<SummaryModel>

    @GET("servant/info")
    suspend fun getInfo(@Query("scheme") appId: String): TmtmObjectResponse<InfoModel>

    @GET("servant/subjects")
    suspend fun getSubjects(@Query("scheme") appId: String, @Query("item_ver") version: Int): TmtmObjectResponse<SubjectModel>

    /**
     * Same path as getSubjects, but sends subject_code in place of item_ver.
     */
    @GET("servant/subjects")
    suspend fun getSubject(@Query("subject_code") subjectCode: Int, @Query("scheme") scheme: String): TmtmObjectResponse<SubjectModel>

    @GET("servant/categories")
    suspend fun getCategories(@Query("scheme") appId: String, @Query("item_ver") version: Int): TmtmObjectResponse<CategoryModel>

    /**
     * Same path as getCategories, sending category_code in place of item_ver.
     */
    @GET("servant/categories")
    suspend fun getCategory(@Query("category_code") categoryCode: Int, @Query("scheme") scheme: String): TmtmObjectResponse<CategoryModel>

    /**
     * Items and quizzes also send category_code next to scheme and item_ver, so each call asks for
     * one category.
     */
    @GET("servant/items")
    suspend fun getItems(@Query("scheme") scheme: String, @Query("item_ver") version: Int, @Query("category_code") categoryCode: Int): TmtmObjectResponse<ItemModel>

    @GET("servant/quizzes")
    suspend fun getQuizzes(@Query("scheme") scheme: String, @Query("item_ver") version: Int, @Query("category_code") categoryCode: Int): TmtmObjectResponse<QuizModel>

    /**
     * The one call that returns a bare list of QuizModel rather than a TmtmObjectResponse, and it
     * sends only the scheme.
     */
    @GET("servant/quizlist")
    suspend fun getQuizList(@Query("scheme") appId: String): List<QuizModel>

    /**
     * The unit, year, unlock text, site and goal reminder calls all send scheme and item_ver only.
     */
    @GET("servant/bigunits")
    suspend fun getBigUnits(@Query("scheme") scheme: String, @Query("item_ver") version: Int): TmtmObjectResponse<BigUnit>

    @GET("servant/bigyear")
    suspend fun getBigYears(@Query("scheme") scheme: String, @Query("item_ver") version: Int): TmtmObjectResponse<BigYear>

    @GET("servant/smallunits")
    suspend fun getSmallUnits(@Query("scheme") scheme: String, @Query("item_ver") version: Int): TmtmObjectResponse<SmallUnit>

    @GET("servant/smallyears")
    suspend fun getSmallYears(@Query("scheme") scheme: String, @Query("item_ver") version: Int): TmtmObjectResponse<SmallYear>

    @GET("servant/unlockments")
    suspend fun getUnlockMents(@Query("scheme") appId: String, @Query("item_ver") version: Int): TmtmObjectResponse<UnlockMentModel>

    @GET("servant/sitemodels")
    suspend fun getSites(@Query("scheme") appId: String, @Query("item_ver") version: Int): TmtmObjectResponse<SiteModel>

    @GET("servant/goalreminders")
    suspend fun getGoalReminders(@Query("scheme") appId: String, @Query("item_ver") version: Int): TmtmObjectResponse<GoalRemindersModel>
}
