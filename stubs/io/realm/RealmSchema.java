/* Stand-in for Realm Java 5.x (io.realm), which no registry serves and which has no desktop runtime. */
package io.realm;

import io.realm.internal.ColumnInfo;

public class RealmSchema {
    private final RealmStore store;

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    /** Null when the class is not in the stored schema. */
    public RealmObjectSchema get(String className) {
        return store.schema.get(className);
    }

    /** Column details are Realm core's; objects here are stored as they are. */
    ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        throw new UnsupportedOperationException("No Realm core columns in this stand-in");
    }
}
