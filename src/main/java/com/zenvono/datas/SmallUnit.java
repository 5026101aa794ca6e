/*
 * Realm-persisted small unit row holding its index, its own code, the code of the big unit it sits
 * under, a name, an unused text field and an item version. The public getters and setters call the
 * realmGet$/realmSet$ accessors, which a Realm-managed proxy can override to read and write the
 * database. Companion publishes INVALID_INDEX and the FIELD_ strings, each equal to the name of a
 * stored field, so callers can name columns without repeating literals.
 */
package com.zenvono.datas;

import io.realm.RealmObject;
import io.realm.com_zenvono_datas_SmallUnitRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import kotlin.jvm.internal.Intrinsics;

public class SmallUnit extends RealmObject implements com_zenvono_datas_SmallUnitRealmProxyInterface {

    public static final Companion Companion = new Companion();

    /**
     * Private, so outside code reaches it only through Companion.getINVALID_INDEX(). The
     * constructor puts -1 in the index and both codes, so a row still showing -1 there was never
     * given a value.
     */
    private static final int INVALID_INDEX = -1;
    /**
     * Each value equals the name of the field it refers to. Renaming a field without updating its
     * string would break any lookup made with it.
     */
    public static final String FIELD_INDEX = "index";
    public static final String FIELD_NAME =  "name";
    public static final String FIELD_BIG_UNIT_CODE = "big_unit_code";
    public static final String FIELD_SMALL_UNIT_CODE = "small_unit_code";

    private int index;
    private int small_unit_code;
    private int big_unit_code;
    private String name;
    private String unused;
    private int item_ver;

    /**
     * index, small_unit_code and big_unit_code start at -1, name and unused start as empty
     * strings, and item_ver starts at 0.
     */
    public SmallUnit(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$small_unit_code(INVALID_INDEX);
        realmSet$index(INVALID_INDEX);
        realmSet$name("");
        realmSet$big_unit_code(INVALID_INDEX);
        realmSet$unused("");
    }

    public final int getIndex() {
        return realmGet$index();
    }

    public final void setIndex(int value) {
        realmSet$index(value);
    }

    public final int getSmall_unit_code() {
        return realmGet$small_unit_code();
    }

    public final void setSmall_unit_code(int value) {
        realmSet$small_unit_code(value);
    }

    public final int getBig_unit_code() {
        return realmGet$big_unit_code();
    }

    public final void setBig_unit_code(int value) {
        realmSet$big_unit_code(value);
    }

    public final String getName() {
        return realmGet$name();
    }

    public final void setName(String value) {
        // checkNotNullParameter throws on null before anything is stored, so name stays non-null
        // when set through here; realmSet$name has no such check.
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        realmSet$name(value);
    }

    public final String getUnused() {
        return realmGet$unused();
    }

    public final void setUnused(String value) {
        // Same null rejection as setName, applied to unused.
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        realmSet$unused(value);
    }

    public final int getItem_ver() {
        return realmGet$item_ver();
    }

    public final void setItem_ver(int value) {
        realmSet$item_ver(value);
    }

    @Override
    public int realmGet$small_unit_code() {
        return small_unit_code;
    }

    @Override
    public int realmGet$index() {
        return index;
    }

    @Override
    public int realmGet$big_unit_code() {
        return big_unit_code;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$unused() {
        return unused;
    }

    @Override
    public int realmGet$item_ver() {
        return item_ver;
    }


    @Override
    public void realmSet$small_unit_code(int value) {
        small_unit_code = value;
    }

    @Override
    public void realmSet$index(int value) {
        index = value;
    }

    @Override
    public void realmSet$big_unit_code(int value) {
        big_unit_code = value;
    }

    @Override
    public void realmSet$name(String value) {
        name = value;
    }

    @Override
    public void realmSet$unused(String value) {
        unused = value;
    }

    @Override
    public void realmSet$item_ver(int value) {
        item_ver = value;
    }

    public static final class Companion {

        private Companion() {

        }

        public final int getINVALID_INDEX() {
            return SmallUnit.INVALID_INDEX;
        }

        public final String getFIELD_INDEX() {
            return SmallUnit.FIELD_INDEX;
        }

        public final String getFIELD_NAME() {
            return SmallUnit.FIELD_NAME;
        }

        public final String getFIELD_BIG_UNIT_CODE() {
            return SmallUnit.FIELD_BIG_UNIT_CODE;
        }

        public final String getFIELD_SMALL_UNIT_CODE() {
            return SmallUnit.FIELD_SMALL_UNIT_CODE;
        }
    }
}
