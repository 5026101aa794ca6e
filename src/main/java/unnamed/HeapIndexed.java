package unnamed;

import kotlinx.coroutines.internal.ThreadSafeHeap;

/**
 * Implementations store one ThreadSafeHeap reference and one int index through these accessors.
 */
public interface HeapIndexed {

    ThreadSafeHeap<?> getHeap();

    int getIndex();

    void setHeap(ThreadSafeHeap<?> heap);

    void setIndex(int index);

}
