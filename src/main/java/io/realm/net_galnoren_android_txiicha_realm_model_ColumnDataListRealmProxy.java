/*
 * Maps the ColumnDataList model onto one row of the Realm table with the same name. Each accessor
 * reads or writes a column of the row held in proxyState, using the column indexes that
 * ColumnDataListColumnInfo resolves once from the schema. The static helpers build managed objects
 * in several ways: from a JSONObject, from a JsonReader stream, by copying an unmanaged object
 * graph (copyOrUpdate then update or copy), by bulk insert with native table calls, or by making
 * detached copies down to a set depth. Links to ColumnData and TwitterList are followed by calling
 * the same-named methods on those types' proxies with one shared cache, so an object reached twice
 * is written once. The constructor needs proxyState already set by realm$injectObjectContext,
 * which reads the per-thread context that callers fill just before construction.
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

import net.galnoren.android.txiicha.realm.model.ColumnDataList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy subclass that the Realm runtime uses in place of a plain ColumnDataList when the object is
 * managed. Field access goes through the realmGet$/realmSet$ methods, which read and write the
 * underlying row rather than Java fields.
 */
@io.realm.internal.Keep
@SuppressWarnings("all")
public class net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxy extends net.galnoren.android.txiicha.realm.model.ColumnDataList
    implements RealmObjectProxy, net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface {

    /**
     * Caches the numeric column index of each of the six ColumnDataList properties, so that
     * accessors do not look columns up by name on every call.
     */
    static final class ColumnDataListColumnInfo extends ColumnInfo {
        long keyIndex;
        long column_data_keyIndex;
        long list_idIndex;
        long indexIndex;
        long column_dataIndex;
        long listIndex;

        ColumnDataListColumnInfo(OsSchemaInfo schemaInfo) {
            // The 6 is the number of columns tracked and must match the number of addColumnDetails
            // calls below.
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ColumnDataList");
            // addColumnDetails resolves a property by name in the live object schema and returns
            // its column index. The Java field name and the stored column name are the same for
            // every property here.
            this.keyIndex = addColumnDetails("key", "key", objectSchemaInfo);
            this.column_data_keyIndex = addColumnDetails("column_data_key", "column_data_key", objectSchemaInfo);
            this.list_idIndex = addColumnDetails("list_id", "list_id", objectSchemaInfo);
            this.indexIndex = addColumnDetails("index", "index", objectSchemaInfo);
            this.column_dataIndex = addColumnDetails("column_data", "column_data", objectSchemaInfo);
            this.listIndex = addColumnDetails("list", "list", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean) to produce a mutable or immutable snapshot of an
         * existing column map.
         */
        ColumnDataListColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ColumnDataListColumnInfo(this, mutable);
        }

        /**
         * Copies each of the six indexes field by field. Any property added to the model needs a
         * matching line here, or copies would keep a stale zero index for that property.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ColumnDataListColumnInfo src = (ColumnDataListColumnInfo) rawSrc;
            final ColumnDataListColumnInfo dst = (ColumnDataListColumnInfo) rawDst;
            dst.keyIndex = src.keyIndex;
            dst.column_data_keyIndex = src.column_data_keyIndex;
            dst.list_idIndex = src.list_idIndex;
            dst.indexIndex = src.indexIndex;
            dst.column_dataIndex = src.column_dataIndex;
            dst.listIndex = src.listIndex;
        }
    }

    /**
     * Built once when the class loads. getExpectedObjectSchemaInfo returns this same instance on
     * every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares 6 persisted properties and 0 computed ones, matching the four scalar and two
        // link columns below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ColumnDataList", 6, 0);
        // Only key passes true in the primary-key position. All four scalar columns are flagged
        // required, which is why the setters and JSON readers reject null for them.
        builder.addPersistedProperty("key", RealmFieldType.STRING, true, true, true);
        builder.addPersistedProperty("column_data_key", RealmFieldType.STRING, false, true, true);
        builder.addPersistedProperty("list_id", RealmFieldType.INTEGER, false, true, true);
        builder.addPersistedProperty("index", RealmFieldType.INTEGER, false, true, true);
        // Link columns hold a reference to a single ColumnData or TwitterList row, or hold no
        // link. realmGet$column_data and realmGet$list return null for the empty case.
        builder.addPersistedLinkProperty("column_data", RealmFieldType.OBJECT, "ColumnData");
        builder.addPersistedLinkProperty("list", RealmFieldType.OBJECT, "TwitterList");
        return builder.build();
    }

    /**
     * Column indexes for the table this row belongs to. They are taken from the object context in
     * realm$injectObjectContext.
     */
    private ColumnDataListColumnInfo columnInfo;
    /**
     * Holds the owning Realm, the backing Row and the construction flags. It is null until
     * realm$injectObjectContext runs, and every accessor dereferences it.
     */
    private ProxyState<ColumnDataList> proxyState;

    /**
     * Flips the proxy out of its under-construction state. After that, setters stop taking the
     * default-value path and write through the validated row path instead.
     */
    net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Takes realm, row, column info and construction options from the per-thread
     * BaseRealm.objectContext. The early return makes repeated calls harmless, so a second
     * injection cannot replace the row of an already bound proxy.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ColumnDataListColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ColumnDataList>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks the Realm is still usable, then reads the primary key string straight from the row.
     */
    @SuppressWarnings("cast")
    public String realmGet$key() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.keyIndex);
    }

    /**
     * The key is fixed when the row is created through createObjectInternal. Assignments during
     * construction are dropped, and any later call throws after the validity check, even when the
     * value passed equals the stored key.
     */
    public void realmSet$key(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary Key
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'key' cannot be changed after object was created.");
    }

    /**
     * Reads column_data_key from the row after the validity check. Because the column is required,
     * the setters keep null out of it.
     */
    @SuppressWarnings("cast")
    public String realmGet$column_data_key() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.column_data_keyIndex);
    }

    /**
     * Has two write paths. During construction it writes only when the context accepts default
     * values. Afterwards it checks Realm validity and writes through the row. Both paths throw
     * IllegalArgumentException on null before touching the table.
     */
    public void realmSet$column_data_key(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'column_data_key' to null.");
            }
            // The trailing true passes the Table API's default-value flag, marking this write as
            // the initial default set during object creation.
            row$realm.getTable().setString(columnInfo.column_data_keyIndex, row$realm.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'column_data_key' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.column_data_keyIndex, value);
    }

    /**
     * Reads list_id as a primitive long from the row, so there is no null case to handle.
     */
    @SuppressWarnings("cast")
    public long realmGet$list_id() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.list_idIndex);
    }

    /**
     * Follows the same construction/default split as realmSet$column_data_key. A primitive long
     * cannot be null, so no null check is needed.
     */
    public void realmSet$list_id(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setLong(columnInfo.list_idIndex, row$realm.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.list_idIndex, value);
    }

    /**
     * Reads the index column from the row after the validity check.
     */
    @SuppressWarnings("cast")
    public long realmGet$index() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.indexIndex);
    }

    /**
     * Follows the same two-path write as realmSet$list_id, targeting the index column.
     */
    public void realmSet$index(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setLong(columnInfo.indexIndex, row$realm.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.indexIndex, value);
    }

    /**
     * Returns null for an empty link. Otherwise it asks the Realm for a ColumnData proxy bound to
     * the linked row index, without default values and without excluded fields.
     */
    public net.galnoren.android.txiicha.realm.model.ColumnData realmGet$column_data() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.column_dataIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(net.galnoren.android.txiicha.realm.model.ColumnData.class, proxyState.getRow$realm().getLink(columnInfo.column_dataIndex), false, Collections.<String>emptyList());
    }

    /**
     * During construction, the write is skipped if defaults are not accepted or if column_data is
     * in the exclude list. The JSON creation path puts a link there when the JSON itself will set
     * it afterwards. An unmanaged target is first copied into the Realm so that it has a row index
     * to link to.
     */
    public void realmSet$column_data(net.galnoren.android.txiicha.realm.model.ColumnData value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("column_data")) {
                return;
            }
            // Only the construction path copies unmanaged values in automatically. The
            // post-construction path below expects the value to be managed already.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.nullifyLink(columnInfo.column_dataIndex);
            } else {
                // checkValidObject validates the target before its proxy state is read. The cast
                // to RealmObjectProxy below relies on the value being a managed proxy.
                proxyState.checkValidObject(value);
                row$realm.getTable().setLink(columnInfo.column_dataIndex, row$realm.getIndex(), (((RealmObjectProxy)value).realmGet$proxyState()).getRow$realm().getIndex(), true);
            }
            return;
        }
        // Outside construction, null clears the link and any other value is linked by its row
        // index. No copy is made here, so an unmanaged value must already have been added to the
        // Realm.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.column_dataIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.column_dataIndex, (((RealmObjectProxy)value).realmGet$proxyState()).getRow$realm().getIndex());
        }
    }

    /**
     * Same as realmGet$column_data, but for the TwitterList link column.
     */
    public net.galnoren.android.txiicha.realm.model.twitter.TwitterList realmGet$list() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.listIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(net.galnoren.android.txiicha.realm.model.twitter.TwitterList.class, proxyState.getRow$realm().getLink(columnInfo.listIndex), false, Collections.<String>emptyList());
    }

    /**
     * Mirrors realmSet$column_data for the list link, including the exclude-list check on "list"
     * and the copyToRealm of unmanaged values during construction.
     */
    public void realmSet$list(net.galnoren.android.txiicha.realm.model.twitter.TwitterList value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("list")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.nullifyLink(columnInfo.listIndex);
            } else {
                proxyState.checkValidObject(value);
                row$realm.getTable().setLink(columnInfo.listIndex, row$realm.getIndex(), (((RealmObjectProxy)value).realmGet$proxyState()).getRow$realm().getIndex(), true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.listIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.listIndex, (((RealmObjectProxy)value).realmGet$proxyState()).getRow$realm().getIndex());
        }
    }

    /**
     * Returns the schema this class expects, used to compare against or create the stored table
     * layout.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh column index map for the given schema. Indexes can differ between Realm
     * files, so they are resolved per schema rather than fixed.
     */
    public static ColumnDataListColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ColumnDataListColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "ColumnDataList";
    }

    /**
     * Exposes the stored table name as a compile-time constant, the same string that
     * getSimpleClassName returns.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "ColumnDataList";
    }

    /**
     * With update true, it looks for an existing row whose key equals the JSON key and wraps that
     * row. Otherwise it creates a new object with that key. It then applies each property present
     * in the JSON, leaving absent properties untouched. Nested column_data and list objects are
     * built by the linked proxies with the same update flag.
     */
    @SuppressWarnings("cast")
    public static net.galnoren.android.txiicha.realm.model.ColumnDataList createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The capacity 2 covers the two link properties that can be excluded from default
        // initialisation.
        final List<String> excludeFields = new ArrayList<String>(2);
        net.galnoren.android.txiicha.realm.model.ColumnDataList obj = null;
        if (update) {
            Table table = realm.getTable(net.galnoren.android.txiicha.realm.model.ColumnDataList.class);
            long pkColumnIndex = ((ColumnDataListColumnInfo) realm.getSchema().getColumnInfo(net.galnoren.android.txiicha.realm.model.ColumnDataList.class)).keyIndex;
            long rowIndex = Table.NO_MATCH;
            // A JSON null key skips the search, so rowIndex stays NO_MATCH and the creation branch
            // below runs.
            if (!json.isNull("key")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("key"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context must be in place before the constructor runs so that the proxy
                    // binds to this row. It is cleared in finally so that a failed construction
                    // does not leave a stale row on the thread for the next object built there.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(net.galnoren.android.txiicha.realm.model.ColumnDataList.class), false, Collections.<String> emptyList());
                    obj = new io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Links the JSON will set explicitly are excluded from default-value assignment during
            // creation, so a default link object is not created and then immediately replaced.
            if (json.has("column_data")) {
                excludeFields.add("column_data");
            }
            if (json.has("list")) {
                excludeFields.add("list");
            }
            if (json.has("key")) {
                if (json.isNull("key")) {
                    // A present-but-null key creates the row with a null primary key. The JSON
                    // must still name the key, or the else branch below throws.
                    obj = (io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxy) realm.createObjectInternal(net.galnoren.android.txiicha.realm.model.ColumnDataList.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxy) realm.createObjectInternal(net.galnoren.android.txiicha.realm.model.ColumnDataList.class, json.getString("key"), true, excludeFields);
                }
            } else {
                // Reached only when no existing row was matched and the JSON lacks "key". With
                // update and a matching key, a key-less JSON never gets here.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'key'.");
            }
        }
        // A JSON null is passed to the setter, which throws IllegalArgumentException because the
        // column is required.
        if (json.has("column_data_key")) {
            if (json.isNull("column_data_key")) {
                ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) obj).realmSet$column_data_key(null);
            } else {
                ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) obj).realmSet$column_data_key((String) json.getString("column_data_key"));
            }
        }
        // A missing list_id leaves the current or default value unchanged. An explicit null is
        // rejected here before any write.
        if (json.has("list_id")) {
            if (json.isNull("list_id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'list_id' to null.");
            } else {
                ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) obj).realmSet$list_id((long) json.getLong("list_id"));
            }
        }
        // Same rule as list_id: absent means unchanged, null is an error.
        if (json.has("index")) {
            if (json.isNull("index")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'index' to null.");
            } else {
                ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) obj).realmSet$index((long) json.getLong("index"));
            }
        }
        // Null clears the link. Otherwise the nested object is created or updated first so that a
        // managed target exists to link to.
        if (json.has("column_data")) {
            if (json.isNull("column_data")) {
                ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) obj).realmSet$column_data(null);
            } else {
                // Recursion into the ColumnData proxy with the same update flag, so with update
                // true an existing ColumnData row with a matching key is updated rather than
                // duplicated.
                net.galnoren.android.txiicha.realm.model.ColumnData column_dataObj = net_galnoren_android_txiicha_realm_model_ColumnDataRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("column_data"), update);
                ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) obj).realmSet$column_data(column_dataObj);
            }
        }
        // Same handling as column_data, recursing into the TwitterList proxy.
        if (json.has("list")) {
            if (json.isNull("list")) {
                ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) obj).realmSet$list(null);
            } else {
                net.galnoren.android.txiicha.realm.model.twitter.TwitterList listObj = net_galnoren_android_txiicha_realm_model_twitter_TwitterListRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("list"), update);
                ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) obj).realmSet$list(listObj);
            }
        }
        // The returned object is managed in any case: either an existing row wrapped in a proxy,
        // or a newly created one.
        return obj;
    }

    /**
     * Fills a plain unmanaged ColumnDataList field by field as names arrive in the stream, then
     * inserts it with copyToRealm. Nothing is written to the Realm until the whole object has been
     * read, so a thrown error leaves no partial row from this object.
     */
    @TargetApi(11)
    @SuppressWarnings("cast")
    public static net.galnoren.android.txiicha.realm.model.ColumnDataList createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Tracks whether "key" appeared at all, since it may arrive in any position in the stream.
        boolean jsonHasPrimaryKey = false;
        net.galnoren.android.txiicha.realm.model.ColumnDataList obj = new net.galnoren.android.txiicha.realm.model.ColumnDataList();
        // Consumes the opening brace. The loop then reads name/value pairs until the matching
        // closing brace.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("key")) {
                // Checking peek first lets an explicit null be consumed with skipValue. nextString
                // would fail on a null token.
                if (reader.peek() != JsonToken.NULL) {
                    ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) obj).realmSet$key((String) reader.nextString());
                } else {
                    // The null token must be consumed before the next nextName call, or the reader
                    // would be left positioned on a value.
                    reader.skipValue();
                    ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) obj).realmSet$key(null);
                }
                // An explicit null key also counts as present, so the check after the loop passes
                // and copyToRealm receives a null key.
                jsonHasPrimaryKey = true;
            } else if (name.equals("column_data_key")) {
                // Unlike the JSONObject path, a null here goes to the setter of an unmanaged
                // object. It is then checked when copyToRealm writes the required column.
                if (reader.peek() != JsonToken.NULL) {
                    ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) obj).realmSet$column_data_key((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) obj).realmSet$column_data_key(null);
                }
            } else if (name.equals("list_id")) {
                // Reads the number with nextLong. Nulls are consumed and then rejected, since
                // list_id cannot hold null.
                if (reader.peek() != JsonToken.NULL) {
                    ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) obj).realmSet$list_id((long) reader.nextLong());
                } else {
                    // The null token is consumed before throwing, so the reader is not left
                    // mid-value if the caller recovers.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'list_id' to null.");
                }
            } else if (name.equals("index")) {
                // Same reading and null rejection as list_id, for the index property.
                if (reader.peek() != JsonToken.NULL) {
                    ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) obj).realmSet$index((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'index' to null.");
                }
            } else if (name.equals("column_data")) {
                // The nested object is read from the same reader by the ColumnData proxy, which
                // consumes its whole sub-object before control returns here.
                if (reader.peek() != JsonToken.NULL) {
                    net.galnoren.android.txiicha.realm.model.ColumnData column_dataObj = net_galnoren_android_txiicha_realm_model_ColumnDataRealmProxy.createUsingJsonStream(realm, reader);
                    ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) obj).realmSet$column_data(column_dataObj);
                } else {
                    reader.skipValue();
                    ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) obj).realmSet$column_data(null);
                }
            } else if (name.equals("list")) {
                // Same nested handling as column_data, delegating to the TwitterList proxy's
                // stream reader.
                if (reader.peek() != JsonToken.NULL) {
                    net.galnoren.android.txiicha.realm.model.twitter.TwitterList listObj = net_galnoren_android_txiicha_realm_model_twitter_TwitterListRealmProxy.createUsingJsonStream(realm, reader);
                    ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) obj).realmSet$list(listObj);
                } else {
                    reader.skipValue();
                    ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) obj).realmSet$list(null);
                }
            } else {
                // Names that match no property are skipped together with their whole value,
                // including nested objects or arrays.
                reader.skipValue();
            }
        }
        // Consumes the closing brace of this object, leaving the reader ready for any surrounding
        // structure.
        reader.endObject();
        // Checked only after the full object is read, because the key may be the last name in the
        // stream.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'key'.");
        }
        // Inserts the unmanaged object and its link fields, returning the managed proxy.
        return realm.copyToRealm(obj);
    }

    /**
     * Dispatch order: objects already managed by a Realm on this path are returned unchanged;
     * objects from another thread's Realm are rejected; cache hits are reused. With update true,
     * an existing row with the same key is updated in place; otherwise copy creates a new row.
     */
    public static net.galnoren.android.txiicha.realm.model.ColumnDataList copyOrUpdate(Realm realm, net.galnoren.android.txiicha.realm.model.ColumnDataList object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // An object managed by a Realm at a different path on the same thread passes these checks
        // and is copied as if unmanaged.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        // The cache maps source objects to their managed proxies, so an object reached twice in
        // one graph is written only once.
        if (cachedRealmObject != null) {
            return (net.galnoren.android.txiicha.realm.model.ColumnDataList) cachedRealmObject;
        }

        net.galnoren.android.txiicha.realm.model.ColumnDataList realmObject = null;
        // Starts as the caller's update flag and drops to false when no row with this key exists,
        // sending the object to copy instead.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(net.galnoren.android.txiicha.realm.model.ColumnDataList.class);
            long pkColumnIndex = ((ColumnDataListColumnInfo) realm.getSchema().getColumnInfo(net.galnoren.android.txiicha.realm.model.ColumnDataList.class)).keyIndex;
            String value = ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) object).realmGet$key();
            // Primary-key lookup on the key column. NO_MATCH means the object is new to this
            // table.
            long rowIndex = table.findFirstString(pkColumnIndex, value);
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(net.galnoren.android.txiicha.realm.model.ColumnDataList.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxy();
                    // Caching before update runs means a link cycle that leads back to this object
                    // resolves to this proxy instead of recursing forever.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // copy still receives the original update flag, so linked objects inside a new
        // ColumnDataList are themselves updated when their keys already exist.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by the source's key, caches it, copies the three scalar properties,
     * then resolves each link through the cache or by recursive copyOrUpdate.
     */
    public static net.galnoren.android.txiicha.realm.model.ColumnDataList copy(Realm realm, net.galnoren.android.txiicha.realm.model.ColumnDataList newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (net.galnoren.android.txiicha.realm.model.ColumnDataList) cachedRealmObject;
        }

        // The false passed for accepting defaults means construction-time setters do nothing here,
        // and every value comes from the source object below.
        net.galnoren.android.txiicha.realm.model.ColumnDataList realmObject = realm.createObjectInternal(net.galnoren.android.txiicha.realm.model.ColumnDataList.class, ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) newObject).realmGet$key(), false, Collections.<String>emptyList());
        // Cached before links are processed, so a cycle back to newObject links to this new row
        // instead of creating another.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        net.galnoren.android.txiicha.realm.model.ColumnDataList realmObjectSource = newObject;
        net.galnoren.android.txiicha.realm.model.ColumnDataList realmObjectCopy = realmObject;

        ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) realmObjectCopy).realmSet$column_data_key(((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) realmObjectSource).realmGet$column_data_key());
        ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) realmObjectCopy).realmSet$list_id(((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) realmObjectSource).realmGet$list_id());
        ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) realmObjectCopy).realmSet$index(((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) realmObjectSource).realmGet$index());

        // For each link, a target already copied in this operation is reused, a new target goes
        // through copyOrUpdate, and null clears the link.
        net.galnoren.android.txiicha.realm.model.ColumnData column_dataObj = ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) realmObjectSource).realmGet$column_data();
        if (column_dataObj != null) {
            net.galnoren.android.txiicha.realm.model.ColumnData cachecolumn_data = (net.galnoren.android.txiicha.realm.model.ColumnData) cache.get(column_dataObj);
            if (cachecolumn_data != null) {
                ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) realmObjectCopy).realmSet$column_data(cachecolumn_data);
            } else {
                ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) realmObjectCopy).realmSet$column_data(net_galnoren_android_txiicha_realm_model_ColumnDataRealmProxy.copyOrUpdate(realm, column_dataObj, update, cache));
            }
        } else {
            ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) realmObjectCopy).realmSet$column_data(null);
        }

        // Same resolution as column_data, applied to the TwitterList link.
        net.galnoren.android.txiicha.realm.model.twitter.TwitterList listObj = ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) realmObjectSource).realmGet$list();
        if (listObj != null) {
            net.galnoren.android.txiicha.realm.model.twitter.TwitterList cachelist = (net.galnoren.android.txiicha.realm.model.twitter.TwitterList) cache.get(listObj);
            if (cachelist != null) {
                ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) realmObjectCopy).realmSet$list(cachelist);
            } else {
                ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) realmObjectCopy).realmSet$list(net_galnoren_android_txiicha_realm_model_twitter_TwitterListRealmProxy.copyOrUpdate(realm, listObj, update, cache));
            }
        } else {
            ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) realmObjectCopy).realmSet$list(null);
        }
        // Returns the managed proxy created above, not the source object.
        return realmObject;
    }

    /**
     * Writes one object straight through native table calls without building proxies, and returns
     * its row index. An object already managed in this Realm returns its current row. A key that
     * already exists raises a duplicate-primary-key error instead of overwriting.
     */
    public static long insert(Realm realm, net.galnoren.android.txiicha.realm.model.ColumnDataList object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            // Already stored here, so the existing row index is reused and nothing is written.
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(net.galnoren.android.txiicha.realm.model.ColumnDataList.class);
        long tableNativePtr = table.getNativePtr();
        ColumnDataListColumnInfo columnInfo = (ColumnDataListColumnInfo) realm.getSchema().getColumnInfo(net.galnoren.android.txiicha.realm.model.ColumnDataList.class);
        long pkColumnIndex = columnInfo.keyIndex;
        String primaryKeyValue = ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) object).realmGet$key();
        long rowIndex = Table.NO_MATCH;
        // A null key skips the search, and a row with a null primary key is then created below.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, (String) primaryKeyValue);
        } else {
            // Insert never overwrites. insertOrUpdate is the variant that reuses an existing row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the links are written, so a cycle that returns to this object links to
        // this row index instead of inserting it again.
        cache.put(object, rowIndex);
        String realmGet$column_data_key = ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) object).realmGet$column_data_key();
        // On a freshly created row a null is not written, leaving the column at the value the row
        // was created with.
        if (realmGet$column_data_key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.column_data_keyIndex, rowIndex, realmGet$column_data_key, false);
        }
        // The trailing false marks these as ordinary writes, not default-value writes.
        Table.nativeSetLong(tableNativePtr, columnInfo.list_idIndex, rowIndex, ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) object).realmGet$list_id(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.indexIndex, rowIndex, ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) object).realmGet$index(), false);

        // Linked objects are looked up by identity in the cache. A miss inserts the target
        // recursively and takes its row index. Example: two ColumnDataList objects sharing one
        // ColumnData insert it once, and both rows link to the same index.
        net.galnoren.android.txiicha.realm.model.ColumnData column_dataObj = ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) object).realmGet$column_data();
        if (column_dataObj != null) {
            Long cachecolumn_data = cache.get(column_dataObj);
            if (cachecolumn_data == null) {
                cachecolumn_data = net_galnoren_android_txiicha_realm_model_ColumnDataRealmProxy.insert(realm, column_dataObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.column_dataIndex, rowIndex, cachecolumn_data, false);
        }

        // Same cached-or-recursive insertion for the TwitterList link.
        net.galnoren.android.txiicha.realm.model.twitter.TwitterList listObj = ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) object).realmGet$list();
        if (listObj != null) {
            Long cachelist = cache.get(listObj);
            if (cachelist == null) {
                cachelist = net_galnoren_android_txiicha_realm_model_twitter_TwitterListRealmProxy.insert(realm, listObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.listIndex, rowIndex, cachelist, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert. The table, pointer and column indexes are resolved once for the whole
     * iterator. Objects already in the cache, including repeats within the iterator, are skipped,
     * and each new key must not exist yet.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(net.galnoren.android.txiicha.realm.model.ColumnDataList.class);
        long tableNativePtr = table.getNativePtr();
        ColumnDataListColumnInfo columnInfo = (ColumnDataListColumnInfo) realm.getSchema().getColumnInfo(net.galnoren.android.txiicha.realm.model.ColumnDataList.class);
        long pkColumnIndex = columnInfo.keyIndex;
        net.galnoren.android.txiicha.realm.model.ColumnDataList object = null;
        while (objects.hasNext()) {
            object = (net.galnoren.android.txiicha.realm.model.ColumnDataList) objects.next();
            // The containsKey check makes a repeated object in the iterator a no-op rather than a
            // duplicate-key error.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Managed objects from this Realm are only recorded, so links from later
                    // objects can find their row index.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) object).realmGet$key();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, (String) primaryKeyValue);
                } else {
                    // As in single insert, an existing key raises a duplicate error rather than
                    // overwriting.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Cached before link handling for the same cycle reason as the single-object
                // insert.
                cache.put(object, rowIndex);
                String realmGet$column_data_key = ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) object).realmGet$column_data_key();
                if (realmGet$column_data_key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.column_data_keyIndex, rowIndex, realmGet$column_data_key, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.list_idIndex, rowIndex, ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) object).realmGet$list_id(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.indexIndex, rowIndex, ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) object).realmGet$index(), false);

                // Links resolve through the shared cache, so a target used by several objects in
                // one batch is inserted once.
                net.galnoren.android.txiicha.realm.model.ColumnData column_dataObj = ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) object).realmGet$column_data();
                if (column_dataObj != null) {
                    Long cachecolumn_data = cache.get(column_dataObj);
                    if (cachecolumn_data == null) {
                        cachecolumn_data = net_galnoren_android_txiicha_realm_model_ColumnDataRealmProxy.insert(realm, column_dataObj, cache);
                    }
                    table.setLink(columnInfo.column_dataIndex, rowIndex, cachecolumn_data, false);
                }

                net.galnoren.android.txiicha.realm.model.twitter.TwitterList listObj = ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) object).realmGet$list();
                if (listObj != null) {
                    Long cachelist = cache.get(listObj);
                    if (cachelist == null) {
                        cachelist = net_galnoren_android_txiicha_realm_model_twitter_TwitterListRealmProxy.insert(realm, listObj, cache);
                    }
                    table.setLink(columnInfo.listIndex, rowIndex, cachelist, false);
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same key is reused and overwritten. Nulls are
     * written explicitly so that stale values from the old row are cleared. Example: an existing
     * row links to a TwitterList, the object's list is null, and the link is nullified.
     */
    public static long insertOrUpdate(Realm realm, net.galnoren.android.txiicha.realm.model.ColumnDataList object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(net.galnoren.android.txiicha.realm.model.ColumnDataList.class);
        long tableNativePtr = table.getNativePtr();
        ColumnDataListColumnInfo columnInfo = (ColumnDataListColumnInfo) realm.getSchema().getColumnInfo(net.galnoren.android.txiicha.realm.model.ColumnDataList.class);
        long pkColumnIndex = columnInfo.keyIndex;
        String primaryKeyValue = ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) object).realmGet$key();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // The row is created only when no match is found. A match is reused without error, unlike
        // insert.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, (String) primaryKeyValue);
        }
        // Cached before links so cycles resolve to this row.
        cache.put(object, rowIndex);
        String realmGet$column_data_key = ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) object).realmGet$column_data_key();
        if (realmGet$column_data_key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.column_data_keyIndex, rowIndex, realmGet$column_data_key, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.column_data_keyIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.list_idIndex, rowIndex, ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) object).realmGet$list_id(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.indexIndex, rowIndex, ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) object).realmGet$index(), false);

        net.galnoren.android.txiicha.realm.model.ColumnData column_dataObj = ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) object).realmGet$column_data();
        if (column_dataObj != null) {
            Long cachecolumn_data = cache.get(column_dataObj);
            if (cachecolumn_data == null) {
                // Recurses with insertOrUpdate, so a linked ColumnData whose key already exists is
                // updated too.
                cachecolumn_data = net_galnoren_android_txiicha_realm_model_ColumnDataRealmProxy.insertOrUpdate(realm, column_dataObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.column_dataIndex, rowIndex, cachecolumn_data, false);
        } else {
            // Clears a link the existing row may still hold when the object has no ColumnData.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.column_dataIndex, rowIndex);
        }

        net.galnoren.android.txiicha.realm.model.twitter.TwitterList listObj = ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) object).realmGet$list();
        if (listObj != null) {
            Long cachelist = cache.get(listObj);
            if (cachelist == null) {
                cachelist = net_galnoren_android_txiicha_realm_model_twitter_TwitterListRealmProxy.insertOrUpdate(realm, listObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.listIndex, rowIndex, cachelist, false);
        } else {
            // Clears a stale TwitterList link on a reused row.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.listIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate. Column indexes are resolved once, repeats are skipped via the
     * cache, existing rows are overwritten, and nulls clear old values.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(net.galnoren.android.txiicha.realm.model.ColumnDataList.class);
        long tableNativePtr = table.getNativePtr();
        ColumnDataListColumnInfo columnInfo = (ColumnDataListColumnInfo) realm.getSchema().getColumnInfo(net.galnoren.android.txiicha.realm.model.ColumnDataList.class);
        long pkColumnIndex = columnInfo.keyIndex;
        net.galnoren.android.txiicha.realm.model.ColumnDataList object = null;
        while (objects.hasNext()) {
            object = (net.galnoren.android.txiicha.realm.model.ColumnDataList) objects.next();
            // Objects already handled earlier in this batch, or reached through a link, are not
            // written again.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) object).realmGet$key();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    // A missing key gets a new row. A found key keeps its row and has every column
                    // rewritten below.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, (String) primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$column_data_key = ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) object).realmGet$column_data_key();
                if (realmGet$column_data_key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.column_data_keyIndex, rowIndex, realmGet$column_data_key, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.column_data_keyIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.list_idIndex, rowIndex, ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) object).realmGet$list_id(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.indexIndex, rowIndex, ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) object).realmGet$index(), false);

                net.galnoren.android.txiicha.realm.model.ColumnData column_dataObj = ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) object).realmGet$column_data();
                if (column_dataObj != null) {
                    Long cachecolumn_data = cache.get(column_dataObj);
                    if (cachecolumn_data == null) {
                        cachecolumn_data = net_galnoren_android_txiicha_realm_model_ColumnDataRealmProxy.insertOrUpdate(realm, column_dataObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.column_dataIndex, rowIndex, cachecolumn_data, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.column_dataIndex, rowIndex);
                }

                net.galnoren.android.txiicha.realm.model.twitter.TwitterList listObj = ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) object).realmGet$list();
                if (listObj != null) {
                    Long cachelist = cache.get(listObj);
                    if (cachelist == null) {
                        cachelist = net_galnoren_android_txiicha_realm_model_twitter_TwitterListRealmProxy.insertOrUpdate(realm, listObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.listIndex, rowIndex, cachelist, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.listIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy that follows links until currentDepth exceeds maxDepth, after which
     * links come back null. Example: with maxDepth 1, the root is copied at depth 0, its
     * ColumnData and TwitterList at depth 1, and their own links at depth 2 become null.
     */
    public static net.galnoren.android.txiicha.realm.model.ColumnDataList createDetachedCopy(net.galnoren.android.txiicha.realm.model.ColumnDataList realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache pairs each managed object with its unmanaged copy and the shallowest depth at
        // which it was copied.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        net.galnoren.android.txiicha.realm.model.ColumnDataList unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new net.galnoren.android.txiicha.realm.model.ColumnDataList();
            // Cached before the link recursion, so a cycle back to realmObject returns this same
            // copy instead of looping.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (net.galnoren.android.txiicha.realm.model.ColumnDataList)cachedObject.object;
            }
            // Example: an object first copied at depth 2 is reached again at depth 1. The same
            // instance is refilled with minDepth set to 1, so its links are copied with one more
            // level to spend.
            unmanagedObject = (net.galnoren.android.txiicha.realm.model.ColumnDataList)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) unmanagedObject).realmSet$key(((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) realmObject).realmGet$key());
        ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) unmanagedObject).realmSet$column_data_key(((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) realmObject).realmGet$column_data_key());
        ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) unmanagedObject).realmSet$list_id(((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) realmObject).realmGet$list_id());
        ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) unmanagedObject).realmSet$index(((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) realmObject).realmGet$index());

        // Deep copy of column_data
        ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) unmanagedObject).realmSet$column_data(net_galnoren_android_txiicha_realm_model_ColumnDataRealmProxy.createDetachedCopy(((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) realmObject).realmGet$column_data(), currentDepth + 1, maxDepth, cache));

        // Deep copy of list
        ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) unmanagedObject).realmSet$list(net_galnoren_android_txiicha_realm_model_twitter_TwitterListRealmProxy.createDetachedCopy(((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) realmObject).realmGet$list(), currentDepth + 1, maxDepth, cache));

        // Returns the shared unmanaged instance, which the cache makes identical across every path
        // that reached this object.
        return unmanagedObject;
    }

    /**
     * Copies every non-key property from newObject onto the managed realmObject. The key is
     * skipped because copyOrUpdate found realmObject by that same key, and its setter would throw.
     * Links reuse cached targets, otherwise recurse with update true, and null clears them.
     */
    static net.galnoren.android.txiicha.realm.model.ColumnDataList update(Realm realm, net.galnoren.android.txiicha.realm.model.ColumnDataList realmObject, net.galnoren.android.txiicha.realm.model.ColumnDataList newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) realmObject).realmSet$column_data_key(((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) newObject).realmGet$column_data_key());
        ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) realmObject).realmSet$list_id(((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) newObject).realmGet$list_id());
        ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) realmObject).realmSet$index(((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) newObject).realmGet$index());
        // A linked ColumnData already handled in this operation is reused from the cache;
        // otherwise copyOrUpdate with true updates or creates it.
        net.galnoren.android.txiicha.realm.model.ColumnData column_dataObj = ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) newObject).realmGet$column_data();
        if (column_dataObj != null) {
            net.galnoren.android.txiicha.realm.model.ColumnData cachecolumn_data = (net.galnoren.android.txiicha.realm.model.ColumnData) cache.get(column_dataObj);
            if (cachecolumn_data != null) {
                ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) realmObject).realmSet$column_data(cachecolumn_data);
            } else {
                ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) realmObject).realmSet$column_data(net_galnoren_android_txiicha_realm_model_ColumnDataRealmProxy.copyOrUpdate(realm, column_dataObj, true, cache));
            }
        } else {
            ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) realmObject).realmSet$column_data(null);
        }
        // Same link handling for list, always with update true.
        net.galnoren.android.txiicha.realm.model.twitter.TwitterList listObj = ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) newObject).realmGet$list();
        if (listObj != null) {
            net.galnoren.android.txiicha.realm.model.twitter.TwitterList cachelist = (net.galnoren.android.txiicha.realm.model.twitter.TwitterList) cache.get(listObj);
            if (cachelist != null) {
                ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) realmObject).realmSet$list(cachelist);
            } else {
                ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) realmObject).realmSet$list(net_galnoren_android_txiicha_realm_model_twitter_TwitterListRealmProxy.copyOrUpdate(realm, listObj, true, cache));
            }
        } else {
            ((net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface) realmObject).realmSet$list(null);
        }
        // The managed object passed in is returned after its columns are rewritten.
        return realmObject;
    }

    /**
     * Prints scalar values and, for links, only the target type name or null. Links are not
     * printed recursively, so a cycle cannot make this loop.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A deleted object or closed Realm yields a fixed string instead of reading row columns.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ColumnDataList = proxy[");
        stringBuilder.append("{key:");
        stringBuilder.append(realmGet$key());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{column_data_key:");
        stringBuilder.append(realmGet$column_data_key());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{list_id:");
        stringBuilder.append(realmGet$list_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{index:");
        stringBuilder.append(realmGet$index());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{column_data:");
        stringBuilder.append(realmGet$column_data() != null ? "ColumnData" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{list:");
        stringBuilder.append(realmGet$list() != null ? "TwitterList" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives the Realm runtime access to this proxy's realm and row binding.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the row's identity (Realm path, table name and row index), not the property values.
     * Two proxies for the same row hash alike even if their values were read at different times.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XORing its high and low halves. Example: row
        // index 5 contributes 5, since its high half is zero.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are the same class and point at the same row, compared by
     * Realm path, table name and row index.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An unmanaged ColumnDataList has a different class from this proxy, so it never equals a
        // proxy even when its values match.
        if (o == null || getClass() != o.getClass()) return false;

        net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxy otherColumnDataList = (net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = otherColumnDataList.proxyState.getRealm$realm().getPath();
        // The null-safe comparison also treats two null paths as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = otherColumnDataList.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Compared last. Rows in the same table of the same Realm match when their row indexes are
        // equal.
        if (proxyState.getRow$realm().getIndex() != otherColumnDataList.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
