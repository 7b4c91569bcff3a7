/*
 * Stand-in for Firebase's DataSnapshot: a copy of one node of the in-memory FirebaseDatabase.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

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

    /** The children in key order; a leaf or a missing node has none. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            // Plain string order here; Firebase sorts integer-like keys first, numerically.
            for (Map.Entry<?, ?> entry : new TreeMap<>((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    public <T> T getValue(Class<T> valueType) {
        return FirebaseDatabase.MAPPER.convertValue(value, valueType);
    }
}
