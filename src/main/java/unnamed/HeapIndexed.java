package unnamed;

/**
 * Implementations store one ei4 reference and one int index through these accessors.
 */
public interface HeapIndexed {

    ei4<?> getHeap();

    int getIndex();

    void setHeap(ei4<?> node);

    void setIndex(int i);

}
