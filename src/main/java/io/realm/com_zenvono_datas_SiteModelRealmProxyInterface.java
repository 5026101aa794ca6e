package io.realm;

/** The accessors of every stored field of SiteModel, which its managed proxy overrides (Realm's annotation processor would generate this). */
public interface com_zenvono_datas_SiteModelRealmProxyInterface {
    int realmGet$id();
    void realmSet$id(int value);
    String realmGet$site_name();
    void realmSet$site_name(String value);
    String realmGet$site_url();
    void realmSet$site_url(String value);
    String realmGet$unused();
    void realmSet$unused(String value);
    int realmGet$item_ver();
    void realmSet$item_ver(int value);
}
