/* Stand-in for Realm Java 5.x (io.realm), which no registry serves and which has no desktop runtime.
 * The generated module names a proxy class per model; the ones the tree lacks extend this class,
 * which holds the static members the module and the generated proxies call on them. Objects are
 * stored as they are, so these hand on to the store where they can. */
package io.realm;

import android.util.JsonReader;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import org.json.JSONObject;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

abstract class RealmProxyStandIn {

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        throw new UnsupportedOperationException("Realm core schemas are not in this stand-in");
    }

    public static ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        throw new UnsupportedOperationException("Realm core columns are not in this stand-in");
    }

    public static <E extends RealmModel> E copyOrUpdate(Realm realm, E object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        return update ? realm.copyToRealmOrUpdate(object) : realm.copyToRealm(object);
    }

    /** Returns the object's place in its table, as a row index. */
    public static long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        return realm.store.table(object.getClass()).indexOf(realm.copyToRealm(object));
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) insert(realm, objects.next(), cache);
    }

    public static long insertOrUpdate(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        return realm.store.table(object.getClass()).indexOf(realm.copyToRealmOrUpdate(object));
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) insertOrUpdate(realm, objects.next(), cache);
    }

    public static <E extends RealmModel> E createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        throw new UnsupportedOperationException("Use Realm.createOrUpdateObjectFromJson: this glue does not know its class");
    }

    public static <E extends RealmModel> E createUsingJsonStream(Realm realm, JsonReader reader) {
        throw new UnsupportedOperationException("JSON streams are not read by this stand-in");
    }

    public static <E extends RealmModel> E createDetachedCopy(E realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        return RealmStore.detach(realmObject, maxDepth - currentDepth, new IdentityHashMap<>());
    }
}
