// Stand-in for the Firebase Realtime Database SDK (firebase-database is not served here).
// Does the real work of the calls the app makes on the local JSON tree: orderByChild, equalTo
// and listeners answered on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class Query {
    /** Listeners added and not yet removed; a removed one gets no answer still on its way. */
    private static final Set<ValueEventListener> listening =
            Collections.newSetFromMap(new IdentityHashMap<ValueEventListener, Boolean>());
    final String path;
    private final String orderBy;
    private final boolean filtered;
    private final Object equalValue;

    Query(String path, String orderBy, boolean filtered, Object equalValue) {
        this.path = path;
        this.orderBy = orderBy;
        this.filtered = filtered;
        this.equalValue = equalValue;
    }

    public Query orderByChild(String path) {
        return new Query(this.path, path, filtered, equalValue);
    }

    public Query equalTo(String value) {
        return new Query(path, orderBy, true, value);
    }

    public Query equalTo(double value) {
        return new Query(path, orderBy, true, value);
    }

    /** The listener gets the current result on the main thread, as the SDK delivers it. */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        // Answered once here; Firebase calls onDataChange again on every later change until the
        // listener is removed.
        listening.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!listening.contains(listener)) {
                    return;
                }
                String file = System.getProperty(FirebaseDatabase.FILE_PROPERTY);
                if (file == null) {
                    listener.onCancelled(new DatabaseError(FirebaseDatabase.FILE_PROPERTY + " is not set"));
                    return;
                }
                Object node;
                try {
                    node = new JSONTokener(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).nextValue();
                } catch (Exception e) {
                    listener.onCancelled(new DatabaseError("cannot read " + file + ": " + e));
                    return;
                }
                for (String segment : path.split("/")) {
                    if (!segment.isEmpty()) {
                        node = node instanceof JSONObject ? ((JSONObject) node).opt(segment) : null;
                    }
                }
                String key = path.substring(path.lastIndexOf('/') + 1);
                listener.onDataChange(new DataSnapshot(key, node, select(DataSnapshot.childrenOf(node))));
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listening.remove(listener);
    }

    private List<DataSnapshot> select(List<DataSnapshot> children) {
        List<DataSnapshot> result = new ArrayList<>();
        for (DataSnapshot child : children) {
            // Without orderByChild, every child's value here is null, so equalTo selects nothing;
            // Firebase then compares priorities.
            if (!filtered || matches(orderValue(child), equalValue)) {
                result.add(child);
            }
        }
        if (orderBy != null) {
            Collections.sort(result, new Comparator<DataSnapshot>() {
                @Override
                public int compare(DataSnapshot a, DataSnapshot b) {
                    int byValue = compareValues(orderValue(a), orderValue(b));
                    return byValue != 0 ? byValue : DataSnapshot.compareKeys(a.key, b.key);
                }
            });
        }
        return result;
    }

    private Object orderValue(DataSnapshot child) {
        if (orderBy == null || !(child.value instanceof JSONObject)) {
            return null;
        }
        // A path such as a/b is read here as one key; Firebase follows it into nested children.
        Object value = ((JSONObject) child.value).opt(orderBy);
        return value == JSONObject.NULL ? null : value;
    }

    private static boolean matches(Object value, Object wanted) {
        if (value instanceof Number && wanted instanceof Number) {
            return ((Number) value).doubleValue() == ((Number) wanted).doubleValue();
        }
        return value instanceof String && value.equals(wanted);
    }

    /** Missing values first, then booleans, numbers, strings and nodes. */
    private static int rank(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        if (value instanceof String) return 3;
        return 4;
    }

    private static int compareValues(Object a, Object b) {
        int byRank = Integer.compare(rank(a), rank(b));
        if (byRank != 0) return byRank;
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }
}
