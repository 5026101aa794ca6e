/*
 * Adds a FlowCollector extension that emits each element received from a channel, in order, into
 * the flow, and then cancels the channel. The suppression allows the call to the library-internal
 * cancelConsumed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.cancelConsumed
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.ensureActive

public suspend fun <T> FlowCollector<T>.emitAll(channel: ReceiveChannel<T>) {
    emitAllImpl(channel, true)
}

private suspend fun <T> FlowCollector<T>.emitAllImpl(
    channel: ReceiveChannel<T>,
    consume: Boolean,
) {
    ensureActive()
    var cause: Throwable? = null
    try {
        while (true) {
            val result = channel.receiveCatching()
            // A normal close ends the loop. A close with a cause rethrows that cause, so
            // downstream sees the same failure.
            if (result.isClosed) {
                result.exceptionOrNull()?.let { throw it }
                break
            }
            emit(result.getOrThrow())
        }
    } catch (e: Throwable) {
        cause = e
        throw e
    } finally {
        // The channel is cancelled with the caught cause, or null on a normal end, so it is
        // finished on success, error or cancellation alike.
        if (consume) channel.cancelConsumed(cause)
    }
}
