/*
 * Presents a stored ItemModel record through a subclass whose overridden getters and setters all
 * read and write one ProxyState, naming each column by a string literal. Int columns go through
 * getInt, text columns through getString, and setters hand the value to the matching set overload.
 * The ProxyState is made in the constructor and then kept, so all accessors on one instance share
 * it. Static helpers hand whole objects to the Realm: insert and insertOrUpdate call realm.write
 * with an update flag of false or true, copyOrUpdate calls realm.copy, and createDetachedCopy
 * calls Realm.detach.
 */
package io.realm;

import com.zenvono.datas.ItemModel;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** A managed ItemModel (Realm's annotation processor would generate this): its fields read and write its row. */
public class com_zenvono_datas_ItemModelRealmProxy extends ItemModel implements RealmObjectProxy, com_zenvono_datas_ItemModelRealmProxyInterface {

    /**
     * Column metadata holder for ItemModel. createColumnInfo builds a fresh one on each call, and
     * copyOrUpdate declares it as a parameter type, so both signatures depend on this nested
     * type's name.
     */
    static final class ItemModelColumnInfo extends ColumnInfo {
    }

    /**
     * Holds the row state that every accessor below dereferences. It is non-null from the end of
     * the constructor onward, because the constructor calls realm$injectObjectContext, so no
     * accessor needs its own null check.
     */
    private ProxyState proxyState;

    /**
     * Package-private, so only classes in io.realm can create a proxy. Calling the injector here
     * makes the instance usable as soon as it is constructed.
     */
    com_zenvono_datas_ItemModelRealmProxy() {
        realm$injectObjectContext();
    }

    /**
     * Creates the ProxyState only when none exists, so repeated calls are harmless. A second call
     * after the constructor keeps the first instance, and whatever that instance already holds
     * stays attached to this object.
     */
    @Override
    public void realm$injectObjectContext() {
        if (proxyState == null) {
            proxyState = new ProxyState();
        }
    }

    /**
     * Returns the same ProxyState instance the accessors use, so callers outside this class reach
     * exactly the state behind getId, getDesc1 and the rest.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Each override replaces the ItemModel version, so reads and writes of this field bypass the
     * superclass and go to proxyState under the key "id". The key literal is the only link from
     * method to column in this class. Renaming a column therefore means changing the getter's and
     * the setter's literal together.
     */
    @Override public int getId() { return proxyState.getInt("id"); }
    @Override public void setId(int value) { proxyState.set("id", value); }
    /**
     * item_index and category_code are int columns. getInt supplies the value, and set receives a
     * primitive int, which selects the int overload of set at compile time.
     */
    @Override public int getItem_index() { return proxyState.getInt("item_index"); }
    @Override public void setItem_index(int value) { proxyState.set("item_index", value); }
    @Override public int getCategory_code() { return proxyState.getInt("category_code"); }
    @Override public void setCategory_code(int value) { proxyState.set("category_code", value); }
    /**
     * The three main_field columns hold text. A null String passed to a setter is handed to
     * proxyState.set unchanged, since no check happens here.
     */
    @Override public String getMain_field_big() { return proxyState.getString("main_field_big"); }
    @Override public void setMain_field_big(String value) { proxyState.set("main_field_big", value); }
    @Override public String getMain_field_medium() { return proxyState.getString("main_field_medium"); }
    @Override public void setMain_field_medium(String value) { proxyState.set("main_field_medium", value); }
    @Override public String getMain_field_small() { return proxyState.getString("main_field_small"); }
    @Override public void setMain_field_small(String value) { proxyState.set("main_field_small", value); }
    @Override public String getDesc1() { return proxyState.getString("desc1"); }
    @Override public void setDesc1(String value) { proxyState.set("desc1", value); }
    @Override public String getDesc2() { return proxyState.getString("desc2"); }
    @Override public void setDesc2(String value) { proxyState.set("desc2", value); }
    @Override public String getDesc3() { return proxyState.getString("desc3"); }
    @Override public void setDesc3(String value) { proxyState.set("desc3", value); }
    @Override public String getDesc4() { return proxyState.getString("desc4"); }
    @Override public void setDesc4(String value) { proxyState.set("desc4", value); }
    @Override public String getDesc5() { return proxyState.getString("desc5"); }
    @Override public void setDesc5(String value) { proxyState.set("desc5", value); }
    /**
     * pos1 to pos5 are text columns paired one to one with pos1_image to pos5_image below. The
     * pairing exists only in the names, since each accessor reads or writes its own key
     * independently.
     */
    @Override public String getPos1() { return proxyState.getString("pos1"); }
    @Override public void setPos1(String value) { proxyState.set("pos1", value); }
    @Override public String getPos2() { return proxyState.getString("pos2"); }
    @Override public void setPos2(String value) { proxyState.set("pos2", value); }
    @Override public String getPos3() { return proxyState.getString("pos3"); }
    @Override public void setPos3(String value) { proxyState.set("pos3", value); }
    @Override public String getPos4() { return proxyState.getString("pos4"); }
    @Override public void setPos4(String value) { proxyState.set("pos4", value); }
    @Override public String getPos5() { return proxyState.getString("pos5"); }
    @Override public void setPos5(String value) { proxyState.set("pos5", value); }
    /**
     * The image columns are separate keys, so setting pos1_image never changes pos1, and the
     * reverse.
     */
    @Override public String getPos1_image() { return proxyState.getString("pos1_image"); }
    @Override public void setPos1_image(String value) { proxyState.set("pos1_image", value); }
    @Override public String getPos2_image() { return proxyState.getString("pos2_image"); }
    @Override public void setPos2_image(String value) { proxyState.set("pos2_image", value); }
    @Override public String getPos3_image() { return proxyState.getString("pos3_image"); }
    @Override public void setPos3_image(String value) { proxyState.set("pos3_image", value); }
    @Override public String getPos4_image() { return proxyState.getString("pos4_image"); }
    @Override public void setPos4_image(String value) { proxyState.set("pos4_image", value); }
    @Override public String getPos5_image() { return proxyState.getString("pos5_image"); }
    @Override public void setPos5_image(String value) { proxyState.set("pos5_image", value); }
    /**
     * top_field and reference are single text columns with no numbered siblings.
     */
    @Override public String getTop_field() { return proxyState.getString("top_field"); }
    @Override public void setTop_field(String value) { proxyState.set("top_field", value); }
    @Override public String getReference() { return proxyState.getString("reference"); }
    @Override public void setReference(String value) { proxyState.set("reference", value); }
    /**
     * sub_field1 to sub_field3 come with sub_field1_video to sub_field3_video below. There are
     * three of each here, not the five used by the desc, pos and ex groups.
     */
    @Override public String getSub_field1() { return proxyState.getString("sub_field1"); }
    @Override public void setSub_field1(String value) { proxyState.set("sub_field1", value); }
    @Override public String getSub_field2() { return proxyState.getString("sub_field2"); }
    @Override public void setSub_field2(String value) { proxyState.set("sub_field2", value); }
    @Override public String getSub_field3() { return proxyState.getString("sub_field3"); }
    @Override public void setSub_field3(String value) { proxyState.set("sub_field3", value); }
    @Override public String getSub_field1_video() { return proxyState.getString("sub_field1_video"); }
    @Override public void setSub_field1_video(String value) { proxyState.set("sub_field1_video", value); }
    @Override public String getSub_field2_video() { return proxyState.getString("sub_field2_video"); }
    @Override public void setSub_field2_video(String value) { proxyState.set("sub_field2_video", value); }
    @Override public String getSub_field3_video() { return proxyState.getString("sub_field3_video"); }
    @Override public void setSub_field3_video(String value) { proxyState.set("sub_field3_video", value); }
    /**
     * sub_field_box_type is an int column among text ones, so it uses getInt. Passing a String to
     * setSub_field_box_type would not compile, since it takes an int.
     */
    @Override public int getSub_field_box_type() { return proxyState.getInt("sub_field_box_type"); }
    @Override public void setSub_field_box_type(int value) { proxyState.set("sub_field_box_type", value); }
    /**
     * ex1 to ex5 here and ex1_sub to ex5_sub below are ten independent text keys. The QuizModel
     * proxy uses the same ex1 to ex5 literals for its own columns.
     */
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
     * Each ex_sub key is read and written apart from its ex counterpart, so code that needs both
     * values must call both accessors.
     */
    @Override public String getEx1_sub() { return proxyState.getString("ex1_sub"); }
    @Override public void setEx1_sub(String value) { proxyState.set("ex1_sub", value); }
    @Override public String getEx2_sub() { return proxyState.getString("ex2_sub"); }
    @Override public void setEx2_sub(String value) { proxyState.set("ex2_sub", value); }
    @Override public String getEx3_sub() { return proxyState.getString("ex3_sub"); }
    @Override public void setEx3_sub(String value) { proxyState.set("ex3_sub", value); }
    @Override public String getEx4_sub() { return proxyState.getString("ex4_sub"); }
    @Override public void setEx4_sub(String value) { proxyState.set("ex4_sub", value); }
    @Override public String getEx5_sub() { return proxyState.getString("ex5_sub"); }
    @Override public void setEx5_sub(String value) { proxyState.set("ex5_sub", value); }
    /**
     * additional1 to additional5 mirror the pos group: five text columns, followed by five
     * matching image columns.
     */
    @Override public String getAdditional1() { return proxyState.getString("additional1"); }
    @Override public void setAdditional1(String value) { proxyState.set("additional1", value); }
    @Override public String getAdditional2() { return proxyState.getString("additional2"); }
    @Override public void setAdditional2(String value) { proxyState.set("additional2", value); }
    @Override public String getAdditional3() { return proxyState.getString("additional3"); }
    @Override public void setAdditional3(String value) { proxyState.set("additional3", value); }
    @Override public String getAdditional4() { return proxyState.getString("additional4"); }
    @Override public void setAdditional4(String value) { proxyState.set("additional4", value); }
    @Override public String getAdditional5() { return proxyState.getString("additional5"); }
    @Override public void setAdditional5(String value) { proxyState.set("additional5", value); }
    /**
     * The additional image keys end in "_image", the same suffix the pos image keys use.
     */
    @Override public String getAdditional1_image() { return proxyState.getString("additional1_image"); }
    @Override public void setAdditional1_image(String value) { proxyState.set("additional1_image", value); }
    @Override public String getAdditional2_image() { return proxyState.getString("additional2_image"); }
    @Override public void setAdditional2_image(String value) { proxyState.set("additional2_image", value); }
    @Override public String getAdditional3_image() { return proxyState.getString("additional3_image"); }
    @Override public void setAdditional3_image(String value) { proxyState.set("additional3_image", value); }
    @Override public String getAdditional4_image() { return proxyState.getString("additional4_image"); }
    @Override public void setAdditional4_image(String value) { proxyState.set("additional4_image", value); }
    @Override public String getAdditional5_image() { return proxyState.getString("additional5_image"); }
    @Override public void setAdditional5_image(String value) { proxyState.set("additional5_image", value); }
    /**
     * Each of the five video blocks has six text columns: the base key plus _title, _desc,
     * _desclink, _image and _imagelink, all read with getString.
     */
    @Override public String getVideo1() { return proxyState.getString("video1"); }
    @Override public void setVideo1(String value) { proxyState.set("video1", value); }
    @Override public String getVideo1_title() { return proxyState.getString("video1_title"); }
    @Override public void setVideo1_title(String value) { proxyState.set("video1_title", value); }
    @Override public String getVideo1_desc() { return proxyState.getString("video1_desc"); }
    @Override public void setVideo1_desc(String value) { proxyState.set("video1_desc", value); }
    @Override public String getVideo1_desclink() { return proxyState.getString("video1_desclink"); }
    @Override public void setVideo1_desclink(String value) { proxyState.set("video1_desclink", value); }
    @Override public String getVideo1_image() { return proxyState.getString("video1_image"); }
    @Override public void setVideo1_image(String value) { proxyState.set("video1_image", value); }
    @Override public String getVideo1_imagelink() { return proxyState.getString("video1_imagelink"); }
    @Override public void setVideo1_imagelink(String value) { proxyState.set("video1_imagelink", value); }
    /**
     * Same six-key layout as video1 with the digit 2. A typo in one literal here would make a
     * getter and its setter address different keys.
     */
    @Override public String getVideo2() { return proxyState.getString("video2"); }
    @Override public void setVideo2(String value) { proxyState.set("video2", value); }
    @Override public String getVideo2_title() { return proxyState.getString("video2_title"); }
    @Override public void setVideo2_title(String value) { proxyState.set("video2_title", value); }
    @Override public String getVideo2_desc() { return proxyState.getString("video2_desc"); }
    @Override public void setVideo2_desc(String value) { proxyState.set("video2_desc", value); }
    @Override public String getVideo2_desclink() { return proxyState.getString("video2_desclink"); }
    @Override public void setVideo2_desclink(String value) { proxyState.set("video2_desclink", value); }
    @Override public String getVideo2_image() { return proxyState.getString("video2_image"); }
    @Override public void setVideo2_image(String value) { proxyState.set("video2_image", value); }
    @Override public String getVideo2_imagelink() { return proxyState.getString("video2_imagelink"); }
    @Override public void setVideo2_imagelink(String value) { proxyState.set("video2_imagelink", value); }
    @Override public String getVideo3() { return proxyState.getString("video3"); }
    @Override public void setVideo3(String value) { proxyState.set("video3", value); }
    @Override public String getVideo3_title() { return proxyState.getString("video3_title"); }
    @Override public void setVideo3_title(String value) { proxyState.set("video3_title", value); }
    @Override public String getVideo3_desc() { return proxyState.getString("video3_desc"); }
    @Override public void setVideo3_desc(String value) { proxyState.set("video3_desc", value); }
    @Override public String getVideo3_desclink() { return proxyState.getString("video3_desclink"); }
    @Override public void setVideo3_desclink(String value) { proxyState.set("video3_desclink", value); }
    @Override public String getVideo3_image() { return proxyState.getString("video3_image"); }
    @Override public void setVideo3_image(String value) { proxyState.set("video3_image", value); }
    @Override public String getVideo3_imagelink() { return proxyState.getString("video3_imagelink"); }
    @Override public void setVideo3_imagelink(String value) { proxyState.set("video3_imagelink", value); }
    @Override public String getVideo4() { return proxyState.getString("video4"); }
    @Override public void setVideo4(String value) { proxyState.set("video4", value); }
    @Override public String getVideo4_title() { return proxyState.getString("video4_title"); }
    @Override public void setVideo4_title(String value) { proxyState.set("video4_title", value); }
    @Override public String getVideo4_desc() { return proxyState.getString("video4_desc"); }
    @Override public void setVideo4_desc(String value) { proxyState.set("video4_desc", value); }
    @Override public String getVideo4_desclink() { return proxyState.getString("video4_desclink"); }
    @Override public void setVideo4_desclink(String value) { proxyState.set("video4_desclink", value); }
    @Override public String getVideo4_image() { return proxyState.getString("video4_image"); }
    @Override public void setVideo4_image(String value) { proxyState.set("video4_image", value); }
    @Override public String getVideo4_imagelink() { return proxyState.getString("video4_imagelink"); }
    @Override public void setVideo4_imagelink(String value) { proxyState.set("video4_imagelink", value); }
    /**
     * The fifth video block closes the repeated groups, giving 30 video keys in total: 5 blocks of
     * 6.
     */
    @Override public String getVideo5() { return proxyState.getString("video5"); }
    @Override public void setVideo5(String value) { proxyState.set("video5", value); }
    @Override public String getVideo5_title() { return proxyState.getString("video5_title"); }
    @Override public void setVideo5_title(String value) { proxyState.set("video5_title", value); }
    @Override public String getVideo5_desc() { return proxyState.getString("video5_desc"); }
    @Override public void setVideo5_desc(String value) { proxyState.set("video5_desc", value); }
    @Override public String getVideo5_desclink() { return proxyState.getString("video5_desclink"); }
    @Override public void setVideo5_desclink(String value) { proxyState.set("video5_desclink", value); }
    @Override public String getVideo5_image() { return proxyState.getString("video5_image"); }
    @Override public void setVideo5_image(String value) { proxyState.set("video5_image", value); }
    @Override public String getVideo5_imagelink() { return proxyState.getString("video5_imagelink"); }
    @Override public void setVideo5_imagelink(String value) { proxyState.set("video5_imagelink", value); }
    /**
     * ox_type is a text column, read with getString, although the code and index columns that
     * follow are ints.
     */
    @Override public String getOx_type() { return proxyState.getString("ox_type"); }
    @Override public void setOx_type(String value) { proxyState.set("ox_type", value); }
    /**
     * The four code columns come in big and small pairs for unit and year. All are int columns
     * read with getInt.
     */
    @Override public int getBig_unit_code() { return proxyState.getInt("big_unit_code"); }
    @Override public void setBig_unit_code(int value) { proxyState.set("big_unit_code", value); }
    @Override public int getSmall_unit_code() { return proxyState.getInt("small_unit_code"); }
    @Override public void setSmall_unit_code(int value) { proxyState.set("small_unit_code", value); }
    @Override public int getBig_year_code() { return proxyState.getInt("big_year_code"); }
    @Override public void setBig_year_code(int value) { proxyState.set("big_year_code", value); }
    @Override public int getSmall_year_code() { return proxyState.getInt("small_year_code"); }
    @Override public void setSmall_year_code(int value) { proxyState.set("small_year_code", value); }
    /**
     * The four index columns repeat the big/small by unit/year layout of the codes above, again as
     * int columns.
     */
    @Override public int getBig_unit_index() { return proxyState.getInt("big_unit_index"); }
    @Override public void setBig_unit_index(int value) { proxyState.set("big_unit_index", value); }
    @Override public int getSmall_unit_index() { return proxyState.getInt("small_unit_index"); }
    @Override public void setSmall_unit_index(int value) { proxyState.set("small_unit_index", value); }
    @Override public int getBig_year_index() { return proxyState.getInt("big_year_index"); }
    @Override public void setBig_year_index(int value) { proxyState.set("big_year_index", value); }
    @Override public int getSmall_year_index() { return proxyState.getInt("small_year_index"); }
    @Override public void setSmall_year_index(int value) { proxyState.set("small_year_index", value); }
    @Override public String getUnused() { return proxyState.getString("unused"); }
    @Override public void setUnused(String value) { proxyState.set("unused", value); }
    /**
     * item_ver is an int column. The SiteModel, QuizModel and RelationModel proxies also address
     * an "item_ver" key.
     */
    @Override public int getItem_ver() { return proxyState.getInt("item_ver"); }
    @Override public void setItem_ver(int value) { proxyState.set("item_ver", value); }

    /**
     * Returns a new ItemModelColumnInfo on every call, so two calls never share an instance.
     */
    public static ItemModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ItemModelColumnInfo();
    }

    /**
     * Describes the stored type under the name "ItemModel", links it to the ItemModel proxy
     * interface, and passes "id" as the third argument. That is the same literal getId and setId
     * use.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("ItemModel", com_zenvono_datas_ItemModelRealmProxyInterface.class, "id");
    }

    /**
     * Writes one object with the update flag false. It differs from the single-object
     * insertOrUpdate only in that flag.
     */
    public static void insert(Realm realm, ItemModel object, Map<RealmModel, Long> cache) {
        realm.write(object, false);
    }

    /**
     * Same call as insert, but with the flag true.
     */
    public static void insertOrUpdate(Realm realm, ItemModel object, Map<RealmModel, Long> cache) {
        realm.write(object, true);
    }

    /**
     * Drains the iterator, calling realm.write once per element with true, in iteration order.
     * Given three objects, there are three writes, and hasNext() is false on return; an empty
     * iterator writes nothing. Elements are typed as RealmModel, so this loop accepts any model
     * type, not only ItemModel. If a write throws, the loop stops and later elements stay unread
     * in the iterator.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            realm.write(objects.next(), true);
        }
    }

    /**
     * Returns whatever Realm.detach gives for the object.
     */
    public static ItemModel createDetachedCopy(ItemModel object, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        return Realm.detach(object);
    }

    /**
     * Forwards the object and the update flag to realm.copy and returns its result.
     */
    public static ItemModel copyOrUpdate(Realm realm, ItemModelColumnInfo columnInfo, ItemModel object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return realm.copy(object, update);
    }
}
