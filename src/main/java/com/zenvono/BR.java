/*
 * Constant ids that name a bound variable by number, so that setVariable and notifyPropertyChanged
 * can refer to it. ActivityFontBindingImpl.setVariable matches BR.themeModel (18) and passes the
 * value on to setThemeModel.
 */
package com.zenvono;

/** Ids of the bindable variables of the layouts, as the data-binding compiler numbers them. */
public class BR {
    /**
     * _all, which is 0, stands for every variable at once rather than for any one named variable.
     */
    public static final int _all = 0;
    public static final int bindItem = 1;
    public static final int cardDetail = 2;
    public static final int categoryModel = 3;
    public static final int comboCount = 4;
    public static final int itemModel = 5;
    public static final int note = 6;
    public static final int position = 7;
    public static final int quizModel = 8;
    public static final int quizResponse = 9;
    public static final int repo = 10;
    public static final int showOption = 11;
    public static final int strVideo = 12;
    public static final int strVideoDesc = 13;
    public static final int strVideoDescLink = 14;
    public static final int strVideoImage = 15;
    public static final int strVideoImageLink = 16;
    public static final int strVideoTitle = 17;
    public static final int themeModel = 18;
    public static final int vm = 19;
}
