// Stand-in for Realm Java's io.realm.exceptions.RealmFileException (the native Realm library runs on Android only).
package io.realm.exceptions;

/** Thrown when a stored Realm cannot be opened, e.g. with another encryption key. */
public class RealmFileException extends RuntimeException {
    public RealmFileException(String message) {
        super(message);
    }
}
