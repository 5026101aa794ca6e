// Stand-in for Realm Java's io.realm.internal.RealmObjectProxy (the native Realm library runs on Android only).
package io.realm.internal;

import io.realm.ProxyState;
import io.realm.RealmModel;

/** Implemented by every managed (proxy) object. */
public interface RealmObjectProxy {
    void realm$injectObjectContext();

    ProxyState realmGet$proxyState();

    /** Entry of the cache that createDetachedCopy is handed; models here have no links, so it stays empty. */
    final class CacheData<E extends RealmModel> {
    }
}
