package io.realm;

/** The accessors of every stored field of SmallYear, which its managed proxy overrides (Realm's annotation processor would generate this). */
public interface com_zenvono_datas_SmallYearRealmProxyInterface {
    int realmGet$small_year_code();
    void realmSet$small_year_code(int value);
    int realmGet$index();
    void realmSet$index(int value);
    int realmGet$big_year_code();
    void realmSet$big_year_code(int value);
    String realmGet$name();
    void realmSet$name(String value);
    String realmGet$unused();
    void realmSet$unused(String value);
    int realmGet$item_ver();
    void realmSet$item_ver(int value);
}
