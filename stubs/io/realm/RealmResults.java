// Stand-in for Realm Java's io.realm.RealmResults (the native Realm library runs on Android only).
package io.realm;

import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.AbstractList;
import java.util.List;
import java.util.function.Function;

/** The rows a query found, in order, as managed objects; it is taken once and does not update itself. */
public class RealmResults<E> extends AbstractList<E> {
    private final BaseRealm realm;
    private final Table table;
    private final Function<Row, E> factory;
    final List<Row> rows;

    RealmResults(BaseRealm realm, Table table, Function<Row, E> factory, List<Row> rows) {
        this.realm = realm;
        this.table = table;
        this.factory = factory;
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        realm.checkIfValid();
        return factory.apply(rows.get(location));
    }

    @Override
    public int size() {
        return rows.size();
    }

    /** A query over just these results. */
    public RealmQuery<E> where() {
        return new RealmQuery<>(realm, table, factory, rows);
    }

    public boolean deleteAllFromRealm() {
        realm.checkIfInTransaction();
        table.rows.removeAll(rows);
        rows.forEach(row -> row.valid = false);
        return !rows.isEmpty();
    }
}
