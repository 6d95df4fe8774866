/*
 * Maps ColumnDataNotification objects onto rows of a Realm table that has a string primary key,
 * three required scalar columns and two nullable object links. A proxy instance reads and writes
 * its row through proxyState, using column positions held in a ColumnDataNotificationColumnInfo
 * that is resolved from the loaded schema. Static helpers build objects from JSON, copy unmanaged
 * objects into a realm by creating or updating rows by primary key, write rows directly through
 * native table calls, and make depth-limited detached copies. The copy, insert and detach paths
 * pass one cache map through their recursive calls into the linked types, so each source object is
 * handled once and reference cycles end. A proxy is bound to its row through the thread-local
 * object context, which callers fill before constructing it and clear afterwards.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed subclass of ColumnDataNotification whose getters and setters go to a database row
 * instead of to fields; identity comes from the row, not from the stored values.
 */
public class net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxy extends net.galnoren.android.txiicha.realm.model.ColumnDataNotification
    implements RealmObjectProxy, net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface {

    /**
     * Holds the column position of each persisted property, resolved by name from the schema, so
     * accessors can address columns by number; super(6) sizes it for the six properties.
     */
    static final class ColumnDataNotificationColumnInfo extends ColumnInfo {
        /**
         * Each index is a column position in the ColumnDataNotification table, filled by the
         * schema constructor or copied from another instance.
         */
        long keyIndex;
        long column_data_keyIndex;
        long notification_keyIndex;
        long notification_timeIndex;
        long column_dataIndex;
        long streamNotificationModelIndex;

        /**
         * Looks up the object schema named ColumnDataNotification and records where each of its
         * six columns lives; addColumnDetails takes the Java field name and the stored column
         * name, which are identical here.
         */
        ColumnDataNotificationColumnInfo(OsSchemaInfo schemaInfo) {
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ColumnDataNotification");
            this.keyIndex = addColumnDetails("key", "key", objectSchemaInfo);
            this.column_data_keyIndex = addColumnDetails("column_data_key", "column_data_key", objectSchemaInfo);
            this.notification_keyIndex = addColumnDetails("notification_key", "notification_key", objectSchemaInfo);
            this.notification_timeIndex = addColumnDetails("notification_time", "notification_time", objectSchemaInfo);
            this.column_dataIndex = addColumnDetails("column_data", "column_data", objectSchemaInfo);
            this.streamNotificationModelIndex = addColumnDetails("streamNotificationModel", "streamNotificationModel", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean): the base class records mutability from the
         * arguments, then copy(src, this) brings over the six indices.
         */
        ColumnDataNotificationColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new instance with the same indices and the requested mutability.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ColumnDataNotificationColumnInfo(this, mutable);
        }

        /**
         * Overwrites every index in dst with the one from src; both arguments must be this class
         * or the casts throw ClassCastException. A new property needs a line both here and in the
         * schema constructor, or copies would leave its index at zero.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ColumnDataNotificationColumnInfo src = (ColumnDataNotificationColumnInfo) rawSrc;
            final ColumnDataNotificationColumnInfo dst = (ColumnDataNotificationColumnInfo) rawDst;
            dst.keyIndex = src.keyIndex;
            dst.column_data_keyIndex = src.column_data_keyIndex;
            dst.notification_keyIndex = src.notification_keyIndex;
            dst.notification_timeIndex = src.notification_timeIndex;
            dst.column_dataIndex = src.column_dataIndex;
            dst.streamNotificationModelIndex = src.streamNotificationModelIndex;
        }
    }

    /**
     * Both fields are assigned only in realm$injectObjectContext and stay null until the proxy is
     * bound.
     */
    private ColumnDataNotificationColumnInfo columnInfo;
    private ProxyState<net.galnoren.android.txiicha.realm.model.ColumnDataNotification> proxyState;

    /**
     * The body dereferences proxyState, which has no initializer and is assigned only in
     * realm$injectObjectContext, so that method must already have run with the thread-local
     * context filled. Ending construction here is what switches the setters from their
     * default-value branch to normal row writes.
     */
    net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds the proxy to the realm, row, column info and construction flags held in the
     * thread-local object context.
     */
    @Override
    public void realm$injectObjectContext() {
        // A proxy that is already bound keeps its state, so a repeated call never rebinds it to
        // another row.
        if (this.proxyState != null) {
            return;
        }
        // Reads whatever the caller stored with objectContext.set; the callers shown here clear it
        // in a finally block right after constructing the proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ColumnDataNotificationColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<net.galnoren.android.txiicha.realm.model.ColumnDataNotification>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue decides whether assignments made during construction reach the row;
        // excludeFields lists link fields to leave alone during that phase.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key string from the bound row after the owning realm has been checked.
     */
    @SuppressWarnings("cast")
    public String realmGet$key() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.keyIndex);
    }

    /**
     * The key is written only when the row is created, so a call during construction is ignored
     * and any later call throws after the realm check.
     */
    public void realmSet$key(String value) {
        if (proxyState.isUnderConstruction()) {
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'key' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$column_data_key() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.column_data_keyIndex);
    }

    /**
     * During construction it writes only when default values are accepted, passing true as the
     * last argument to mark the write as a default; afterwards it checks the realm and writes the
     * row directly. Null is rejected on both paths because the column is required.
     */
    public void realmSet$column_data_key(String value) {
        if (proxyState.isUnderConstruction()) {
            // When defaults are not accepted, values assigned while the object is being
            // constructed are dropped and the row is left as it was.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The row comes from the proxy state injected earlier, since the constructor has not
            // finished yet.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'column_data_key' to null.");
            }
            row.getTable().setString(columnInfo.column_data_keyIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'column_data_key' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.column_data_keyIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$notification_key() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.notification_keyIndex);
    }

    /**
     * Same two-path pattern as realmSet$column_data_key, including the null rejection for this
     * required column.
     */
    public void realmSet$notification_key(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'notification_key' to null.");
            }
            row.getTable().setString(columnInfo.notification_keyIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'notification_key' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.notification_keyIndex, value);
    }

    /**
     * Returns the stored integer; the column is required, so there is no null case to handle.
     */
    @SuppressWarnings("cast")
    public long realmGet$notification_time() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.notification_timeIndex);
    }

    /**
     * A primitive long needs no null check; otherwise the same construction and default-value
     * rules as the string setters apply.
     */
    public void realmSet$notification_time(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.notification_timeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.notification_timeIndex, value);
    }

    /**
     * Returns null for an empty link; otherwise asks the realm for a managed ColumnData on the
     * linked row index, with default values off and no excluded fields.
     */
    @SuppressWarnings("cast")
    public net.galnoren.android.txiicha.realm.model.ColumnData realmGet$column_data() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.column_dataIndex)) {
            return null;
        }
        return (net.galnoren.android.txiicha.realm.model.ColumnData) proxyState.getRealm$realm().get(net.galnoren.android.txiicha.realm.model.ColumnData.class, proxyState.getRow$realm().getLink(columnInfo.column_dataIndex), false, Collections.<String>emptyList());
    }

    /**
     * Points the row at a ColumnData row, or clears the link when value is null.
     */
    public void realmSet$column_data(net.galnoren.android.txiicha.realm.model.ColumnData value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Fields in excludeFields are left for the caller to set, so a default assigned during
            // construction does not create a linked object that the caller is about to replace.
            if (proxyState.getExcludeFields$realm().contains("column_data")) {
                return;
            }
            // A link can only point at a stored row, so an unmanaged default value is first copied
            // into this realm and the managed copy is the one linked.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.column_dataIndex);
                return;
            }
            // checkValidObject runs before the row index of value is read for the link.
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.column_dataIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }
        // Outside construction no copy is made: value is passed to checkValidObject as is and its
        // row index linked.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.column_dataIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.column_dataIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Same empty-link handling as realmGet$column_data, for the StreamNotificationModel link.
     */
    @SuppressWarnings("cast")
    public net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel realmGet$streamNotificationModel() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.streamNotificationModelIndex)) {
            return null;
        }
        return (net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel) proxyState.getRealm$realm().get(net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel.class, proxyState.getRow$realm().getLink(columnInfo.streamNotificationModelIndex), false, Collections.<String>emptyList());
    }

    /**
     * Mirrors realmSet$column_data step for step, including the excludeFields check and the copy
     * of an unmanaged value during construction.
     */
    public void realmSet$streamNotificationModel(net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("streamNotificationModel")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.streamNotificationModelIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.streamNotificationModelIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.streamNotificationModelIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.streamNotificationModelIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Returns the schema built once in the static initializer; it describes the table layout this
     * proxy expects.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column positions against the given schema through the ColumnInfo schema
     * constructor.
     */
    public static ColumnDataNotificationColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ColumnDataNotificationColumnInfo(schemaInfo);
    }

    /**
     * This name, INTERNAL_CLASS_NAME, the schema builder and the ColumnInfo lookup all use the
     * same string; changing one of them alone would break the lookups by name.
     */
    public static String getSimpleClassName() {
        return "ColumnDataNotification";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "ColumnDataNotification";
    }

    /**
     * Declares the six stored properties with their types and flags; the count of 6 passed to the
     * builder matches the properties added below.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ColumnDataNotification", 6, 0);
        // Flags: primary key, indexed, required
        builder.addPersistedProperty("key", RealmFieldType.STRING, true, true, true);
        // Not a primary key, but indexed and required, which is why the setters for both string
        // columns reject null.
        builder.addPersistedProperty("column_data_key", RealmFieldType.STRING, false, true, true);
        builder.addPersistedProperty("notification_key", RealmFieldType.STRING, false, true, true);
        // A required integer column; a JSON null for it is rejected by both JSON readers.
        builder.addPersistedProperty("notification_time", RealmFieldType.INTEGER, false, true, true);
        // Object links to the named classes are nullable, so their setters accept null and clear
        // the link.
        builder.addPersistedLinkProperty("column_data", RealmFieldType.OBJECT, "ColumnData");
        builder.addPersistedLinkProperty("streamNotificationModel", RealmFieldType.OBJECT, "StreamNotificationModel");
        return builder.build();
    }

    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Builds or updates a managed object from a JSONObject. With update true and a row already
     * holding the key, the proxy binds to that row; otherwise a new row is created with the key
     * from the JSON. Only keys present in the JSON are written, so absent fields keep their stored
     * or default values. Example: update true, an existing row with key a, and input {key:a,
     * notification_time:5} leave everything unchanged except notification_time, which becomes 5.
     */
    @SuppressWarnings("cast")
    public static net.galnoren.android.txiicha.realm.model.ColumnDataNotification createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 2 fits the two link fields that can be excluded.
        final List<String> excludeFields = new ArrayList<String>(2);
        net.galnoren.android.txiicha.realm.model.ColumnDataNotification obj = null;
        if (update) {
            Table table = realm.getTable(net.galnoren.android.txiicha.realm.model.ColumnDataNotification.class);
            long pkColumnIndex = ((ColumnDataNotificationColumnInfo) realm.getSchema().getColumnInfo(net.galnoren.android.txiicha.realm.model.ColumnDataNotification.class)).keyIndex;
            // -1 means no matching row; it stays -1 for a null key, so that case falls through to
            // creating a new object.
            long rowIndex = -1L;
            if (!json.isNull("key")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("key"));
            }
            if (rowIndex != -1L) {
                // The object context is filled just for the constructor call and cleared in
                // finally, so a throw does not leave a stale context for the next proxy built on
                // this thread. The false argument turns off default values, so construction does
                // not overwrite the existing row's data.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(net.galnoren.android.txiicha.realm.model.ColumnDataNotification.class), false, Collections.<String> emptyList());
                    obj = new net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or when no row matched the key.
        if (obj == null) {
            // Links present in the JSON are excluded from default values because they are set from
            // the JSON below; links absent from the JSON keep whatever default construction
            // writes.
            if (json.has("column_data")) {
                excludeFields.add("column_data");
            }
            if (json.has("streamNotificationModel")) {
                excludeFields.add("streamNotificationModel");
            }
            // The key name must be present even when its value is null; a null value is passed to
            // createObjectInternal as a null primary key.
            if (json.has("key")) {
                if (json.isNull("key")) {
                    obj = (net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxy) realm.createObjectInternal(net.galnoren.android.txiicha.realm.model.ColumnDataNotification.class, null, true, excludeFields);
                } else {
                    obj = (net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxy) realm.createObjectInternal(net.galnoren.android.txiicha.realm.model.ColumnDataNotification.class, json.getString("key"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'key'.");
            }
        }

        // obj is either a proxy bound to an existing row or a freshly created managed object, so
        // every setter below writes to the database.
        final net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface objProxy = (net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface) obj;
        // A JSON null for a required string still reaches the setter, which throws
        // IllegalArgumentException.
        if (json.has("column_data_key")) {
            if (json.isNull("column_data_key")) {
                objProxy.realmSet$column_data_key(null);
            } else {
                objProxy.realmSet$column_data_key((String) json.getString("column_data_key"));
            }
        }
        if (json.has("notification_key")) {
            if (json.isNull("notification_key")) {
                objProxy.realmSet$notification_key(null);
            } else {
                objProxy.realmSet$notification_key((String) json.getString("notification_key"));
            }
        }
        // Null is rejected here directly because the primitive setter cannot receive it.
        if (json.has("notification_time")) {
            if (json.isNull("notification_time")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'notification_time' to null.");
            } else {
                objProxy.realmSet$notification_time((long) json.getLong("notification_time"));
            }
        }
        // The nested object is built with the same update flag, so it may also reuse an existing
        // row by its own key before being linked.
        if (json.has("column_data")) {
            if (json.isNull("column_data")) {
                objProxy.realmSet$column_data(null);
            } else {
                net.galnoren.android.txiicha.realm.model.ColumnData columnDataObj = net_galnoren_android_txiicha_realm_model_ColumnDataRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("column_data"), update);
                objProxy.realmSet$column_data(columnDataObj);
            }
        }
        if (json.has("streamNotificationModel")) {
            if (json.isNull("streamNotificationModel")) {
                objProxy.realmSet$streamNotificationModel(null);
            } else {
                net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel streamNotificationModelObj = net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("streamNotificationModel"), update);
                objProxy.realmSet$streamNotificationModel(streamNotificationModelObj);
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from a stream into an unmanaged ColumnDataNotification, then persists
     * it with a single copyToRealm call. Names it does not know are skipped. The key name must
     * appear, even with a null value, or IllegalArgumentException is thrown once the object has
     * been read.
     */
    @TargetApi(11)
    public static net.galnoren.android.txiicha.realm.model.ColumnDataNotification createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final net.galnoren.android.txiicha.realm.model.ColumnDataNotification obj = new net.galnoren.android.txiicha.realm.model.ColumnDataNotification();
        final net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface objProxy = (net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface) obj;
        reader.beginObject();
        // Set when the key name is seen, whatever its value, and checked only after endObject.
        boolean hasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("key")) {
                // Each null value is consumed with skipValue before the setter runs, so the reader
                // stays positioned on the next name.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$key((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$key(null);
                }
                hasPrimaryKey = true;
            } else if (name.equals("column_data_key")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$column_data_key((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$column_data_key(null);
                }
            } else if (name.equals("notification_key")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$notification_key((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$notification_key(null);
                }
            } else if (name.equals("notification_time")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$notification_time((long) reader.nextLong());
                } else {
                    // The null token is consumed first, then the required integer field is
                    // rejected.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'notification_time' to null.");
                }
            } else if (name.equals("column_data")) {
                // Nested objects are read from the same reader; the linked proxy's
                // createUsingJsonStream consumes the whole nested object before the loop
                // continues.
                if (reader.peek() != JsonToken.NULL) {
                    net.galnoren.android.txiicha.realm.model.ColumnData columnDataObj = net_galnoren_android_txiicha_realm_model_ColumnDataRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$column_data(columnDataObj);
                } else {
                    reader.skipValue();
                    objProxy.realmSet$column_data(null);
                }
            } else if (name.equals("streamNotificationModel")) {
                if (reader.peek() != JsonToken.NULL) {
                    net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel streamNotificationModelObj = net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$streamNotificationModel(streamNotificationModelObj);
                } else {
                    reader.skipValue();
                    objProxy.realmSet$streamNotificationModel(null);
                }
            } else {
                // An unknown property is skipped whole, including any nested object or array it
                // holds.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!hasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'key'.");
        }
        // All values were set on the unmanaged object above; this call stores it and returns the
        // managed result.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed ColumnDataNotification for object. An object already managed by this realm
     * file on the same thread is returned unchanged, while one from another thread's realm causes
     * IllegalArgumentException. With update true and a row for the key, that row is updated in
     * place; otherwise a new row is copied in. cache maps each source object to its managed result
     * across the whole recursive copy.
     */
    public static net.galnoren.android.txiicha.realm.model.ColumnDataNotification copyOrUpdate(Realm realm, net.galnoren.android.txiicha.realm.model.ColumnDataNotification object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm realm$realm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // Checked before the path, so an object from another thread is rejected even when
                // it belongs to the same file.
                if (realm$realm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file and same thread means the object is already stored here, so no copy is
                // made.
                if (realm$realm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A hit means this object was already copied during the current operation, for example
        // when two notifications share a linked object or links form a cycle.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (net.galnoren.android.txiicha.realm.model.ColumnDataNotification) cachedRealmObject;
        }

        net.galnoren.android.txiicha.realm.model.ColumnDataNotification realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(net.galnoren.android.txiicha.realm.model.ColumnDataNotification.class);
            long pkColumnIndex = ((ColumnDataNotificationColumnInfo) realm.getSchema().getColumnInfo(net.galnoren.android.txiicha.realm.model.ColumnDataNotification.class)).keyIndex;
            String value = ((net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface) object).realmGet$key();
            // findFirstString returns -1 when no row has this key; then the object is copied as
            // new even though update was requested.
            long rowIndex = table.findFirstString(pkColumnIndex, value);
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(net.galnoren.android.txiicha.realm.model.ColumnDataNotification.class), false, Collections.<String> emptyList());
                    realmObject = new net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxy();
                    // Cached before update runs, so links leading back to this object resolve to
                    // this proxy instead of recursing again.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update writes into the existing row; copy creates a new one.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by newObject's key and copies every other field into it. The false
     * argument to createObjectInternal turns off construction defaults, so only values copied here
     * reach the row. The result is cached before links are followed, so a cycle that returns to
     * newObject reuses this copy.
     */
    public static net.galnoren.android.txiicha.realm.model.ColumnDataNotification copy(Realm realm, net.galnoren.android.txiicha.realm.model.ColumnDataNotification newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (net.galnoren.android.txiicha.realm.model.ColumnDataNotification) cachedRealmObject;
        }

        net.galnoren.android.txiicha.realm.model.ColumnDataNotification realmObject = realm.createObjectInternal(net.galnoren.android.txiicha.realm.model.ColumnDataNotification.class, ((net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface) newObject).realmGet$key(), false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);

        net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface realmObjectSource = (net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface) newObject;
        net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface realmObjectCopy = (net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface) realmObject;

        // Required strings: a null coming from the source makes these setters throw.
        realmObjectCopy.realmSet$column_data_key(realmObjectSource.realmGet$column_data_key());
        realmObjectCopy.realmSet$notification_key(realmObjectSource.realmGet$notification_key());
        realmObjectCopy.realmSet$notification_time(realmObjectSource.realmGet$notification_time());

        // A null link is cleared explicitly; a linked object already copied during this operation
        // is taken from cache, and any other goes through copyOrUpdate with the same update flag.
        net.galnoren.android.txiicha.realm.model.ColumnData columnDataObj = realmObjectSource.realmGet$column_data();
        if (columnDataObj == null) {
            realmObjectCopy.realmSet$column_data(null);
        } else {
            net.galnoren.android.txiicha.realm.model.ColumnData cachecolumn_data = (net.galnoren.android.txiicha.realm.model.ColumnData) cache.get(columnDataObj);
            if (cachecolumn_data != null) {
                realmObjectCopy.realmSet$column_data(cachecolumn_data);
            } else {
                realmObjectCopy.realmSet$column_data(net_galnoren_android_txiicha_realm_model_ColumnDataRealmProxy.copyOrUpdate(realm, columnDataObj, update, cache));
            }
        }

        net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel streamNotificationModelObj = realmObjectSource.realmGet$streamNotificationModel();
        if (streamNotificationModelObj == null) {
            realmObjectCopy.realmSet$streamNotificationModel(null);
        } else {
            net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel cachestreamNotificationModel = (net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel) cache.get(streamNotificationModelObj);
            if (cachestreamNotificationModel != null) {
                realmObjectCopy.realmSet$streamNotificationModel(cachestreamNotificationModel);
            } else {
                realmObjectCopy.realmSet$streamNotificationModel(net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxy.copyOrUpdate(realm, streamNotificationModelObj, update, cache));
            }
        }

        return realmObject;
    }

    /**
     * Writes one object straight into the table through native calls, without creating proxies,
     * and returns its row index. An object already managed by this realm file is not written
     * again; its current row index is returned. A key that already exists goes to
     * throwDuplicatePrimaryKeyException. cache maps each inserted object to its row, so a linked
     * object shared by several rows is inserted once.
     */
    public static long insert(Realm realm, net.galnoren.android.txiicha.realm.model.ColumnDataNotification object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(net.galnoren.android.txiicha.realm.model.ColumnDataNotification.class);
        long tableNativePtr = table.getNativePtr();
        ColumnDataNotificationColumnInfo columnInfo = (ColumnDataNotificationColumnInfo) realm.getSchema().getColumnInfo(net.galnoren.android.txiicha.realm.model.ColumnDataNotification.class);
        long pkColumnIndex = columnInfo.keyIndex;
        String primaryKeyValue = ((net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface) object).realmGet$key();
        long rowIndex = -1;
        // A null key skips the search, so rowIndex stays -1 and a row is created with a null key
        // value.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before links are followed, so a cycle back to this object finds its row instead
        // of inserting it again.
        cache.put(object, rowIndex);
        String realmGet$column_data_key = ((net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface) object).realmGet$column_data_key();
        // A null string is not written, so that column of the new row is left as created.
        if (realmGet$column_data_key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.column_data_keyIndex, rowIndex, realmGet$column_data_key, false);
        }
        String realmGet$notification_key = ((net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface) object).realmGet$notification_key();
        if (realmGet$notification_key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.notification_keyIndex, rowIndex, realmGet$notification_key, false);
        }
        // The final false passed to the native setters marks these writes as not being default
        // values.
        Table.nativeSetLong(tableNativePtr, columnInfo.notification_timeIndex, rowIndex, ((net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface) object).realmGet$notification_time(), false);

        net.galnoren.android.txiicha.realm.model.ColumnData column_dataObj = ((net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface) object).realmGet$column_data();
        // A null link is left unset; a linked object already in cache reuses its row index,
        // otherwise it is inserted first and the returned index linked.
        if (column_dataObj != null) {
            Long cache_column_data = cache.get(column_dataObj);
            if (cache_column_data == null) {
                cache_column_data = net_galnoren_android_txiicha_realm_model_ColumnDataRealmProxy.insert(realm, column_dataObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.column_dataIndex, rowIndex, cache_column_data, false);
        }

        net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel streamNotificationModelObj = ((net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface) object).realmGet$streamNotificationModel();
        if (streamNotificationModelObj != null) {
            Long cache_streamNotificationModel = cache.get(streamNotificationModelObj);
            if (cache_streamNotificationModel == null) {
                cache_streamNotificationModel = net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxy.insert(realm, streamNotificationModelObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.streamNotificationModelIndex, rowIndex, cache_streamNotificationModel, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, native pointer and column info are fetched once, then each
     * object is written as in the single-object insert. Objects already in cache, including the
     * same instance appearing twice in the iterator, are skipped, and objects managed by this
     * realm only record their existing row index.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(net.galnoren.android.txiicha.realm.model.ColumnDataNotification.class);
        long tableNativePtr = table.getNativePtr();
        ColumnDataNotificationColumnInfo columnInfo = (ColumnDataNotificationColumnInfo) realm.getSchema().getColumnInfo(net.galnoren.android.txiicha.realm.model.ColumnDataNotification.class);
        long pkColumnIndex = columnInfo.keyIndex;
        net.galnoren.android.txiicha.realm.model.ColumnDataNotification object = null;
        while (objects.hasNext()) {
            object = (net.galnoren.android.txiicha.realm.model.ColumnDataNotification) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                String primaryKeyValue = ((net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface) object).realmGet$key();
                long rowIndex = -1;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    // Two distinct objects with the same key in one batch fail here on the second
                    // one, because the first already created the row.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$column_data_key = ((net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface) object).realmGet$column_data_key();
                if (realmGet$column_data_key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.column_data_keyIndex, rowIndex, realmGet$column_data_key, false);
                }
                String realmGet$notification_key = ((net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface) object).realmGet$notification_key();
                if (realmGet$notification_key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.notification_keyIndex, rowIndex, realmGet$notification_key, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.notification_timeIndex, rowIndex, ((net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface) object).realmGet$notification_time(), false);

                net.galnoren.android.txiicha.realm.model.ColumnData column_dataObj = ((net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface) object).realmGet$column_data();
                if (column_dataObj != null) {
                    Long cache_column_data = cache.get(column_dataObj);
                    if (cache_column_data == null) {
                        cache_column_data = net_galnoren_android_txiicha_realm_model_ColumnDataRealmProxy.insert(realm, column_dataObj, cache);
                    }
                    table.setLink(columnInfo.column_dataIndex, rowIndex, cache_column_data, false);
                }

                net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel streamNotificationModelObj = ((net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface) object).realmGet$streamNotificationModel();
                if (streamNotificationModelObj != null) {
                    Long cache_streamNotificationModel = cache.get(streamNotificationModelObj);
                    if (cache_streamNotificationModel == null) {
                        cache_streamNotificationModel = net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxy.insert(realm, streamNotificationModelObj, cache);
                    }
                    table.setLink(columnInfo.streamNotificationModelIndex, rowIndex, cache_streamNotificationModel, false);
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same key is reused and overwritten instead of
     * rejected. Every column is written: null strings are set to null and null links are cleared,
     * so the row ends up matching the object. Example: a stored row with key a and a ColumnData
     * link, given an object with key a and no column_data, keeps key a and loses the link.
     */
    public static long insertOrUpdate(Realm realm, net.galnoren.android.txiicha.realm.model.ColumnDataNotification object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(net.galnoren.android.txiicha.realm.model.ColumnDataNotification.class);
        long tableNativePtr = table.getNativePtr();
        ColumnDataNotificationColumnInfo columnInfo = (ColumnDataNotificationColumnInfo) realm.getSchema().getColumnInfo(net.galnoren.android.txiicha.realm.model.ColumnDataNotification.class);
        long pkColumnIndex = columnInfo.keyIndex;
        String primaryKeyValue = ((net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface) object).realmGet$key();
        long rowIndex = -1;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$column_data_key = ((net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface) object).realmGet$column_data_key();
        if (realmGet$column_data_key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.column_data_keyIndex, rowIndex, realmGet$column_data_key, false);
        } else {
            // Writing null explicitly is what overwrites an older value when the row is reused.
            Table.nativeSetNull(tableNativePtr, columnInfo.column_data_keyIndex, rowIndex, false);
        }
        String realmGet$notification_key = ((net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface) object).realmGet$notification_key();
        if (realmGet$notification_key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.notification_keyIndex, rowIndex, realmGet$notification_key, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.notification_keyIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.notification_timeIndex, rowIndex, ((net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface) object).realmGet$notification_time(), false);

        net.galnoren.android.txiicha.realm.model.ColumnData column_dataObj = ((net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface) object).realmGet$column_data();
        if (column_dataObj != null) {
            Long cache_column_data = cache.get(column_dataObj);
            if (cache_column_data == null) {
                // Linked objects go through insertOrUpdate as well, so they also reuse rows by
                // their own keys.
                cache_column_data = net_galnoren_android_txiicha_realm_model_ColumnDataRealmProxy.insertOrUpdate(realm, column_dataObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.column_dataIndex, rowIndex, cache_column_data, false);
        } else {
            // Clearing the link drops any link the reused row still holds.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.column_dataIndex, rowIndex);
        }

        net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel streamNotificationModelObj = ((net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface) object).realmGet$streamNotificationModel();
        if (streamNotificationModelObj != null) {
            Long cache_streamNotificationModel = cache.get(streamNotificationModelObj);
            if (cache_streamNotificationModel == null) {
                cache_streamNotificationModel = net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxy.insertOrUpdate(realm, streamNotificationModelObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.streamNotificationModelIndex, rowIndex, cache_streamNotificationModel, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.streamNotificationModelIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate with the table and column info fetched once. Objects already in
     * cache are skipped and objects managed by this realm only record their row index. Two
     * distinct objects with the same key in one batch both write to the same row, and the later
     * one's values remain.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(net.galnoren.android.txiicha.realm.model.ColumnDataNotification.class);
        long tableNativePtr = table.getNativePtr();
        ColumnDataNotificationColumnInfo columnInfo = (ColumnDataNotificationColumnInfo) realm.getSchema().getColumnInfo(net.galnoren.android.txiicha.realm.model.ColumnDataNotification.class);
        long pkColumnIndex = columnInfo.keyIndex;
        net.galnoren.android.txiicha.realm.model.ColumnDataNotification object = null;
        while (objects.hasNext()) {
            object = (net.galnoren.android.txiicha.realm.model.ColumnDataNotification) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                String primaryKeyValue = ((net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface) object).realmGet$key();
                long rowIndex = -1;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$column_data_key = ((net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface) object).realmGet$column_data_key();
                if (realmGet$column_data_key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.column_data_keyIndex, rowIndex, realmGet$column_data_key, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.column_data_keyIndex, rowIndex, false);
                }
                String realmGet$notification_key = ((net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface) object).realmGet$notification_key();
                if (realmGet$notification_key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.notification_keyIndex, rowIndex, realmGet$notification_key, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.notification_keyIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.notification_timeIndex, rowIndex, ((net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface) object).realmGet$notification_time(), false);

                net.galnoren.android.txiicha.realm.model.ColumnData column_dataObj = ((net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface) object).realmGet$column_data();
                if (column_dataObj != null) {
                    Long cache_column_data = cache.get(column_dataObj);
                    if (cache_column_data == null) {
                        cache_column_data = net_galnoren_android_txiicha_realm_model_ColumnDataRealmProxy.insertOrUpdate(realm, column_dataObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.column_dataIndex, rowIndex, cache_column_data, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.column_dataIndex, rowIndex);
                }

                net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel streamNotificationModelObj = ((net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface) object).realmGet$streamNotificationModel();
                if (streamNotificationModelObj != null) {
                    Long cache_streamNotificationModel = cache.get(streamNotificationModelObj);
                    if (cache_streamNotificationModel == null) {
                        cache_streamNotificationModel = net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxy.insertOrUpdate(realm, streamNotificationModelObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.streamNotificationModelIndex, rowIndex, cache_streamNotificationModel, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.streamNotificationModelIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following links up to maxDepth levels. cache
     * maps each managed object to its copy and the smallest depth at which that copy was filled.
     * Example with maxDepth 1 and this object at depth 0: all its fields are copied and each
     * linked object is passed on at depth 1 to its own createDetachedCopy, while any
     * ColumnDataNotification reached at depth 2 comes back as null from here.
     */
    public static net.galnoren.android.txiicha.realm.model.ColumnDataNotification createDetachedCopy(net.galnoren.android.txiicha.realm.model.ColumnDataNotification realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // A null source or a depth past the limit yields null, which ends the recursion.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        net.galnoren.android.txiicha.realm.model.ColumnDataNotification unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new net.galnoren.android.txiicha.realm.model.ColumnDataNotification();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Already filled from this depth or a shallower one, so its links reach at least as
            // deep; it is returned as is, which also stops cycles.
            if (currentDepth >= cachedObject.minDepth) {
                return (net.galnoren.android.txiicha.realm.model.ColumnDataNotification) cachedObject.object;
            }
            unmanagedObject = (net.galnoren.android.txiicha.realm.model.ColumnDataNotification) cachedObject.object;
            // Reached at a lower depth now, so the cached copy is filled again from here.
            cachedObject.minDepth = currentDepth;
        }
        net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface unmanagedCopy = (net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface) unmanagedObject;
        net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface realmSource = (net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface) realmObject;

        // The key is copied here, unlike in update, because the target is a new unmanaged object.
        unmanagedCopy.realmSet$key(realmSource.realmGet$key());
        unmanagedCopy.realmSet$column_data_key(realmSource.realmGet$column_data_key());
        unmanagedCopy.realmSet$notification_key(realmSource.realmGet$notification_key());
        unmanagedCopy.realmSet$notification_time(realmSource.realmGet$notification_time());

        // Deep copy of column_data
        unmanagedCopy.realmSet$column_data(net_galnoren_android_txiicha_realm_model_ColumnDataRealmProxy.createDetachedCopy(realmSource.realmGet$column_data(), currentDepth + 1, maxDepth, cache));

        // Deep copy of streamNotificationModel
        unmanagedCopy.realmSet$streamNotificationModel(net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxy.createDetachedCopy(realmSource.realmGet$streamNotificationModel(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Overwrites every non-key field of the managed realmObject with newObject's values and
     * returns realmObject. The key is not copied because copyOrUpdate found realmObject by that
     * same key. Linked objects come from cache or go through copyOrUpdate with update true, so
     * they also update rows that share their keys.
     */
    static net.galnoren.android.txiicha.realm.model.ColumnDataNotification update(Realm realm, net.galnoren.android.txiicha.realm.model.ColumnDataNotification realmObject, net.galnoren.android.txiicha.realm.model.ColumnDataNotification newObject, Map<RealmModel, RealmObjectProxy> cache) {
        net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface realmObjectTarget = (net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface) realmObject;
        net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface realmObjectSource = (net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$column_data_key(realmObjectSource.realmGet$column_data_key());
        realmObjectTarget.realmSet$notification_key(realmObjectSource.realmGet$notification_key());
        realmObjectTarget.realmSet$notification_time(realmObjectSource.realmGet$notification_time());
        net.galnoren.android.txiicha.realm.model.ColumnData columnDataObj = realmObjectSource.realmGet$column_data();
        if (columnDataObj == null) {
            realmObjectTarget.realmSet$column_data(null);
        } else {
            net.galnoren.android.txiicha.realm.model.ColumnData cachecolumn_data = (net.galnoren.android.txiicha.realm.model.ColumnData) cache.get(columnDataObj);
            if (cachecolumn_data != null) {
                realmObjectTarget.realmSet$column_data(cachecolumn_data);
            } else {
                realmObjectTarget.realmSet$column_data(net_galnoren_android_txiicha_realm_model_ColumnDataRealmProxy.copyOrUpdate(realm, columnDataObj, true, cache));
            }
        }
        net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel streamNotificationModelObj = realmObjectSource.realmGet$streamNotificationModel();
        if (streamNotificationModelObj == null) {
            realmObjectTarget.realmSet$streamNotificationModel(null);
        } else {
            net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel cachestreamNotificationModel = (net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel) cache.get(streamNotificationModelObj);
            if (cachestreamNotificationModel != null) {
                realmObjectTarget.realmSet$streamNotificationModel(cachestreamNotificationModel);
            } else {
                realmObjectTarget.realmSet$streamNotificationModel(net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxy.copyOrUpdate(realm, streamNotificationModelObj, true, cache));
            }
        }
        return realmObject;
    }

    /**
     * Returns Invalid object once the proxy is no longer valid; otherwise lists each field, but
     * shows linked objects only by type name or null, so printing never walks into them. Example:
     * ColumnDataNotification =
     * proxy[{key:a},{column_data_key:b},{notification_key:c},{notification_time:5},{column_data:null},{streamNotificationModel:null}].
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ColumnDataNotification = proxy[");
        stringBuilder.append("{key:");
        stringBuilder.append(realmGet$key());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{column_data_key:");
        stringBuilder.append(realmGet$column_data_key());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{notification_key:");
        stringBuilder.append(realmGet$notification_key());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{notification_time:");
        stringBuilder.append(realmGet$notification_time());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{column_data:");
        stringBuilder.append(realmGet$column_data() != null ? "ColumnData" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{streamNotificationModel:");
        stringBuilder.append(realmGet$streamNotificationModel() != null ? "StreamNotificationModel" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives the static helpers and other proxies access to the realm and row this proxy is bound
     * to.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the row's identity, made of realm file path, table name and row index, and not its
     * field values, matching equals. The 64-bit row index is folded into an int by xoring its two
     * halves; for row 5 that term is just 5.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they are the same class and point at the same row index in
     * the same table of the same realm file; field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxy aColumnDataNotification = (net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aColumnDataNotification.proxyState.getRealm$realm().getPath();
        // Null-safe comparison in which two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aColumnDataNotification.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aColumnDataNotification.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
