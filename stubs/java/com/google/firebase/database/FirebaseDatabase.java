// Stand-in for the Firebase Realtime Database SDK (firebase-database is not served here).
// There is no Firebase server: the whole tree is the JSON file (a Firebase JSON export) named by
// the system property "firebase.database.file", read each time a listener is added.
package com.google.firebase.database;

public class FirebaseDatabase {
    public static final String FILE_PROPERTY = "firebase.database.file";
    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
