/*
 * Holds one goal reminder saying. The constructors fill five private fields, and each public
 * getter reads its field through the matching realmGet method rather than directly. The getters
 * are final but the realmGet methods are not, so a subclass that overrides a realmGet method
 * changes what the getter returns. There are no setters, so the fields are fixed after
 * construction.
 */
package com.zenvono.datas;

/**
 * A famous saying shown as a goal reminder. The server sends them as the goalreminders table and
 * DdayRepository keeps them in the user-data store.
 */
public class GoalRemindersModel {

    private int id;
    private String content;
    private String name;
    private String image;
    private int item_ver;

    /**
     * Delegates to the full constructor with id and item_ver set to 0 and the three text fields
     * empty.
     */
    public GoalRemindersModel() {
        this(0, "", "", "", 0);
    }

    public GoalRemindersModel(int id, String content, String name, String image, int item_ver) {
        this.id = id;
        this.content = content;
        this.name = name;
        this.image = image;
        this.item_ver = item_ver;
    }

    public final int getId() {
        return realmGet$id();
    }

    public final String getContent() {
        return realmGet$content();
    }

    public final String getName() {
        return realmGet$name();
    }

    public final String getImage() {
        return realmGet$image();
    }

    public final int getItem_ver() {
        return realmGet$item_ver();
    }

    public int realmGet$id() {
        return id;
    }

    public String realmGet$content() {
        return content;
    }

    public String realmGet$name() {
        return name;
    }

    public String realmGet$image() {
        return image;
    }

    public int realmGet$item_ver() {
        return item_ver;
    }
}
