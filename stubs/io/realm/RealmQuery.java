// Stand-in for Realm Java's io.realm.RealmQuery (the native Realm library runs on Android only).
package io.realm;

import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * A query over the rows of one class (or of earlier results). Conditions join with AND unless or()
 * stands between them; AND binds tighter than OR, and beginGroup()/endGroup() bracket. The sort
 * applies to the whole result wherever it is called in the chain.
 */
public class RealmQuery<E> {
    private static final Object OR = "OR", AND = "AND", BEGIN = "(", END = ")";

    private final BaseRealm realm;
    private final Table table;
    private final Function<Row, E> factory;
    private final List<Row> rows;
    private final List<Object> tokens = new ArrayList<>();
    private Comparator<Row> sort;
    private int position;

    RealmQuery(BaseRealm realm, Table table, Function<Row, E> factory, List<Row> rows) {
        this.realm = realm;
        this.table = table;
        this.factory = factory;
        this.rows = rows;
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return condition(field, stored -> same(stored, value));
    }

    public RealmQuery<E> notEqualTo(String field, Integer value) {
        return condition(field, stored -> !same(stored, value));
    }

    public RealmQuery<E> notEqualTo(String field, String value) {
        return condition(field, stored -> !Objects.equals(stored, value));
    }

    public RealmQuery<E> contains(String field, String value, Case casing) {
        return condition(field, stored -> stored instanceof String && (casing == Case.INSENSITIVE
                ? ((String) stored).toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))
                : ((String) stored).contains(value)));
    }

    public RealmQuery<E> or() {
        tokens.add(OR);
        return this;
    }

    public RealmQuery<E> and() {
        tokens.add(AND);
        return this;
    }

    public RealmQuery<E> beginGroup() {
        tokens.add(BEGIN);
        return this;
    }

    public RealmQuery<E> endGroup() {
        tokens.add(END);
        return this;
    }

    public RealmQuery<E> sort(String field) {
        return sort(new String[]{field}, new Sort[]{Sort.ASCENDING});
    }

    public RealmQuery<E> sort(String field1, Sort order1, String field2, Sort order2) {
        return sort(new String[]{field1, field2}, new Sort[]{order1, order2});
    }

    /** Nulls come first in ascending order. */
    public RealmQuery<E> sort(String[] fields, Sort[] orders) {
        sort = null;
        for (int i = 0; i < fields.length; i++) {
            String field = checkField(fields[i]);
            Comparator<Row> next = (a, b) -> compare(a.values.get(field), b.values.get(field));
            next = orders[i] == Sort.DESCENDING ? next.reversed() : next;
            sort = sort == null ? next : sort.thenComparing(next);
        }
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        realm.file.lock.lock();
        try {
            position = 0;
            Predicate<Row> predicate = tokens.isEmpty() ? row -> true : parseOr();
            if (position < tokens.size()) {
                throw new IllegalArgumentException("Invalid query: unbalanced group or dangling " + tokens.get(position));
            }
            List<Row> found = new ArrayList<>();
            for (Row row : rows) {
                if (row.valid && predicate.test(row)) {
                    found.add(row);
                }
            }
            if (sort != null) {
                found.sort(sort);
            }
            return new RealmResults<>(realm, table, factory, found);
        } finally {
            realm.file.lock.unlock();
        }
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    /** The largest value of a number field, as a Long; null when nothing matches. */
    public Number max(String field) {
        checkField(field);
        Long max = null;
        for (Row row : findAll().rows) {
            // This stub turns every value into a long, so a maximum of 2.5 comes back as 2,
            // whereas Realm keeps the fraction of a floating-point field.
            Number value = (Number) row.values.get(field);
            if (value != null && (max == null || value.longValue() > max)) {
                max = value.longValue();
            }
        }
        return max;
    }

    private RealmQuery<E> condition(String field, Predicate<Object> test) {
        checkField(field);
        tokens.add((Predicate<Row>) row -> test.test(row.values.get(field)));
        return this;
    }

    private String checkField(String field) {
        // This stub checks only that the field exists, whereas Realm also throws
        // IllegalArgumentException when the field's type does not fit the condition, such as an
        // Integer compared against a String field.
        if (!table.fields.containsKey(field)) {
            throw new IllegalArgumentException("Invalid query: field '" + field + "' not found in class '" + table.name + "'.");
        }
        return field;
    }

    private Predicate<Row> parseOr() {
        Predicate<Row> predicate = parseAnd();
        while (position < tokens.size() && tokens.get(position) == OR) {
            position++;
            predicate = predicate.or(parseAnd());
        }
        return predicate;
    }

    @SuppressWarnings("unchecked")
    private Predicate<Row> parseAnd() {
        Predicate<Row> predicate = null;
        while (position < tokens.size() && tokens.get(position) != OR && tokens.get(position) != END) {
            Object token = tokens.get(position++);
            Predicate<Row> next;
            if (token == AND) {
                continue;
            } else if (token == BEGIN) {
                next = parseOr();
                if (position >= tokens.size() || tokens.get(position++) != END) {
                    throw new IllegalArgumentException("Invalid query: a group is not closed.");
                }
            } else {
                next = (Predicate<Row>) token;
            }
            predicate = predicate == null ? next : predicate.and(next);
        }
        if (predicate == null) {
            throw new IllegalArgumentException("Invalid query: a condition is missing.");
        }
        return predicate;
    }

    private static boolean same(Object stored, Integer value) {
        return stored instanceof Number && value != null ? ((Number) stored).longValue() == value : Objects.equals(stored, value);
    }

    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        // This stub compares numbers by longValue, so 1.2 and 1.7 tie and keep their found order,
        // whereas Realm compares floating-point values exactly.
        return a instanceof Number && b instanceof Number ? Long.compare(((Number) a).longValue(), ((Number) b).longValue())
                : a.toString().compareTo(b.toString());
    }
}
