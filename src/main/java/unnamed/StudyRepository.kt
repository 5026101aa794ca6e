package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

class StudyRepository {

    // Hands each emitted list to saveData together with the captured value.
    class DbInfoCollector(
        private val repo: StudyRepository,
        private val holder: Ref.ObjectRef<Int?>
    ) : FlowCollector<List<Any>> {

        override suspend fun emit(value: List<Any>) {
            // holder.element is read on every emit, so each list is saved with the value the
            // holder has at that moment, not its value when this collector was built.
            repo.saveData(value, holder.element)
        }
    }

    // Each fetch sends the response's result to the producer channel and returns the send result.
    private suspend fun checkDbInfoRangeFetch(id: Long?, producer : ProducerScope<List<Any>?>, page: Int): ChannelResult<Unit> {
        // A null id falls back to 0.
        val response = if (id == null) {
            fetchRange(0, page)
        } else {
            // toInt keeps only the low 32 bits, so a Long outside the Int range wraps to a
            // different id.
            fetchRange(id.toInt(), page)
        }

        // trySend never suspends; if the channel is full or closed the result is dropped and only
        // the returned failure shows it. A null result is sent as an element.
        return producer.trySend(response.result)
    }

    private suspend fun checkDbInfoCountFetch(id: Long?, producer : ProducerScope<List<Any>?>, page: Int): ChannelResult<Unit> {
        val response = if (id == null) {
            fetchQuizzesForCategory(0, page)
        } else {
            fetchQuizzesForCategory(id.toInt(), page)
        }

        return producer.trySend(response.result)
    }

    private suspend fun checkDbInfoGoalRemindersFetch(ids: Ref.IntRef, producer : ProducerScope<List<Any>?>): ChannelResult<Unit> {
        // ids.element is read once, before the fetch starts.
        val response = fetchGoalReminders(ids.element)

        return producer.trySend(response.result)
    }

    private suspend fun checkDbInfoSubjectsFetch(ids: Ref.IntRef, producer : ProducerScope<List<Any>?>): ChannelResult<Unit> {
        val response = fetchSubjects(ids.element)

        return producer.trySend(response.result)
    }

    private suspend fun checkDbInfoCategoriesFetch(ids: Ref.IntRef, producer : ProducerScope<List<Any>?>): ChannelResult<Unit> {
        val response = fetchCategories(ids.element)

        return producer.trySend(response.result)
    }

    private suspend fun checkDbInfoBigUnitFetch(ids: Ref.IntRef, producer : ProducerScope<List<Any>?>): ChannelResult<Unit> {
        val response = fetchBigUnit(ids.element)

        return producer.trySend(response.result)
    }

    private suspend fun checkDbInfoBigUnitGroupsFetch(ids: Ref.IntRef, producer : ProducerScope<List<Any>?>): ChannelResult<Unit> {
        val response = fetchBigUnitGroups(ids.element)

        return producer.trySend(response.result)
    }

    private suspend fun checkDbInfoFetchWithLog(ids: Ref.IntRef, producer : ProducerScope<List<Any>?>): ChannelResult<Unit> {
        val response = fetchBigUnitInfo(ids.element)
        // Logs before sending, so the message appears even when the send fails.
        AppLogger.e("BigUnits 111 : " + response.message)

        return producer.trySend(response.result)
    }

    private suspend fun checkDbInfoSmallUnitFetch(ids: Ref.IntRef, producer : ProducerScope<List<Any>?>): ChannelResult<Unit> {
        val response = fetchSmallUnit(ids.element)

        return producer.trySend(response.result)
    }

    private suspend fun checkDbInfoUnlockMentsFetch(ids: Ref.IntRef, producer : ProducerScope<List<Any>?>): ChannelResult<Unit> {
        val response = fetchUnlockMents(ids.element)

        return producer.trySend(response.result)
    }

    private suspend fun checkDbInfoSitesFetch(ids: Ref.IntRef, producer : ProducerScope<List<Any>?>): ChannelResult<Unit> {
        val response = fetchSites(ids.element)

        return producer.trySend(response.result)
    }
}
