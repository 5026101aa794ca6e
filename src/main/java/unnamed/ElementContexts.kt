package unnamed

import unnamed.ElementContext.ContextElement
import unnamed.ElementContext.ContextKey

/**
 * The context with no elements.
 */
object EmptyContext : ElementContext {
    override fun <E : ContextElement> get(key: ContextKey<E>): E? = null
    override fun <R> fold(initial: R, operation: (R, ContextElement) -> R): R = initial
    override fun minusKey(key: ContextKey<*>): ElementContext = this
}

/**
 * An element under [Key]; ElementContext.plus keeps it last in a combined context.
 */
interface ContextInterceptor : ContextElement {
    override val key: ContextKey<*> get() = Key

    companion object Key : ContextKey<ContextInterceptor>
}

/**
 * [left] holds the elements added before [element]; no key appears twice.
 */
class CombinedContext(private val left: ElementContext, private val element: ContextElement) : ElementContext {
    override fun <E : ContextElement> get(key: ContextKey<E>): E? = element[key] ?: left[key]

    override fun <R> fold(initial: R, operation: (R, ContextElement) -> R): R = operation(left.fold(initial, operation), element)

    override fun minusKey(key: ContextKey<*>): ElementContext {
        if (element.key == key) return left
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            newLeft === EmptyContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }
}
