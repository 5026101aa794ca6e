package com.zenvono.datas;

import android.content.Context;

import unnamed.AppGlobals;
import unnamed.PrefHelper;

/**
 * context and fontSize are read once, when the object is built. A later change to KEY_TEXT_ZOOM
 * leaves existing instances unchanged, and 1.0f is used when the key is absent.
 */
public class ThemeModel {
    public String themeName;
    public Context context = AppGlobals.context;
    public float fontSize = PrefHelper.prefs.getFloat("KEY_TEXT_ZOOM",1.0f);
    public String mainBgColor;
    public String mainCardColor;
    public String mainCardDevider;
    public String mainContentColor;
    public String subContentColor;
    public String subContentTitleColor;
    public String mainFontColor;
    public String mainIconColor;
    public String navigationColor;
    public String statusBgColor;
    public boolean systembarFont;
}
