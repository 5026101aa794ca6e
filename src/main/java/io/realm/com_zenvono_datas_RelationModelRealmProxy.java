/*
 * Presents a stored RelationModel record through a subclass whose three realmGet$/realmSet$ pairs
 * implement the RelationModel proxy interface and route to one ProxyState: appid and categories as
 * text, item_ver as int. Static helpers hand whole objects to realm.write, realm.copy or
 * Realm.detach. The schema description gives null as its third argument, as JsonInfoModel's does.
 */
package io.realm;

import com.zenvono.datas.RelationModel;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** A managed RelationModel (Realm's annotation processor would generate this): its fields read and write its row. */
public class com_zenvono_datas_RelationModelRealmProxy extends RelationModel implements RealmObjectProxy, com_zenvono_datas_RelationModelRealmProxyInterface {

    static final class RelationModelColumnInfo extends ColumnInfo {
    }

    /**
     * Set once by the constructor's call to realm$injectObjectContext; later calls to that method
     * keep the same instance.
     */
    private ProxyState proxyState;

    com_zenvono_datas_RelationModelRealmProxy() {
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

    @Override public String realmGet$appid() { return proxyState.getString("appid"); }
    @Override public void realmSet$appid(String value) { proxyState.set("appid", value); }
    @Override public int realmGet$item_ver() { return proxyState.getInt("item_ver"); }
    @Override public void realmSet$item_ver(int value) { proxyState.set("item_ver", value); }
    /**
     * categories is a single text value read with getString; any structure inside it is not
     * interpreted here.
     */
    @Override public String realmGet$categories() { return proxyState.getString("categories"); }
    @Override public void realmSet$categories(String value) { proxyState.set("categories", value); }

    public static RelationModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RelationModelColumnInfo();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("RelationModel", com_zenvono_datas_RelationModelRealmProxyInterface.class, null);
    }

    public static void insert(Realm realm, RelationModel object, Map<RealmModel, Long> cache) {
        realm.write(object, false);
    }

    public static void insertOrUpdate(Realm realm, RelationModel object, Map<RealmModel, Long> cache) {
        realm.write(object, true);
    }

    /**
     * Each remaining element is written with the flag true in iteration order, and afterwards the
     * iterator is exhausted.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            realm.write(objects.next(), true);
        }
    }

    public static RelationModel createDetachedCopy(RelationModel object, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        return Realm.detach(object);
    }

    public static RelationModel copyOrUpdate(Realm realm, RelationModelColumnInfo columnInfo, RelationModel object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return realm.copy(object, update);
    }
}
