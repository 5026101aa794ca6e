/*
 * Makes a SmallUnit keep its fields in a ProxyState rather than in its own fields. The constructor
 * creates that state, and each realmGet$ and realmSet$ override passes the field's name to it. The
 * static methods act on the class as a whole. They describe its schema and hand inserting,
 * updating, copying and detaching to the Realm methods write, copy and detach.
 */
package io.realm;

import com.zenvono.datas.SmallUnit;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** A managed SmallUnit (Realm's annotation processor would generate this): its fields read and write its row. */
public class com_zenvono_datas_SmallUnitRealmProxy extends SmallUnit implements RealmObjectProxy, com_zenvono_datas_SmallUnitRealmProxyInterface {

    /**
     * Holds no column data; createColumnInfo makes a new empty one on each call.
     */
    static final class SmallUnitColumnInfo extends ColumnInfo {
    }

    /**
     * Shared by every accessor and handed out by realmGet$proxyState; it is null only until the
     * constructor runs.
     */
    private ProxyState proxyState;

    /**
     * Package-private, so only code in io.realm creates these proxies; the state exists before any
     * accessor can run.
     */
    com_zenvono_datas_SmallUnitRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public void realm$injectObjectContext() {
        // The null check keeps the first ProxyState, so a second call does not replace the state
        // the accessors already use.
        if (proxyState == null) {
            proxyState = new ProxyState();
        }
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Each pair reads and writes one field by its name: getInt for int fields, getString for
     * String fields, and set for both.
     */
    @Override public int realmGet$small_unit_code() { return proxyState.getInt("small_unit_code"); }
    @Override public void realmSet$small_unit_code(int value) { proxyState.set("small_unit_code", value); }
    @Override public int realmGet$index() { return proxyState.getInt("index"); }
    @Override public void realmSet$index(int value) { proxyState.set("index", value); }
    @Override public int realmGet$big_unit_code() { return proxyState.getInt("big_unit_code"); }
    @Override public void realmSet$big_unit_code(int value) { proxyState.set("big_unit_code", value); }
    @Override public String realmGet$name() { return proxyState.getString("name"); }
    @Override public void realmSet$name(String value) { proxyState.set("name", value); }
    @Override public String realmGet$unused() { return proxyState.getString("unused"); }
    @Override public void realmSet$unused(String value) { proxyState.set("unused", value); }
    @Override public int realmGet$item_ver() { return proxyState.getInt("item_ver"); }
    @Override public void realmSet$item_ver(int value) { proxyState.set("item_ver", value); }

    public static SmallUnitColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SmallUnitColumnInfo();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Pairs the schema name SmallUnit with the accessor interface and the small_unit_code
        // field.
        return new OsObjectSchemaInfo("SmallUnit", com_zenvono_datas_SmallUnitRealmProxyInterface.class, "small_unit_code");
    }

    public static void insert(Realm realm, SmallUnit object, Map<RealmModel, Long> cache) {
        // The flag passed to write is the only difference between insert (false here) and both
        // insertOrUpdate overloads (true).
        realm.write(object, false);
    }

    public static void insertOrUpdate(Realm realm, SmallUnit object, Map<RealmModel, Long> cache) {
        realm.write(object, true);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // Writes each remaining element in turn; an empty iterator writes nothing.
        while (objects.hasNext()) {
            realm.write(objects.next(), true);
        }
    }

    public static SmallUnit createDetachedCopy(SmallUnit object, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        return Realm.detach(object);
    }

    public static SmallUnit copyOrUpdate(Realm realm, SmallUnitColumnInfo columnInfo, SmallUnit object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The update flag goes to copy unchanged, and copy's result is returned.
        return realm.copy(object, update);
    }
}
