/*
 * Stand-in for Firebase Realtime Database's DataSnapshot (the real library and its server are not
 * served here): the data at one location of the in-process database (FirebaseDatabase) when the
 * snapshot was taken. getValue(Class) builds an object through its public no-argument constructor
 * and the public setters named after the keys (setLastMessage for "lastMessage"); keys with no
 * setter are skipped.
 */
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    /** An unmodifiable sorted map, a String, Number or Boolean, or null if nothing is here. */
    private final Object node;

    DataSnapshot(DatabaseReference ref, Object node) {
        this.ref = ref;
        this.node = node;
    }

    public String getKey() {
        return ref.getKey();
    }

    /** A Map<String, Object> in key order for a node with children, the value of a leaf, or null. */
    public Object getValue() {
        // Numbers come back with the class they were stored as, Integer included, where Firebase
        // gives Long or Double; maps stay maps where Firebase may return a List for integer keys.
        return node;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueClass) {
        try {
            return (T) convert(node, valueClass);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + ref.path + " as " + valueClass.getName(), e);
        }
    }

    /** The data at path below this snapshot; it never is null, but may not exist. */
    public DataSnapshot child(String path) {
        DatabaseReference childRef = ref.child(path);
        return new DataSnapshot(childRef, FirebaseDatabase.find(node, childRef.path.subList(ref.path.size(), childRef.path.size())));
    }

    /** The children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) node).entrySet()) {
                children.add(new DataSnapshot(ref.child((String) child.getKey()), child.getValue()));
            }
        }
        return children;
    }

    public boolean exists() {
        return node != null;
    }

    public DatabaseReference getRef() {
        return ref;
    }

    /** The node as a type: numbers to the type's number, maps through the type's setters. */
    private static Object convert(Object node, Class<?> type) throws ReflectiveOperationException {
        if (node instanceof Number) {
            Number number = (Number) node;
            if (type == int.class || type == Integer.class) {
                return number.intValue();
            }
            if (type == long.class || type == Long.class) {
                return number.longValue();
            }
            if (type == double.class || type == Double.class) {
                return number.doubleValue();
            }
        }
        // A leaf whose type does not match is returned as it is, so the caller's cast fails later;
        // Firebase's mapper throws a DatabaseException instead.
        if (!(node instanceof Map) || type.isInstance(node)) {
            return node;
        }
        Map<?, ?> children = (Map<?, ?>) node;
        Object object = type.getConstructor().newInstance();
        for (Method method : type.getMethods()) {
            String name = method.getName();
            if (name.length() > 3 && name.startsWith("set") && method.getParameterTypes().length == 1
                    && !method.isAnnotationPresent(Exclude.class)) {
                String key = Character.toLowerCase(name.charAt(3)) + name.substring(4);
                if (children.containsKey(key)) {
                    method.invoke(object, convert(children.get(key), method.getParameterTypes()[0]));
                }
            }
        }
        return object;
    }
}
