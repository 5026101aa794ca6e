/*
 * Makes an UnlockMentModel keep its four fields in a ProxyState. The constructor creates that
 * state, and the overridden getters and setters read and write each field by name. The static
 * methods describe the UnlockMentModel schema and pass inserting, updating, copying and detaching
 * on to Realm's write, copy and detach.
 */
package io.realm;

import com.zenvono.datas.UnlockMentModel;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** A managed UnlockMentModel (Realm's annotation processor would generate this): its fields read and write its row. */
public class com_zenvono_datas_UnlockMentModelRealmProxy extends UnlockMentModel implements RealmObjectProxy, com_zenvono_datas_UnlockMentModelRealmProxyInterface {

    /**
     * Has no column data; createColumnInfo gives a new empty one each time.
     */
    static final class UnlockMentModelColumnInfo extends ColumnInfo {
    }

    /**
     * Backs all eight overridden getters and setters; the constructor fills it in.
     */
    private ProxyState proxyState;

    /**
     * Package-private; the state is ready before any getter or setter is called.
     */
    com_zenvono_datas_UnlockMentModelRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public void realm$injectObjectContext() {
        // The first call creates the state; later calls leave it in place.
        if (proxyState == null) {
            proxyState = new ProxyState();
        }
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * These override the model's plain getters and setters. id and item_ver use getInt, ment and
     * unused use getString, and each call is keyed by the field's name.
     */
    @Override public int getId() { return proxyState.getInt("id"); }
    @Override public void setId(int value) { proxyState.set("id", value); }
    @Override public String getMent() { return proxyState.getString("ment"); }
    @Override public void setMent(String value) { proxyState.set("ment", value); }
    @Override public String getUnused() { return proxyState.getString("unused"); }
    @Override public void setUnused(String value) { proxyState.set("unused", value); }
    @Override public int getItem_ver() { return proxyState.getInt("item_ver"); }
    @Override public void setItem_ver(int value) { proxyState.set("item_ver", value); }

    public static UnlockMentModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new UnlockMentModelColumnInfo();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Ties the schema name UnlockMentModel to the accessor interface and the id field.
        return new OsObjectSchemaInfo("UnlockMentModel", com_zenvono_datas_UnlockMentModelRealmProxyInterface.class, "id");
    }

    public static void insert(Realm realm, UnlockMentModel object, Map<RealmModel, Long> cache) {
        // Writes with the flag false; the insertOrUpdate overloads pass true.
        realm.write(object, false);
    }

    public static void insertOrUpdate(Realm realm, UnlockMentModel object, Map<RealmModel, Long> cache) {
        realm.write(object, true);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // Writes each remaining element once, in iteration order.
        while (objects.hasNext()) {
            realm.write(objects.next(), true);
        }
    }

    public static UnlockMentModel createDetachedCopy(UnlockMentModel object, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        return Realm.detach(object);
    }

    public static UnlockMentModel copyOrUpdate(Realm realm, UnlockMentModelColumnInfo columnInfo, UnlockMentModel object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Hands the object and the update flag to copy and returns its result.
        return realm.copy(object, update);
    }
}
