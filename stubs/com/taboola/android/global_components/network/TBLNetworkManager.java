// Stand-in for the Taboola SDK's network manager (not served): there is no Taboola server to reach.
package com.taboola.android.global_components.network;

public class TBLNetworkManager {
}
