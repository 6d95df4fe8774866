/* Stand-in for Realm Java 5.x (io.realm.internal), which no registry serves and which has no desktop
 * runtime. Only what the generated io/realm files call: rows and tables belong to Realm core,
 * which this stand-in has not (it stores the model objects themselves), so their calls throw. */
package io.realm.internal;

final class NoCore {
    private NoCore() {
    }

    static UnsupportedOperationException error() {
        return new UnsupportedOperationException("Realm core rows and tables are not in this stand-in");
    }
}
