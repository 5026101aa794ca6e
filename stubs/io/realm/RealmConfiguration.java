// Stand-in for Realm Java's io.realm.RealmConfiguration (the native Realm library runs on Android only).
package io.realm;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmProxyMediator;

import java.util.Map;

/** Where a Realm is stored, with its key, schema version, module mediator and migration. */
public class RealmConfiguration {
    final String path = "default.realm";
    final byte[] key;
    final long schemaVersion;
    final RealmProxyMediator mediator;
    final Map<Class<? extends RealmModel>, OsObjectSchemaInfo> schemaInfo;
    final RealmMigration migration;

    private RealmConfiguration(Builder builder) {
        key = builder.key;
        schemaVersion = builder.schemaVersion;
        mediator = builder.mediator;
        schemaInfo = mediator.getExpectedObjectSchemaInfoMap();
        migration = builder.migration;
    }

    public static class Builder {
        private byte[] key;
        private long schemaVersion;
        private RealmProxyMediator mediator;
        private RealmMigration migration;

        /** Queries and writes on the main thread are always allowed here. */
        public Builder allowQueriesOnUiThread(boolean allow) {
            return this;
        }

        public Builder allowWritesOnUiThread(boolean allow) {
            return this;
        }

        public Builder encryptionKey(byte[] key) {
            if (key == null || key.length != 64) {
                throw new IllegalArgumentException("The provided key must be 64 bytes.");
            }
            this.key = key.clone();
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        /** The module's mediator is the class io.realm.<simple name of the module>Mediator. */
        public Builder modules(Object module) {
            try {
                mediator = (RealmProxyMediator) Class.forName("io.realm." + module.getClass().getSimpleName() + "Mediator")
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Could not find the mediator of " + module.getClass(), e);
            }
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
