/*
 * Makes a SubjectModel keep its five fields in a ProxyState. The constructor creates that state,
 * and each accessor override names its field to it. The static methods describe the SubjectModel
 * schema and pass inserting, updating, copying and detaching on to Realm's write, copy and detach.
 */
package io.realm;

import com.zenvono.datas.SubjectModel;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** A managed SubjectModel (Realm's annotation processor would generate this): its fields read and write its row. */
public class com_zenvono_datas_SubjectModelRealmProxy extends SubjectModel implements RealmObjectProxy, com_zenvono_datas_SubjectModelRealmProxyInterface {

    /**
     * Empty column info; createColumnInfo builds a new one per call.
     */
    static final class SubjectModelColumnInfo extends ColumnInfo {
    }

    /**
     * Used by every accessor; the constructor creates it before any accessor can run.
     */
    private ProxyState proxyState;

    /**
     * Only code in the io.realm package can create this proxy.
     */
    com_zenvono_datas_SubjectModelRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public void realm$injectObjectContext() {
        // Guarded so that a repeated call keeps the existing state instead of swapping in a fresh
        // one.
        if (proxyState == null) {
            proxyState = new ProxyState();
        }
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * subject_code, subject_index and item_ver go through getInt; subject_name and unused go
     * through getString. Each is keyed by its field name.
     */
    @Override public int realmGet$subject_code() { return proxyState.getInt("subject_code"); }
    @Override public void realmSet$subject_code(int value) { proxyState.set("subject_code", value); }
    @Override public String realmGet$subject_name() { return proxyState.getString("subject_name"); }
    @Override public void realmSet$subject_name(String value) { proxyState.set("subject_name", value); }
    @Override public int realmGet$subject_index() { return proxyState.getInt("subject_index"); }
    @Override public void realmSet$subject_index(int value) { proxyState.set("subject_index", value); }
    @Override public int realmGet$item_ver() { return proxyState.getInt("item_ver"); }
    @Override public void realmSet$item_ver(int value) { proxyState.set("item_ver", value); }
    @Override public String realmGet$unused() { return proxyState.getString("unused"); }
    @Override public void realmSet$unused(String value) { proxyState.set("unused", value); }

    public static SubjectModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SubjectModelColumnInfo();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // The schema is named SubjectModel and tied to the accessor interface and the subject_code
        // field.
        return new OsObjectSchemaInfo("SubjectModel", com_zenvono_datas_SubjectModelRealmProxyInterface.class, "subject_code");
    }

    public static void insert(Realm realm, SubjectModel object, Map<RealmModel, Long> cache) {
        // Calls write with false; both insertOrUpdate overloads call it with true.
        realm.write(object, false);
    }

    public static void insertOrUpdate(Realm realm, SubjectModel object, Map<RealmModel, Long> cache) {
        realm.write(object, true);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // Each element left in the iterator is written once, in order; nothing happens for an
        // empty one.
        while (objects.hasNext()) {
            realm.write(objects.next(), true);
        }
    }

    public static SubjectModel createDetachedCopy(SubjectModel object, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        return Realm.detach(object);
    }

    public static SubjectModel copyOrUpdate(Realm realm, SubjectModelColumnInfo columnInfo, SubjectModel object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // copy gets the update flag unchanged and its result is returned.
        return realm.copy(object, update);
    }
}
