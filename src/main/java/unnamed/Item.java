package unnamed;

/**
 * An item whose size a SizeMeasurer works out; the measurer reads nothing else from it.
 */
public interface Item {
}
