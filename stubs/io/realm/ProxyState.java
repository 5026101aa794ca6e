// Stand-in for Realm Java's io.realm.ProxyState (the native Realm library runs on Android only).
package io.realm;

import io.realm.internal.Row;

/**
 * The Realm and row a managed object is bound to, taken from BaseRealm.objectContext when the proxy
 * is built. Writes made by the model's constructor while the proxy is built are ignored.
 */
public final class ProxyState {
    final BaseRealm realm;
    final Row row;
    private boolean underConstruction = true;

    public ProxyState() {
        BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        realm = context.realm;
        row = context.row;
    }

    void setConstructionFinished() {
        underConstruction = false;
    }

    public Object get(String field) {
        realm.checkIfValid();
        if (!row.valid) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        return row.values.get(field);
    }

    public int getInt(String field) {
        return ((Number) get(field)).intValue();
    }

    public String getString(String field) {
        return (String) get(field);
    }

    public void set(String field, Object value) {
        if (underConstruction) {
            return;
        }
        get(field);
        realm.checkIfInTransaction();
        row.values.put(field, value);
    }
}
