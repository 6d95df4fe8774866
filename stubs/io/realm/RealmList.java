/* Stand-in for Realm Java 5.x (io.realm), which no registry serves and which has no desktop runtime.
 * A plain list; the store keeps it in the managed object that holds it. */
package io.realm;

import io.realm.internal.OsList;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }

    /** As the generated proxies make it for a list column. */
    RealmList(Class<E> clazz, OsList osList, BaseRealm realm) {
    }

    /** Lists here are plain lists that a stored object holds, never Realm's own. */
    public boolean isManaged() {
        return false;
    }
}
