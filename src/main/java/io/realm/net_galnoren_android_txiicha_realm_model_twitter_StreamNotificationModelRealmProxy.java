/*
 * Stores a notification model in a Realm table row with nine columns: a string primary key "key",
 * two indexed long columns, a required string, and five single-object links to other model tables.
 * The nested ColumnInfo resolves column indices once per schema. Each proxy instance reads and
 * writes its bound row through those indices and a ProxyState holding the Realm, the row and
 * construction-time flags. Static helpers build rows from org.json objects or an Android
 * JsonReader, copy object graphs in (copyOrUpdate, copy, update), write rows through native Table
 * calls (insert, insertOrUpdate), and copy rows back out (createDetachedCopy), recursing into the
 * linked types' proxy classes.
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
 * Managed form of the model. Every field access goes to the bound table row instead of a Java
 * field, so reads show the stored value and writes go straight to the database. An instance needs
 * realm$injectObjectContext to have attached a ProxyState before any getter or setter works.
 * Equality and hashing use Realm path, table name and row index, not field values.
 */
public class net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxy extends net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel
    implements RealmObjectProxy, net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface {

    /**
     * Per-schema cache of this table's column indices. Columns are looked up by property name, so
     * the proxy never hard-codes positions and still resolves correctly if a file orders its
     * columns differently.
     */
    static final class StreamNotificationModelColumnInfo extends ColumnInfo {
        /**
         * Each of these nine fields holds the column index of the property it names. The schema
         * constructor fills them, or copy() transfers them. Every getter, setter and bulk writer
         * indexes rows with them instead of searching columns by name.
         */
        long keyIndex;
        long owner_idIndex;
        long updated_timeIndex;
        long notification_typeIndex;
        long source_userIndex;
        long target_userIndex;
        long tweetIndex;
        long list_ownerIndex;
        long listIndex;

        /**
         * Resolves all nine indices from the "StreamNotificationModel" object schema. That name
         * must match the one given to the schema builder and ClassNameHelper, or the lookup finds
         * nothing to resolve.
         */
        StreamNotificationModelColumnInfo(OsSchemaInfo schemaInfo) {
            // The count given to the base class is the number of columns registered below, nine.
            // Adding a property means raising it and adding a matching addColumnDetails call.
            super(9);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("StreamNotificationModel");
            // addColumnDetails takes the Java field name and the internal column name, which are
            // identical for every property here, and returns that column's index in the given
            // object schema.
            this.keyIndex = addColumnDetails("key", "key", objectSchemaInfo);
            this.owner_idIndex = addColumnDetails("owner_id", "owner_id", objectSchemaInfo);
            this.updated_timeIndex = addColumnDetails("updated_time", "updated_time", objectSchemaInfo);
            this.notification_typeIndex = addColumnDetails("notification_type", "notification_type", objectSchemaInfo);
            this.source_userIndex = addColumnDetails("source_user", "source_user", objectSchemaInfo);
            this.target_userIndex = addColumnDetails("target_user", "target_user", objectSchemaInfo);
            this.tweetIndex = addColumnDetails("tweet", "tweet", objectSchemaInfo);
            this.list_ownerIndex = addColumnDetails("list_owner", "list_owner", objectSchemaInfo);
            this.listIndex = addColumnDetails("list", "list", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean). The base class records whether the copy is
         * mutable, and copy(src, this) then duplicates each index, so the new instance resolves
         * exactly the same columns.
         */
        StreamNotificationModelColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // Without this call the new instance would keep every index at its default of zero,
            // pointing all accessors at the first column.
            copy(src, this);
        }

        /**
         * Factory hook that lets the base class clone this info without knowing the subclass; it
         * goes through the copy constructor above.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new StreamNotificationModelColumnInfo(this, mutable);
        }

        /**
         * Transfers all nine indices from one instance to another. A property added to the class
         * needs its own line here, or copies would silently keep the default index for it.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments are cast to this subclass, so passing column info of another model
            // fails with ClassCastException before any field is touched.
            final StreamNotificationModelColumnInfo src = (StreamNotificationModelColumnInfo) rawSrc;
            final StreamNotificationModelColumnInfo dst = (StreamNotificationModelColumnInfo) rawDst;
            dst.keyIndex = src.keyIndex;
            dst.owner_idIndex = src.owner_idIndex;
            dst.updated_timeIndex = src.updated_timeIndex;
            dst.notification_typeIndex = src.notification_typeIndex;
            dst.source_userIndex = src.source_userIndex;
            dst.target_userIndex = src.target_userIndex;
            dst.tweetIndex = src.tweetIndex;
            dst.list_ownerIndex = src.list_ownerIndex;
            dst.listIndex = src.listIndex;
        }
    }

    /**
     * Schema this proxy expects the stored table to match. It is built once when the class loads
     * and handed out by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Column indices for the Realm this instance belongs to, taken from the object context at
     * injection. Every getter and setter indexes the row with it.
     */
    private StreamNotificationModelColumnInfo columnInfo;
    /**
     * Holds the Realm, row, construction flag, default-value flag and excluded fields. It stays
     * null until realm$injectObjectContext runs, and that method treats the null as "not injected
     * yet".
     */
    private ProxyState<net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel> proxyState;

    /**
     * Marks construction as finished, so later setter calls take the managed branch that validates
     * the Realm and writes directly. proxyState must already be set here. A setter call made
     * earlier, such as from the superclass constructor, still sees isUnderConstruction() true.
     */
    net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the Realm, row, column info and flags placed in the thread-local object
     * context. createOrUpdateUsingJsonObject and copyOrUpdate set that context, build a proxy,
     * then clear it.
     */
    @Override
    public void realm$injectObjectContext() {
        // Runs at most once: a second call keeps the first binding and never rebinds to whatever
        // context is current.
        if (this.proxyState != null) {
            return;
        }
        // The context is per thread, so a creator must set it on the same thread just before
        // constructing the proxy, as the helpers below do inside try/finally blocks.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (StreamNotificationModelColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel>(this);
        // acceptDefaultValue and excludeFields are copied here. During construction only, they
        // decide whether setter calls store anything and which link fields are skipped.
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key string from the bound row. checkIfValid runs first, so a closed or
     * wrong-thread Realm fails before the native read.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$key() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.keyIndex);
    }

    /**
     * During construction the value is dropped, because the key was already written when the row
     * was created. After construction, any call, even one passing the current key, throws
     * RealmException once the Realm check passes; there is no comparison with the stored value.
     */
    @Override
    public void realmSet$key(String value) {
        // Primary Key
        if (proxyState.isUnderConstruction()) {
            // default value is ignored on primary key
            // We will not allow changing primary key value except the first time being set.
        } else {
            // Validity is checked before throwing, so a closed or cross-thread Realm reports that
            // problem rather than the primary-key message.
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'key' cannot be changed after object was created.");
        }
    }

    /**
     * Primitive long read; the column is required, so there is no null path and the value comes
     * back as stored.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$owner_id() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.owner_idIndex);
    }

    /**
     * Plain-field setters share one pattern. During construction the value is written flagged as a
     * default, and only if defaults are accepted. Otherwise the Realm is validated and the row
     * updated at once.
     */
    @Override
    public void realmSet$owner_id(long value) {
        if (proxyState.isUnderConstruction()) {
            // When defaults are off, a value assigned during construction is ignored and the
            // column keeps what row creation gave it. copy() and copyOrUpdate build objects this
            // way and then set every field themselves.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Written through the Table with this row's index. The trailing true marks the write
            // as a default value rather than an ordinary set.
            row.getTable().setLong(columnInfo.owner_idIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            // Normal path: the value goes into the live row immediately, so this must run inside a
            // write transaction; Realm rejects writes outside one.
            proxyState.getRow$realm().setLong(columnInfo.owner_idIndex, value);
        }
    }

    /**
     * Same read pattern as owner_id, on updated_timeIndex; the long is returned exactly as stored,
     * with no conversion.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$updated_time() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.updated_timeIndex);
    }

    /**
     * Same shape as realmSet$owner_id but on updated_timeIndex. Both columns hold Java primitives,
     * so neither setter has a null case.
     */
    @Override
    public void realmSet$updated_time(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.updated_timeIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.updated_timeIndex, value);
        }
    }

    /**
     * Reads the string at notification_typeIndex after the validity check.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$notification_type() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.notification_typeIndex);
    }

    /**
     * Setter for a required string: null is rejected with IllegalArgumentException in both
     * branches before anything is written.
     */
    @Override
    public void realmSet$notification_type(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The null check comes after the default-value gate, so a null assigned during
            // construction while defaults are off is ignored, not rejected.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'notification_type' to null.");
            }
            row.getTable().setString(columnInfo.notification_typeIndex, row.getIndex(), value, true);
        } else {
            // Validity is checked before the null test, so on a closed Realm the Realm error wins
            // over the null-argument error.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'notification_type' to null.");
            }
            proxyState.getRow$realm().setString(columnInfo.notification_typeIndex, value);
        }
    }

    /**
     * Link getter. A null link returns null; otherwise the Realm wraps the linked row index as a
     * managed object of the target class, with no excluded fields.
     */
    @Override
    @SuppressWarnings("cast")
    public net.galnoren.android.txiicha.realm.model.twitter.TwitterUser realmGet$source_user() {
        proxyState.getRealm$realm().checkIfValid();
        // Checked first because getLink on an empty link has no row index to hand to the Realm.
        if (proxyState.getRow$realm().isNullLink(columnInfo.source_userIndex)) {
            return null;
        }
        // The false argument is acceptDefaultValue for the object being built, so its
        // construction-time setters cannot overwrite the linked row's stored data.
        return (net.galnoren.android.txiicha.realm.model.twitter.TwitterUser) proxyState.getRealm$realm().get(net.galnoren.android.txiicha.realm.model.twitter.TwitterUser.class, proxyState.getRow$realm().getLink(columnInfo.source_userIndex), false, Collections.<String>emptyList());
    }

    /**
     * Link setters take one of three routes. During construction they ignore the value when
     * defaults are off or the field is excluded, and otherwise store it as a default after copying
     * an unmanaged value in. After construction they store it directly once checkValidObject
     * accepts it.
     */
    @Override
    public void realmSet$source_user(net.galnoren.android.txiicha.realm.model.twitter.TwitterUser value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The field is excluded when a JSON object carries it, so a default link set while the
            // model is constructed is not copied into the Realm only to be replaced by the JSON
            // value.
            if (proxyState.getExcludeFields$realm().contains("source_user")) {
                return;
            }
            // A link can only point at a row, so an unmanaged default is first copied into this
            // Realm with copyToRealm. The managed result replaces value for the rest of the
            // method.
            if (value != null) {
                boolean isManaged = RealmObject.isManaged(value);
                final Realm realm = (Realm) proxyState.getRealm$realm();
                if (!isManaged) {
                    value = realm.copyToRealm(value);
                }
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.source_userIndex);
            } else {
                // checkValidObject rejects a value that is not a valid managed object of this
                // Realm, so only rows in the same file can be linked.
                proxyState.checkValidObject(value);
                // The link stores the target's row index, read from the target proxy's own
                // ProxyState. The trailing true marks it as a default write, like the primitive
                // setters.
                row.getTable().setLink(columnInfo.source_userIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.source_userIndex);
            } else {
                proxyState.checkValidObject(value);
                // Outside construction there is no copyToRealm step, so an unmanaged value reaches
                // checkValidObject and is rejected instead of being copied in.
                proxyState.getRow$realm().setLink(columnInfo.source_userIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Same lookup as realmGet$source_user, on target_userIndex. Each call asks the Realm for the
     * linked object again rather than caching it.
     */
    @Override
    @SuppressWarnings("cast")
    public net.galnoren.android.txiicha.realm.model.twitter.TwitterUser realmGet$target_user() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.target_userIndex)) {
            return null;
        }
        return (net.galnoren.android.txiicha.realm.model.twitter.TwitterUser) proxyState.getRealm$realm().get(net.galnoren.android.txiicha.realm.model.twitter.TwitterUser.class, proxyState.getRow$realm().getLink(columnInfo.target_userIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same three-route logic as realmSet$source_user. The exclusion string "target_user" must
     * match the one createOrUpdateUsingJsonObject adds.
     */
    @Override
    public void realmSet$target_user(net.galnoren.android.txiicha.realm.model.twitter.TwitterUser value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("target_user")) {
                return;
            }
            if (value != null) {
                boolean isManaged = RealmObject.isManaged(value);
                final Realm realm = (Realm) proxyState.getRealm$realm();
                if (!isManaged) {
                    value = realm.copyToRealm(value);
                }
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.target_userIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.target_userIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.target_userIndex);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.target_userIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Resolved against the tweet's model class, so the target table differs from the three
     * user-typed links.
     */
    @Override
    @SuppressWarnings("cast")
    public net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet realmGet$tweet() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.tweetIndex)) {
            return null;
        }
        return (net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet) proxyState.getRealm$realm().get(net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet.class, proxyState.getRow$realm().getLink(columnInfo.tweetIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same three-route logic as the other link setters, with "tweet" as the exclusion key.
     */
    @Override
    public void realmSet$tweet(net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("tweet")) {
                return;
            }
            if (value != null) {
                boolean isManaged = RealmObject.isManaged(value);
                final Realm realm = (Realm) proxyState.getRealm$realm();
                if (!isManaged) {
                    value = realm.copyToRealm(value);
                }
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.tweetIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.tweetIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.tweetIndex);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.tweetIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Same lookup as the other user-typed links, on list_ownerIndex.
     */
    @Override
    @SuppressWarnings("cast")
    public net.galnoren.android.txiicha.realm.model.twitter.TwitterUser realmGet$list_owner() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.list_ownerIndex)) {
            return null;
        }
        return (net.galnoren.android.txiicha.realm.model.twitter.TwitterUser) proxyState.getRealm$realm().get(net.galnoren.android.txiicha.realm.model.twitter.TwitterUser.class, proxyState.getRow$realm().getLink(columnInfo.list_ownerIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same three-route logic, with "list_owner" as the exclusion key; it must match the string
     * used by createOrUpdateUsingJsonObject.
     */
    @Override
    public void realmSet$list_owner(net.galnoren.android.txiicha.realm.model.twitter.TwitterUser value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("list_owner")) {
                return;
            }
            if (value != null) {
                boolean isManaged = RealmObject.isManaged(value);
                final Realm realm = (Realm) proxyState.getRealm$realm();
                if (!isManaged) {
                    value = realm.copyToRealm(value);
                }
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.list_ownerIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.list_ownerIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.list_ownerIndex);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.list_ownerIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Resolved against the list's model class, the only link whose target type is not shared with
     * another field here.
     */
    @Override
    @SuppressWarnings("cast")
    public net.galnoren.android.txiicha.realm.model.twitter.TwitterList realmGet$list() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.listIndex)) {
            return null;
        }
        return (net.galnoren.android.txiicha.realm.model.twitter.TwitterList) proxyState.getRealm$realm().get(net.galnoren.android.txiicha.realm.model.twitter.TwitterList.class, proxyState.getRow$realm().getLink(columnInfo.listIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same three-route logic, with "list" as the exclusion key.
     */
    @Override
    public void realmSet$list(net.galnoren.android.txiicha.realm.model.twitter.TwitterList value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("list")) {
                return;
            }
            if (value != null) {
                boolean isManaged = RealmObject.isManaged(value);
                final Realm realm = (Realm) proxyState.getRealm$realm();
                if (!isManaged) {
                    value = realm.copyToRealm(value);
                }
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.listIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.listIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.listIndex);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.listIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Builds the schema the stored table must match: the class name, nine persisted properties and
     * zero computed ones. For addPersistedProperty the three flags are primary key, indexed and
     * required. Link properties name their target class instead.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("StreamNotificationModel", 9, 0);
        // key is the primary, indexed and required string. The key lookups in the JSON, copy and
        // insert helpers depend on it being unique per row.
        builder.addPersistedProperty("key", RealmFieldType.STRING, true, true, true);
        // owner_id and updated_time are indexed, required integers. They are Java primitives,
        // which is why every JSON path rejects a null for them.
        builder.addPersistedProperty("owner_id", RealmFieldType.INTEGER, false, true, true);
        builder.addPersistedProperty("updated_time", RealmFieldType.INTEGER, false, true, true);
        // notification_type is required but not indexed, matching the null checks in its setter.
        builder.addPersistedProperty("notification_type", RealmFieldType.STRING, false, false, true);
        // Object links take no required flag. Each names its target by internal class name, and
        // three of the five point at the same user class.
        builder.addPersistedLinkProperty("source_user", RealmFieldType.OBJECT, "TwitterUser");
        builder.addPersistedLinkProperty("target_user", RealmFieldType.OBJECT, "TwitterUser");
        builder.addPersistedLinkProperty("tweet", RealmFieldType.OBJECT, "TwitterTweet");
        builder.addPersistedLinkProperty("list_owner", RealmFieldType.OBJECT, "TwitterUser");
        builder.addPersistedLinkProperty("list", RealmFieldType.OBJECT, "TwitterList");
        return builder.build();
    }

    /**
     * Returns the schema built at class load; every caller gets that same instance.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh column info for one Realm's schema, since each file resolves its own indices.
     */
    public static StreamNotificationModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new StreamNotificationModelColumnInfo(schemaInfo);
    }

    /**
     * Same internal name as ClassNameHelper, the schema builder and the ColumnInfo constructor;
     * all four must stay equal.
     */
    public static String getSimpleClassName() {
        return "StreamNotificationModel";
    }

    /**
     * Exposes the internal table name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "StreamNotificationModel";
    }

    /**
     * Creates or updates a managed row from an org.json object. With update true and an existing
     * non-null key, it binds a proxy to that row; otherwise it creates a row keyed by the JSON
     * "key". Only fields present in the JSON are applied, and linked objects recurse through their
     * own proxies with the same flag. For example, {"key":"a","owner_id":3} with update true and
     * row "a" present changes only owner_id.
     */
    @SuppressWarnings("cast")
    public static net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity five matches the five link fields that can be excluded below.
        final List<String> excludeFields = new ArrayList<String>(5);
        net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel obj = null;
        // Only an explicit update looks for an existing row. A JSON null key skips the search, so
        // rowIndex stays NO_MATCH and the create path below runs.
        if (update) {
            Table table = realm.getTable(net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel.class);
            StreamNotificationModelColumnInfo columnInfo = (StreamNotificationModelColumnInfo) realm.getSchema().getColumnInfo(net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel.class);
            long pkColumnIndex = columnInfo.keyIndex;
            long rowIndex = Table.NO_MATCH;
            if (!json.isNull("key")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("key"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The proxy picks up its row from the thread-local context while it is
                // constructed. The finally block clears the context so no later construction on
                // this thread inherits this row, even if construction throws.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The false flag keeps construction-time defaults from overwriting the
                    // existing row's data.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel.class), false, Collections.<String> emptyList());
                    obj = new io.realm.net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when no row was found or update was false. Link fields present in the JSON are
        // excluded so their construction-time defaults are not written; the JSON values are
        // applied below instead.
        if (obj == null) {
            if (json.has("source_user")) {
                excludeFields.add("source_user");
            }
            if (json.has("target_user")) {
                excludeFields.add("target_user");
            }
            if (json.has("tweet")) {
                excludeFields.add("tweet");
            }
            if (json.has("list_owner")) {
                excludeFields.add("list_owner");
            }
            if (json.has("list")) {
                excludeFields.add("list");
            }
            // The key name must be present even if its value is null. A null value creates the row
            // with a null key, and the true flag lets construction-time defaults through for
            // fields that are not excluded.
            if (json.has("key")) {
                if (json.isNull("key")) {
                    obj = (net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel) realm.createObjectInternal(net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel.class, null, true, excludeFields);
                } else {
                    obj = (net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel) realm.createObjectInternal(net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel.class, json.getString("key"), true, excludeFields);
                }
            } else {
                // A JSON object without "key" fails here, before any row is created.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'key'.");
            }
        }

        // From here obj is a managed proxy, so each set below writes straight into the row.
        final net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface objProxy = (net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface) obj;
        // A present but null owner_id throws, while an absent one leaves the row's current value;
        // updated_time is handled the same way.
        if (json.has("owner_id")) {
            if (json.isNull("owner_id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'owner_id' to null.");
            } else {
                objProxy.realmSet$owner_id((long) json.getLong("owner_id"));
            }
        }
        if (json.has("updated_time")) {
            if (json.isNull("updated_time")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'updated_time' to null.");
            } else {
                objProxy.realmSet$updated_time((long) json.getLong("updated_time"));
            }
        }
        // A JSON null is passed on to the setter, which rejects null for this required column with
        // IllegalArgumentException.
        if (json.has("notification_type")) {
            if (json.isNull("notification_type")) {
                objProxy.realmSet$notification_type(null);
            } else {
                objProxy.realmSet$notification_type((String) json.getString("notification_type"));
            }
        }
        // A nested object is first created or updated through the linked type's own JSON helper,
        // with the same update flag, and only then linked. A JSON null clears the link.
        if (json.has("source_user")) {
            if (json.isNull("source_user")) {
                objProxy.realmSet$source_user(null);
            } else {
                net.galnoren.android.txiicha.realm.model.twitter.TwitterUser sourceUserObj = net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("source_user"), update);
                objProxy.realmSet$source_user(sourceUserObj);
            }
        }
        if (json.has("target_user")) {
            if (json.isNull("target_user")) {
                objProxy.realmSet$target_user(null);
            } else {
                net.galnoren.android.txiicha.realm.model.twitter.TwitterUser targetUserObj = net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("target_user"), update);
                objProxy.realmSet$target_user(targetUserObj);
            }
        }
        if (json.has("tweet")) {
            if (json.isNull("tweet")) {
                objProxy.realmSet$tweet(null);
            } else {
                net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet tweetObj = net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("tweet"), update);
                objProxy.realmSet$tweet(tweetObj);
            }
        }
        if (json.has("list_owner")) {
            if (json.isNull("list_owner")) {
                objProxy.realmSet$list_owner(null);
            } else {
                net.galnoren.android.txiicha.realm.model.twitter.TwitterUser list_ownerObj = net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("list_owner"), update);
                objProxy.realmSet$list_owner(list_ownerObj);
            }
        }
        if (json.has("list")) {
            if (json.isNull("list")) {
                objProxy.realmSet$list(null);
            } else {
                net.galnoren.android.txiicha.realm.model.twitter.TwitterList listObj = net_galnoren_android_txiicha_realm_model_twitter_TwitterListRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("list"), update);
                objProxy.realmSet$list(listObj);
            }
        }
        // Returns the managed object. All writes above went straight to the Realm, so the caller
        // needs an open write transaction.
        return obj;
    }

    /**
     * Streams one JSON object into a new unmanaged model, then copies it in with copyToRealm, so
     * this path only ever inserts. Fields are applied in the order they appear and unknown names
     * are skipped. A missing "key" is detected only after the whole object is consumed.
     */
    @TargetApi(11)
    @SuppressWarnings("cast")
    public static net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain model instance, not a proxy: this object itself is not stored until copyToRealm
        // at the end.
        net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel obj = new net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel();
        final net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface objProxy = (net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface) obj;
        boolean foundPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // A null key also counts; foundPrimaryKey records only that the name appeared, not
            // that it had a value.
            if (name.equals("key")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$key(null);
                } else {
                    objProxy.realmSet$key((String) reader.nextString());
                }
                foundPrimaryKey = true;
            } else if (name.equals("owner_id")) {
                // The null token is consumed before throwing. The exception still abandons the
                // rest of the object, leaving the reader mid-object.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'owner_id' to null.");
                } else {
                    objProxy.realmSet$owner_id((long) reader.nextLong());
                }
            } else if (name.equals("updated_time")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'updated_time' to null.");
                } else {
                    objProxy.realmSet$updated_time((long) reader.nextLong());
                }
            } else if (name.equals("notification_type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$notification_type(null);
                } else {
                    objProxy.realmSet$notification_type((String) reader.nextString());
                }
            } else if (name.equals("source_user")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$source_user(null);
                } else {
                    // The nested object is read from the same reader by the linked type's stream
                    // helper, which consumes that whole object before this loop continues.
                    net.galnoren.android.txiicha.realm.model.twitter.TwitterUser sourceUserObj = net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$source_user(sourceUserObj);
                }
            } else if (name.equals("target_user")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$target_user(null);
                } else {
                    net.galnoren.android.txiicha.realm.model.twitter.TwitterUser targetUserObj = net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$target_user(targetUserObj);
                }
            } else if (name.equals("tweet")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$tweet(null);
                } else {
                    net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet tweetObj = net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$tweet(tweetObj);
                }
            } else if (name.equals("list_owner")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$list_owner(null);
                } else {
                    net.galnoren.android.txiicha.realm.model.twitter.TwitterUser list_ownerObj = net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$list_owner(list_ownerObj);
                }
            } else if (name.equals("list")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$list(null);
                } else {
                    net.galnoren.android.txiicha.realm.model.twitter.TwitterList listObj = net_galnoren_android_txiicha_realm_model_twitter_TwitterListRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$list(listObj);
                }
            } else {
                // The value of an unrecognised name is skipped, including nested objects or
                // arrays, so extra JSON fields are tolerated.
                reader.skipValue();
            }
        }
        // Closing the object here leaves the reader positioned after it, so a caller parsing an
        // enclosing structure can continue.
        reader.endObject();
        // Checked only after the object is fully read, so the reader is past this object even when
        // the key is missing.
        if (!foundPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'key'.");
        }
        // Copies the unmanaged object and its links into the Realm and returns the managed copy.
        return realm.copyToRealm(obj);
    }

    /**
     * Entry point for copying a model into this Realm. An object already managed by this file is
     * returned unchanged, and one from another thread's Realm is rejected. Otherwise the
     * source-to-copy cache is consulted first. With update true, an existing row with the same key
     * is bound and overwritten via update(), and copy() is used when no such row exists.
     */
    public static net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel copyOrUpdate(Realm realm, net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy)object;
            // Only managed objects have a Realm in their ProxyState; an unmanaged proxy skips both
            // checks.
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // Managed objects are tied to their Realm's thread, so a cross-thread source is
                // refused before any field is read.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
                }
                // Same file and same thread means the object is already stored here. A managed
                // object from a different file falls through and is copied like an unmanaged one.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed counterparts for the whole operation, so
        // shared or cyclic references are copied once.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy)cache.get(object);
        if (cachedRealmObject != null) {
            return (net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel) cachedRealmObject;
        } else {
            net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel realmObject = null;
            // canUpdate starts as the caller's flag and is turned off when no row has this key,
            // which routes the object to copy().
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel.class);
                long pkColumnIndex = ((StreamNotificationModelColumnInfo) realm.getSchema().getColumnInfo(net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel.class)).keyIndex;
                String value = ((net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface) object).realmGet$key();
                long rowIndex = table.findFirstString(pkColumnIndex, value);
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        // Binds a new proxy to the found row with defaults off, then caches it
                        // before update() recurses, so a link leading back to this source resolves
                        // to this proxy.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel.class), false, Collections.<String> emptyList());
                        realmObject = new io.realm.net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxy();
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        // Cleared in finally so the row bound for this object cannot leak into a
                        // later construction on this thread.
                        objectContext.clear();
                    }
                }
            }
            // update() overwrites every non-key field of the found row; copy() creates a new row
            // and fills it.
            return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by the source's key and fills every field from the source. Linked
     * objects come from the cache when already handled; otherwise they go through the linked
     * type's copyOrUpdate with the same update flag.
     */
    public static net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel copy(Realm realm, net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Checked again because copy() is public and can be called without copyOrUpdate's cache
        // lookup.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy)cache.get(newObject);
        if (cachedRealmObject != null) {
            return (net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel) cachedRealmObject;
        } else {
            // Defaults are off, so the new proxy's construction writes nothing; every field is
            // assigned right after.
            net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel realmObject = realm.createObjectInternal(net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel.class, ((net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface) newObject).realmGet$key(), false, Collections.<String>emptyList());
            // Cached before any link is copied, so a cycle leading back to newObject reuses this
            // row instead of creating a second row with the same key.
            cache.put(newObject, (RealmObjectProxy) realmObject);

            final net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface realmObjectSource = (net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface) newObject;
            final net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface realmObjectCopy = (net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface) realmObject;

            // Plain fields are copied value by value. A null notification_type from the source is
            // rejected by the setter.
            realmObjectCopy.realmSet$owner_id(realmObjectSource.realmGet$owner_id());
            realmObjectCopy.realmSet$updated_time(realmObjectSource.realmGet$updated_time());
            realmObjectCopy.realmSet$notification_type(realmObjectSource.realmGet$notification_type());

            // For each link, a null clears it and a cached counterpart is reused. Otherwise the
            // linked object is copied or updated first, and the managed result is linked.
            net.galnoren.android.txiicha.realm.model.twitter.TwitterUser sourceUserObj = realmObjectSource.realmGet$source_user();
            if (sourceUserObj == null) {
                realmObjectCopy.realmSet$source_user(null);
            } else {
                net.galnoren.android.txiicha.realm.model.twitter.TwitterUser cachesourceUser = (net.galnoren.android.txiicha.realm.model.twitter.TwitterUser) cache.get(sourceUserObj);
                if (cachesourceUser != null) {
                    realmObjectCopy.realmSet$source_user(cachesourceUser);
                } else {
                    // Recursing with the shared cache means a user referenced by several links of
                    // this object is stored once.
                    realmObjectCopy.realmSet$source_user(net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxy.copyOrUpdate(realm, sourceUserObj, update, cache));
                }
            }

            net.galnoren.android.txiicha.realm.model.twitter.TwitterUser targetUserObj = realmObjectSource.realmGet$target_user();
            if (targetUserObj == null) {
                realmObjectCopy.realmSet$target_user(null);
            } else {
                net.galnoren.android.txiicha.realm.model.twitter.TwitterUser cachetargetUser = (net.galnoren.android.txiicha.realm.model.twitter.TwitterUser) cache.get(targetUserObj);
                if (cachetargetUser != null) {
                    realmObjectCopy.realmSet$target_user(cachetargetUser);
                } else {
                    realmObjectCopy.realmSet$target_user(net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxy.copyOrUpdate(realm, targetUserObj, update, cache));
                }
            }

            net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet tweetObj = realmObjectSource.realmGet$tweet();
            if (tweetObj == null) {
                realmObjectCopy.realmSet$tweet(null);
            } else {
                net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet cachetweet = (net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet) cache.get(tweetObj);
                if (cachetweet != null) {
                    realmObjectCopy.realmSet$tweet(cachetweet);
                } else {
                    realmObjectCopy.realmSet$tweet(net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetRealmProxy.copyOrUpdate(realm, tweetObj, update, cache));
                }
            }

            net.galnoren.android.txiicha.realm.model.twitter.TwitterUser list_ownerObj = realmObjectSource.realmGet$list_owner();
            if (list_ownerObj == null) {
                realmObjectCopy.realmSet$list_owner(null);
            } else {
                net.galnoren.android.txiicha.realm.model.twitter.TwitterUser cachelist_owner = (net.galnoren.android.txiicha.realm.model.twitter.TwitterUser) cache.get(list_ownerObj);
                if (cachelist_owner != null) {
                    realmObjectCopy.realmSet$list_owner(cachelist_owner);
                } else {
                    realmObjectCopy.realmSet$list_owner(net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxy.copyOrUpdate(realm, list_ownerObj, update, cache));
                }
            }

            net.galnoren.android.txiicha.realm.model.twitter.TwitterList listObj = realmObjectSource.realmGet$list();
            if (listObj == null) {
                realmObjectCopy.realmSet$list(null);
            } else {
                net.galnoren.android.txiicha.realm.model.twitter.TwitterList cachelist = (net.galnoren.android.txiicha.realm.model.twitter.TwitterList) cache.get(listObj);
                if (cachelist != null) {
                    realmObjectCopy.realmSet$list(cachelist);
                } else {
                    realmObjectCopy.realmSet$list(net_galnoren_android_txiicha_realm_model_twitter_TwitterListRealmProxy.copyOrUpdate(realm, listObj, update, cache));
                }
            }
            // Returns the managed copy, the same instance stored in the cache for newObject.
            return realmObject;
        }
    }

    /**
     * Writes one object with native table calls, creating no proxies, and returns its row index.
     * An object already managed by this file returns its existing row. Otherwise a row is created
     * for its key, and an existing key is an error. Linked objects are inserted recursively unless
     * the cache already holds their row index.
     */
    public static long insert(Realm realm, net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel object, Map<RealmModel,Long> cache) {
        // Only the file path is compared here; unlike copyOrUpdate, the thread is not checked.
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel.class);
        long tableNativePtr = table.getNativePtr();
        StreamNotificationModelColumnInfo columnInfo = (StreamNotificationModelColumnInfo) realm.getSchema().getColumnInfo(net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel.class);
        long pkColumnIndex = columnInfo.keyIndex;
        long rowIndex = Table.NO_MATCH;
        // A null key skips the search, so rowIndex stays NO_MATCH and a row is created with a null
        // key.
        String primaryKeyValue = ((net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface) object).realmGet$key();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // A key already in the table raises the duplicate-key exception, so this path never
            // overwrites an existing row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before links are followed, so a linked object pointing back here finds this row
        // index instead of inserting it again.
        cache.put(object, rowIndex);
        net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface objProxy = (net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface) object;

        // The trailing false on these native setters marks ordinary writes rather than defaults.
        Table.nativeSetLong(tableNativePtr, columnInfo.owner_idIndex, rowIndex, objProxy.realmGet$owner_id(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.updated_timeIndex, rowIndex, objProxy.realmGet$updated_time(), false);
        String realmGet$notification_type = objProxy.realmGet$notification_type();
        // A null notification_type is simply not written, leaving the new row's column as created.
        if (realmGet$notification_type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.notification_typeIndex, rowIndex, realmGet$notification_type, false);
        }


        // A linked object reuses a cached row index when one exists; otherwise the linked type's
        // insert runs first and returns the index to link to. A null link leaves the new row's
        // column empty.
        net.galnoren.android.txiicha.realm.model.twitter.TwitterUser sourceUserObj = ((net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface) object).realmGet$source_user();
        if (sourceUserObj != null) {
            Long cachesource_user = cache.get(sourceUserObj);
            if (cachesource_user == null) {
                cachesource_user = net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxy.insert(realm, sourceUserObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.source_userIndex, rowIndex, cachesource_user, false);
        }


        net.galnoren.android.txiicha.realm.model.twitter.TwitterUser targetUserObj = ((net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface) object).realmGet$target_user();
        if (targetUserObj != null) {
            Long cachetarget_user = cache.get(targetUserObj);
            if (cachetarget_user == null) {
                cachetarget_user = net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxy.insert(realm, targetUserObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.target_userIndex, rowIndex, cachetarget_user, false);
        }


        net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet tweetObj = ((net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface) object).realmGet$tweet();
        if (tweetObj != null) {
            Long cachetweet = cache.get(tweetObj);
            if (cachetweet == null) {
                cachetweet = net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetRealmProxy.insert(realm, tweetObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.tweetIndex, rowIndex, cachetweet, false);
        }


        net.galnoren.android.txiicha.realm.model.twitter.TwitterUser list_ownerObj = ((net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface) object).realmGet$list_owner();
        if (list_ownerObj != null) {
            Long cachelist_owner = cache.get(list_ownerObj);
            if (cachelist_owner == null) {
                cachelist_owner = net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxy.insert(realm, list_ownerObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.list_ownerIndex, rowIndex, cachelist_owner, false);
        }


        net.galnoren.android.txiicha.realm.model.twitter.TwitterList listObj = ((net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface) object).realmGet$list();
        if (listObj != null) {
            Long cachelist = cache.get(listObj);
            if (cachelist == null) {
                cachelist = net_galnoren_android_txiicha_realm_model_twitter_TwitterListRealmProxy.insert(realm, listObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.listIndex, rowIndex, cachelist, false);
        }
        // Returning the index lets a caller that is itself inserting link to this row.
        return rowIndex;
    }

    /**
     * Batch form of insert for objects of this class. The table, native pointer and column info
     * are fetched once for the whole iteration. Objects already in the cache are skipped, so an
     * instance appearing twice is written once. A managed object of this file only records its row
     * index.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel.class);
        long tableNativePtr = table.getNativePtr();
        StreamNotificationModelColumnInfo columnInfo = (StreamNotificationModelColumnInfo) realm.getSchema().getColumnInfo(net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel.class);
        long pkColumnIndex = columnInfo.keyIndex;
        net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel object = null;
        while (objects.hasNext()) {
            // The cast requires every element to be an instance of this model class.
            object = (net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Caching the existing index lets later objects in the batch link to this row
                    // without writing it again.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface) object).realmGet$key();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    // As in single insert, a duplicate key throws, which stops the batch with
                    // earlier objects already written.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface objProxy = (net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface) object;

                Table.nativeSetLong(tableNativePtr, columnInfo.owner_idIndex, rowIndex, objProxy.realmGet$owner_id(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.updated_timeIndex, rowIndex, objProxy.realmGet$updated_time(), false);
                String realmGet$notification_type = objProxy.realmGet$notification_type();
                if (realmGet$notification_type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.notification_typeIndex, rowIndex, realmGet$notification_type, false);
                }

                net.galnoren.android.txiicha.realm.model.twitter.TwitterUser sourceUserObj = ((net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface) object).realmGet$source_user();
                if (sourceUserObj != null) {
                    Long cachesource_user = cache.get(sourceUserObj);
                    if (cachesource_user == null) {
                        cachesource_user = net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxy.insert(realm, sourceUserObj, cache);
                    }
                    // Links go through the Table wrapper here instead of nativeSetLink, with the
                    // same column, row, target index and non-default flag.
                    table.setLink(columnInfo.source_userIndex, rowIndex, cachesource_user, false);
                }

                net.galnoren.android.txiicha.realm.model.twitter.TwitterUser targetUserObj = ((net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface) object).realmGet$target_user();
                if (targetUserObj != null) {
                    Long cachetarget_user = cache.get(targetUserObj);
                    if (cachetarget_user == null) {
                        cachetarget_user = net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxy.insert(realm, targetUserObj, cache);
                    }
                    table.setLink(columnInfo.target_userIndex, rowIndex, cachetarget_user, false);
                }

                net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet tweetObj = ((net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface) object).realmGet$tweet();
                if (tweetObj != null) {
                    Long cachetweet = cache.get(tweetObj);
                    if (cachetweet == null) {
                        cachetweet = net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetRealmProxy.insert(realm, tweetObj, cache);
                    }
                    table.setLink(columnInfo.tweetIndex, rowIndex, cachetweet, false);
                }

                net.galnoren.android.txiicha.realm.model.twitter.TwitterUser list_ownerObj = ((net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface) object).realmGet$list_owner();
                if (list_ownerObj != null) {
                    Long cachelist_owner = cache.get(list_ownerObj);
                    if (cachelist_owner == null) {
                        cachelist_owner = net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxy.insert(realm, list_ownerObj, cache);
                    }
                    table.setLink(columnInfo.list_ownerIndex, rowIndex, cachelist_owner, false);
                }

                net.galnoren.android.txiicha.realm.model.twitter.TwitterList listObj = ((net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface) object).realmGet$list();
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
     * Upsert form of insert. A row with the same key is reused instead of raising an error, and
     * every column is written, so null links clear whatever the existing row held. Linked objects
     * are upserted through their own insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel.class);
        long tableNativePtr = table.getNativePtr();
        StreamNotificationModelColumnInfo columnInfo = (StreamNotificationModelColumnInfo) realm.getSchema().getColumnInfo(net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel.class);
        long pkColumnIndex = columnInfo.keyIndex;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface) object).realmGet$key();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        // No duplicate check: the row, found or newly created, is then fully overwritten.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface objProxy = (net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface) object;

        Table.nativeSetLong(tableNativePtr, columnInfo.owner_idIndex, rowIndex, objProxy.realmGet$owner_id(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.updated_timeIndex, rowIndex, objProxy.realmGet$updated_time(), false);
        String realmGet$notification_type = objProxy.realmGet$notification_type();
        // Unlike insert, both branches write, so a reused row never keeps an old value for this
        // column.
        if (realmGet$notification_type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.notification_typeIndex, rowIndex, realmGet$notification_type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.notification_typeIndex, rowIndex, false);
        }

        // A null link actively nullifies the column, because the reused row may already link
        // elsewhere.
        net.galnoren.android.txiicha.realm.model.twitter.TwitterUser sourceUserObj = ((net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface) object).realmGet$source_user();
        if (sourceUserObj != null) {
            Long cachesource_user = cache.get(sourceUserObj);
            if (cachesource_user == null) {
                cachesource_user = net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxy.insertOrUpdate(realm, sourceUserObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.source_userIndex, rowIndex, cachesource_user, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.source_userIndex, rowIndex);
        }

        net.galnoren.android.txiicha.realm.model.twitter.TwitterUser targetUserObj = ((net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface) object).realmGet$target_user();
        if (targetUserObj != null) {
            Long cachetarget_user = cache.get(targetUserObj);
            if (cachetarget_user == null) {
                cachetarget_user = net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxy.insertOrUpdate(realm, targetUserObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.target_userIndex, rowIndex, cachetarget_user, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.target_userIndex, rowIndex);
        }

        net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet tweetObj = ((net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface) object).realmGet$tweet();
        if (tweetObj != null) {
            Long cachetweet = cache.get(tweetObj);
            if (cachetweet == null) {
                cachetweet = net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetRealmProxy.insertOrUpdate(realm, tweetObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.tweetIndex, rowIndex, cachetweet, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.tweetIndex, rowIndex);
        }

        net.galnoren.android.txiicha.realm.model.twitter.TwitterUser list_ownerObj = ((net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface) object).realmGet$list_owner();
        if (list_ownerObj != null) {
            Long cachelist_owner = cache.get(list_ownerObj);
            if (cachelist_owner == null) {
                cachelist_owner = net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxy.insertOrUpdate(realm, list_ownerObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.list_ownerIndex, rowIndex, cachelist_owner, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.list_ownerIndex, rowIndex);
        }

        net.galnoren.android.txiicha.realm.model.twitter.TwitterList listObj = ((net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface) object).realmGet$list();
        if (listObj != null) {
            Long cachelist = cache.get(listObj);
            if (cachelist == null) {
                cachelist = net_galnoren_android_txiicha_realm_model_twitter_TwitterListRealmProxy.insertOrUpdate(realm, listObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.listIndex, rowIndex, cachelist, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.listIndex, rowIndex);
        }
        // Returns the written row, whether it existed before or was just created.
        return rowIndex;
    }

    /**
     * Batch upsert: the same per-object logic as the single insertOrUpdate, with table lookups
     * hoisted out of the loop and cached objects skipped.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel.class);
        long tableNativePtr = table.getNativePtr();
        StreamNotificationModelColumnInfo columnInfo = (StreamNotificationModelColumnInfo) realm.getSchema().getColumnInfo(net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel.class);
        long pkColumnIndex = columnInfo.keyIndex;
        net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel object = null;
        while (objects.hasNext()) {
            object = (net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel) objects.next();
            // The cache test means an instance repeated in the iterator costs a single write.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object of this file is left unchanged; only its row index is
                    // recorded for later links.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface) object).realmGet$key();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                // An existing row is reused without error and then overwritten below.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface objProxy = (net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface) object;

                Table.nativeSetLong(tableNativePtr, columnInfo.owner_idIndex, rowIndex, objProxy.realmGet$owner_id(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.updated_timeIndex, rowIndex, objProxy.realmGet$updated_time(), false);
                String realmGet$notification_type = objProxy.realmGet$notification_type();
                if (realmGet$notification_type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.notification_typeIndex, rowIndex, realmGet$notification_type, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.notification_typeIndex, rowIndex, false);
                }

                net.galnoren.android.txiicha.realm.model.twitter.TwitterUser sourceUserObj = ((net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface) object).realmGet$source_user();
                if (sourceUserObj != null) {
                    Long cachesource_user = cache.get(sourceUserObj);
                    if (cachesource_user == null) {
                        cachesource_user = net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxy.insertOrUpdate(realm, sourceUserObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.source_userIndex, rowIndex, cachesource_user, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.source_userIndex, rowIndex);
                }

                net.galnoren.android.txiicha.realm.model.twitter.TwitterUser targetUserObj = ((net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface) object).realmGet$target_user();
                if (targetUserObj != null) {
                    Long cachetarget_user = cache.get(targetUserObj);
                    if (cachetarget_user == null) {
                        cachetarget_user = net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxy.insertOrUpdate(realm, targetUserObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.target_userIndex, rowIndex, cachetarget_user, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.target_userIndex, rowIndex);
                }

                net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet tweetObj = ((net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface) object).realmGet$tweet();
                if (tweetObj != null) {
                    Long cachetweet = cache.get(tweetObj);
                    if (cachetweet == null) {
                        cachetweet = net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetRealmProxy.insertOrUpdate(realm, tweetObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.tweetIndex, rowIndex, cachetweet, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.tweetIndex, rowIndex);
                }

                net.galnoren.android.txiicha.realm.model.twitter.TwitterUser list_ownerObj = ((net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface) object).realmGet$list_owner();
                if (list_ownerObj != null) {
                    Long cachelist_owner = cache.get(list_ownerObj);
                    if (cachelist_owner == null) {
                        cachelist_owner = net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxy.insertOrUpdate(realm, list_ownerObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.list_ownerIndex, rowIndex, cachelist_owner, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.list_ownerIndex, rowIndex);
                }

                net.galnoren.android.txiicha.realm.model.twitter.TwitterList listObj = ((net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface) object).realmGet$list();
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
     * Builds an unmanaged copy of a managed object, following links down to maxDepth. Past that
     * depth, or for a null input, it returns null. With maxDepth 1, the root at depth 0 copies its
     * fields and asks each link at depth 1 to copy itself; those objects copy their fields, but
     * their own links, at depth 2, come back null.
     */
    public static net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel createDetachedCopy(net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel unmanagedObject;
        // The cache maps each managed source to its copy and the shallowest depth it was reached
        // at, so an object reached twice shares one unmanaged copy.
        if (cachedObject == null) {
            unmanagedObject = new net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel();
            // Stored before the links are followed, so a cycle back to this object returns this
            // copy instead of recursing forever.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel)cachedObject.object;
            }
            // Example with maxDepth 2: first reached at depth 2, this object's links were cut off
            // at depth 3. Reached again at depth 1, the same instance is refilled, and its links
            // now get copied at depth 2.
            unmanagedObject = (net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface unmanagedCopy = (net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface) unmanagedObject;
        net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface realmSource = (net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface) realmObject;
        // All four plain fields, key included, are copied by value onto the unmanaged instance.
        unmanagedCopy.realmSet$key(realmSource.realmGet$key());
        unmanagedCopy.realmSet$owner_id(realmSource.realmGet$owner_id());
        unmanagedCopy.realmSet$updated_time(realmSource.realmGet$updated_time());
        unmanagedCopy.realmSet$notification_type(realmSource.realmGet$notification_type());

        // Deep copy of source_user
        unmanagedCopy.realmSet$source_user(net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxy.createDetachedCopy(realmSource.realmGet$source_user(), currentDepth + 1, maxDepth, cache));

        // Deep copy of target_user
        unmanagedCopy.realmSet$target_user(net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxy.createDetachedCopy(realmSource.realmGet$target_user(), currentDepth + 1, maxDepth, cache));

        // Deep copy of tweet
        unmanagedCopy.realmSet$tweet(net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetRealmProxy.createDetachedCopy(realmSource.realmGet$tweet(), currentDepth + 1, maxDepth, cache));

        // Deep copy of list_owner
        unmanagedCopy.realmSet$list_owner(net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxy.createDetachedCopy(realmSource.realmGet$list_owner(), currentDepth + 1, maxDepth, cache));

        // Deep copy of list
        unmanagedCopy.realmSet$list(net_galnoren_android_txiicha_realm_model_twitter_TwitterListRealmProxy.createDetachedCopy(realmSource.realmGet$list(), currentDepth + 1, maxDepth, cache));

        // Returns the detached copy; later changes to it do not reach the Realm.
        return unmanagedObject;
    }

    /**
     * Overwrites every non-key field of an existing managed row from newObject. Links come from
     * the cache or, failing that, from the linked type's copyOrUpdate with update forced to true,
     * so linked objects with existing keys are updated in place too.
     */
    static net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel update(Realm realm, net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel realmObject, net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel newObject, Map<RealmModel, RealmObjectProxy> cache) {
        net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface realmObjectTarget = (net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface) realmObject;
        net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface realmObjectSource = (net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface) newObject;
        // The key is not copied: the row was found by this key, and setting it on a managed proxy
        // would throw.
        realmObjectTarget.realmSet$owner_id(realmObjectSource.realmGet$owner_id());
        realmObjectTarget.realmSet$updated_time(realmObjectSource.realmGet$updated_time());
        realmObjectTarget.realmSet$notification_type(realmObjectSource.realmGet$notification_type());
        net.galnoren.android.txiicha.realm.model.twitter.TwitterUser source_userObj = realmObjectSource.realmGet$source_user();
        if (source_userObj == null) {
            realmObjectTarget.realmSet$source_user(null);
        } else {
            net.galnoren.android.txiicha.realm.model.twitter.TwitterUser cachesource_user = (net.galnoren.android.txiicha.realm.model.twitter.TwitterUser) cache.get(source_userObj);
            if (cachesource_user != null) {
                realmObjectTarget.realmSet$source_user(cachesource_user);
            } else {
                // True rather than a caller flag, since update() runs only on an update path.
                realmObjectTarget.realmSet$source_user(net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxy.copyOrUpdate(realm, source_userObj, true, cache));
            }
        }
        net.galnoren.android.txiicha.realm.model.twitter.TwitterUser target_userObj = realmObjectSource.realmGet$target_user();
        if (target_userObj == null) {
            realmObjectTarget.realmSet$target_user(null);
        } else {
            net.galnoren.android.txiicha.realm.model.twitter.TwitterUser cachetarget_user = (net.galnoren.android.txiicha.realm.model.twitter.TwitterUser) cache.get(target_userObj);
            if (cachetarget_user != null) {
                realmObjectTarget.realmSet$target_user(cachetarget_user);
            } else {
                realmObjectTarget.realmSet$target_user(net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxy.copyOrUpdate(realm, target_userObj, true, cache));
            }
        }
        net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet tweetObj = realmObjectSource.realmGet$tweet();
        if (tweetObj == null) {
            realmObjectTarget.realmSet$tweet(null);
        } else {
            net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet cachetweet = (net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet) cache.get(tweetObj);
            if (cachetweet != null) {
                realmObjectTarget.realmSet$tweet(cachetweet);
            } else {
                realmObjectTarget.realmSet$tweet(net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetRealmProxy.copyOrUpdate(realm, tweetObj, true, cache));
            }
        }
        net.galnoren.android.txiicha.realm.model.twitter.TwitterUser list_ownerObj = realmObjectSource.realmGet$list_owner();
        if (list_ownerObj == null) {
            realmObjectTarget.realmSet$list_owner(null);
        } else {
            net.galnoren.android.txiicha.realm.model.twitter.TwitterUser cachelist_owner = (net.galnoren.android.txiicha.realm.model.twitter.TwitterUser) cache.get(list_ownerObj);
            if (cachelist_owner != null) {
                realmObjectTarget.realmSet$list_owner(cachelist_owner);
            } else {
                realmObjectTarget.realmSet$list_owner(net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxy.copyOrUpdate(realm, list_ownerObj, true, cache));
            }
        }
        net.galnoren.android.txiicha.realm.model.twitter.TwitterList listObj = realmObjectSource.realmGet$list();
        if (listObj == null) {
            realmObjectTarget.realmSet$list(null);
        } else {
            net.galnoren.android.txiicha.realm.model.twitter.TwitterList cachelist = (net.galnoren.android.txiicha.realm.model.twitter.TwitterList) cache.get(listObj);
            if (cachelist != null) {
                realmObjectTarget.realmSet$list(cachelist);
            } else {
                realmObjectTarget.realmSet$list(net_galnoren_android_txiicha_realm_model_twitter_TwitterListRealmProxy.copyOrUpdate(realm, listObj, true, cache));
            }
        }
        // Returns the managed target that was passed in, now holding the source's values.
        return realmObject;
    }

    /**
     * Debug text. An invalid object prints "Invalid object"; otherwise each field prints as
     * {name:value} in schema order, with links shown only as their type name or null. Example:
     * StreamNotificationModel = proxy[{key:a},{owner_id:3},...,{list:null}].
     */
    @Override
    public String toString() {
        // Checked first because every getter below calls checkIfValid and would throw on a deleted
        // object or closed Realm.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("StreamNotificationModel = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("key:");
        stringBuilder.append(realmGet$key());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("owner_id:");
        stringBuilder.append(realmGet$owner_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("updated_time:");
        stringBuilder.append(realmGet$updated_time());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("notification_type:");
        stringBuilder.append(realmGet$notification_type());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("source_user:");
        // Linked objects are not expanded, which keeps the output short and avoids looping over
        // links that lead back here.
        stringBuilder.append(realmGet$source_user() != null ? "TwitterUser" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("target_user:");
        stringBuilder.append(realmGet$target_user() != null ? "TwitterUser" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("tweet:");
        stringBuilder.append(realmGet$tweet() != null ? "TwitterTweet" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("list_owner:");
        stringBuilder.append(realmGet$list_owner() != null ? "TwitterUser" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("list:");
        stringBuilder.append(realmGet$list() != null ? "TwitterList" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the ProxyState so static helpers can read the Realm and row of other proxies.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm file path, table name and row index with the usual multiply-by-31 scheme,
     * matching equals so two proxies of the same row hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits by XOR of its high and low halves. For row 5 the
        // high half is zero, so this term is just 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are the same class and point at the same row index of the
     * same table in the same Realm file. Field values are never compared, so two rows holding
     * identical data are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used rather than instanceof, so an unmanaged model instance never equals a
        // proxy.
        if (o == null || getClass() != o.getClass()) return false;

        net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxy aStreamNotificationModel = (net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aStreamNotificationModel.proxyState.getRealm$realm().getPath();
        // Null-tolerant path comparison: two null paths count as a match.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aStreamNotificationModel.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index is compared last; on its own it would match rows of different tables or files.
        if (proxyState.getRow$realm().getIndex() != aStreamNotificationModel.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
