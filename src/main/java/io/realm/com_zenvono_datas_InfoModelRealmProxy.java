/*
 * Backs an InfoModel with a proxy state holding its single int column, db_version_code. The
 * constructor makes the state before the accessors can use it, and the static helpers pass whole
 * objects to the realm for writes, copies and detached copies. Its schema description passes null
 * where the other proxies name a code column.
 */
package io.realm;

import com.zenvono.datas.InfoModel;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** A managed InfoModel (Realm's annotation processor would generate this): its fields read and write its row. */
public class com_zenvono_datas_InfoModelRealmProxy extends InfoModel implements RealmObjectProxy, com_zenvono_datas_InfoModelRealmProxyInterface {

    static final class InfoModelColumnInfo extends ColumnInfo {
    }

    /**
     * Created by realm$injectObjectContext and read by the accessor pair and realmGet$proxyState.
     */
    private ProxyState proxyState;

    com_zenvono_datas_InfoModelRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public void realm$injectObjectContext() {
        // Only a null state is replaced, so repeat calls keep the existing one.
        if (proxyState == null) {
            proxyState = new ProxyState();
        }
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Reads and writes the single column through getInt and set under the key db_version_code.
     */
    @Override public int getDb_version_code() { return proxyState.getInt("db_version_code"); }
    @Override public void setDb_version_code(int value) { proxyState.set("db_version_code", value); }

    public static InfoModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new InfoModelColumnInfo();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("InfoModel", com_zenvono_datas_InfoModelRealmProxyInterface.class, null);
    }

    /**
     * false asks write for an insert; the insertOrUpdate versions pass true.
     */
    public static void insert(Realm realm, InfoModel object, Map<RealmModel, Long> cache) {
        realm.write(object, false);
    }

    public static void insertOrUpdate(Realm realm, InfoModel object, Map<RealmModel, Long> cache) {
        realm.write(object, true);
    }

    /**
     * Each object in the iterator gets its own write call; an empty iterator makes none.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            realm.write(objects.next(), true);
        }
    }

    public static InfoModel createDetachedCopy(InfoModel object, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        return Realm.detach(object);
    }

    public static InfoModel copyOrUpdate(Realm realm, InfoModelColumnInfo columnInfo, InfoModel object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return realm.copy(object, update);
    }
}
