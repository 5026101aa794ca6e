package io.realm;

/** The accessors of every stored field of JsonInfoModel, which its managed proxy overrides (Realm's annotation processor would generate this). */
public interface com_zenvono_datas_JsonInfoModelRealmProxyInterface {
    String realmGet$json_name();
    void realmSet$json_name(String value);
    int realmGet$json_version();
    void realmSet$json_version(int value);
    int realmGet$is_item();
    void realmSet$is_item(int value);
}
