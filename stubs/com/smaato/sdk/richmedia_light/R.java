// Stand-in for the Smaato rich-media SDK's resources (not served): its expandable dialog theme is a
// full-screen framework theme.
package com.smaato.sdk.richmedia_light;

public final class R {
    public static final class style {
        public static final int smaato_sdk_richmedia_expandable_dialog = android.R.style.Theme_Black_NoTitleBar_Fullscreen;
    }
}
