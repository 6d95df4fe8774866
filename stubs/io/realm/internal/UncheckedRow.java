/* Stand-in for Realm Java 5.x (io.realm.internal), which no registry serves and which has no desktop
 * runtime. Only what the generated io/realm files call: rows and tables belong to Realm core,
 * which this stand-in has not (it stores the model objects themselves), so their calls throw. */
package io.realm.internal;

public class UncheckedRow implements Row {
    public long getIndex() { throw NoCore.error(); }
    public Table getTable() { throw NoCore.error(); }
    public String getString(long columnIndex) { throw NoCore.error(); }
    public long getLong(long columnIndex) { throw NoCore.error(); }
    public long getLink(long columnIndex) { throw NoCore.error(); }
    public boolean isNullLink(long columnIndex) { throw NoCore.error(); }
    public void nullifyLink(long columnIndex) { throw NoCore.error(); }
    public void setString(long columnIndex, String value) { throw NoCore.error(); }
    public void setLong(long columnIndex, long value) { throw NoCore.error(); }
    public void setLink(long columnIndex, long value) { throw NoCore.error(); }
    public OsList getModelList(long columnIndex) { throw NoCore.error(); }
}
