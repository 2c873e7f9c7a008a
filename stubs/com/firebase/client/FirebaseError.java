// Stand-in for the legacy Firebase client: an error of a reference.
package com.firebase.client;

public class FirebaseError {
}
