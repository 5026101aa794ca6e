/*
 * Gives a BigUnit its row access through a proxy state: each getter and setter passes its column
 * name to that state. The static helpers hand whole objects to the realm, with writes flagged as
 * insert or update, copies taken through copy and detached copies through detach.
 */
package io.realm;

import com.zenvono.datas.BigUnit;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** A managed BigUnit (Realm's annotation processor would generate this): its fields read and write its row. */
public class com_zenvono_datas_BigUnitRealmProxy extends BigUnit implements RealmObjectProxy, com_zenvono_datas_BigUnitRealmProxyInterface {

    /**
     * The column info type that createColumnInfo returns and copyOrUpdate takes.
     */
    static final class BigUnitColumnInfo extends ColumnInfo {
    }

    private ProxyState proxyState;

    /**
     * Package-private, so only io.realm code builds proxies; the state is made here so the
     * accessors find it set.
     */
    com_zenvono_datas_BigUnitRealmProxy() {
        realm$injectObjectContext();
    }

    /**
     * Creates the state only when none exists, so a second call keeps the first one.
     */
    @Override
    public void realm$injectObjectContext() {
        if (proxyState == null) {
            proxyState = new ProxyState();
        }
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Int columns go through getInt and text columns through getString, each keyed by its column
     * name.
     */
    @Override public int getIndex() { return proxyState.getInt("index"); }
    @Override public void setIndex(int value) { proxyState.set("index", value); }
    @Override public String getName() { return proxyState.getString("name"); }
    @Override public void setName(String value) { proxyState.set("name", value); }
    @Override public int getBig_unit_code() { return proxyState.getInt("big_unit_code"); }
    @Override public void setBig_unit_code(int value) { proxyState.set("big_unit_code", value); }
    @Override public int getCategory_code() { return proxyState.getInt("category_code"); }
    @Override public void setCategory_code(int value) { proxyState.set("category_code", value); }
    @Override public String getUnused() { return proxyState.getString("unused"); }
    @Override public void setUnused(String value) { proxyState.set("unused", value); }
    @Override public int getItem_ver() { return proxyState.getInt("item_ver"); }
    @Override public void setItem_ver(int value) { proxyState.set("item_ver", value); }

    public static BigUnitColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new BigUnitColumnInfo();
    }

    /**
     * Describes the BigUnit type by name, its accessor interface and the big_unit_code column.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("BigUnit", com_zenvono_datas_BigUnitRealmProxyInterface.class, "big_unit_code");
    }

    /**
     * The false flag marks a plain insert; insertOrUpdate passes true.
     */
    public static void insert(Realm realm, BigUnit object, Map<RealmModel, Long> cache) {
        realm.write(object, false);
    }

    public static void insertOrUpdate(Realm realm, BigUnit object, Map<RealmModel, Long> cache) {
        realm.write(object, true);
    }

    /**
     * Writes each object in turn with the update flag; an empty iterator writes nothing.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            realm.write(objects.next(), true);
        }
    }

    public static BigUnit createDetachedCopy(BigUnit object, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        return Realm.detach(object);
    }

    /**
     * Passes the update flag straight to the realm's copy.
     */
    public static BigUnit copyOrUpdate(Realm realm, BigUnitColumnInfo columnInfo, BigUnit object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return realm.copy(object, update);
    }
}
