/*
 * Defines a key-addressed set of elements in which each element is also a context holding only
 * itself. Lookup, folding and key removal are abstract on ElementContext. ContextElement
 * implements them for a single element through ContextElementHelper, and plus sends every merge
 * through ContextHelper.plusContext. Merging folds the right context into the left, replacing any
 * element with the same key and keeping the element under ContextInterceptor.Key at the outer end.
 */
package unnamed

interface ElementContext {
    operator fun <E: ContextElement> get(key: ContextKey<E>): E?
    fun <R> fold(initial: R, operation: (R, ContextElement) -> R): R
    operator fun plus(other: ElementContext): ElementContext {
        return ContextHelper.plusContext(this, other)
    }
    fun minusKey(key: ContextKey<*>): ElementContext

    /**
     * Elements are matched by comparing their keys with ==.
     */
    interface ContextKey<E : ContextElement>

    interface ContextElement : ElementContext {
        override operator fun <E : ContextElement> get(key: ContextKey<E>): E? {
            return ContextElementHelper.getElement(this, key)
        }

        override fun <R> fold(initial: R, operation: (R, ContextElement) -> R): R {
            return ContextElementHelper.foldElement(this, initial, operation)
        }

        override fun minusKey(key: ContextKey<*>): ElementContext {
            return ContextElementHelper.minusElement(this, key)
        }

        val key: ContextKey<*>
        object ContextElementHelper {
            fun <E: ContextElement> getElement(self: ContextElement, key: ContextKey<E>): E?{
                // The cast is unchecked; it holds as long as an element's key is typed for that
                // element's own class.
                return if(self.key == key) {
                    self as E
                } else null
            }

            fun <R> foldElement(self: ContextElement, initial: R, operation: (R, ContextElement) -> R): R {
                return operation(initial, self)
            }

            fun minusElement(self: ContextElement, key:ContextKey<*>): ElementContext {
                // Removing any other key returns the element itself.
                return if(self.key == key) EmptyContext else self
            }

            fun plusElement(self: ContextElement, other: ElementContext): ElementContext {
                return ContextHelper.plusContext(self, other)
            }
        }
    }

    object ContextHelper {
        // Merges both contexts element by element, keeping an interceptor as the last element.
        fun plusContext(self: ElementContext, context: ElementContext): ElementContext {
            // Adding EmptyContext returns self unchanged.
            return if(context === EmptyContext) self else {
                context.fold(self) { acc, element ->
                    val left = acc.minusKey(element.key)
                    if (left === EmptyContext) {
                        element
                    } else {
                        val interceptor = left[ContextInterceptor.Key]
                        if (interceptor == null) {
                            CombinedContext(left, element)
                        } else {
                            val leftExceptInterceptor = left.minusKey(ContextInterceptor.Key)
                            // When the interceptor was all that was left, the new element goes
                            // inside it.
                            if (leftExceptInterceptor === EmptyContext) {
                                CombinedContext(element, interceptor)
                            } else {
                                CombinedContext(
                                    CombinedContext(
                                        leftExceptInterceptor,
                                        element
                                    ), interceptor
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
