// Stand-in for Firebase Realtime Database: an in-memory tree whose listeners hear each write on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Any object whose one key is .sv becomes the local clock time, whatever its value, while Firebase
 * resolves "timestamp" with its server's clock.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final Map<String, Object> root = new HashMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private static class Registration {
        final String path;
        final ValueEventListener listener;

        Registration(String path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        // Works without FirebaseApp setup, while Firebase's getInstance throws when the default
        // app is not initialized.
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    @SuppressWarnings("unchecked")
    synchronized void write(String path, Object value) {
        Object plain = plain(new Gson().toJsonTree(value), System.currentTimeMillis());
        if (path.isEmpty()) {
            root.clear();
            if (plain instanceof Map) root.putAll((Map<String, Object>) plain);
        } else {
            Map<String, Object> node = root;
            String[] parts = path.split("/");
            for (int i = 0; i < parts.length - 1; i++) {
                Object next = node.get(parts[i]);
                if (!(next instanceof Map)) {
                    if (plain == null) return;
                    node.put(parts[i], next = new HashMap<String, Object>());
                }
                node = (Map<String, Object>) next;
            }
            if (plain == null) node.remove(parts[parts.length - 1]);
            else node.put(parts[parts.length - 1], plain);
        }
        // Every listener at, above or below the path is called again even when its own value did
        // not change, while Firebase raises a value event only when the data under the listener
        // changes.
        for (Registration r : registrations) {
            if (related(r.path, path)) deliver(r);
        }
    }

    synchronized void listen(String path, ValueEventListener listener) {
        Registration r = new Registration(path, listener);
        registrations.add(r);
        deliver(r);
    }

    synchronized void unlisten(String path, ValueEventListener listener) {
        registrations.removeIf(r -> r.path.equals(path) && r.listener == listener);
    }

    /** The snapshot is taken now and handed over later, unless the listener is removed first. */
    private void deliver(final Registration r) {
        DataSnapshot whole = new DataSnapshot(null, copy(root));
        final DataSnapshot snapshot = r.path.isEmpty() ? whole : whole.child(r.path);
        main.post(() -> {
            synchronized (FirebaseDatabase.this) {
                if (!registrations.contains(r)) return;
            }
            r.listener.onDataChange(snapshot);
        });
    }

    private static boolean related(String a, String b) {
        return a.isEmpty() || b.isEmpty() || a.equals(b) || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    /** Gson form to maps, lists and values; whole numbers become Longs; a {".sv": "timestamp"} becomes now. */
    private static Object plain(JsonElement e, long now) {
        if (e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.size() == 1 && o.has(".sv")) return now;
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
                Object v = plain(entry.getValue(), now);
                if (v != null) map.put(entry.getKey(), v);
            }
            return map.isEmpty() ? null : map;
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : e.getAsJsonArray()) list.add(plain(item, now));
            return list;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isString()) return p.getAsString();
        double d = p.getAsDouble();
        return d == Math.rint(d) && Math.abs(d) < 9e15 ? (Object) (long) d : d;
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object v) {
        if (v instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) map.put(e.getKey(), copy(e.getValue()));
            return map.isEmpty() ? null : map;
        }
        if (v instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<Object>) v) list.add(copy(item));
            return list;
        }
        return v;
    }
}
