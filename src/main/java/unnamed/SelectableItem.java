package unnamed;

import com.zenvono.datas.DataModelKt;

/**
 * A chosen entry: a row of a ListDialog (its index, and its key when it has one), or a card picked
 * in a list and posted through EventBus to jump to it (item id with its type or category).
 */
public class SelectableItem {
    private final int index;
    private final String key;
    private final int itemId;
    private final int type;
    private final int categoryId;

    public SelectableItem(int index, String key) {
        this(index, key, DataModelKt.getINVALID_POSITIION(), DataModelKt.getINVALID_POSITIION(), DataModelKt.getINVALID_POSITIION());
    }

    public SelectableItem(int itemId, int type, int categoryId) {
        this(DataModelKt.getINVALID_POSITIION(), null, itemId, type, categoryId);
    }

    private SelectableItem(int index, String key, int itemId, int type, int categoryId) {
        this.index = index;
        this.key = key;
        this.itemId = itemId;
        this.type = type;
        this.categoryId = categoryId;
    }

    public int getIndex() {
        return index;
    }

    public String getKey() {
        return key;
    }

    public int getItemId() {
        return itemId;
    }

    public int getType() {
        return type;
    }

    public int getCategoryId() {
        return categoryId;
    }
}
