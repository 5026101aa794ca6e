/*
 * Realm-persisted record that ties an appid string to an item version and a categories string.
 * Callers use the public getters and setters, which call the realmGet$/realmSet$ accessors instead
 * of touching the fields. This lets a Realm-managed proxy subclass override those accessors and
 * read or write the database in place of the plain fields.
 */
package com.zenvono.datas;

import io.realm.RealmObject;
import io.realm.com_zenvono_datas_RelationModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class RelationModel extends RealmObject implements com_zenvono_datas_RelationModelRealmProxyInterface {

    private String appid;
    private int item_ver;
    private String categories;

    /**
     * The context is injected before any realmSet$ call so that a proxy has it when its setters
     * run. appid and categories start as empty strings and item_ver at 0.
     */
    public RelationModel(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$appid("");
        realmSet$categories("");
    }

    public final String getAppid() {
        return realmGet$appid();
    }

    public final void setAppid(String value) {
        this.realmSet$appid(value);
    }

    public final int getItem_ver() {
        return realmGet$item_ver();
    }

    public final void setItem_ver(int value) {
        this.realmSet$item_ver(value);
    }

    public final String getCategories() {
        return realmGet$categories();
    }

    public final void setCategories(String value) {
        this.realmSet$categories(value);
    }

    @Override
    public String realmGet$appid() {
        return this.appid;
    }

    @Override
    public int realmGet$item_ver() {
        return this.item_ver;
    }

    @Override
    public String realmGet$categories() {
        return this.categories;
    }

    @Override
    public void realmSet$appid(String value) {
        appid = value;
    }

    @Override
    public void realmSet$item_ver(int value) {
        item_ver = value;
    }

    @Override
    public void realmSet$categories(String value) {
        categories = value;
    }
}
