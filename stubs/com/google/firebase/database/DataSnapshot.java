/*
 * Stand-in for the Firebase SDK (Realtime Database): an immutable copy of a node of the local
 * in-memory tree (LocalTree), taken when it was read.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object raw;

    DataSnapshot(String key, Object raw) {
        this.key = key;
        this.raw = raw;
    }

    /** The last segment of the node's path; null for the root. */
    public String getKey() {
        return key;
    }

    /**
     * The node as Long, Double, String, Boolean, HashMap (in key order) or ArrayList (for array-like
     * nodes); null when the node does not exist.
     */
    public Object getValue() {
        return LocalTree.plain(raw);
    }

    /** The node mapped to the class (see ValueMapper); null when the node does not exist. */
    public <T> T getValue(Class<T> valueType) {
        return (T) ValueMapper.convert(raw, valueType);
    }

    /** The child with that key, which may not exist. */
    public DataSnapshot child(String key) {
        return new DataSnapshot(key, LocalTree.child(raw, key));
    }

    public boolean hasChild(String path) {
        return LocalTree.child(raw, path) != null;
    }

    /** The direct children in key order (push keys: creation order). */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (raw instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) raw).entrySet()) {
                children.add(new DataSnapshot(e.getKey(), e.getValue()));
            }
        }
        return children;
    }
}
