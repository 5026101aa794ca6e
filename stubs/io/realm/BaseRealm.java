// Stand-in for Realm Java's io.realm.BaseRealm (the native Realm library runs on Android only).
package io.realm;

import io.realm.exceptions.RealmFileException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.Closeable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * What Realm and DynamicRealm share: the stored file they read and write, and the open, closed and
 * write-transaction state of one instance. Files live in memory for the life of the process.
 */
public abstract class BaseRealm implements Closeable {

    /** What a new proxy is bound to; the mediator fills it before it builds a proxy. */
    public static final ThreadLocal<RealmObjectContext> objectContext = ThreadLocal.withInitial(RealmObjectContext::new);

    static final Map<String, StoredFile> files = new HashMap<>();

    final RealmConfiguration configuration;
    final StoredFile file;
    final Map<Class<? extends RealmModel>, ColumnInfo> columnInfos = new HashMap<>();
    private boolean closed;
    private boolean inTransaction;

    BaseRealm(RealmConfiguration configuration, StoredFile file) {
        this.configuration = configuration;
        this.file = file;
        file.instances++;
    }

    public RealmSchema getSchema() {
        checkIfValid();
        return new RealmSchema(this);
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        synchronized (files) {
            if (!closed) {
                closed = true;
                file.instances--;
            }
        }
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    void checkIfInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /** Runs a write; writes of all instances of the file take turns, and reads wait for them. */
    void runInTransaction(Runnable block) {
        checkIfValid();
        file.lock.lock();
        inTransaction = true;
        try {
            block.run();
        } finally {
            inTransaction = false;
            file.lock.unlock();
        }
    }

    Table table(String className) {
        Table table = file.tables.get(className);
        if (table == null) {
            throw new IllegalArgumentException("Class '" + className + "' doesn't exist in this Realm.");
        }
        return table;
    }

    /**
     * Opens the file of the configuration: a new file gets the modules' schema, an older one is run
     * through the migration and then holds the schema the migration made.
     */
    static StoredFile open(RealmConfiguration configuration) {
        StoredFile file = files.get(configuration.path);
        if (file == null) {
            file = new StoredFile(configuration);
            files.put(configuration.path, file);
        } else if (!Arrays.equals(file.key, configuration.key)) {
            throw new RealmFileException("Could not decrypt " + configuration.path + ": the encryption key is not the one it was written with.");
        } else if (file.version > configuration.schemaVersion) {
            throw new IllegalArgumentException("Provided schema version " + configuration.schemaVersion
                    + " is less than last set version " + file.version + ".");
        } else if (file.version < configuration.schemaVersion) {
            migrate(configuration, file);
        }
        return file;
    }

    private static void migrate(RealmConfiguration configuration, StoredFile file) {
        if (configuration.migration == null) {
            throw new IllegalStateException("Migration is required from schema version " + file.version + ".");
        }
        DynamicRealm realm = new DynamicRealm(configuration, file);
        try {
            realm.runInTransaction(() -> configuration.migration.migrate(realm, file.version, configuration.schemaVersion));
        } finally {
            realm.close();
        }
        file.version = configuration.schemaVersion;
    }

    /** One stored Realm file. */
    static final class StoredFile {
        final Map<String, Table> tables = new LinkedHashMap<>();
        final ReentrantLock lock = new ReentrantLock();
        final byte[] key;
        long version;
        int instances;

        StoredFile(RealmConfiguration configuration) {
            key = configuration.key;
            version = configuration.schemaVersion;
            for (OsObjectSchemaInfo info : configuration.schemaInfo.values()) {
                tables.put(info.className, new Table(info));
            }
        }
    }

    public static final class RealmObjectContext {
        BaseRealm realm;
        Row row;

        public void set(BaseRealm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
            this.realm = realm;
            this.row = row;
        }

        public void clear() {
            realm = null;
            row = null;
        }
    }
}
