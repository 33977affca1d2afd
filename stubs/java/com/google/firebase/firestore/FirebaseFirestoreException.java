// Stand-in for Cloud Firestore's FirebaseFirestoreException; the in-memory store never fails, so none is made.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
