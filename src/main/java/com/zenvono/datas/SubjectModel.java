/*
 * Realm-persisted subject row holding a code, a name, an index, an item version and an unused
 * string, all declared public. Companion returns the two FIELD_ column names, which are private
 * here and so reachable only through its getters.
 */
package com.zenvono.datas;

import io.realm.RealmObject;
import io.realm.com_zenvono_datas_SubjectModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class SubjectModel extends RealmObject implements com_zenvono_datas_SubjectModelRealmProxyInterface {
    public final static Companion Companion = new Companion();
    /**
     * Both strings match the stored field names subject_index and subject_code.
     */
    private static final String FIELD_SUBJECT_INDEX = "subject_index";
    private static final String FIELD_SUBJECT_CODE = "subject_code";
    public int subject_code;
    public String subject_name;
    public int subject_index;
    public int item_ver;
    public String unused;

    /**
     * subject_index starts at 10000 rather than 0. subject_code and item_ver keep 0, and the two
     * strings start empty.
     */
    public SubjectModel(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$subject_name("");
        realmSet$unused("");
        realmSet$subject_index(10000);
    }

    /**
     * Prints only the code in decimal, so a subject with code 37 shows as "37" and its name does
     * not appear.
     */
    @Override
    public String toString() {
        return String.valueOf(realmGet$subject_code());
    }

    @Override
    public int realmGet$subject_code() {
        return subject_code;
    }

    @Override
    public String realmGet$subject_name() {

        return subject_name;
    }

    @Override
    public int realmGet$subject_index() {
        return subject_index;
    }

    @Override
    public int realmGet$item_ver() {
        return item_ver;
    }

    @Override
    public String realmGet$unused() {
        return unused;
    }

    @Override
    public void realmSet$subject_code(int value) {
        subject_code = value;
    }

    @Override
    public void realmSet$subject_name(String value) {
        subject_name = value;
    }

    @Override
    public void realmSet$subject_index(int value) {
        subject_index = value;
    }

    @Override
    public void realmSet$item_ver(int value) {
        item_ver = value;
    }

    @Override
    public void realmSet$unused(String value) {
        unused = value;
    }

    public static final class Companion {

        private Companion() {

        }

        public final String getFIELD_SUBJECT_INDEX( ){
            return SubjectModel.FIELD_SUBJECT_INDEX;
        }

        public final String getFIELD_SUBJECT_CODE( ){
            return SubjectModel.FIELD_SUBJECT_CODE;
        }
    }
}
