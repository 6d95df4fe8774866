/*
 * Stores one Realm object whose only content is four optional links (medium, thumb, small, large)
 * to TwitterMediaEntitySize rows, and carries that object between Java, JSON and the Realm table.
 * TwitterMediaEntitySizesColumnInfo resolves each field's column index once from the schema, and
 * each accessor pairs that index with the row held in proxyState to read or write a link. The
 * static helpers do the bulk work: they build objects from JSON, copy unmanaged graphs into a
 * Realm, insert rows directly, and make detached copies. Each of them hands the nested links to
 * the TwitterMediaEntitySize proxy's matching method and shares one identity cache, so a shared or
 * repeated linked object is written only once.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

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

import net.galnoren.android.txiicha.realm.model.twitter.TwitterMediaEntitySize;
import net.galnoren.android.txiicha.realm.model.twitter.TwitterMediaEntitySizes;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed subclass of TwitterMediaEntitySizes: every realmGet$/realmSet$ call goes to the Realm
 * row held in proxyState instead of to Java fields, so an instance is usable only after
 * realm$injectObjectContext has bound it to a row.
 */
public class net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizesRealmProxy
        extends TwitterMediaEntitySizes implements RealmObjectProxy, net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizesRealmProxyInterface {

    /**
     * Holds the column index of each of the four link fields in the "TwitterMediaEntitySizes"
     * table. The indices are looked up by name at runtime rather than fixed, so the accessors stay
     * correct whatever column order the stored schema uses.
     */
    static final class TwitterMediaEntitySizesColumnInfo extends ColumnInfo {
        /**
         * Column index of the "medium" link; the thumb, small and large fields below are the same
         * for their own links.
         */
        long mediumIndex;
        long thumbIndex;
        long smallIndex;
        long largeIndex;

        /**
         * Resolves all four indices from the live schema. Each field is registered under the same
         * Java name and internal name, so renaming a field requires changing both string arguments
         * together.
         */
        TwitterMediaEntitySizesColumnInfo(OsSchemaInfo schemaInfo) {
            super(4);
            // The lookup key must match the name used in createExpectedObjectSchemaInfo and
            // getSimpleClassName, or the table will not be found.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TwitterMediaEntitySizes");
            this.mediumIndex = this.addColumnDetails("medium", "medium", objectSchemaInfo);
            this.thumbIndex = this.addColumnDetails("thumb", "thumb", objectSchemaInfo);
            this.smallIndex = this.addColumnDetails("small", "small", objectSchemaInfo);
            this.largeIndex = this.addColumnDetails("large", "large", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean): the superclass takes the mutability flag, then
         * copy(src, this) fills in the four indices this subclass adds.
         */
        TwitterMediaEntitySizesColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            this.copy(src, this);
        }

        /**
         * Returns a new column-info object with the same indices and the requested mutability.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new TwitterMediaEntitySizesColumnInfo(this, mutable);
        }

        /**
         * Copies only the four link indices. Both arguments are cast, so passing column info that
         * belongs to another model class throws ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            TwitterMediaEntitySizesColumnInfo src = (TwitterMediaEntitySizesColumnInfo)rawSrc;
            TwitterMediaEntitySizesColumnInfo dst = (TwitterMediaEntitySizesColumnInfo)rawDst;
            dst.mediumIndex = src.mediumIndex;
            dst.thumbIndex = src.thumbIndex;
            dst.smallIndex = src.smallIndex;
            dst.largeIndex = src.largeIndex;
        }
    }
    /**
     * Schema this proxy expects to find on disk, built once when the class loads and shared by all
     * instances.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Set only in realm$injectObjectContext; every accessor reads it without a null check, so it
     * must be filled before any get or set.
     */
    private TwitterMediaEntitySizesColumnInfo columnInfo;
    /**
     * Links this Java object to its Realm, row, default-value policy and excluded fields; null
     * until realm$injectObjectContext runs.
     */
    private ProxyState<TwitterMediaEntitySizes> proxyState;

    /**
     * The field has no initializer, so a proxyState assigned during the superclass constructor
     * survives into this body. This line needs it already non-null; otherwise it throws
     * NullPointerException. Marking construction finished switches every setter from the
     * construction branch to the normal branch.
     */
    net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizesRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the Realm, row, column info and default-value settings that the library
     * places in the thread-local objectContext before it creates the object. The early return
     * makes repeated calls do nothing, so the first binding is never replaced.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        } else {
            // The context is per thread, so it must be set on this thread just before the object
            // is built; if it is missing, the cast result is null and the calls below throw.
            BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext)BaseRealm.objectContext.get();
            this.columnInfo = (TwitterMediaEntitySizesColumnInfo)context.getColumnInfo();
            this.proxyState = new ProxyState<>(this);
            this.proxyState.setRealm$realm(context.getRealm());
            this.proxyState.setRow$realm(context.getRow());
            // These two settings decide what the setters do while the object is still under
            // construction: whether default values are written at all, and which fields must be
            // left for the caller to fill.
            this.proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
            this.proxyState.setExcludeFields$realm(context.getExcludeFields());
        }
    }

    /**
     * Reads the "medium" link. It checks that the Realm is still usable, returns null for an empty
     * link, and otherwise returns the target row as a TwitterMediaEntitySize looked up by its row
     * index.
     */
    @Override
    public TwitterMediaEntitySize realmGet$medium() {
        proxyState.getRealm$realm().checkIfValid();
        // Checking the link for null first keeps get(...) from ever receiving the index of an
        // empty link.
        if (proxyState.getRow$realm().isNullLink(columnInfo.mediumIndex))
            return null;
        return proxyState.getRealm$realm().get(TwitterMediaEntitySize.class, proxyState.getRow$realm().getLink(columnInfo.mediumIndex), false, Collections.<String>emptyList());
    }

    /**
     * Writes the "medium" link. The branch depends on whether the model constructor is still
     * running, where the write counts as a default value, or the object is already built, where it
     * is an ordinary write.
     */
    @Override
    public void realmSet$medium(TwitterMediaEntitySize value) {
        // Construction branch: a value set by the model class's constructor or field initializer
        // is stored only when defaults are accepted and the field is not among the fields the
        // caller will set itself.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject puts every key present in the JSON into this list, so
            // a constructor default never lands in a column the JSON is about to fill.
            if (proxyState.getExcludeFields$realm().contains("medium")) {
                return;
            }
            // A default value may be a plain Java object; it is copied into this Realm first so
            // that the link below can point at a real row. A managed value is used as it is.
            if (value != null) {
                final boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    value = ((Realm)proxyState.getRealm$realm()).copyToRealm(value);
                }
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.mediumIndex);
            } else {
                proxyState.checkValidObject(value);
                // The final true flags this write as a default value rather than a user edit.
                row.getTable().setLink(columnInfo.mediumIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
        } else {
            // Normal branch: the Realm must still be open and on this thread before the row
            // changes.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.mediumIndex);
            } else {
                // checkValidObject rejects a value that does not belong to this Realm before its
                // row index is used.
                proxyState.checkValidObject(value);
                // The link stores only the target's row index, so the value must already be
                // managed in this Realm; unlike the construction branch, this path does not copy
                // an unmanaged value in.
                proxyState.getRow$realm().setLink(columnInfo.mediumIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Same as realmGet$medium, but for the "thumb" column.
     */
    @Override
    public TwitterMediaEntitySize realmGet$thumb() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.thumbIndex))
            return null;
        return proxyState.getRealm$realm().get(TwitterMediaEntitySize.class, proxyState.getRow$realm().getLink(columnInfo.thumbIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$medium, applied to the "thumb" column and to the "thumb" entry in the
     * excluded-fields list.
     */
    @Override
    public void realmSet$thumb(TwitterMediaEntitySize value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("thumb")) {
                return;
            }
            if (value != null) {
                final boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    value = ((Realm)proxyState.getRealm$realm()).copyToRealm(value);
                }
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.thumbIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.thumbIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.thumbIndex);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.thumbIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Same as realmGet$medium, but for the "small" column.
     */
    @Override
    public TwitterMediaEntitySize realmGet$small() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.smallIndex))
            return null;
        return proxyState.getRealm$realm().get(TwitterMediaEntitySize.class, proxyState.getRow$realm().getLink(columnInfo.smallIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$medium, applied to the "small" column and to the "small" entry in the
     * excluded-fields list.
     */
    @Override
    public void realmSet$small(TwitterMediaEntitySize value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("small")) {
                return;
            }
            if (value != null) {
                final boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    value = ((Realm)proxyState.getRealm$realm()).copyToRealm(value);
                }
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.smallIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.smallIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.smallIndex);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.smallIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Same as realmGet$medium, but for the "large" column.
     */
    @Override
    public TwitterMediaEntitySize realmGet$large() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.largeIndex))
            return null;
        return proxyState.getRealm$realm().get(TwitterMediaEntitySize.class, proxyState.getRow$realm().getLink(columnInfo.largeIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$medium, applied to the "large" column and to the "large" entry in the
     * excluded-fields list.
     */
    @Override
    public void realmSet$large(TwitterMediaEntitySize value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("large")) {
                return;
            }
            if (value != null) {
                final boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    value = ((Realm)proxyState.getRealm$realm()).copyToRealm(value);
                }
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.largeIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.largeIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.largeIndex);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.largeIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Describes the expected table: four persisted single-object links, each to the
     * "TwitterMediaEntitySize" class. No primary key is declared, which is why the insertOrUpdate
     * methods below can only ever add rows.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("TwitterMediaEntitySizes", 4, 0);
        builder.addPersistedLinkProperty("medium", RealmFieldType.OBJECT, "TwitterMediaEntitySize");
        builder.addPersistedLinkProperty("thumb", RealmFieldType.OBJECT, "TwitterMediaEntitySize");
        builder.addPersistedLinkProperty("small", RealmFieldType.OBJECT, "TwitterMediaEntitySize");
        builder.addPersistedLinkProperty("large", RealmFieldType.OBJECT, "TwitterMediaEntitySize");
        return builder.build();
    }

    /**
     * Returns the schema built once at class load, not a new one per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds the column indices against the given schema; called once per schema, and the result
     * is then handed to proxies through the object context.
     */
    public static TwitterMediaEntitySizesColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TwitterMediaEntitySizesColumnInfo(schemaInfo);
    }

    /**
     * Internal table name; it must stay equal to the names used in the schema builder, in the
     * column-info lookup and in ClassNameHelper.
     */
    public static String getSimpleClassName() {
        return "TwitterMediaEntitySizes";
    }

    /**
     * Creates a new managed object from a JSON object. Keys that are present set their field, with
     * JSON null clearing the link. Keys that are absent keep whatever default the model
     * constructor gives. The update flag is only passed down to the nested TwitterMediaEntitySize
     * objects, since this class has no primary key to match existing rows against.
     */
    public static TwitterMediaEntitySizes createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // Collects the keys present in the JSON so that the setters' construction branch skips
        // their defaults; for example, with {"thumb":null} only "thumb" is listed, so medium,
        // small and large may still get constructor defaults while thumb ends up null.
        final List<String> excludeFields = new ArrayList<String>(4);
        if (json.has("medium")) {
            excludeFields.add("medium");
        }
        if (json.has("thumb")) {
            excludeFields.add("thumb");
        }
        if (json.has("small")) {
            excludeFields.add("small");
        }
        if (json.has("large")) {
            excludeFields.add("large");
        }
        // The true argument allows default values for fields not in excludeFields; the object
        // comes back already managed, so the setters below take their normal, non-construction
        // branch.
        TwitterMediaEntitySizes obj = realm.createObjectInternal(TwitterMediaEntitySizes.class, true, excludeFields);
        final net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizesRealmProxyInterface objProxy = (net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizesRealmProxyInterface) obj;
        // Each present key is applied in turn: JSON null clears the link, while an object is first
        // turned into a managed TwitterMediaEntitySize by that class's own JSON method and then
        // linked.
        if (json.has("medium")) {
            if (json.isNull("medium")) {
                objProxy.realmSet$medium(null);
            } else {
                // getJSONObject throws JSONException if the value is neither null nor a JSON
                // object, for example a string.
                final TwitterMediaEntitySize temp = net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("medium"), update);
                objProxy.realmSet$medium(temp);
            }
        }
        if (json.has("thumb")) {
            if (json.isNull("thumb")) {
                objProxy.realmSet$thumb(null);
            } else {
                final TwitterMediaEntitySize temp = net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("thumb"), update);
                objProxy.realmSet$thumb(temp);
            }
        }
        if (json.has("small")) {
            if (json.isNull("small")) {
                objProxy.realmSet$small(null);
            } else {
                final TwitterMediaEntitySize temp = net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("small"), update);
                objProxy.realmSet$small(temp);
            }
        }
        if (json.has("large")) {
            if (json.isNull("large")) {
                objProxy.realmSet$large(null);
            } else {
                final TwitterMediaEntitySize temp = net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("large"), update);
                objProxy.realmSet$large(temp);
            }
        }
        return obj;
    }

    /**
     * Builds the object from a streaming JSON reader. It fills a plain unmanaged instance field by
     * field and copies the whole thing into the Realm only at the end, so a read error part way
     * through leaves no half-written TwitterMediaEntitySizes row.
     */
    @TargetApi(11)
    public static TwitterMediaEntitySizes createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // Unmanaged instance: these realmSet$ calls go to the model class's own fields, not to
        // this proxy.
        TwitterMediaEntitySizes obj = new TwitterMediaEntitySizes();
        final net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizesRealmProxyInterface objProxy = (net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizesRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("medium")) {
                // A JSON null token still has to be consumed with skipValue, or the next nextName
                // call would fail on the leftover value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$medium(null);
                } else {
                    TwitterMediaEntitySize temp = net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$medium(temp);
                }
            } else if (name.equals("thumb")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$thumb(null);
                } else {
                    TwitterMediaEntitySize temp = net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$thumb(temp);
                }
            } else if (name.equals("small")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$small(null);
                } else {
                    TwitterMediaEntitySize temp = net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$small(temp);
                }
            } else if (name.equals("large")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$large(null);
                } else {
                    TwitterMediaEntitySize temp = net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$large(temp);
                }
            } else {
                reader.skipValue();
            }
        }
        // Closes the object opened by beginObject; the reader must sit at its end here, which the
        // hasNext loop ensures.
        reader.endObject();
        // Copies the filled unmanaged object into the Realm and returns the managed copy, not the
        // instance built above.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed copy of the object in this Realm. An object already managed by a Realm at
     * the same path comes back unchanged, and one already copied during this call tree comes back
     * from the cache. Anything else is copied field by field.
     */
    public static TwitterMediaEntitySizes copyOrUpdate(Realm realm, TwitterMediaEntitySizes object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm _realm = proxy.realmGet$proxyState().getRealm$realm();
                // Objects from a Realm on another thread are refused outright, since their rows
                // cannot be read here.
                if (_realm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }

                // Same path means the same Realm file, so the object already lives here and no
                // copy is made.
                if (_realm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }

        BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext)BaseRealm.objectContext.get();
        // The cache maps source objects to their copies, so an object reached twice through links
        // is copied only once.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy)cache.get(object);
        if (cachedRealmObject != null) {
            return (TwitterMediaEntitySizes)cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a fresh row and copies the four links into it, recursing into TwitterMediaEntitySize
     * for any target not yet copied. Because no primary key exists, update is not used here and is
     * only passed down.
     */
    public static TwitterMediaEntitySizes copy(Realm realm, TwitterMediaEntitySizes newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy)cache.get(newObject);
        if (cachedRealmObject != null) {
            return (TwitterMediaEntitySizes)cachedRealmObject;
        } else {
            // false means no constructor defaults are applied, so every link is written only from
            // the source below.
            TwitterMediaEntitySizes realmObject = realm.createObjectInternal(TwitterMediaEntitySizes.class, false, Collections.<String>emptyList());
            // The new copy is cached before its links are followed, so a cycle that leads back to
            // newObject resolves to this copy instead of recursing without end.
            cache.put(newObject, (RealmObjectProxy)realmObject);
            net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizesRealmProxyInterface realmObjectSource = (net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizesRealmProxyInterface)newObject;
            net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizesRealmProxyInterface realmObjectCopy = (net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizesRealmProxyInterface)realmObject;

            // Each link follows the same three cases: null is written as null, a target already
            // copied reuses its cached copy, and any other target is copied through
            // TwitterMediaEntitySize's copyOrUpdate.
            TwitterMediaEntitySize mediumObj = realmObjectSource.realmGet$medium();
            if (mediumObj == null) {
                realmObjectCopy.realmSet$medium(null);
            } else {
                TwitterMediaEntitySize cachemedium = (TwitterMediaEntitySize)cache.get(mediumObj);
                if (cachemedium != null) {
                    realmObjectCopy.realmSet$medium(cachemedium);
                } else {
                    realmObjectCopy.realmSet$medium(net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.copyOrUpdate(realm, mediumObj, update, cache));
                }
            }

            TwitterMediaEntitySize thumbObj = realmObjectSource.realmGet$thumb();
            if (thumbObj == null) {
                realmObjectCopy.realmSet$thumb(null);
            } else {
                TwitterMediaEntitySize cachethumb = (TwitterMediaEntitySize)cache.get(thumbObj);
                if (cachethumb != null) {
                    realmObjectCopy.realmSet$thumb(cachethumb);
                } else {
                    realmObjectCopy.realmSet$thumb(net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.copyOrUpdate(realm, thumbObj, update, cache));
                }
            }

            TwitterMediaEntitySize smallObj = realmObjectSource.realmGet$small();
            if (smallObj == null) {
                realmObjectCopy.realmSet$small(null);
            } else {
                TwitterMediaEntitySize cachesmall = (TwitterMediaEntitySize)cache.get(smallObj);
                if (cachesmall != null) {
                    realmObjectCopy.realmSet$small(cachesmall);
                } else {
                    realmObjectCopy.realmSet$small(net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.copyOrUpdate(realm, smallObj, update, cache));
                }
            }

            TwitterMediaEntitySize largeObj = realmObjectSource.realmGet$large();
            if (largeObj == null) {
                realmObjectCopy.realmSet$large(null);
            } else {
                TwitterMediaEntitySize cachelarge = (TwitterMediaEntitySize)cache.get(largeObj);
                if (cachelarge != null) {
                    realmObjectCopy.realmSet$large(cachelarge);
                } else {
                    realmObjectCopy.realmSet$large(net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.copyOrUpdate(realm, largeObj, update, cache));
                }
            }

            return realmObject;
        }
    }

    /**
     * Writes one object straight into the table without creating proxy objects and returns its row
     * index. An object already managed by this same Realm is not written again; its existing row
     * index is returned.
     */
    public static long insert(Realm realm, TwitterMediaEntitySizes object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        } else {
            Table table = realm.getTable(TwitterMediaEntitySizes.class);
            long tableNativePtr = table.getNativePtr();
            TwitterMediaEntitySizesColumnInfo columnInfo = (TwitterMediaEntitySizesColumnInfo)realm.getSchema().getColumnInfo(TwitterMediaEntitySizes.class);
            // A new row always starts with all four links empty, and below only the non-null links
            // are set, so null source links stay empty without an explicit clear.
            long rowIndex = OsObject.createRow(table);
            // The row index is cached before the links are followed, so a linked object that leads
            // back here gets this row instead of a second one.
            cache.put(object, rowIndex);
            net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizesRealmProxyInterface objProxy = (net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizesRealmProxyInterface)object;

            TwitterMediaEntitySize mediumObj = objProxy.realmGet$medium();
            // A linked target reuses its cached row index if it was written earlier in this batch;
            // otherwise it is inserted now and its new row index is used.
            if (mediumObj != null) {
                Long cachemedium = (Long)cache.get(mediumObj);
                if (cachemedium == null) {
                    cachemedium = net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.insert(realm, mediumObj, cache);
                }

                // The trailing false marks this as an ordinary write, not a default value.
                Table.nativeSetLink(tableNativePtr, columnInfo.mediumIndex, rowIndex, cachemedium, false);
            }

            TwitterMediaEntitySize thumbObj = objProxy.realmGet$thumb();
            if (thumbObj != null) {
                Long cachethumb = (Long)cache.get(thumbObj);
                if (cachethumb == null) {
                    cachethumb = net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.insert(realm, thumbObj, cache);
                }

                Table.nativeSetLink(tableNativePtr, columnInfo.thumbIndex, rowIndex, cachethumb, false);
            }

            TwitterMediaEntitySize smallObj = objProxy.realmGet$small();
            if (smallObj != null) {
                Long cachesmall = (Long)cache.get(smallObj);
                if (cachesmall == null) {
                    cachesmall = net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.insert(realm, smallObj, cache);
                }

                Table.nativeSetLink(tableNativePtr, columnInfo.smallIndex, rowIndex, cachesmall, false);
            }

            TwitterMediaEntitySize largeObj = objProxy.realmGet$large();
            if (largeObj != null) {
                Long cachelarge = (Long)cache.get(largeObj);
                if (cachelarge == null) {
                    cachelarge = net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.insert(realm, largeObj, cache);
                }

                Table.nativeSetLink(tableNativePtr, columnInfo.largeIndex, rowIndex, cachelarge, false);
            }

            return rowIndex;
        }
    }

    /**
     * Batch form of insert: it fetches the table and column info once, then writes every object
     * the iterator yields. Each object is written or recorded only once, even if it appears more
     * than once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(TwitterMediaEntitySizes.class);
        table.getNativePtr();
        TwitterMediaEntitySizesColumnInfo columnInfo = (TwitterMediaEntitySizesColumnInfo)realm.getSchema().getColumnInfo(TwitterMediaEntitySizes.class);

        while(objects.hasNext()) {
            TwitterMediaEntitySizes object = (TwitterMediaEntitySizes)objects.next();
            // Objects already in the cache were written earlier, either as an earlier item of this
            // batch or through a link, so they are skipped.
            if (!cache.containsKey(object)) {
                // An object already managed by this Realm only has its existing row index
                // recorded, so later links to it can reuse that index.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                } else {
                    long rowIndex = OsObject.createRow(table);
                    cache.put(object, rowIndex);
                    net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizesRealmProxyInterface objProxy = (net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizesRealmProxyInterface)object;

                    TwitterMediaEntitySize mediumObj = objProxy.realmGet$medium();
                    if (mediumObj != null) {
                        Long cachemedium = (Long)cache.get(mediumObj);
                        if (cachemedium == null) {
                            cachemedium = net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.insert(realm, mediumObj, cache);
                        }

                        // Uses the Table instance method instead of the raw-pointer call in the
                        // single-object insert; as there, null links are left empty.
                        table.setLink(columnInfo.mediumIndex, rowIndex, cachemedium, false);
                    }

                    TwitterMediaEntitySize thumbObj = objProxy.realmGet$thumb();
                    if (thumbObj != null) {
                        Long cachethumb = (Long)cache.get(thumbObj);
                        if (cachethumb == null) {
                            cachethumb = net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.insert(realm, thumbObj, cache);
                        }

                        table.setLink(columnInfo.thumbIndex, rowIndex, cachethumb, false);
                    }

                    TwitterMediaEntitySize smallObj = objProxy.realmGet$small();
                    if (smallObj != null) {
                        Long cachesmall = (Long)cache.get(smallObj);
                        if (cachesmall == null) {
                            cachesmall = net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.insert(realm, smallObj, cache);
                        }

                        table.setLink(columnInfo.smallIndex, rowIndex, cachesmall, false);
                    }

                    TwitterMediaEntitySize largeObj = objProxy.realmGet$large();
                    if (largeObj != null) {
                        Long cachelarge = (Long)cache.get(largeObj);
                        if (cachelarge == null) {
                            cachelarge = net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.insert(realm, largeObj, cache);
                        }

                        table.setLink(columnInfo.largeIndex, rowIndex, cachelarge, false);
                    }
                }
            }
        }

    }

    /**
     * Same as insert, except that nested targets go through insertOrUpdate and null links are
     * cleared explicitly. Without a primary key there is no existing row to match, so an object
     * not managed by this Realm always gets a new row.
     */
    public static long insertOrUpdate(Realm realm, TwitterMediaEntitySizes object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        } else {
            Table table = realm.getTable(TwitterMediaEntitySizes.class);
            long tableNativePtr = table.getNativePtr();
            TwitterMediaEntitySizesColumnInfo columnInfo = (TwitterMediaEntitySizesColumnInfo)realm.getSchema().getColumnInfo(TwitterMediaEntitySizes.class);
            // Both the new row and its cache entry are created before the links are written, for
            // the same cycle reason as in insert.
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizesRealmProxyInterface objProxy = (net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizesRealmProxyInterface)object;

            TwitterMediaEntitySize mediumObj = objProxy.realmGet$medium();
            if (mediumObj != null) {
                Long cachemedium = (Long)cache.get(mediumObj);
                if (cachemedium == null) {
                    cachemedium = net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.insertOrUpdate(realm, mediumObj, cache);
                }

                Table.nativeSetLink(tableNativePtr, columnInfo.mediumIndex, rowIndex, cachemedium, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.mediumIndex, rowIndex);
            }

            TwitterMediaEntitySize thumbObj = objProxy.realmGet$thumb();
            if (thumbObj != null) {
                Long cachethumb = (Long)cache.get(thumbObj);
                if (cachethumb == null) {
                    cachethumb = net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.insertOrUpdate(realm, thumbObj, cache);
                }

                Table.nativeSetLink(tableNativePtr, columnInfo.thumbIndex, rowIndex, cachethumb, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.thumbIndex, rowIndex);
            }

            TwitterMediaEntitySize smallObj = objProxy.realmGet$small();
            if (smallObj != null) {
                Long cachesmall = (Long)cache.get(smallObj);
                if (cachesmall == null) {
                    cachesmall = net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.insertOrUpdate(realm, smallObj, cache);
                }

                Table.nativeSetLink(tableNativePtr, columnInfo.smallIndex, rowIndex, cachesmall, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.smallIndex, rowIndex);
            }

            TwitterMediaEntitySize largeObj = objProxy.realmGet$large();
            if (largeObj != null) {
                Long cachelarge = (Long)cache.get(largeObj);
                if (cachelarge == null) {
                    cachelarge = net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.insertOrUpdate(realm, largeObj, cache);
                }

                Table.nativeSetLink(tableNativePtr, columnInfo.largeIndex, rowIndex, cachelarge, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.largeIndex, rowIndex);
            }

            return rowIndex;
        }
    }

    /**
     * Batch form of insertOrUpdate, with the same cache-based skipping of duplicates and
     * already-managed objects as the batch insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(TwitterMediaEntitySizes.class);
        long tableNativePtr = table.getNativePtr();
        TwitterMediaEntitySizesColumnInfo columnInfo = (TwitterMediaEntitySizesColumnInfo)realm.getSchema().getColumnInfo(TwitterMediaEntitySizes.class);


        while(objects.hasNext()) {
            TwitterMediaEntitySizes object = (TwitterMediaEntitySizes)objects.next();
            // A second occurrence of the same object in the iterator is found here and not written
            // again.
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                } else {
                    long rowIndex = OsObject.createRow(table);
                    cache.put(object, rowIndex);
                    net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizesRealmProxyInterface objProxy = (net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizesRealmProxyInterface)object;

                    TwitterMediaEntitySize mediumObj = objProxy.realmGet$medium();
                    if (mediumObj != null) {
                        Long cachemedium = (Long)cache.get(mediumObj);
                        if (cachemedium == null) {
                            cachemedium = net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.insertOrUpdate(realm, mediumObj, cache);
                        }

                        Table.nativeSetLink(tableNativePtr, columnInfo.mediumIndex, rowIndex, cachemedium, false);
                    } else {
                        Table.nativeNullifyLink(tableNativePtr, columnInfo.mediumIndex, rowIndex);
                    }

                    TwitterMediaEntitySize thumbObj = objProxy.realmGet$thumb();
                    if (thumbObj != null) {
                        Long cachethumb = (Long)cache.get(thumbObj);
                        if (cachethumb == null) {
                            cachethumb = net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.insertOrUpdate(realm, thumbObj, cache);
                        }

                        Table.nativeSetLink(tableNativePtr, columnInfo.thumbIndex, rowIndex, cachethumb, false);
                    } else {
                        Table.nativeNullifyLink(tableNativePtr, columnInfo.thumbIndex, rowIndex);
                    }

                    TwitterMediaEntitySize smallObj = objProxy.realmGet$small();
                    if (smallObj != null) {
                        Long cachesmall = (Long)cache.get(smallObj);
                        if (cachesmall == null) {
                            cachesmall = net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.insertOrUpdate(realm, smallObj, cache);
                        }

                        Table.nativeSetLink(tableNativePtr, columnInfo.smallIndex, rowIndex, cachesmall, false);
                    } else {
                        Table.nativeNullifyLink(tableNativePtr, columnInfo.smallIndex, rowIndex);
                    }

                    TwitterMediaEntitySize largeObj = objProxy.realmGet$large();
                    if (largeObj != null) {
                        Long cachelarge = (Long)cache.get(largeObj);
                        if (cachelarge == null) {
                            cachelarge = net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.insertOrUpdate(realm, largeObj, cache);
                        }

                        Table.nativeSetLink(tableNativePtr, columnInfo.largeIndex, rowIndex, cachelarge, false);
                    } else {
                        Table.nativeNullifyLink(tableNativePtr, columnInfo.largeIndex, rowIndex);
                    }
                }
            }
        }

    }

    /**
     * Builds an unmanaged copy of a managed object, following links at most down to maxDepth,
     * where the root is at currentDepth. For example, with currentDepth 0 and maxDepth 1, the four
     * linked sizes are copied at depth 1, but their own links, at depth 2, come back as null.
     */
    public static TwitterMediaEntitySizes createDetachedCopy(TwitterMediaEntitySizes realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A null source, or any object beyond the depth limit, becomes null in the copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache records each source's unmanaged copy and the smallest depth at which it was
        // filled, so shared or cyclic links resolve to one copy.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = (RealmObjectProxy.CacheData)cache.get(realmObject);
        TwitterMediaEntitySizes unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new TwitterMediaEntitySizes();
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, unmanagedObject));
        } else {
            // Reaching a cached object at the same depth or deeper adds nothing, because its links
            // were already filled at least as far, so the cached copy is returned.
            if (currentDepth >= cachedObject.minDepth) {
                return (TwitterMediaEntitySizes)cachedObject.object;
            }

            unmanagedObject = (TwitterMediaEntitySizes)cachedObject.object;
            // Reaching it again at a shallower depth, for example 1 after an earlier 2, allows one
            // more level under the depth limit, so the existing copy is refilled from this depth
            // and minDepth is lowered to match.
            cachedObject.minDepth = currentDepth;
        }

        net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizesRealmProxyInterface unmanagedCopy = (net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizesRealmProxyInterface)unmanagedObject;
        net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizesRealmProxyInterface realmSource = (net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizesRealmProxyInterface)realmObject;
        TwitterMediaEntitySize nextMediumDepth = realmSource.realmGet$medium();
        // All four links are copied one level deeper, using the same cache and limit, and each
        // setter writes a plain field on the unmanaged copy.
        int nextDepth = currentDepth + 1;
        unmanagedCopy.realmSet$medium(net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.createDetachedCopy(nextMediumDepth, nextDepth, maxDepth, cache));
        unmanagedCopy.realmSet$thumb(net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.createDetachedCopy(realmSource.realmGet$thumb(), nextDepth, maxDepth, cache));
        unmanagedCopy.realmSet$small(net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.createDetachedCopy(realmSource.realmGet$small(), nextDepth, maxDepth, cache));
        unmanagedCopy.realmSet$large(net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.createDetachedCopy(realmSource.realmGet$large(), nextDepth, maxDepth, cache));
        return unmanagedObject;
    }

    /**
     * Describes each link only as present or null, without reading into the linked object, for
     * example "TwitterMediaEntitySizes =
     * proxy[{medium:TwitterMediaEntitySize},{thumb:null},{small:null},{large:null}]".
     */
    @Override
    public String toString() {
        // A deleted or closed object cannot be read, so a fixed text is returned instead of
        // calling the getters.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("TwitterMediaEntitySizes = proxy[");
        stringBuilder.append("{medium:");
        stringBuilder.append(realmGet$medium() != null ? "TwitterMediaEntitySize" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{thumb:");
        stringBuilder.append(realmGet$thumb() != null ? "TwitterMediaEntitySize" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{small:");
        stringBuilder.append(realmGet$small() != null ? "TwitterMediaEntitySize" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{large:");
        stringBuilder.append(realmGet$large() != null ? "TwitterMediaEntitySize" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the binding that copyOrUpdate, insert and insertOrUpdate use to tell whether an
     * object already lives in a given Realm.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Holds the internal table name as a constant; it must equal getSimpleClassName's value.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "TwitterMediaEntitySizes";
    }

    /**
     * Hashes row identity rather than content: Realm path, table name and row index. This keeps it
     * consistent with equals, so two proxies for the same row hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Standard 17/31 combination; a null path or table name adds 0 instead of throwing.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR-ing its high and low halves; for row 5
        // that is 5 ^ 0 = 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row of the same table in the same Realm
     * file, even if they are different Java instances holding different field values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an unmanaged TwitterMediaEntitySizes is never equal to a
        // proxy, even one copied from it.
        if (o == null || getClass() != o.getClass()) return false;

        net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizesRealmProxy aTwitterMediaEntitySizes = (net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizesRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aTwitterMediaEntitySizes.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aTwitterMediaEntitySizes.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index is compared last; path and table name have already matched.
        if (proxyState.getRow$realm().getIndex() != aTwitterMediaEntitySizes.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}
