/*
 * Presents a stored SiteModel record through a subclass whose overridden accessors read and write
 * one ProxyState by key: id and item_ver as int, site_name, site_url and unused as text. Static
 * helpers pass whole objects to realm.write with a false or true update flag, to realm.copy, or to
 * Realm.detach. The schema description names "SiteModel" with "id" as its third argument, the same
 * literal getId and setId use.
 */
package io.realm;

import com.zenvono.datas.SiteModel;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** A managed SiteModel (Realm's annotation processor would generate this): its fields read and write its row. */
public class com_zenvono_datas_SiteModelRealmProxy extends SiteModel implements RealmObjectProxy, com_zenvono_datas_SiteModelRealmProxyInterface {

    static final class SiteModelColumnInfo extends ColumnInfo {
    }

    /**
     * Made by the constructor through realm$injectObjectContext and never replaced, since that
     * method acts only when the field is null.
     */
    private ProxyState proxyState;

    com_zenvono_datas_SiteModelRealmProxy() {
        realm$injectObjectContext();
    }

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

    @Override public int getId() { return proxyState.getInt("id"); }
    @Override public void setId(int value) { proxyState.set("id", value); }
    @Override public String getSite_name() { return proxyState.getString("site_name"); }
    @Override public void setSite_name(String value) { proxyState.set("site_name", value); }
    /**
     * site_url is kept as plain text; no parsing or checking happens on get or set.
     */
    @Override public String getSite_url() { return proxyState.getString("site_url"); }
    @Override public void setSite_url(String value) { proxyState.set("site_url", value); }
    @Override public String getUnused() { return proxyState.getString("unused"); }
    @Override public void setUnused(String value) { proxyState.set("unused", value); }
    @Override public int getItem_ver() { return proxyState.getInt("item_ver"); }
    @Override public void setItem_ver(int value) { proxyState.set("item_ver", value); }

    public static SiteModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SiteModelColumnInfo();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("SiteModel", com_zenvono_datas_SiteModelRealmProxyInterface.class, "id");
    }

    public static void insert(Realm realm, SiteModel object, Map<RealmModel, Long> cache) {
        realm.write(object, false);
    }

    public static void insertOrUpdate(Realm realm, SiteModel object, Map<RealmModel, Long> cache) {
        realm.write(object, true);
    }

    /**
     * A two-element iterator yields two realm.write calls with true. An exception from the first
     * leaves the second unread.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            realm.write(objects.next(), true);
        }
    }

    public static SiteModel createDetachedCopy(SiteModel object, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        return Realm.detach(object);
    }

    public static SiteModel copyOrUpdate(Realm realm, SiteModelColumnInfo columnInfo, SiteModel object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Returns realm.copy's result, passing the update flag through unchanged.
        return realm.copy(object, update);
    }
}
