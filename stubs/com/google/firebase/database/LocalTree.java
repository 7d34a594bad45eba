/*
 * Stand-in for the Firebase SDK (Realtime Database): not part of the SDK. It holds the one
 * in-memory JSON tree that FirebaseDatabase reads and writes in this process, and lets the other
 * local back-end stand-ins (the HTTP API) and the tests read and write the same tree.
 */
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Consumer;

/**
 * The tree keeps objects as TreeMaps in key order (keys that are 32-bit integers first, by number,
 * then the others by text) and leaves as String, Long, Double or Boolean. Whole numbers are kept as
 * Long. A node with no children does not exist. All access is synchronized on this class.
 */
public final class LocalTree {

    /** Firebase's key order: integer keys first, in numeric order, then the others as text. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = index(a);
        Integer y = index(b);
        if (x != null && y != null) return x.compareTo(y);
        if (x != null || y != null) return x != null ? -1 : 1;
        return a.compareTo(b);
    };

    private static TreeMap<String, Object> root = new TreeMap<>(KEY_ORDER);
    private static long lastPushKey;
    private static Consumer<String> trigger;
    private static final Set<String> deniedReads = new HashSet<>();

    private LocalTree() {
    }

    /**
     * Returns a copy of the value at the path ("" is the root) as plain Java values: String, Long,
     * Double, Boolean, LinkedHashMap in key order, or ArrayList for nodes whose keys are mostly the
     * indexes 0..n (as Firebase returns arrays). Null when nothing is stored there.
     */
    public static synchronized Object get(String path) {
        return plain(node(path));
    }

    /**
     * Writes a value at a path below the root, replacing what was there: plain JSON values, Maps, Lists, enums
     * (by name) or beans (through their public getters, as setValue does). Null removes the node;
     * parents left empty disappear too.
     */
    public static synchronized void set(String path, Object value) {
        Object raw = toRaw(value);
        List<String> keys = segments(path);
        List<TreeMap<String, Object>> chain = new ArrayList<>();
        TreeMap<String, Object> node = root;
        chain.add(node);
        for (String key : keys.subList(0, keys.size() - 1)) {
            Object child = node.get(key);
            if (!(child instanceof TreeMap)) {
                if (raw == null) return;
                child = new TreeMap<String, Object>(KEY_ORDER);
                node.put(key, child);
            }
            node = (TreeMap<String, Object>) child;
            chain.add(node);
        }
        if (raw == null) node.remove(keys.get(keys.size() - 1));
        else node.put(keys.get(keys.size() - 1), raw);
        for (int i = chain.size() - 1; i > 0 && chain.get(i).isEmpty(); i--) {
            chain.get(i - 1).remove(keys.get(i - 1));
        }
        if (trigger != null) trigger.accept(String.join("/", keys));
    }

    /**
     * Registers the back end's trigger: after each write below the root, set() calls it with the
     * written path ("a/b/c"), as a database trigger would run.
     */
    public static synchronized void onWrite(Consumer<String> trigger) {
        LocalTree.trigger = trigger;
    }

    /**
     * A new unique key, made on the spot: later keys sort after earlier ones as text, so pushed
     * children iterate in creation order.
     */
    public static synchronized String pushKey() {
        lastPushKey = Math.max(System.currentTimeMillis() * 1000, lastPushKey + 1);
        String digits = Long.toString(lastPushKey, 36);
        return "-" + "000000000000".substring(digits.length()) + digits;
    }

    /** Empties the whole tree and lifts every read denial. */
    public static synchronized void clear() {
        root = new TreeMap<>(KEY_ORDER);
        deniedReads.clear();
    }

    /**
     * Makes the app's reads at the path and below fail, as a security rule that denies them would
     * (the listener gets onCancelled). Reads through get() are the back end's and are not affected.
     */
    public static synchronized void denyReads(String path) {
        deniedReads.add(String.join("/", segments(path)) + "/");
    }

    static synchronized boolean readDenied(String path) {
        for (String denied : deniedReads) {
            if ((String.join("/", segments(path)) + "/").startsWith(denied)) return true;
        }
        return false;
    }

    /** A deep copy of the stored node at the path, in the tree's own form, or null. */
    static synchronized Object copy(String path) {
        return copyRaw(node(path));
    }

    private static Object node(String path) {
        return child(root, path);
    }

    /** The node under a stored node at a relative path, or null. */
    static Object child(Object raw, String path) {
        for (String key : segments(path)) {
            raw = raw instanceof Map ? ((Map<?, ?>) raw).get(key) : null;
        }
        return raw;
    }

    static List<String> segments(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : (path == null ? "" : path).split("/")) {
            if (!key.isEmpty()) keys.add(key);
        }
        return keys;
    }

    private static Integer index(String key) {
        if (!key.matches("0|-?[1-9][0-9]{0,9}")) return null;
        long value = Long.parseLong(key);
        return value == (int) value ? (int) value : null;
    }

    private static Object copyRaw(Object raw) {
        if (!(raw instanceof Map)) return raw;
        TreeMap<String, Object> copy = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<String, Object> e : ((Map<String, Object>) raw).entrySet()) {
            copy.put(e.getKey(), copyRaw(e.getValue()));
        }
        return copy;
    }

    /** A stored node as plain Java values (see get). */
    static Object plain(Object raw) {
        if (!(raw instanceof Map) || ((Map<?, ?>) raw).isEmpty()) return raw instanceof Map ? null : raw;
        Map<String, Object> node = (Map<String, Object>) raw;
        int max = -1;
        for (String key : node.keySet()) {
            Integer i = index(key);
            if (i == null || i < 0) {
                max = Integer.MAX_VALUE;
                break;
            }
            max = Math.max(max, i);
        }
        if (max < 2 * node.size() - 1) {
            List<Object> list = new ArrayList<>(Collections.nCopies(max + 1, null));
            for (Map.Entry<String, Object> e : node.entrySet()) {
                list.set(Integer.parseInt(e.getKey()), plain(e.getValue()));
            }
            return list;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : node.entrySet()) {
            map.put(e.getKey(), plain(e.getValue()));
        }
        return map;
    }

    /**
     * Converts a value to the tree's form as Firebase serializes it: numbers to Long (whole) or
     * Double, enums to their name, ServerValue.TIMESTAMP to the current time in ms, Maps and
     * Lists to nodes, beans to nodes of their public getters (getX, isX), minus those marked
     * @Exclude on the getter or on a field of that name. Null and empty become null.
     */
    private static Object toRaw(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? (Object) (long) d : (Object) d;
        }
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (ServerValue.TIMESTAMP.equals(value)) return System.currentTimeMillis();
        TreeMap<String, Object> node = new TreeMap<>(KEY_ORDER);
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                put(node, String.valueOf(e.getKey()), e.getValue());
            }
        } else if (value instanceof Collection) {
            int i = 0;
            for (Object item : (Collection<?>) value) put(node, String.valueOf(i++), item);
        } else {
            try {
                for (Method m : value.getClass().getMethods()) {
                    String name = propertyName(m);
                    if (name != null && !m.isAnnotationPresent(Exclude.class) && !excludedField(value.getClass(), name)) {
                        put(node, name, m.invoke(value));
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot serialize " + value.getClass().getName(), e);
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static void put(TreeMap<String, Object> node, String key, Object value) {
        Object raw = toRaw(value);
        if (raw != null) node.put(key, raw);
    }

    private static String propertyName(Method m) {
        String name = m.getName();
        boolean bool = m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class;
        int prefix = name.startsWith("get") ? 3 : name.startsWith("is") && bool ? 2 : 0;
        if (prefix == 0 || name.length() == prefix || m.getParameterCount() != 0 || m.isBridge()
                || m.getReturnType() == void.class || Modifier.isStatic(m.getModifiers())
                || m.getDeclaringClass() == Object.class) {
            return null;
        }
        return Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1);
    }

    private static boolean excludedField(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name)) return f.isAnnotationPresent(Exclude.class);
            }
        }
        return false;
    }
}
