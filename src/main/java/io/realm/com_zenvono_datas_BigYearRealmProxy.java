/*
 * Gives a BigYear its row access through a proxy state: each accessor hands its column name to
 * that state. The constructor sets the state up first, and the static helpers pass whole objects
 * to the realm, writing with an insert-or-update flag, copying through copy and detaching through
 * detach.
 */
package io.realm;

import com.zenvono.datas.BigYear;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** A managed BigYear (Realm's annotation processor would generate this): its fields read and write its row. */
public class com_zenvono_datas_BigYearRealmProxy extends BigYear implements RealmObjectProxy, com_zenvono_datas_BigYearRealmProxyInterface {

    /**
     * Column info type built by createColumnInfo and taken by copyOrUpdate.
     */
    static final class BigYearColumnInfo extends ColumnInfo {
    }

    private ProxyState proxyState;

    /**
     * Package-private constructor, so only io.realm code creates the proxy; it readies the state
     * before any accessor runs.
     */
    com_zenvono_datas_BigYearRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public void realm$injectObjectContext() {
        // The check keeps an existing state on a repeat call.
        if (proxyState == null) {
            proxyState = new ProxyState();
        }
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * index, big_year_code, category_code and item_ver are read with getInt; name and unused with
     * getString.
     */
    @Override public int getIndex() { return proxyState.getInt("index"); }
    @Override public void setIndex(int value) { proxyState.set("index", value); }
    @Override public String getName() { return proxyState.getString("name"); }
    @Override public void setName(String value) { proxyState.set("name", value); }
    @Override public int getBig_year_code() { return proxyState.getInt("big_year_code"); }
    @Override public void setBig_year_code(int value) { proxyState.set("big_year_code", value); }
    @Override public int getCategory_code() { return proxyState.getInt("category_code"); }
    @Override public void setCategory_code(int value) { proxyState.set("category_code", value); }
    @Override public String getUnused() { return proxyState.getString("unused"); }
    @Override public void setUnused(String value) { proxyState.set("unused", value); }
    @Override public int getItem_ver() { return proxyState.getInt("item_ver"); }
    @Override public void setItem_ver(int value) { proxyState.set("item_ver", value); }

    public static BigYearColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new BigYearColumnInfo();
    }

    /**
     * Names BigYear, its accessor interface and the big_year_code column.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("BigYear", com_zenvono_datas_BigYearRealmProxyInterface.class, "big_year_code");
    }

    /**
     * Plain insert: write gets false.
     */
    public static void insert(Realm realm, BigYear object, Map<RealmModel, Long> cache) {
        realm.write(object, false);
    }

    /**
     * Insert or update: write gets true.
     */
    public static void insertOrUpdate(Realm realm, BigYear object, Map<RealmModel, Long> cache) {
        realm.write(object, true);
    }

    /**
     * Loops the iterator, one write with true per object; nothing is written for an empty one.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            realm.write(objects.next(), true);
        }
    }

    /**
     * Returns Realm.detach's result for the object.
     */
    public static BigYear createDetachedCopy(BigYear object, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        return Realm.detach(object);
    }

    /**
     * The update flag goes through unchanged to copy.
     */
    public static BigYear copyOrUpdate(Realm realm, BigYearColumnInfo columnInfo, BigYear object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return realm.copy(object, update);
    }
}
