package io.realm;

/** The accessors of every stored field of RelationModel, which its managed proxy overrides (Realm's annotation processor would generate this). */
public interface com_zenvono_datas_RelationModelRealmProxyInterface {
    String realmGet$appid();
    void realmSet$appid(String value);
    int realmGet$item_ver();
    void realmSet$item_ver(int value);
    String realmGet$categories();
    void realmSet$categories(String value);
}
