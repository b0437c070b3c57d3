// Stand-in for the Firebase Realtime Database SDK (firebase-database is not served here).
package com.google.firebase.database;

import android.support.annotation.NonNull;

public interface ValueEventListener {
    void onDataChange(@NonNull DataSnapshot dataSnapshot);

    void onCancelled(@NonNull DatabaseError databaseError);
}
