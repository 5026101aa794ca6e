/*
 * Tests two coroutine helpers. The first is a context type whose plus operator combines keyed
 * elements with an interceptor. The second is an emitAll that drains a channel into a flow
 * collector. The context test reads element order through fold, and the channel test uses buffered
 * channels so sends finish without a receiver.
 */
package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class CoroutineCopiesTest {
    private class Element(override val key: ElementContext.ContextKey<*>) : ElementContext.ContextElement
    private object Interceptor : ContextInterceptor
    private object KeyA : ElementContext.ContextKey<Element>
    private object KeyB : ElementContext.ContextKey<Element>

    /**
     * Collects elements in fold order, so the list shows the order the context keeps them in.
     */
    private fun ElementContext.elements() = fold(listOf<ElementContext.ContextElement>()) { list, element -> list + element }

    @Test
    fun plusReplacesElementsByKeyAndKeepsTheInterceptorLast() {
        val a = Element(KeyA)
        val b = Element(KeyB)
        val a2 = Element(KeyA)
        val context = a + Interceptor + b
        assertEquals(listOf(a, b, Interceptor), context.elements())
        // a2 shares a's key, so the test expects a to be dropped and a2 appended after b, with the
        // interceptor still last.
        assertEquals(listOf(b, a2, Interceptor), (context + a2).elements())
        assertSame(b, context[KeyB])
        assertEquals(listOf(a, Interceptor), context.minusKey(KeyB).elements())
        // Adding the empty context is expected to return the very same element instance.
        assertSame(a, a + EmptyContext)
    }

    @Test
    fun emitAllSendsEveryElementThenConsumesTheChannel() = runBlocking {
        // Capacity 2 lets both sends finish inside runBlocking before any receiver exists, and
        // close ends the stream after the buffered values.
        val channel = Channel<Int>(2).apply { send(1); send(2); close() }
        val received = mutableListOf<Int>()
        FlowCollector<Int> { received += it }.emitAll(channel)
        assertEquals(listOf(1, 2), received)

        // The collector below throws on the first element. The test expects that exception to
        // propagate and the channel to end up closed for receive anyway.
        val failing = Channel<Int>(1).apply { send(1) }
        val error = runCatching { FlowCollector<Int> { throw IllegalStateException("stop") }.emitAll(failing) }.exceptionOrNull()
        assertTrue(error is IllegalStateException)
        assertTrue(failing.isClosedForReceive)
    }
}
