// Stand-in for the Firebase Realtime Database SDK (firebase-database is not served here).
package com.google.firebase.database;

/** A path in the tree; as a Query it gives that node's children in key order. */
public class DatabaseReference extends Query {

    DatabaseReference(String path) {
        super(path, null, false, null);
    }

    public DatabaseReference child(String pathString) {
        // Joined unchecked here; Firebase rejects paths with characters it forbids.
        return new DatabaseReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }
}
