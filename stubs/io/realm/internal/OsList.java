/* Stand-in for Realm Java 5.x (io.realm.internal), which no registry serves and which has no desktop
 * runtime. Only what the generated io/realm files call: rows and tables belong to Realm core,
 * which this stand-in has not (it stores the model objects themselves), so their calls throw. */
package io.realm.internal;

public class OsList {
    public OsList(UncheckedRow row, long columnIndex) { throw NoCore.error(); }

    public void addRow(long targetRowIndex) { throw NoCore.error(); }
    public void setRow(long pos, long targetRowIndex) { throw NoCore.error(); }
    public void removeAll() { throw NoCore.error(); }
    public long size() { throw NoCore.error(); }
}
