/*
 * Presents a stored JsonInfoModel record through a subclass that keeps one ProxyState and routes
 * its three accessor pairs to it by key: json_name as text, json_version and is_item as int.
 * Static helpers pass whole objects to realm.write, realm.copy or Realm.detach. The schema
 * description uses the name "JsonInfoModel" with null as its third argument, where the ItemModel
 * and SiteModel proxies give "id".
 */
package io.realm;

import com.zenvono.datas.JsonInfoModel;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** A managed JsonInfoModel (Realm's annotation processor would generate this): its fields read and write its row. */
public class com_zenvono_datas_JsonInfoModelRealmProxy extends JsonInfoModel implements RealmObjectProxy, com_zenvono_datas_JsonInfoModelRealmProxyInterface {

    static final class JsonInfoModelColumnInfo extends ColumnInfo {
    }

    /**
     * Created in the constructor through realm$injectObjectContext and kept afterwards, so every
     * accessor below finds it non-null.
     */
    private ProxyState proxyState;

    com_zenvono_datas_JsonInfoModelRealmProxy() {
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

    @Override public String getJson_name() { return proxyState.getString("json_name"); }
    @Override public void setJson_name(String value) { proxyState.set("json_name", value); }
    @Override public int getJson_version() { return proxyState.getInt("json_version"); }
    @Override public void setJson_version(int value) { proxyState.set("json_version", value); }
    /**
     * The override names is_item and set_item differ from each other, but both use the same
     * "is_item" key.
     */
    @Override public int is_item() { return proxyState.getInt("is_item"); }
    @Override public void set_item(int value) { proxyState.set("is_item", value); }

    public static JsonInfoModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new JsonInfoModelColumnInfo();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("JsonInfoModel", com_zenvono_datas_JsonInfoModelRealmProxyInterface.class, null);
    }

    public static void insert(Realm realm, JsonInfoModel object, Map<RealmModel, Long> cache) {
        realm.write(object, false);
    }

    public static void insertOrUpdate(Realm realm, JsonInfoModel object, Map<RealmModel, Long> cache) {
        realm.write(object, true);
    }

    /**
     * Writes each element with the flag true until the iterator is empty. An exception from one
     * write stops the loop, leaving the remaining elements unread.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            realm.write(objects.next(), true);
        }
    }

    public static JsonInfoModel createDetachedCopy(JsonInfoModel object, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        return Realm.detach(object);
    }

    public static JsonInfoModel copyOrUpdate(Realm realm, JsonInfoModelColumnInfo columnInfo, JsonInfoModel object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return realm.copy(object, update);
    }
}
