// Stand-in for the Taboola SDK's entry point (not served): there is no Taboola server to turn the kill switch on.
package com.taboola.android;

public final class Taboola {
    private static final Impl IMPL = new Impl();

    private Taboola() {
    }

    public static Impl getTaboolaImpl() {
        return IMPL;
    }

    public static final class Impl {
        public boolean isKillSwitchEnabled(String publisherName) {
            return false;
        }
    }
}
