/*
 * Stand-in for the Firebase SDK (Realtime Database): a read of the local in-memory tree
 * (LocalTree), optionally filtered by orderByChild/orderByValue with equalTo.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Query {

    final String path;
    /** The child path compared by equalTo; "" compares the child's own value; null: no order. */
    private final String orderBy;
    private final String equalTo;

    Query(String path, String orderBy, String equalTo) {
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
    }

    /** Orders the children by the value at a path under each of them ("usuario/id" allowed). */
    public Query orderByChild(String childPath) {
        return new Query(path, childPath, equalTo);
    }

    public Query orderByValue() {
        return new Query(path, "", equalTo);
    }

    /**
     * Keeps the children whose ordered value, a leaf, has the given text as its string form. The
     * result is a node of those children (key order), or none when nothing matches.
     */
    public Query equalTo(String value) {
        return new Query(path, orderBy, value);
    }

    /**
     * Reads the node now and hands its snapshot to the listener on the main thread, or a
     * "Permission denied" error where LocalTree.denyReads says so.
     */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        if (LocalTree.readDenied(path)) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onCancelled(new DatabaseError("Permission denied")));
            return;
        }
        DataSnapshot snapshot = new DataSnapshot(lastKey(), select(LocalTree.copy(path)));
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    String lastKey() {
        List<String> keys = LocalTree.segments(path);
        return keys.isEmpty() ? null : keys.get(keys.size() - 1);
    }

    private Object select(Object raw) {
        if (equalTo == null) return raw;
        if (!(raw instanceof Map)) return null;
        TreeMap<String, Object> matches = new TreeMap<>(LocalTree.KEY_ORDER);
        for (Map.Entry<String, Object> e : ((Map<String, Object>) raw).entrySet()) {
            Object value = LocalTree.child(e.getValue(), orderBy);
            if (value != null && !(value instanceof Map) && equalTo.equals(value.toString())) {
                matches.put(e.getKey(), e.getValue());
            }
        }
        return matches.isEmpty() ? null : matches;
    }
}
