/* Stand-in for Realm Java 5.x (io.realm), which no registry serves and which has no desktop runtime.
 * The stored field names of one class, as migrations change them. */
package io.realm;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class RealmObjectSchema {
    private final String className;
    /** Field name to whether it may hold null. */
    private final Map<String, Boolean> fields = new LinkedHashMap<>();

    RealmObjectSchema(String className, Collection<String> fieldNames) {
        this.className = className;
        // Every starting field is nullable here, even a primitive one, which Realm makes required.
        for (String name : fieldNames) fields.put(name, Boolean.TRUE);
    }

    public Set<String> getFieldNames() {
        return fields.keySet();
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        // Any field type is accepted here; Realm throws IllegalArgumentException for a type it
        // cannot store.
        boolean required = fieldType.isPrimitive();
        for (FieldAttribute a : attributes) required |= a == FieldAttribute.REQUIRED;
        fields.put(fieldName, !required);
        return this;
    }

    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        checkField(fieldName);
        fields.put(fieldName, nullable);
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        checkField(currentFieldName);
        if (fields.containsKey(newFieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + newFieldName);
        }
        Map<String, Boolean> renamed = new LinkedHashMap<>();
        for (Map.Entry<String, Boolean> e : fields.entrySet()) {
            renamed.put(e.getKey().equals(currentFieldName) ? newFieldName : e.getKey(), e.getValue());
        }
        fields.clear();
        fields.putAll(renamed);
        return this;
    }

    private void checkField(String fieldName) {
        if (!fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + fieldName);
        }
    }
}
