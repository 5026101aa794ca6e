package io.realm;

/** The accessors of every stored field of BigYear, which its managed proxy overrides (Realm's annotation processor would generate this). */
public interface com_zenvono_datas_BigYearRealmProxyInterface {
    int realmGet$index();
    void realmSet$index(int value);
    String realmGet$name();
    void realmSet$name(String value);
    int realmGet$big_year_code();
    void realmSet$big_year_code(int value);
    int realmGet$category_code();
    void realmSet$category_code(int value);
    String realmGet$unused();
    void realmSet$unused(String value);
    int realmGet$item_ver();
    void realmSet$item_ver(int value);
}
