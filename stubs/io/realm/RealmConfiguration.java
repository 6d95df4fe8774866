/* Stand-in for Realm Java 5.x (io.realm), which no registry serves and which has no desktop runtime. */
package io.realm;

import io.realm.internal.RealmProxyMediator;

import java.util.Set;

public class RealmConfiguration {
    public static final String DEFAULT_REALM_NAME = "default.realm";

    private final String name;
    private final long schemaVersion;
    private final RealmMigration migration;
    private final RealmProxyMediator mediator;

    private RealmConfiguration(Builder builder) {
        name = builder.name;
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
        mediator = defaultModule();
    }

    /** The generated module lists the model classes, as Realm's default module does. */
    private static RealmProxyMediator defaultModule() {
        try {
            Class<?> c = Class.forName("io.realm.DefaultRealmModuleMediator");
            java.lang.reflect.Constructor<?> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            return (RealmProxyMediator) ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not find io.realm.DefaultRealmModuleMediator", e);
        }
    }

    /**
     * Returns the bare file name, where Realm returns the absolute path of the file in its
     * directory.
     */
    public String getPath() {
        return name;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public RealmMigration getMigration() {
        return migration;
    }

    Set<Class<? extends RealmModel>> getModelClasses() {
        return mediator.getModelClasses();
    }

    public static class Builder {
        private String name = DEFAULT_REALM_NAME;
        private long schemaVersion;
        private RealmMigration migration;

        public Builder name(String filename) {
            // Null or empty names are accepted here; Realm throws IllegalArgumentException for
            // them.
            this.name = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
