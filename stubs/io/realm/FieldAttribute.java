/* Stand-in for Realm Java 5.x (io.realm), which no registry serves and which has no desktop runtime. */
package io.realm;

public enum FieldAttribute {
    INDEXED, REQUIRED
}
