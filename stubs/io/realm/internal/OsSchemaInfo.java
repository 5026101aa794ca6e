// Stand-in for Realm Java's io.realm.internal.OsSchemaInfo (the native Realm library runs on Android only).
package io.realm.internal;

import java.util.Collection;

/** The expected schema of all classes of a configuration. */
public final class OsSchemaInfo {
    public final Collection<OsObjectSchemaInfo> objectSchemaInfos;

    public OsSchemaInfo(Collection<OsObjectSchemaInfo> objectSchemaInfos) {
        this.objectSchemaInfos = objectSchemaInfos;
    }
}
