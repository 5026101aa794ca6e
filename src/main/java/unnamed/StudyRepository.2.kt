package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * checkDbInfo receives a function that supplies the scope, not the scope itself, so the
 * implementation asks for it only when it needs one.
 */
interface StudyRepository {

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


    /**
     * Not suspend, so callers can start the download without a coroutine.
     */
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
     * The result is nullable, so callers must handle there being no item.
     */
    suspend fun readFirstItem(): DocDto?
}
