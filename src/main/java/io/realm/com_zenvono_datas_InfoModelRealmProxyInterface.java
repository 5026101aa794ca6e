package io.realm;

/** The accessors of every stored field of InfoModel, which its managed proxy overrides (Realm's annotation processor would generate this). */
public interface com_zenvono_datas_InfoModelRealmProxyInterface {
    int realmGet$db_version_code();
    void realmSet$db_version_code(int value);
}
