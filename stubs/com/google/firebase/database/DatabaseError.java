/*
 * Stand-in for Firebase's DatabaseError. The in-memory database never cancels a read, so none is
 * made; the type is here for the listeners that handle one.
 */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    private DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Gives a plain RuntimeException here; Firebase returns a DatabaseException.
     */
    public RuntimeException toException() {
        return new RuntimeException(message);
    }
}
