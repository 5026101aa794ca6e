/*
 * Backs a CategoryModel with a proxy state: each of its 37 columns, nine ints and 28 strings, is
 * read and written by passing the column name to that state. The state is made in the constructor
 * before any accessor can run, and the static helpers pass whole objects on to the realm: inserts
 * and updates through write with a flag, copies through copy, detached copies through detach.
 */
package io.realm;

import com.zenvono.datas.CategoryModel;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** A managed CategoryModel (Realm's annotation processor would generate this): its fields read and write its row. */
public class com_zenvono_datas_CategoryModelRealmProxy extends CategoryModel implements RealmObjectProxy, com_zenvono_datas_CategoryModelRealmProxyInterface {

    /**
     * The column info type passed between createColumnInfo and copyOrUpdate.
     */
    static final class CategoryModelColumnInfo extends ColumnInfo {
    }

    /**
     * Holds the row access for every accessor below; set by realm$injectObjectContext and handed
     * out by realmGet$proxyState.
     */
    private ProxyState proxyState;

    /**
     * Only io.realm code can build a proxy, since the constructor is package-private; it sets the
     * state up first so no accessor meets a null state.
     */
    com_zenvono_datas_CategoryModelRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public void realm$injectObjectContext() {
        // The null check makes the call repeatable: a later call keeps the state and whatever it
        // already holds.
        if (proxyState == null) {
            proxyState = new ProxyState();
        }
    }

    @Override
    public ProxyState realmGet$proxyState() {
        // Gives callers outside the proxy the same state the accessors use.
        return proxyState;
    }

    /**
     * The code column, which getExpectedObjectSchemaInfo also names; like every int column here it
     * goes through getInt and set.
     */
    @Override public int getCategory_code() { return proxyState.getInt("category_code"); }
    @Override public void setCategory_code(int value) { proxyState.set("category_code", value); }
    /**
     * Each key is the lower-case, underscored column name, spelled as the accessor name reads
     * after get or set.
     */
    @Override public String getCategory_name() { return proxyState.getString("category_name"); }
    @Override public void setCategory_name(String value) { proxyState.set("category_name", value); }
    @Override public int getCategory_index() { return proxyState.getInt("category_index"); }
    @Override public void setCategory_index(int value) { proxyState.set("category_index", value); }
    @Override public int getSubject_code() { return proxyState.getInt("subject_code"); }
    @Override public void setSubject_code(int value) { proxyState.set("subject_code", value); }
    /**
     * provision through flexible_example are five more int columns read with getInt, the same way
     * as the codes above.
     */
    @Override public int getProvision() { return proxyState.getInt("provision"); }
    @Override public void setProvision(int value) { proxyState.set("provision", value); }
    @Override public int getQuiz_type() { return proxyState.getInt("quiz_type"); }
    @Override public void setQuiz_type(int value) { proxyState.set("quiz_type", value); }
    @Override public int getSample_questions() { return proxyState.getInt("sample_questions"); }
    @Override public void setSample_questions(int value) { proxyState.set("sample_questions", value); }
    @Override public int getTts() { return proxyState.getInt("tts"); }
    @Override public void setTts(int value) { proxyState.set("tts", value); }
    @Override public int getFlexible_example() { return proxyState.getInt("flexible_example"); }
    @Override public void setFlexible_example(int value) { proxyState.set("flexible_example", value); }
    /**
     * scheme and unused are text columns between the int block and the numbered names.
     */
    @Override public String getScheme() { return proxyState.getString("scheme"); }
    @Override public void setScheme(String value) { proxyState.set("scheme", value); }
    @Override public String getUnused() { return proxyState.getString("unused"); }
    @Override public void setUnused(String value) { proxyState.set("unused", value); }
    /**
     * item_ver is the last int column; the 25 columns after it are all strings.
     */
    @Override public int getItem_ver() { return proxyState.getInt("item_ver"); }
    @Override public void setItem_ver(int value) { proxyState.set("item_ver", value); }
    /**
     * Five numbered columns, pos1_name to pos5_name, with one getter and setter pair each; the
     * digit in the method name matches the digit in the key.
     */
    @Override public String getPos1_name() { return proxyState.getString("pos1_name"); }
    @Override public void setPos1_name(String value) { proxyState.set("pos1_name", value); }
    @Override public String getPos2_name() { return proxyState.getString("pos2_name"); }
    @Override public void setPos2_name(String value) { proxyState.set("pos2_name", value); }
    @Override public String getPos3_name() { return proxyState.getString("pos3_name"); }
    @Override public void setPos3_name(String value) { proxyState.set("pos3_name", value); }
    @Override public String getPos4_name() { return proxyState.getString("pos4_name"); }
    @Override public void setPos4_name(String value) { proxyState.set("pos4_name", value); }
    @Override public String getPos5_name() { return proxyState.getString("pos5_name"); }
    @Override public void setPos5_name(String value) { proxyState.set("pos5_name", value); }
    /**
     * desc1_name to desc5_name follow the same numbered pattern.
     */
    @Override public String getDesc1_name() { return proxyState.getString("desc1_name"); }
    @Override public void setDesc1_name(String value) { proxyState.set("desc1_name", value); }
    @Override public String getDesc2_name() { return proxyState.getString("desc2_name"); }
    @Override public void setDesc2_name(String value) { proxyState.set("desc2_name", value); }
    @Override public String getDesc3_name() { return proxyState.getString("desc3_name"); }
    @Override public void setDesc3_name(String value) { proxyState.set("desc3_name", value); }
    @Override public String getDesc4_name() { return proxyState.getString("desc4_name"); }
    @Override public void setDesc4_name(String value) { proxyState.set("desc4_name", value); }
    @Override public String getDesc5_name() { return proxyState.getString("desc5_name"); }
    @Override public void setDesc5_name(String value) { proxyState.set("desc5_name", value); }
    /**
     * ex1_name to ex5_name, then ex1_sub_name to ex5_sub_name below, give two text columns for
     * each of the numbers 1 to 5.
     */
    @Override public String getEx1_name() { return proxyState.getString("ex1_name"); }
    @Override public void setEx1_name(String value) { proxyState.set("ex1_name", value); }
    @Override public String getEx2_name() { return proxyState.getString("ex2_name"); }
    @Override public void setEx2_name(String value) { proxyState.set("ex2_name", value); }
    @Override public String getEx3_name() { return proxyState.getString("ex3_name"); }
    @Override public void setEx3_name(String value) { proxyState.set("ex3_name", value); }
    @Override public String getEx4_name() { return proxyState.getString("ex4_name"); }
    @Override public void setEx4_name(String value) { proxyState.set("ex4_name", value); }
    @Override public String getEx5_name() { return proxyState.getString("ex5_name"); }
    @Override public void setEx5_name(String value) { proxyState.set("ex5_name", value); }
    @Override public String getEx1_sub_name() { return proxyState.getString("ex1_sub_name"); }
    @Override public void setEx1_sub_name(String value) { proxyState.set("ex1_sub_name", value); }
    @Override public String getEx2_sub_name() { return proxyState.getString("ex2_sub_name"); }
    @Override public void setEx2_sub_name(String value) { proxyState.set("ex2_sub_name", value); }
    @Override public String getEx3_sub_name() { return proxyState.getString("ex3_sub_name"); }
    @Override public void setEx3_sub_name(String value) { proxyState.set("ex3_sub_name", value); }
    @Override public String getEx4_sub_name() { return proxyState.getString("ex4_sub_name"); }
    @Override public void setEx4_sub_name(String value) { proxyState.set("ex4_sub_name", value); }
    @Override public String getEx5_sub_name() { return proxyState.getString("ex5_sub_name"); }
    @Override public void setEx5_sub_name(String value) { proxyState.set("ex5_sub_name", value); }
    /**
     * additional1_name to additional5_name close the numbered groups, making 25 numbered text
     * columns in all.
     */
    @Override public String getAdditional1_name() { return proxyState.getString("additional1_name"); }
    @Override public void setAdditional1_name(String value) { proxyState.set("additional1_name", value); }
    @Override public String getAdditional2_name() { return proxyState.getString("additional2_name"); }
    @Override public void setAdditional2_name(String value) { proxyState.set("additional2_name", value); }
    @Override public String getAdditional3_name() { return proxyState.getString("additional3_name"); }
    @Override public void setAdditional3_name(String value) { proxyState.set("additional3_name", value); }
    @Override public String getAdditional4_name() { return proxyState.getString("additional4_name"); }
    @Override public void setAdditional4_name(String value) { proxyState.set("additional4_name", value); }
    @Override public String getAdditional5_name() { return proxyState.getString("additional5_name"); }
    @Override public void setAdditional5_name(String value) { proxyState.set("additional5_name", value); }

    /**
     * Returns a new column info on each call.
     */
    public static CategoryModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CategoryModelColumnInfo();
    }

    /**
     * Describes the stored type by the name CategoryModel, its accessor interface and the
     * category_code column.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("CategoryModel", com_zenvono_datas_CategoryModelRealmProxyInterface.class, "category_code");
    }

    /**
     * Hands the object to write with false, the plain insert case; insertOrUpdate below passes
     * true.
     */
    public static void insert(Realm realm, CategoryModel object, Map<RealmModel, Long> cache) {
        realm.write(object, false);
    }

    /**
     * Same as insert but with true, so write is asked to update as well as insert.
     */
    public static void insertOrUpdate(Realm realm, CategoryModel object, Map<RealmModel, Long> cache) {
        realm.write(object, true);
    }

    /**
     * Writes each object from the iterator with true in turn, so a batch behaves like repeated
     * single insertOrUpdate calls; an empty iterator writes nothing.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            realm.write(objects.next(), true);
        }
    }

    /**
     * Returns the detached form that Realm.detach gives for the object.
     */
    public static CategoryModel createDetachedCopy(CategoryModel object, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        return Realm.detach(object);
    }

    /**
     * Passes the update flag through to the realm's copy and returns its result.
     */
    public static CategoryModel copyOrUpdate(Realm realm, CategoryModelColumnInfo columnInfo, CategoryModel object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return realm.copy(object, update);
    }
}
