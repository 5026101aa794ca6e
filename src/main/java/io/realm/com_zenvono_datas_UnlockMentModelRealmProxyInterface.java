package io.realm;

/** The accessors of every stored field of UnlockMentModel, which its managed proxy overrides (Realm's annotation processor would generate this). */
public interface com_zenvono_datas_UnlockMentModelRealmProxyInterface {
    int realmGet$id();
    void realmSet$id(int value);
    String realmGet$ment();
    void realmSet$ment(String value);
    String realmGet$unused();
    void realmSet$unused(String value);
    int realmGet$item_ver();
    void realmSet$item_ver(int value);
}
