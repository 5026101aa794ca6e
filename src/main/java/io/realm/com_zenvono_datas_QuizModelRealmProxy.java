/*
 * Presents a stored QuizModel record through a subclass whose overridden accessors read and write
 * one ProxyState by column-name literals. index, category_code, random and item_ver go through
 * getInt, and the text columns through getString. The ProxyState is made by the constructor and
 * kept. Static helpers pass whole objects to realm.write (update flag false for insert, true for
 * insertOrUpdate), to realm.copy and to Realm.detach.
 */
package io.realm;

import com.zenvono.datas.QuizModel;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** A managed QuizModel (Realm's annotation processor would generate this): its fields read and write its row. */
public class com_zenvono_datas_QuizModelRealmProxy extends QuizModel implements RealmObjectProxy, com_zenvono_datas_QuizModelRealmProxyInterface {

    static final class QuizModelColumnInfo extends ColumnInfo {
    }

    /**
     * Non-null from construction on, since the constructor runs realm$injectObjectContext, which
     * creates a ProxyState only when none is held.
     */
    private ProxyState proxyState;

    com_zenvono_datas_QuizModelRealmProxy() {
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

    @Override public int getIndex() { return proxyState.getInt("index"); }
    @Override public void setIndex(int value) { proxyState.set("index", value); }
    @Override public int getCategory_code() { return proxyState.getInt("category_code"); }
    @Override public void setCategory_code(int value) { proxyState.set("category_code", value); }
    /**
     * problem and result are text columns. ex1 to ex5 below use the same key literals as the
     * ItemModel proxy but belong to QuizModel's own record.
     */
    @Override public String getProblem() { return proxyState.getString("problem"); }
    @Override public void setProblem(String value) { proxyState.set("problem", value); }
    @Override public String getResult() { return proxyState.getString("result"); }
    @Override public void setResult(String value) { proxyState.set("result", value); }
    @Override public String getEx1() { return proxyState.getString("ex1"); }
    @Override public void setEx1(String value) { proxyState.set("ex1", value); }
    @Override public String getEx2() { return proxyState.getString("ex2"); }
    @Override public void setEx2(String value) { proxyState.set("ex2", value); }
    @Override public String getEx3() { return proxyState.getString("ex3"); }
    @Override public void setEx3(String value) { proxyState.set("ex3", value); }
    @Override public String getEx4() { return proxyState.getString("ex4"); }
    @Override public void setEx4(String value) { proxyState.set("ex4", value); }
    @Override public String getEx5() { return proxyState.getString("ex5"); }
    @Override public void setEx5(String value) { proxyState.set("ex5", value); }
    /**
     * random is an int column, stored and returned like any other int; nothing here generates a
     * value for it.
     */
    @Override public int getRandom() { return proxyState.getInt("random"); }
    @Override public void setRandom(int value) { proxyState.set("random", value); }
    @Override public String getUnused() { return proxyState.getString("unused"); }
    @Override public void setUnused(String value) { proxyState.set("unused", value); }
    @Override public int getItem_ver() { return proxyState.getInt("item_ver"); }
    @Override public void setItem_ver(int value) { proxyState.set("item_ver", value); }

    public static QuizModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new QuizModelColumnInfo();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Names the type "QuizModel" and passes "index" as the third argument, the same literal
        // getIndex and setIndex use.
        return new OsObjectSchemaInfo("QuizModel", com_zenvono_datas_QuizModelRealmProxyInterface.class, "index");
    }

    public static void insert(Realm realm, QuizModel object, Map<RealmModel, Long> cache) {
        realm.write(object, false);
    }

    public static void insertOrUpdate(Realm realm, QuizModel object, Map<RealmModel, Long> cache) {
        realm.write(object, true);
    }

    /**
     * For an iterator of four quizzes, this makes four realm.write calls with true, in order; an
     * empty iterator makes none.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            realm.write(objects.next(), true);
        }
    }

    public static QuizModel createDetachedCopy(QuizModel object, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        return Realm.detach(object);
    }

    public static QuizModel copyOrUpdate(Realm realm, QuizModelColumnInfo columnInfo, QuizModel object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return realm.copy(object, update);
    }
}
