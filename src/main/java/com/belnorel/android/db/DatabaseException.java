/*
 * Checked exception that carries a message together with the underlying cause.
 */
package com.belnorel.android.db;

public final class DatabaseException extends Exception {

    public DatabaseException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
