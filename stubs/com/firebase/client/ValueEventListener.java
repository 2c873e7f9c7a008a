// Stand-in for the legacy Firebase client: value events of a reference.
package com.firebase.client;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(FirebaseError firebaseError);
}
