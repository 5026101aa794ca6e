// Stand-in for Realm Java's io.realm.Realm (the native Realm library runs on Android only).
package io.realm;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An open instance of an in-memory Realm file, with typed access to the model classes of its
 * configuration's module. Every model operation goes through the module's mediator and the model's
 * proxy, as in Realm; managed objects read and write their row until this instance is closed.
 */
public class Realm extends BaseRealm {

    private Realm(RealmConfiguration configuration, StoredFile file) {
        super(configuration, file);
    }

    /**
     * Every call builds a new instance that counts toward the file's instances, whereas Realm
     * reuses the instance already open on the calling thread and counts its references.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (files) {
            return new Realm(configuration, open(configuration));
        }
    }

    /** Deletes the stored file; not allowed while an instance of it is open. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        synchronized (files) {
            StoredFile file = files.get(configuration.path);
            if (file != null && file.instances > 0) {
                throw new IllegalStateException("It's not allowed to delete the file associated with an open Realm. "
                        + "Remember to close() all the instances of the Realm before deleting its file: " + configuration.path);
            }
            return files.remove(configuration.path) != null;
        }
    }

    public static int getGlobalInstanceCount(RealmConfiguration configuration) {
        synchronized (files) {
            StoredFile file = files.get(configuration.path);
            return file == null ? 0 : file.instances;
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        Table table = table(clazz);
        return new RealmQuery<>(this, table, row -> get(clazz, row), table.rows);
    }

    /**
     * A block that throws leaves its writes in place, because rows are changed directly; Realm
     * cancels the transaction and drops its changes before rethrowing.
     */
    public void executeTransaction(Transaction transaction) {
        runInTransaction(() -> transaction.execute(this));
    }

    public void insert(RealmModel object) {
        configuration.mediator.insert(this, object, new HashMap<>());
    }

    public void insertOrUpdate(RealmModel object) {
        configuration.mediator.insertOrUpdate(this, object, new HashMap<>());
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        configuration.mediator.insertOrUpdate(this, objects);
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkIfInTransaction();
        table(clazz).clear();
    }

    public <E extends RealmModel> E copyFromRealm(E object) {
        if (!(object instanceof RealmObjectProxy)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return configuration.mediator.createDetachedCopy(object, Integer.MAX_VALUE, new HashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyFromRealm(object));
        }
        return copies;
    }

    /** Writes the values of a model object into the row with its primary key, or into a new row. */
    Row write(RealmModel object, boolean update) {
        checkIfInTransaction();
        Class<? extends RealmModel> clazz = modelClass(object);
        Table table = table(clazz);
        Map<String, Object> values = configuration.schemaInfo.get(clazz).read(object);
        Row row = table.primaryKey == null ? null : table.find(table.primaryKey, values.get(table.primaryKey));
        if (row != null && !update) {
            throw new IllegalArgumentException("Attempting to create an object of type '" + table.name
                    + "' with an existing primary key value '" + values.get(table.primaryKey) + "'.");
        }
        if (row == null) {
            row = new Row();
            table.rows.add(row);
        }
        row.values.putAll(values);
        return row;
    }

    <E extends RealmModel> E copy(E object, boolean update) {
        @SuppressWarnings("unchecked")
        Class<E> clazz = (Class<E>) modelClass(object);
        return get(clazz, write(object, update));
    }

    /** An unmanaged copy of a managed object, holding the values its row has now. */
    @SuppressWarnings("unchecked")
    static <E extends RealmModel> E detach(E object) {
        BaseRealm realm = ((RealmObjectProxy) object).realmGet$proxyState().realm;
        Class<? extends RealmModel> clazz = modelClass(object);
        OsObjectSchemaInfo info = realm.configuration.schemaInfo.get(clazz);
        try {
            E copy = (E) clazz.getDeclaredConstructor().newInstance();
            info.write(copy, info.read(object));
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private <E extends RealmModel> E get(Class<E> clazz, Row row) {
        E object = configuration.mediator.newInstance(clazz, this, row,
                getSchema().getColumnInfo(clazz), false, Collections.emptyList());
        ((RealmObjectProxy) object).realmGet$proxyState().setConstructionFinished();
        return object;
    }

    private Table table(Class<? extends RealmModel> clazz) {
        return table(configuration.mediator.getSimpleClassName(clazz));
    }

    private static Class<? extends RealmModel> modelClass(RealmModel object) {
        @SuppressWarnings("unchecked")
        Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) (object instanceof RealmObjectProxy
                ? object.getClass().getSuperclass() : object.getClass());
        return clazz;
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
