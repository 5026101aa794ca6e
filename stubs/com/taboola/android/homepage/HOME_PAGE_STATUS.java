// Stand-in for the Taboola SDK's home-page status annotation (not served).
package com.taboola.android.homepage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HOME_PAGE_STATUS {
}
