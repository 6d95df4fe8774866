/* Stand-in for Realm Java 5.x (io.realm.internal), which no registry serves and which has no desktop
 * runtime. Only what the generated io/realm files call: rows and tables belong to Realm core,
 * which this stand-in has not (it stores the model objects themselves), so their calls throw. */
package io.realm.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD, ElementType.CONSTRUCTOR})
public @interface Keep {
}
