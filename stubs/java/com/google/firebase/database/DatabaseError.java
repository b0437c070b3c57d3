// Stand-in for the Firebase Realtime Database SDK (firebase-database is not served here).
package com.google.firebase.database;

/** Why a listener was cancelled: here, the data file could not be read. */
public class DatabaseError {
    /**
     * Firebase's error also carries a code and details.
     */
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
