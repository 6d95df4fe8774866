/* Stand-in for Realm Java 5.x (io.realm.internal), which no registry serves and which has no desktop
 * runtime. Only what the generated io/realm files call: rows and tables belong to Realm core,
 * which this stand-in has not (it stores the model objects themselves), so their calls throw. */
package io.realm.internal;

public interface Row {
    long getIndex();

    Table getTable();

    String getString(long columnIndex);

    long getLong(long columnIndex);

    long getLink(long columnIndex);

    boolean isNullLink(long columnIndex);

    void nullifyLink(long columnIndex);

    void setString(long columnIndex, String value);

    void setLong(long columnIndex, long value);

    void setLink(long columnIndex, long value);

    OsList getModelList(long columnIndex);
}
