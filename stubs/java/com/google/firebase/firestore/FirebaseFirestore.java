// Stand-in for Cloud Firestore: in-memory documents whose listeners get a snapshot at once and after each write, on the main thread.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    private final Map<DocumentReference, Map<String, Object>> documents = new HashMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private class Registration implements ListenerRegistration {
        final DocumentReference reference;
        final EventListener<DocumentSnapshot> listener;

        Registration(DocumentReference reference, EventListener<DocumentSnapshot> listener) {
            this.reference = reference;
            this.listener = listener;
        }

        @Override
        public void remove() {
            synchronized (FirebaseFirestore.this) {
                registrations.remove(this);
            }
        }
    }

    /**
     * Works without FirebaseApp setup, while Firestore's getInstance throws when the default app
     * is not initialized.
     */
    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    @SuppressWarnings("unchecked")
    synchronized void write(DocumentReference reference, Object data) {
        Gson gson = new Gson();
        // Gson's map form turns every number into a Double, while Firestore gives whole-number
        // fields back as Long.
        documents.put(reference, data instanceof Map ? new HashMap<>((Map<String, Object>) data)
                : gson.fromJson(gson.toJsonTree(data), Map.class));
        for (Registration r : registrations) {
            if (r.reference.equals(reference)) deliver(r);
        }
    }

    synchronized ListenerRegistration listen(DocumentReference reference, EventListener<DocumentSnapshot> listener) {
        Registration r = new Registration(reference, listener);
        registrations.add(r);
        deliver(r);
        return r;
    }

    /** The snapshot is taken now and handed over later, unless the registration is removed first. */
    private void deliver(final Registration r) {
        Map<String, Object> data = documents.get(r.reference);
        final DocumentSnapshot snapshot = new DocumentSnapshot(r.reference, data == null ? null : new HashMap<>(data));
        main.post(() -> {
            synchronized (FirebaseFirestore.this) {
                if (!registrations.contains(r)) return;
            }
            r.listener.onEvent(snapshot, null);
        });
    }
}
