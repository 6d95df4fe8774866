/* Stand-in for Realm Java 5.x (io.realm.internal), which no registry serves and which has no desktop
 * runtime. Only what the generated io/realm files call: rows and tables belong to Realm core,
 * which this stand-in has not (it stores the model objects themselves), so their calls throw. */
package io.realm.internal;

public class Table {
    public static final long NO_MATCH = -1;

    private final String name;

    public Table(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long getNativePtr() { throw NoCore.error(); }
    public long findFirstString(long columnIndex, String value) { throw NoCore.error(); }
    public UncheckedRow getUncheckedRow(long index) { throw NoCore.error(); }
    public void setString(long columnIndex, long rowIndex, String value, boolean isDefault) { throw NoCore.error(); }
    public void setLong(long columnIndex, long rowIndex, long value, boolean isDefault) { throw NoCore.error(); }
    public void setLink(long columnIndex, long rowIndex, long value, boolean isDefault) { throw NoCore.error(); }

    public static void throwDuplicatePrimaryKeyException(Object value) {
        throw new io.realm.exceptions.RealmPrimaryKeyConstraintException("Value already exists: " + value);
    }

    public static void nativeSetLong(long nativePtr, long columnIndex, long rowIndex, long value, boolean isDefault) { throw NoCore.error(); }
    public static void nativeSetString(long nativePtr, long columnIndex, long rowIndex, String value, boolean isDefault) { throw NoCore.error(); }
    public static void nativeSetNull(long nativePtr, long columnIndex, long rowIndex, boolean isDefault) { throw NoCore.error(); }
    public static void nativeSetLink(long nativePtr, long columnIndex, long rowIndex, long value, boolean isDefault) { throw NoCore.error(); }
    public static void nativeNullifyLink(long nativePtr, long columnIndex, long rowIndex) { throw NoCore.error(); }
    public static long nativeFindFirstString(long nativePtr, long columnIndex, String value) { throw NoCore.error(); }
}
