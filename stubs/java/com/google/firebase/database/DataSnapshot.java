// Stand-in for Firebase Realtime Database's DataSnapshot: a copy of the value at a path when it was taken.
package com.google.firebase.database;

import com.google.gson.Gson;

import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    /** Maps, Lists, Strings, Booleans, Longs (whole numbers) or Doubles, or null. */
    public Object getValue() {
        return value;
    }

    /** Fills the class from the stored map by Gson, so @SerializedName names the keys. */
    public <T> T getValue(Class<T> valueType) {
        Gson gson = new Gson();
        return value == null ? null : gson.fromJson(gson.toJsonTree(value), valueType);
    }

    public DataSnapshot child(String path) {
        Object v = value;
        for (String part : path.split("/")) v = v instanceof Map ? ((Map<?, ?>) v).get(part) : null;
        return new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), v);
    }
}
