/*
 * Stand-in for the Firebase Realtime Database (neither its Android client nor its server is
 * served here): an in-memory tree that lives as long as the process. Each node is a map of its
 * children, or a leaf value.
 */
package com.google.firebase.database;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final Map<String, Object> root = new HashMap<>();
    private long lastPushId;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path.split("/"));
    }

    synchronized String nextPushKey() {
        // Fixed-width hex of an ever-growing number, so later keys sort after earlier ones.
        lastPushId = Math.max(System.currentTimeMillis() * 1000, lastPushId + 1);
        return String.format("-%016x", lastPushId);
    }

    /** A deep copy of the value at the path, or null where there is none. */
    synchronized Object read(String[] path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return MAPPER.convertValue(node, Object.class);
    }

    /** Stores a plain copy of the value at the path; null deletes it. */
    @SuppressWarnings("unchecked")
    synchronized void write(String[] path, Object value) {
        Object plain = MAPPER.convertValue(value, Object.class);
        Map<String, Object> parent = root;
        for (int i = 0; i < path.length - 1; i++) {
            Object child = parent.get(path[i]);
            if (!(child instanceof Map)) {
                if (plain == null) {
                    return;
                }
                child = new HashMap<String, Object>();
                parent.put(path[i], child);
            }
            parent = (Map<String, Object>) child;
        }
        String key = path[path.length - 1];
        if (plain == null) {
            // An emptied parent stays here as an empty map; in Firebase a node with no children is
            // gone, and reading it gives null.
            parent.remove(key);
        } else {
            parent.put(key, plain);
        }
    }
}
