package io.realm;

/** The accessors of every stored field of QuizModel, which its managed proxy overrides (Realm's annotation processor would generate this). */
public interface com_zenvono_datas_QuizModelRealmProxyInterface {
    int realmGet$index();
    void realmSet$index(int value);
    int realmGet$category_code();
    void realmSet$category_code(int value);
    String realmGet$problem();
    void realmSet$problem(String value);
    String realmGet$result();
    void realmSet$result(String value);
    String realmGet$ex1();
    void realmSet$ex1(String value);
    String realmGet$ex2();
    void realmSet$ex2(String value);
    String realmGet$ex3();
    void realmSet$ex3(String value);
    String realmGet$ex4();
    void realmSet$ex4(String value);
    String realmGet$ex5();
    void realmSet$ex5(String value);
    int realmGet$random();
    void realmSet$random(int value);
    String realmGet$unused();
    void realmSet$unused(String value);
    int realmGet$item_ver();
    void realmSet$item_ver(int value);
}
