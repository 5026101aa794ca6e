/*
 * Makes a SmallYear keep its fields in a ProxyState rather than in its own fields. The constructor
 * creates that state, and each realmGet$ and realmSet$ override reads or writes a field of that
 * state by name. The static methods describe the SmallYear schema and pass inserting, updating,
 * copying and detaching on to Realm's write, copy and detach.
 */
package io.realm;

import com.zenvono.datas.SmallYear;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** A managed SmallYear (Realm's annotation processor would generate this): its fields read and write its row. */
public class com_zenvono_datas_SmallYearRealmProxy extends SmallYear implements RealmObjectProxy, com_zenvono_datas_SmallYearRealmProxyInterface {

    /**
     * Carries no column data; createColumnInfo returns a new empty instance on every call.
     */
    static final class SmallYearColumnInfo extends ColumnInfo {
    }

    /**
     * Backs every accessor; it is set by the constructor and returned as is by
     * realmGet$proxyState.
     */
    private ProxyState proxyState;

    /**
     * Creating the state here means no accessor can meet a null proxyState.
     */
    com_zenvono_datas_SmallYearRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public void realm$injectObjectContext() {
        // Only the first call creates a state, so calling again keeps the one the accessors
        // already use.
        if (proxyState == null) {
            proxyState = new ProxyState();
        }
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Int fields use getInt and String fields use getString, each keyed by the field's name, and
     * every setter uses set.
     */
    @Override public int realmGet$small_year_code() { return proxyState.getInt("small_year_code"); }
    @Override public void realmSet$small_year_code(int value) { proxyState.set("small_year_code", value); }
    @Override public int realmGet$index() { return proxyState.getInt("index"); }
    @Override public void realmSet$index(int value) { proxyState.set("index", value); }
    @Override public int realmGet$big_year_code() { return proxyState.getInt("big_year_code"); }
    @Override public void realmSet$big_year_code(int value) { proxyState.set("big_year_code", value); }
    @Override public String realmGet$name() { return proxyState.getString("name"); }
    @Override public void realmSet$name(String value) { proxyState.set("name", value); }
    @Override public String realmGet$unused() { return proxyState.getString("unused"); }
    @Override public void realmSet$unused(String value) { proxyState.set("unused", value); }
    @Override public int realmGet$item_ver() { return proxyState.getInt("item_ver"); }
    @Override public void realmSet$item_ver(int value) { proxyState.set("item_ver", value); }

    public static SmallYearColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SmallYearColumnInfo();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Names the schema SmallYear and ties it to the accessor interface and the small_year_code
        // field.
        return new OsObjectSchemaInfo("SmallYear", com_zenvono_datas_SmallYearRealmProxyInterface.class, "small_year_code");
    }

    public static void insert(Realm realm, SmallYear object, Map<RealmModel, Long> cache) {
        // Passing false is all that separates insert from the two insertOrUpdate overloads, which
        // pass true.
        realm.write(object, false);
    }

    public static void insertOrUpdate(Realm realm, SmallYear object, Map<RealmModel, Long> cache) {
        realm.write(object, true);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // One write per remaining element, in iteration order; an exhausted iterator writes
        // nothing.
        while (objects.hasNext()) {
            realm.write(objects.next(), true);
        }
    }

    public static SmallYear createDetachedCopy(SmallYear object, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        return Realm.detach(object);
    }

    public static SmallYear copyOrUpdate(Realm realm, SmallYearColumnInfo columnInfo, SmallYear object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Returns what copy gives for the object, with the update flag passed straight through.
        return realm.copy(object, update);
    }
}
