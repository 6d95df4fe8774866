/* Stand-in for Realm Java 5.x (io.realm), which no registry serves and which has no desktop runtime.
 * Live like Realm's: the query runs again whenever the store changed, or while a write
 * transaction is open. */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Realm realm;
    private final RealmQuery<E> query;
    private List<E> rows;
    private int seenChanges;

    RealmResults(Realm realm, RealmQuery<E> query) {
        this.realm = realm;
        this.query = query;
    }

    private List<E> rows() {
        if (rows == null || seenChanges != realm.store.changes || realm.store.inTransaction()) {
            seenChanges = realm.store.changes;
            rows = query.evaluate();
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /** Iterates over the rows as they stood when it began, so deleting while iterating is safe. */
    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    public boolean deleteAllFromRealm() {
        realm.checkIfValid();
        realm.store.checkInTransaction();
        List<E> all = new ArrayList<>(rows());
        for (E o : all) realm.store.remove(o);
        return !all.isEmpty();
    }

    static Number extreme(List<?> rows, String fieldName, int sign) {
        Number best = null;
        for (Object o : rows) {
            for (Object v : RealmQuery.values(o, fieldName)) {
                if (v instanceof Number && (best == null || sign * RealmQuery.compare(v, best) > 0)) best = (Number) v;
            }
        }
        return best;
    }
}
