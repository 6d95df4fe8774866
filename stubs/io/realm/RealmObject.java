/* Stand-in for Realm Java 5.x (io.realm), which no registry serves and which has no desktop runtime. */
package io.realm;

public abstract class RealmObject implements RealmModel {

    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        RealmStore store = RealmStore.ownerOf(object);
        if (store == null) throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        if (!store.holds(object)) throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        store.checkInTransaction();
        store.remove(object);
    }

    /** Unmanaged objects are always valid; managed ones until deleted or their Realm file is. */
    public static <E extends RealmModel> boolean isValid(E object) {
        RealmStore store = RealmStore.ownerOf(object);
        return store == null || (store.holds(object) && RealmStore.STORES.get(store.name) == store);
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        return RealmStore.ownerOf(object) != null;
    }
}
