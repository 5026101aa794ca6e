// Stand-in for the Taboola SDK's advertising id holder (not served): no device advertising id here.
package com.taboola.android.global_components.advertisingid;

public class TBLAdvertisingIdInfo {
}
