package io.realm;

/** The accessors of every stored field of SubjectModel, which its managed proxy overrides (Realm's annotation processor would generate this). */
public interface com_zenvono_datas_SubjectModelRealmProxyInterface {
    int realmGet$subject_code();
    void realmSet$subject_code(int value);
    String realmGet$subject_name();
    void realmSet$subject_name(String value);
    int realmGet$subject_index();
    void realmSet$subject_index(int value);
    int realmGet$item_ver();
    void realmSet$item_ver(int value);
    String realmGet$unused();
    void realmSet$unused(String value);
}
