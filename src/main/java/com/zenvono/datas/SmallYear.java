/*
 * Realm-persisted small year row, built like the small unit row: an index, its own code, the code
 * of the big year it belongs to, a name, an unused text field and an item version. Public getters
 * and setters pass through the realmGet$/realmSet$ accessors so that a Realm-managed proxy can
 * override them. Companion exposes INVALID_INDEX along with FIELD_ strings that match the stored
 * field names.
 */
package com.zenvono.datas;

import io.realm.RealmObject;
import io.realm.com_zenvono_datas_SmallYearRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import kotlin.jvm.internal.Intrinsics;

public class SmallYear extends RealmObject implements com_zenvono_datas_SmallYearRealmProxyInterface {

    public static final Companion Companion = new Companion();

    /**
     * Sentinel -1, private and read from outside through Companion.getINVALID_INDEX(). The
     * constructor writes it to index, small_year_code and big_year_code as the not-yet-assigned
     * value.
     */
    private static final int INVALID_INDEX = -1;

    /**
     * These strings are spelled exactly like the fields index, name, big_year_code and
     * small_year_code, so they must change together with any field rename.
     */
    public static final String FIELD_INDEX = "index";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_BIG_YEAR_CODE = "big_year_code";
    public static final String FIELD_SMALL_YEAR_CODE = "small_year_code";

    /**
     * Sets the three codes to -1 and both strings to empty, while item_ver keeps the int default
     * 0. The context injection comes first so that a proxy can handle these writes.
     */
    public SmallYear(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$small_year_code(INVALID_INDEX);
        realmSet$index(INVALID_INDEX);
        realmSet$name("");
        realmSet$big_year_code(INVALID_INDEX);
        realmSet$unused("");

    }

    /**
     * Declaring the fields after the constructor has no effect on its defaults. Instance field
     * initializers, of which there are none here, always run before a constructor body.
     */
    private int index;
    private int small_year_code;
    private int big_year_code;
    private String name;
    private String unused;
    private int item_ver;

    public final int getIndex() {
        return realmGet$index();
    }

    public final void setIndex(int value) {
        realmSet$index(value);
    }

    public final int getSmall_year_code() {
        return realmGet$small_year_code();
    }

    public final void setSmall_year_code(int value) {
        realmSet$small_year_code(value);
    }

    public final int getBig_year_code() {
        return realmGet$big_year_code();
    }

    public final void setBig_year_code(int value) {
        realmSet$big_year_code(value);
    }

    public final String getName() {
        return realmGet$name();
    }

    public final void setName(String value) {
        // Throws on null before storing, keeping name non-null when written through this setter.
        Intrinsics.checkNotNullParameter(value,"<set-?>");
        realmSet$name(value);
    }

    public final String getUnused() {
        return realmGet$unused();
    }

    public final void setUnused(String value) {
        Intrinsics.checkNotNullParameter(value,"<set-?>");
        realmSet$unused(value);
    }

    public final int getItem_ver() {
        return realmGet$item_ver();
    }

    public final void setItem_ver(int value) {
        realmSet$item_ver(value);
    }

    @Override
    public int realmGet$small_year_code() {
        return small_year_code;
    }

    @Override
    public int realmGet$index() {
        return index;
    }

    @Override
    public int realmGet$big_year_code() {
        return big_year_code;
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
    public void realmSet$small_year_code(int value) {
        small_year_code = value;
    }

    @Override
    public void realmSet$index(int value) {
        index = value;
    }

    @Override
    public void realmSet$big_year_code(int value) {
        big_year_code = value;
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
            return SmallYear.INVALID_INDEX;
        }

        public final String getFIELD_INDEX( ){
            return SmallYear.FIELD_INDEX;
        }

        public final String getFIELD_NAME( ){
            return SmallYear.FIELD_NAME;
        }


        public final String getFIELD_BIG_YEAR_CODE( ){
            return SmallYear.FIELD_BIG_YEAR_CODE;
        }


        public final String getFIELD_SMALL_YEAR_CODE( ){
            return SmallYear.FIELD_SMALL_YEAR_CODE;
        }
    }
}
