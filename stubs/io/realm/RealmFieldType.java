/* Stand-in for Realm Java 5.x (io.realm), which no registry serves and which has no desktop runtime. */
package io.realm;

/** The column types the generated proxies name. */
public enum RealmFieldType {
    INTEGER, STRING, OBJECT, LIST
}
