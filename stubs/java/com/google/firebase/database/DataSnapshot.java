// Stand-in for the Firebase Realtime Database SDK (firebase-database is not served here).
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/** One node of the JSON tree, or a query's result with its children in the query's order. */
public class DataSnapshot {
    final String key;
    final Object value;
    /** A query's selection; null for a node, whose children are its value's in key order. */
    private final List<DataSnapshot> children;

    DataSnapshot(String key, Object value, List<DataSnapshot> children) {
        this.key = key;
        this.value = value;
        this.children = children;
    }

    public Iterable<DataSnapshot> getChildren() {
        return children != null ? children : childrenOf(value);
    }

    /**
     * Builds the class through its no-argument constructor and fills it through its setters: the
     * JSON key is the setter's name less "set" with its first letter in lower case.
     */
    public <T> T getValue(Class<T> valueType) {
        // A string, number or boolean node gives null here, where Firebase would convert it to a
        // matching class such as String.
        if (!(value instanceof JSONObject)) {
            return null;
        }
        JSONObject json = (JSONObject) value;
        try {
            T object = valueType.getConstructor().newInstance();
            // Only public setters are used here; Firebase's mapper also fills public fields.
            for (Method method : valueType.getMethods()) {
                String name = method.getName();
                if (!name.startsWith("set") || name.length() < 4 || method.getParameterTypes().length != 1) {
                    continue;
                }
                String property = Character.toLowerCase(name.charAt(3)) + name.substring(4);
                if (json.isNull(property)) {
                    continue;
                }
                Class<?> type = method.getParameterTypes()[0];
                Object converted = json.get(property);
                // Here a numeric string such as "12" fills an int, and any value fills a String as
                // its text; Firebase's mapper throws on both mismatches.
                if (type == int.class || type == Integer.class) {
                    converted = json.getInt(property);
                } else if (type == String.class) {
                    converted = String.valueOf(converted);
                }
                method.invoke(object, converted);
            }
            return object;
        } catch (Exception e) {
            throw new RuntimeException("cannot convert " + key + " to " + valueType.getName(), e);
        }
    }

    /** A node's children in key order; array entries are keyed by their index. */
    static List<DataSnapshot> childrenOf(Object node) {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof JSONObject) {
            Iterator<String> keys = ((JSONObject) node).keys();
            while (keys.hasNext()) {
                String childKey = keys.next();
                Object childValue = ((JSONObject) node).opt(childKey);
                children.add(new DataSnapshot(childKey, childValue, null));
            }
        } else if (node instanceof JSONArray) {
            JSONArray array = (JSONArray) node;
            for (int i = 0; i < array.length(); i++) {
                if (!array.isNull(i)) {
                    children.add(new DataSnapshot(String.valueOf(i), array.opt(i), null));
                }
            }
        }
        Collections.sort(children, new Comparator<DataSnapshot>() {
            @Override
            public int compare(DataSnapshot a, DataSnapshot b) {
                return compareKeys(a.key, b.key);
            }
        });
        return children;
    }

    /** Keys that are 32-bit integers come first, in numeric order, then the others. */
    static int compareKeys(String a, String b) {
        Integer ia = asInt(a), ib = asInt(b);
        if (ia != null && ib != null) return ia.compareTo(ib);
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    }

    private static Integer asInt(String key) {
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
