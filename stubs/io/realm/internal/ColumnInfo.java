/* Stand-in for Realm Java 5.x (io.realm.internal), which no registry serves and which has no desktop
 * runtime. Only what the generated io/realm files call: rows and tables belong to Realm core,
 * which this stand-in has not (it stores the model objects themselves), so their calls throw. */
package io.realm.internal;

/** Column indices, as the proxies number them: a field's place in its class's expected schema. */
public abstract class ColumnInfo {

    protected ColumnInfo(int mapSize) {
    }

    protected ColumnInfo(ColumnInfo src, boolean mutable) {
    }

    protected final long addColumnDetails(String javaName, String columnName, OsObjectSchemaInfo objectSchemaInfo) {
        return objectSchemaInfo.getPropertyNames().indexOf(columnName);
    }

    protected abstract ColumnInfo copy(boolean mutable);

    protected abstract void copy(ColumnInfo src, ColumnInfo dst);
}
