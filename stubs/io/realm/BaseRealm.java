/* Stand-in for Realm Java 5.x (io.realm), which no registry serves and which has no desktop runtime.
 * The members the generated io/realm files call; objects here are plain, so no proxy is made. */
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Row;

import java.io.Closeable;
import java.util.List;

abstract class BaseRealm implements Closeable {
    static final ThreadLocal<RealmObjectContext> objectContext = ThreadLocal.withInitial(RealmObjectContext::new);

    final long threadId = Thread.currentThread().getId();
    final RealmConfiguration configuration;
    final RealmStore store;
    private boolean closed;

    BaseRealm(RealmConfiguration configuration, RealmStore store) {
        this.configuration = configuration;
        this.store = store;
    }

    public String getPath() {
        return configuration.getPath();
    }

    /** Throws once closed, or once the file behind it was deleted. */
    void checkIfValid() {
        // Unlike Realm, which also throws when called from a thread other than the one that opened
        // the instance, this check looks only at closing and deletion.
        if (closed || RealmStore.STORES.get(configuration.getPath()) != store) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    <E extends RealmModel> E get(Class<E> clazz, long rowIndex, boolean acceptDefaultValue, List<String> excludeFields) {
        checkIfValid();
        return store.table(clazz).get((int) rowIndex);
    }

    public void beginTransaction() {
        checkIfValid();
        store.begin();
    }

    public void commitTransaction() {
        checkIfValid();
        store.commit();
    }

    public void cancelTransaction() {
        checkIfValid();
        store.cancel();
    }

    public boolean isInTransaction() {
        return !closed && store.inTransaction();
    }

    @Override
    public void close() {
        // Closes at once, unlike Realm, which counts instances per thread and closes the file only
        // when the last one is closed.
        closed = true;
    }

    static final class RealmObjectContext {
        private BaseRealm realm;
        private Row row;
        private ColumnInfo columnInfo;
        private boolean acceptDefaultValue;
        private List<String> excludeFields;

        public void set(BaseRealm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
            this.realm = realm;
            this.row = row;
            this.columnInfo = columnInfo;
            this.acceptDefaultValue = acceptDefaultValue;
            this.excludeFields = excludeFields;
        }

        BaseRealm getRealm() {
            return realm;
        }

        public Row getRow() {
            return row;
        }

        public ColumnInfo getColumnInfo() {
            return columnInfo;
        }

        public boolean getAcceptDefaultValue() {
            return acceptDefaultValue;
        }

        public List<String> getExcludeFields() {
            return excludeFields;
        }

        public void clear() {
            set(null, null, null, false, null);
        }
    }
}
