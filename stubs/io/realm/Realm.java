/* Stand-in for Realm Java 5.x (io.realm), which no registry serves and which has no desktop runtime.
 * Each instance reads and writes the in-memory store of its configuration (RealmStore). */
package io.realm;

import android.content.Context;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.Table;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Realm extends BaseRealm {
    private static RealmConfiguration defaultConfiguration;
    /** As in Realm, one instance per file and thread, counted: close() ends it at the last one. */
    private static final ThreadLocal<Map<String, Realm>> OPEN = ThreadLocal.withInitial(HashMap::new);
    private int references = 1;

    private Realm(RealmConfiguration configuration, RealmStore store) {
        super(configuration, store);
    }

    /**
     * The context is ignored here, and only an unset default is filled in; Realm uses the context
     * to load its native library and keep the application context.
     */
    public static synchronized void init(Context context) {
        if (defaultConfiguration == null) defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = getDefaultConfiguration();
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    /**
     * Opens the store of the configuration, making it at the configured schema version when it does
     * not exist. A store at a lower version is migrated first; what the schema then lacks of the
     * model classes (or still has beyond them) stops the open, as in Realm.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (RealmStore.STORES) {
            RealmStore store = RealmStore.STORES.get(configuration.getPath());
            if (store == null) {
                store = new RealmStore(configuration.getPath(), configuration.getSchemaVersion(), configuration.getModelClasses());
                RealmStore.STORES.put(configuration.getPath(), store);
            } else if (store.version > configuration.getSchemaVersion()) {
                throw new IllegalArgumentException("Provided schema version " + configuration.getSchemaVersion()
                        + " is less than last set version " + store.version + ".");
            } else if (store.version < configuration.getSchemaVersion()) {
                if (configuration.getMigration() == null) {
                    throw new RealmMigrationNeededException(configuration.getPath(), "Migration is required due to schema version change.");
                } else {
                    DynamicRealm dynamicRealm = new DynamicRealm(configuration, store);
                    configuration.getMigration().migrate(dynamicRealm, store.version, configuration.getSchemaVersion());
                    checkSchema(configuration, store);
                    store.version = configuration.getSchemaVersion();
                }
            }
            Realm open = OPEN.get().get(configuration.getPath());
            if (open != null && open.store == store) {
                open.references++;
                return open;
            }
            open = new Realm(configuration, store);
            OPEN.get().put(configuration.getPath(), open);
            return open;
        }
    }

    @Override
    public void close() {
        // There is no thread check here; Realm throws IllegalStateException when an instance is
        // closed on a thread other than its own.
        if (--references > 0) return;
        super.close();
        OPEN.get().remove(configuration.getPath(), this);
    }

    /**
     * Only the sets of field names are compared here. Realm also checks each field's type,
     * nullability and primary key, so a mismatch in those does not stop the open.
     */
    private static void checkSchema(RealmConfiguration configuration, RealmStore store) {
        for (Class<? extends RealmModel> c : configuration.getModelClasses()) {
            RealmObjectSchema schema = store.schema.get(c.getSimpleName());
            if (schema == null || !schema.getFieldNames().equals(RealmStore.fields(c).keySet())) {
                throw new RealmMigrationNeededException(configuration.getPath(),
                        "Migration is required: fields of '" + c.getSimpleName() + "' are " + (schema == null ? "missing" : schema.getFieldNames())
                                + ", the model has " + RealmStore.fields(c).keySet());
            }
        }
    }

    /** Deletes the store; fails while an instance of it is open elsewhere is not tracked here. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        synchronized (RealmStore.STORES) {
            return RealmStore.STORES.remove(configuration.getPath()) != null;
        }
    }

    public RealmSchema getSchema() {
        return new RealmSchema(store);
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    /** Runs the transaction; an exception cancels every write it made and is thrown on. */
    public void executeTransaction(Transaction transaction) {
        // A null transaction fails here only at execute, as a NullPointerException, and is then
        // cancelled; Realm throws IllegalArgumentException before beginning.
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) cancelTransaction();
            throw e;
        }
    }

    /** There is no background thread here: the transaction runs at once, then the callback. */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        // Returns nothing, where Realm returns a RealmAsyncTask; an Error from the transaction
        // reaches the caller here instead of onError.
        try {
            executeTransaction(transaction);
        } catch (RuntimeException e) {
            if (onError != null) onError.onError(e);
            return;
        }
        if (onSuccess != null) onSuccess.onSuccess();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        checkClass(clazz);
        return new RealmQuery<>(this, clazz);
    }

    private void checkClass(Class<?> clazz) {
        if (!configuration.getModelClasses().contains(clazz)) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm.");
        }
    }

    private <E> E store(E object, boolean update) {
        checkIfValid();
        store.checkInTransaction();
        if (object == null) throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        checkClass(object.getClass());
        return store.manage(object, update, new IdentityHashMap<>());
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        return store(object, false);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return store(object, true);
    }

    public void insert(RealmModel object) {
        store(object, false);
    }

    public void insert(Collection<? extends RealmModel> objects) {
        for (RealmModel o : objects) store(o, false);
    }

    public void insertOrUpdate(RealmModel object) {
        store(object, true);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel o : objects) store(o, true);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        if (RealmStore.primaryKey(clazz) != null) {
            throw new RealmException("'" + clazz.getSimpleName() + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
        }
        return store(RealmStore.newInstance(clazz), false);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        // No check here that the class has a primary key; Realm throws RealmException for a class
        // without one.
        E object = RealmStore.newInstance(clazz);
        RealmStore.set(RealmStore.primaryKey(clazz), object, primaryKeyValue);
        return store(object, false);
    }

    /**
     * Updates the object whose primary key the JSON gives, or makes it; only the fields the JSON
     * names are set.
     */
    public <E extends RealmModel> E createOrUpdateObjectFromJson(Class<E> clazz, JSONObject json) {
        // A class without a primary key is not rejected here, so each call adds a new object;
        // Realm throws IllegalArgumentException for such a class.
        checkIfValid();
        store.checkInTransaction();
        checkClass(clazz);
        try {
            return fromJson(clazz, json);
        } catch (JSONException e) {
            throw new RealmException("Could not map Json: " + e.getMessage());
        }
    }

    @SuppressWarnings("unchecked")
    private <E> E fromJson(Class<E> clazz, JSONObject json) throws JSONException {
        Field pk = RealmStore.primaryKey(clazz);
        E object = null;
        if (pk != null && json.has(pk.getName())) {
            object = (E) store.findByPrimaryKey(clazz, pk, jsonValue(pk.getType(), json, pk.getName()));
        }
        if (object == null) object = store.add(clazz, RealmStore.newInstance(clazz));
        for (Field f : RealmStore.fields(clazz).values()) {
            if (!json.has(f.getName())) continue;
            Object value;
            if (json.isNull(f.getName())) {
                value = null;
            } else if (RealmModel.class.isAssignableFrom(f.getType())) {
                value = fromJson(f.getType(), json.getJSONObject(f.getName()));
            } else {
                // A list field named in the JSON ends in RealmException here, as jsonValue has no
                // case for it; Realm fills lists from JSON arrays.
                value = jsonValue(f.getType(), json, f.getName());
            }
            RealmStore.set(f, object, value);
        }
        store.changes++;
        return object;
    }

    private static Object jsonValue(Class<?> type, JSONObject json, String name) throws JSONException {
        if (type == String.class) return json.getString(name);
        if (type == long.class || type == Long.class) return json.getLong(name);
        if (type == int.class || type == Integer.class) return json.getInt(name);
        if (type == boolean.class || type == Boolean.class) return json.getBoolean(name);
        if (type == double.class || type == Double.class) return json.getDouble(name);
        if (type == float.class || type == Float.class) return (float) json.getDouble(name);
        throw new JSONException("Unsupported field type for " + name + ": " + type.getName());
    }

    public <E extends RealmModel> E copyFromRealm(E object) {
        return copyFromRealm(object, Integer.MAX_VALUE);
    }

    public <E extends RealmModel> E copyFromRealm(E object, int maxDepth) {
        if (!RealmObject.isManaged(object) || !RealmObject.isValid(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return RealmStore.detach(object, maxDepth, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> list = new ArrayList<>();
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        for (E o : objects) list.add(RealmStore.detach(o, Integer.MAX_VALUE, done));
        return list;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkIfValid();
        store.checkInTransaction();
        for (Object o : new ArrayList<>(store.table(clazz))) store.remove(o);
    }

    // The members below are what the generated io/realm files call. Rows and tables are Realm
    // core's; objects here are stored as they are, so nothing in the app reaches these.

    Table getTable(Class<? extends RealmModel> clazz) {
        return new Table(clazz.getSimpleName());
    }

    <E extends RealmModel> E createObjectInternal(Class<E> clazz, Object primaryKeyValue, boolean acceptDefaultValue, List<String> excludeFields) {
        return createObject(clazz, primaryKeyValue);
    }

    <E extends RealmModel> E createObjectInternal(Class<E> clazz, boolean acceptDefaultValue, List<String> excludeFields) {
        return createObject(clazz);
    }
}
