/*
 * Stand-in for Firebase's DatabaseReference: a path into the in-memory FirebaseDatabase.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String[] path;

    DatabaseReference(FirebaseDatabase database, String[] path) {
        this.database = database;
        this.path = path;
    }

    public String getKey() {
        return path[path.length - 1];
    }

    /**
     * The path is not checked here; Firebase throws on keys containing '.', '#', '$', '[' or ']'.
     */
    public DatabaseReference child(String pathString) {
        String[] more = pathString.split("/");
        String[] childPath = Arrays.copyOf(path, path.length + more.length);
        System.arraycopy(more, 0, childPath, path.length, more.length);
        return new DatabaseReference(database, childPath);
    }

    /** A child under a new key; nothing is written until its value is set. */
    public DatabaseReference push() {
        return child(database.nextPushKey());
    }

    public void setValue(Object value) {
        database.write(path, value);
    }

    /** The listener gets this path's data once, on the main thread, as the real client delivers it. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(getKey(), database.read(path)));
            }
        });
    }
}
