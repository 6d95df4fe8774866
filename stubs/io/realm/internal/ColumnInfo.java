/* Stand-in for Realm Java 5.x (io.realm.internal), which no registry serves and which has no desktop
 * runtime. Only what the generated io/realm files call: rows and tables belong to Realm core,
 * which this stand-in has not (it stores the model objects themselves), so their calls throw. */
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

/** Field name to column index, as the proxies number them. */
public abstract class ColumnInfo {
    private final Map<String, Long> indices;

    protected ColumnInfo(int mapSize) {
        indices = new HashMap<>(mapSize);
    }

    protected ColumnInfo(ColumnInfo src, boolean mutable) {
        indices = new HashMap<>(src.indices);
    }

    protected final long addColumnDetails(String javaName, String columnName, OsObjectSchemaInfo objectSchemaInfo) {
        long index = objectSchemaInfo.getPropertyNames().indexOf(columnName);
        indices.put(javaName, index);
        return index;
    }

    public long getColumnIndex(String javaName) {
        Long index = indices.get(javaName);
        return index == null ? -1 : index;
    }

    protected abstract ColumnInfo copy(boolean mutable);

    protected abstract void copy(ColumnInfo src, ColumnInfo dst);
}
