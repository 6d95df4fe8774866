/* Stand-in for Realm Java 5.x (io.realm), which no registry serves and which has no desktop runtime.
 * This is its storage: one in-memory store per configuration name, holding the plain model
 * objects themselves (fields read and written by reflection). */
package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class RealmStore {
    /**
     * Stores are held in this static map in memory for the life of the process, keyed by
     * configuration name. Realm Java keeps its data in a file on disk, so nothing written here
     * survives a restart, and a new process starts with no objects.
     */
    static final Map<String, RealmStore> STORES = new HashMap<>();
    /** Every object ever made managed, with the store that holds it. */
    static final Map<Object, RealmStore> OWNERS = new IdentityHashMap<>();
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new HashMap<>();

    final String name;
    long version;
    /** Field names per model class (simple name), as the schema stands; see RealmSchema. */
    final Map<String, RealmObjectSchema> schema = new LinkedHashMap<>();
    final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    final Map<Object, Boolean> live = new IdentityHashMap<>();
    /** Bumped on every write, so live results know to look again. */
    int changes;
    private Map<Class<?>, List<Object>> savedTables;
    private Map<Object, Object[]> savedValues;

    RealmStore(String name, long version, Collection<Class<? extends RealmModel>> classes) {
        this.name = name;
        this.version = version;
        for (Class<?> c : classes) {
            schema.put(c.getSimpleName(), new RealmObjectSchema(c.getSimpleName(), fields(c).keySet()));
        }
    }

    static Map<String, Field> fields(Class<?> c) {
        return FIELDS.computeIfAbsent(c, k -> {
            Map<String, Field> map = new LinkedHashMap<>();
            for (Class<?> t = k; t != null && t != RealmObject.class && t != Object.class; t = t.getSuperclass()) {
                for (Field f : t.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                    f.setAccessible(true);
                    map.putIfAbsent(f.getName(), f);
                }
            }
            return map;
        });
    }

    static Field field(Class<?> c, String name) {
        Field f = fields(c).get(name);
        if (f == null) {
            throw new IllegalArgumentException("Invalid field name: '" + name + "' not found in class '" + c.getSimpleName() + "'.");
        }
        return f;
    }

    static Field primaryKey(Class<?> c) {
        for (Field f : fields(c).values()) {
            if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        }
        return null;
    }

    static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field f, Object o, Object v) {
        try {
            f.set(o, v);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static <T> T newInstance(Class<T> c) {
        try {
            java.lang.reflect.Constructor<T> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create an object of " + c.getName(), e);
        }
    }

    static RealmStore ownerOf(Object o) {
        return OWNERS.get(o);
    }

    boolean holds(Object o) {
        return live.containsKey(o);
    }

    @SuppressWarnings("unchecked")
    <E> List<E> table(Class<E> c) {
        return (List<E>) tables.computeIfAbsent(c, k -> new ArrayList<>());
    }

    /**
     * Walks the whole table in insertion order and returns the first object whose key equals the
     * value. Realm core finds it through the primary-key index instead, so the result is the same
     * but lookup time grows with table size.
     */
    Object findByPrimaryKey(Class<?> c, Field pk, Object value) {
        for (Object o : table(c)) {
            if (Objects.equals(get(pk, o), value)) return o;
        }
        return null;
    }

    /** Adds a new object of class c, or with update, takes the one that has the same key. */
    <E> E add(Class<E> c, E object) {
        table(c).add(object);
        live.put(object, Boolean.TRUE);
        OWNERS.put(object, this);
        changes++;
        return object;
    }

    /** Copies an unmanaged object (and what it links to) into the store; returns the managed copy. */
    @SuppressWarnings("unchecked")
    <E> E manage(E object, boolean update, Map<Object, Object> done) {
        if (object == null) return null;
        if (holds(object)) return object;
        if (done.containsKey(object)) return (E) done.get(object);
        Class<E> c = (Class<E>) object.getClass();
        Field pk = primaryKey(c);
        E target = null;
        if (pk != null) {
            Object key = get(pk, object);
            target = (E) findByPrimaryKey(c, pk, key);
            if (target != null && !update) {
                throw new RealmPrimaryKeyConstraintException("Value already exists: " + key);
            }
        }
        if (target == null) target = add(c, newInstance(c));
        done.put(object, target);
        for (Field f : fields(c).values()) {
            set(f, target, manageValue(get(f, object), update, done));
        }
        changes++;
        return target;
    }

    private Object manageValue(Object v, boolean update, Map<Object, Object> done) {
        if (v instanceof RealmModel) return manage(v, update, done);
        if (v instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object e : (RealmList<?>) v) list.add(e instanceof RealmModel ? manage(e, update, done) : e);
            return list;
        }
        return v;
    }

    /** A deep unmanaged copy of a managed object, down to maxDepth links. */
    @SuppressWarnings("unchecked")
    static <E> E detach(E object, int depth, Map<Object, Object> done) {
        if (object == null) return null;
        if (done.containsKey(object)) return (E) done.get(object);
        Class<E> c = (Class<E>) object.getClass();
        E copy = newInstance(c);
        done.put(object, copy);
        for (Field f : fields(c).values()) {
            Object v = get(f, object);
            if (v instanceof RealmModel) {
                v = depth > 0 ? detach(v, depth - 1, done) : null;
            } else if (v instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object e : (RealmList<?>) v) list.add(e instanceof RealmModel ? detach(e, depth - 1, done) : e);
                v = depth > 0 ? list : new RealmList<>();
            }
            set(f, copy, v);
        }
        return copy;
    }

    /** Removes an object; links to it become null and lists drop it, as in Realm. */
    void remove(Object object) {
        if (!holds(object)) return;
        List<Object> list = tables.get(object.getClass());
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == object) {
                list.remove(i);
                break;
            }
        }
        live.remove(object);
        for (Object o : live.keySet()) {
            for (Field f : fields(o.getClass()).values()) {
                Object v = get(f, o);
                if (v == object) set(f, o, null);
                else if (v instanceof RealmList) ((RealmList<?>) v).removeIf(e -> e == object);
            }
        }
        changes++;
    }

    private Thread writer;

    boolean inTransaction() {
        return savedTables != null;
    }

    /** As in Realm, a write transaction waits for one that another thread has open. */
    synchronized void begin() {
        while (inTransaction() && writer != Thread.currentThread()) {
            try {
                wait();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        if (inTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        writer = Thread.currentThread();
        savedTables = new LinkedHashMap<>();
        for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) savedTables.put(e.getKey(), new ArrayList<>(e.getValue()));
        savedValues = new IdentityHashMap<>();
        for (Object o : live.keySet()) {
            Collection<Field> fs = fields(o.getClass()).values();
            Object[] values = new Object[fs.size()];
            int i = 0;
            for (Field f : fs) {
                Object v = get(f, o);
                values[i++] = v instanceof RealmList ? new ArrayList<>((RealmList<?>) v) : v;
            }
            savedValues.put(o, values);
        }
    }

    synchronized void commit() {
        checkInTransaction();
        savedTables = null;
        writer = null;
        notifyAll();
        savedValues = null;
        changes++;
    }

    /** Puts back every object and value as they stood at begin(). */
    @SuppressWarnings("unchecked")
    synchronized void cancel() {
        checkInTransaction();
        tables.clear();
        tables.putAll(savedTables);
        live.clear();
        for (Map.Entry<Object, Object[]> e : savedValues.entrySet()) {
            Object o = e.getKey();
            live.put(o, Boolean.TRUE);
            int i = 0;
            for (Field f : fields(o.getClass()).values()) {
                Object v = e.getValue()[i++];
                if (v instanceof ArrayList) {
                    RealmList<Object> list = (RealmList<Object>) get(f, o);
                    if (list == null) set(f, o, list = new RealmList<>());
                    list.clear();
                    list.addAll((List<Object>) v);
                } else {
                    set(f, o, v);
                }
            }
        }
        savedTables = null;
        writer = null;
        notifyAll();
        savedValues = null;
        changes++;
    }

    void checkInTransaction() {
        if (!inTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }
}
