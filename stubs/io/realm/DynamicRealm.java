/* Stand-in for Realm Java 5.x (io.realm), which no registry serves and which has no desktop runtime.
 * Handed to RealmMigration.migrate: it reaches the stored schema. */
package io.realm;

public class DynamicRealm extends BaseRealm {

    DynamicRealm(RealmConfiguration configuration, RealmStore store) {
        super(configuration, store);
    }

    public RealmSchema getSchema() {
        return new RealmSchema(store);
    }
}
