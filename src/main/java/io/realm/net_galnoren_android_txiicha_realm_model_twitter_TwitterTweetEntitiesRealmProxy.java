/*
 * Backs the TwitterTweetEntities model with a Realm row holding four link-list properties, urls,
 * user_mentions, media and hashtags, each pointing at rows of another model class. Each instance
 * keeps its Realm, row and column indices in a ProxyState filled from the thread-local object
 * context, and the realmGet$/realmSet$ accessors read and write the native lists through it.
 * Static helpers cover the rest of the lifecycle: describing the schema, importing JSON from a
 * JSONObject or a stream, copying an unmanaged graph into a Realm, bulk insert and insertOrUpdate
 * by row index, and detached copies limited by depth. The copy, insert and detach helpers pass an
 * identity map through their nested calls, so an object met twice in one graph is handled once.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.galnoren.android.txiicha.realm.model.twitter.TwitterHashtagEntity;
import net.galnoren.android.txiicha.realm.model.twitter.TwitterMediaEntity;
import net.galnoren.android.txiicha.realm.model.twitter.TwitterMentionEntity;
import net.galnoren.android.txiicha.realm.model.twitter.TwitterTweetEntities;
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUrlEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetEntitiesRealmProxy extends TwitterTweetEntities
    implements RealmObjectProxy, net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetEntitiesRealmProxyInterface {

    /**
     * Holds the native column index of each of the four list properties, resolved by name against
     * the schema of the opened Realm. The accessors and the insert helpers never use fixed
     * positions, only these indices, so they stay correct whatever order the columns have in the
     * file.
     */
    static final class TwitterTweetEntitiesColumnInfo extends ColumnInfo {
        /**
         * Column indices for the four link lists. They are set once, by the schema constructor or
         * by copy, and every OsList lookup in this class passes one of them.
         */
        long urlsIndex;
        long user_mentionsIndex;
        long mediaIndex;
        long hashtagsIndex;

        TwitterTweetEntitiesColumnInfo(OsSchemaInfo schemaInfo) {
            // The base class is sized for exactly the four columns registered below; adding a
            // property means raising this count and adding a matching addColumnDetails call.
            super(4);
            // Looks up the object schema under the internal class name, which must match the name
            // used in createExpectedObjectSchemaInfo and ClassNameHelper, or the lookup finds
            // nothing to resolve against.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TwitterTweetEntities");
            // The Java field name and the stored column name are the same string for every
            // property here, so each call passes the name twice.
            this.urlsIndex = addColumnDetails("urls", "urls", objectSchemaInfo);
            this.user_mentionsIndex = addColumnDetails("user_mentions", "user_mentions", objectSchemaInfo);
            this.mediaIndex = addColumnDetails("media", "media", objectSchemaInfo);
            this.hashtagsIndex = addColumnDetails("hashtags", "hashtags", objectSchemaInfo);
        }

        TwitterTweetEntitiesColumnInfo(ColumnInfo src, boolean mutable) {
            // The base constructor copies the shared column details first; copy(src, this) then
            // fills the four index fields that only this subclass knows about.
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new TwitterTweetEntitiesColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final TwitterTweetEntitiesColumnInfo src = (TwitterTweetEntitiesColumnInfo) rawSrc;
            final TwitterTweetEntitiesColumnInfo dst = (TwitterTweetEntitiesColumnInfo) rawDst;
            dst.urlsIndex = src.urlsIndex;
            dst.user_mentionsIndex = src.user_mentionsIndex;
            dst.mediaIndex = src.mediaIndex;
            dst.hashtagsIndex = src.hashtagsIndex;
        }
    }

    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo,
     * so the builder runs a single time per process.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set by realm$injectObjectContext and read by every accessor; the getters and setters rely on
     * it being present before they run.
     */
    private TwitterTweetEntitiesColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs; after that it carries the Realm, the row, and the
     * construction-time flags that the setters consult.
     */
    private ProxyState<TwitterTweetEntities> proxyState;
    /**
     * Lazily created wrappers over the native lists, one per property. Each getter builds its
     * wrapper on first call and returns the same instance afterwards, so callers share one live
     * view of the row's list.
     */
    private RealmList<TwitterUrlEntity> urlsRealmList;
    private RealmList<TwitterMentionEntity> user_mentionsRealmList;
    private RealmList<TwitterMediaEntity> mediaRealmList;
    private RealmList<TwitterHashtagEntity> hashtagsRealmList;

    /**
     * Expects realm$injectObjectContext to have set proxyState before this body runs. Marking
     * construction finished ends the phase in which the setters honour acceptDefaultValue and
     * excludeFields, so from here on every set writes straight through.
     */
    net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetEntitiesRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The thread-local context must have been filled by whoever is creating this proxy on the
        // current thread; the cast below assumes that context carries column info of this class.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (TwitterTweetEntitiesColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<TwitterTweetEntities>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<TwitterUrlEntity> realmGet$urls() {
        // Validates the owning Realm before touching the row, so a closed or misused Realm raises
        // an error here rather than during the native list access.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (urlsRealmList != null) {
            return urlsRealmList;
        } else {
            // The OsList reads straight from the row at the urls column; the RealmList wrapper
            // built around it is a live view, so later changes to the stored list show through the
            // cached instance.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.urlsIndex);
            urlsRealmList = new RealmList<TwitterUrlEntity>(TwitterUrlEntity.class, osList, proxyState.getRealm$realm());
            return urlsRealmList;
        }
    }

    @Override
    public void realmSet$urls(RealmList<TwitterUrlEntity> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("urls")) {
                return;
            }
            // An unmanaged list cannot be linked by row index, so it is rebuilt here: each
            // unmanaged item is copied into this Realm with copyToRealm and replaced by the
            // managed copy.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<TwitterUrlEntity> original = value;
                value = new RealmList<TwitterUrlEntity>();
                for (TwitterUrlEntity item : original) {
                    // Null items and items that are already managed are kept as they are; only
                    // unmanaged items need a copy.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.urlsIndex);
        // Example: if the stored list holds 3 links and the new list holds 3 items, each slot is
        // overwritten in place with setRow. If the new list has 2 items, or is null, the stored
        // list is emptied and the items are appended in order.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal size, overwrite the existing property with the new values.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                // Rejects an object that is not valid for this proxy's Realm before its row index
                // is read; the cast on the next line needs a managed proxy.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Otherwise remove all the existing objects in one go and re-insert the new objects
            // again.
            osList.removeAll();
            // A null value ends with the list emptied, so setting null clears the links rather
            // than removing the column.
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<TwitterMentionEntity> realmGet$user_mentions() {
        // Same as the urls getter but for user_mentions: checks the Realm, then builds the live
        // wrapper once and reuses it on later calls.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (user_mentionsRealmList != null) {
            return user_mentionsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.user_mentionsIndex);
            user_mentionsRealmList = new RealmList<TwitterMentionEntity>(TwitterMentionEntity.class, osList, proxyState.getRealm$realm());
            return user_mentionsRealmList;
        }
    }

    @Override
    public void realmSet$user_mentions(RealmList<TwitterMentionEntity> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("user_mentions")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<TwitterMentionEntity> original = value;
                value = new RealmList<TwitterMentionEntity>();
                for (TwitterMentionEntity item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.user_mentionsIndex);
        // Equal sizes overwrite slot by slot; any other size, or null, empties the list before
        // appending, as in the urls setter.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal size, overwrite the existing property with the new values.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Otherwise remove all the existing objects in one go and re-insert the new objects
            // again.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<TwitterMediaEntity> realmGet$media() {
        // Lazily builds and caches the live wrapper for the media column after checking that the
        // Realm is usable.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (mediaRealmList != null) {
            return mediaRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mediaIndex);
            mediaRealmList = new RealmList<TwitterMediaEntity>(TwitterMediaEntity.class, osList, proxyState.getRealm$realm());
            return mediaRealmList;
        }
    }

    @Override
    public void realmSet$media(RealmList<TwitterMediaEntity> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("media")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<TwitterMediaEntity> original = value;
                value = new RealmList<TwitterMediaEntity>();
                for (TwitterMediaEntity item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mediaIndex);
        // Keeps existing slots when the count matches; otherwise the whole list is rebuilt from
        // the new items.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal size, overwrite the existing property with the new values.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Otherwise remove all the existing objects in one go and re-insert the new objects
            // again.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<TwitterHashtagEntity> realmGet$hashtags() {
        // Lazily builds and caches the live wrapper for the hashtags column after checking that
        // the Realm is usable.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (hashtagsRealmList != null) {
            return hashtagsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.hashtagsIndex);
            hashtagsRealmList = new RealmList<TwitterHashtagEntity>(TwitterHashtagEntity.class, osList, proxyState.getRealm$realm());
            return hashtagsRealmList;
        }
    }

    @Override
    public void realmSet$hashtags(RealmList<TwitterHashtagEntity> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("hashtags")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<TwitterHashtagEntity> original = value;
                value = new RealmList<TwitterHashtagEntity>();
                for (TwitterHashtagEntity item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.hashtagsIndex);
        // Same branch choice as the other setters: overwrite in place on equal size, otherwise
        // remove all and append, with null leaving the list empty.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal size, overwrite the existing property with the new values.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Otherwise remove all the existing objects in one go and re-insert the new objects
            // again.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Describes the expected table: four persisted properties and no computed ones, each a LIST
     * link to the named target class. Renaming a target model class means changing the matching
     * string here.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("TwitterTweetEntities", 4, 0);
        builder.addPersistedLinkProperty("urls", RealmFieldType.LIST, "TwitterUrlEntity");
        builder.addPersistedLinkProperty("user_mentions", RealmFieldType.LIST, "TwitterMentionEntity");
        builder.addPersistedLinkProperty("media", RealmFieldType.LIST, "TwitterMediaEntity");
        builder.addPersistedLinkProperty("hashtags", RealmFieldType.LIST, "TwitterHashtagEntity");
        return builder.build();
    }

    /**
     * Returns the schema built once at class load, shared by every caller.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column indices against the given schema; this must run against the opened Realm's
     * schema so the indices match the file.
     */
    public static TwitterTweetEntitiesColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TwitterTweetEntitiesColumnInfo(schemaInfo);
    }

    /**
     * The name returned here matches the internal table name used in the schema lookups above.
     */
    public static String getSimpleClassName() {
        return "TwitterTweetEntities";
    }

    /**
     * Exposes the internal class name as a compile-time constant, for code that needs it without
     * calling a method.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "TwitterTweetEntities";
    }

    @SuppressWarnings("cast")
    public static TwitterTweetEntities createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects the keys present in the JSON, so the new object does not first fill those
        // fields with defaults that the JSON is about to overwrite. Example: JSON with only urls
        // and media gives an exclusion list of those two names.
        final List<String> excludeFields = new ArrayList<String>(4);
        if (json.has("urls")) {
            excludeFields.add("urls");
        }
        if (json.has("user_mentions")) {
            excludeFields.add("user_mentions");
        }
        if (json.has("media")) {
            excludeFields.add("media");
        }
        if (json.has("hashtags")) {
            excludeFields.add("hashtags");
        }
        // The true argument lets defaults be applied, except to the excluded fields collected
        // above.
        TwitterTweetEntities obj = realm.createObjectInternal(TwitterTweetEntities.class, true, excludeFields);

        final net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetEntitiesRealmProxyInterface objProxy = (net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetEntitiesRealmProxyInterface) obj;
        if (json.has("urls")) {
            if (json.isNull("urls")) {
                objProxy.realmSet$urls(null);
            } else {
                // Clearing first makes the stored list match the JSON array exactly, with no
                // leftover links from defaults.
                objProxy.realmGet$urls().clear();
                JSONArray array = json.getJSONArray("urls");
                // Each element must be a JSON object; getJSONObject throws JSONException
                // otherwise, and that exception leaves this method.
                for (int i = 0; i < array.length(); i++) {
                    TwitterUrlEntity item = net_galnoren_android_txiicha_realm_model_twitter_TwitterUrlEntityRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$urls().add(item);
                }
            }
        }
        if (json.has("user_mentions")) {
            if (json.isNull("user_mentions")) {
                objProxy.realmSet$user_mentions(null);
            } else {
                // Same handling as urls: empty the list, then create and append one mention object
                // per array element, in array order.
                objProxy.realmGet$user_mentions().clear();
                JSONArray array = json.getJSONArray("user_mentions");
                for (int i = 0; i < array.length(); i++) {
                    TwitterMentionEntity item = net_galnoren_android_txiicha_realm_model_twitter_TwitterMentionEntityRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$user_mentions().add(item);
                }
            }
        }
        if (json.has("media")) {
            if (json.isNull("media")) {
                objProxy.realmSet$media(null);
            } else {
                // Empties the media list and rebuilds it from the JSON array, element by element.
                objProxy.realmGet$media().clear();
                JSONArray array = json.getJSONArray("media");
                for (int i = 0; i < array.length(); i++) {
                    TwitterMediaEntity item = net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntityRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$media().add(item);
                }
            }
        }
        if (json.has("hashtags")) {
            if (json.isNull("hashtags")) {
                objProxy.realmSet$hashtags(null);
            } else {
                // Empties the hashtags list and rebuilds it from the JSON array, element by
                // element.
                objProxy.realmGet$hashtags().clear();
                JSONArray array = json.getJSONArray("hashtags");
                for (int i = 0; i < array.length(); i++) {
                    TwitterHashtagEntity item = net_galnoren_android_txiicha_realm_model_twitter_TwitterHashtagEntityRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$hashtags().add(item);
                }
            }
        }
        return obj;
    }

    @TargetApi(11)
    @SuppressWarnings("cast")
    public static TwitterTweetEntities createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Building an unmanaged object first means nothing reaches the Realm until the whole
        // object has been read; an IOException partway through leaves no new row behind for this
        // object.
        TwitterTweetEntities obj = new TwitterTweetEntities();
        final net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetEntitiesRealmProxyInterface objProxy = (net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetEntitiesRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("urls")) {
                // A null token must still be consumed with skipValue before the next name can be
                // read.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$urls(null);
                } else {
                    // A fresh unmanaged list is installed first, so the getter below returns that
                    // same list and each element is appended to it.
                    objProxy.realmSet$urls(new RealmList<TwitterUrlEntity>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        TwitterUrlEntity item = net_galnoren_android_txiicha_realm_model_twitter_TwitterUrlEntityRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$urls().add(item);
                    }
                    // Closes the array; the reader must be positioned at its end, which the inner
                    // hasNext loop ensures.
                    reader.endArray();
                }
            } else if (name.equals("user_mentions")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$user_mentions(null);
                } else {
                    objProxy.realmSet$user_mentions(new RealmList<TwitterMentionEntity>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        TwitterMentionEntity item = net_galnoren_android_txiicha_realm_model_twitter_TwitterMentionEntityRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$user_mentions().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("media")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$media(null);
                } else {
                    objProxy.realmSet$media(new RealmList<TwitterMediaEntity>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        TwitterMediaEntity item = net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntityRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$media().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("hashtags")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$hashtags(null);
                } else {
                    objProxy.realmSet$hashtags(new RealmList<TwitterHashtagEntity>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        TwitterHashtagEntity item = net_galnoren_android_txiicha_realm_model_twitter_TwitterHashtagEntityRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$hashtags().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown keys have their whole value skipped, including any nested object or
                // array, so the reader stays aligned for the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Persists the assembled graph in one call and returns the managed copy, not the unmanaged
        // instance built above.
        return realm.copyToRealm(obj);
    }

    public static TwitterTweetEntities copyOrUpdate(Realm realm, TwitterTweetEntities object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Returns a managed object unchanged when it already belongs to a Realm at the same path;
        // otherwise looks for an earlier copy in the cache, and only then makes a new copy.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // A managed object from a Realm opened on another thread is refused with
                // IllegalArgumentException before any path comparison.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same path means the object already lives in the target file, so there is nothing
                // to copy.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the copies already made in this pass; a hit returns
        // that copy instead of creating a second row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (TwitterTweetEntities) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    @SuppressWarnings("cast")
    public static TwitterTweetEntities copy(Realm realm, TwitterTweetEntities newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy realmObjectProxy = (RealmObjectProxy) cache.get(newObject);
        if (realmObjectProxy != null) {
            return (TwitterTweetEntities) realmObjectProxy;
        }

        TwitterTweetEntities realmObject = realm.createObjectInternal(TwitterTweetEntities.class, false, Collections.<String>emptyList());
        // The new copy is registered before any list is walked, so a link that leads back to
        // newObject resolves to this copy rather than recursing without end.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetEntitiesRealmProxyInterface realmObjectSource = (net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetEntitiesRealmProxyInterface) newObject;
        net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetEntitiesRealmProxyInterface realmObjectCopy = (net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetEntitiesRealmProxyInterface) realmObject;

        // A null source list leaves the copy's list as it is; only a non-null list is cleared and
        // refilled.
        RealmList<TwitterUrlEntity> urlsList = realmObjectSource.realmGet$urls();
        if (urlsList != null) {
            RealmList<TwitterUrlEntity> urlsRealmList = realmObjectCopy.realmGet$urls();
            urlsRealmList.clear();
            for (int i = 0; i < urlsList.size(); i++) {
                TwitterUrlEntity urlsItem = urlsList.get(i);
                // Items copied earlier in this pass, whether under this list or elsewhere in the
                // graph, are reused by identity, so an item that appears twice becomes one row
                // linked twice.
                TwitterUrlEntity cacheurls = (TwitterUrlEntity) cache.get(urlsItem);
                if (cacheurls != null) {
                    urlsRealmList.add(cacheurls);
                } else {
                    // New items go through the target class's copyOrUpdate with the same update
                    // flag and cache, so their own links are copied in the same pass.
                    urlsRealmList.add(net_galnoren_android_txiicha_realm_model_twitter_TwitterUrlEntityRealmProxy.copyOrUpdate(realm, urlsItem, update, cache));
                }
            }
        }

        // Same per-item copy for the user_mentions list, reusing cached copies where present.
        RealmList<TwitterMentionEntity> user_mentionsList = realmObjectSource.realmGet$user_mentions();
        if (user_mentionsList != null) {
            RealmList<TwitterMentionEntity> user_mentionsRealmList = realmObjectCopy.realmGet$user_mentions();
            user_mentionsRealmList.clear();
            for (int i = 0; i < user_mentionsList.size(); i++) {
                TwitterMentionEntity user_mentionsItem = user_mentionsList.get(i);
                TwitterMentionEntity cacheuser_mentions = (TwitterMentionEntity) cache.get(user_mentionsItem);
                if (cacheuser_mentions != null) {
                    user_mentionsRealmList.add(cacheuser_mentions);
                } else {
                    user_mentionsRealmList.add(net_galnoren_android_txiicha_realm_model_twitter_TwitterMentionEntityRealmProxy.copyOrUpdate(realm, user_mentionsItem, update, cache));
                }
            }
        }

        // Same per-item copy for the media list.
        RealmList<TwitterMediaEntity> mediaList = realmObjectSource.realmGet$media();
        if (mediaList != null) {
            RealmList<TwitterMediaEntity> mediaRealmList = realmObjectCopy.realmGet$media();
            mediaRealmList.clear();
            for (int i = 0; i < mediaList.size(); i++) {
                TwitterMediaEntity mediaItem = mediaList.get(i);
                TwitterMediaEntity cachemedia = (TwitterMediaEntity) cache.get(mediaItem);
                if (cachemedia != null) {
                    mediaRealmList.add(cachemedia);
                } else {
                    mediaRealmList.add(net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntityRealmProxy.copyOrUpdate(realm, mediaItem, update, cache));
                }
            }
        }

        // Same per-item copy for the hashtags list.
        RealmList<TwitterHashtagEntity> hashtagsList = realmObjectSource.realmGet$hashtags();
        if (hashtagsList != null) {
            RealmList<TwitterHashtagEntity> hashtagsRealmList = realmObjectCopy.realmGet$hashtags();
            hashtagsRealmList.clear();
            for (int i = 0; i < hashtagsList.size(); i++) {
                TwitterHashtagEntity hashtagsItem = hashtagsList.get(i);
                TwitterHashtagEntity cachehashtags = (TwitterHashtagEntity) cache.get(hashtagsItem);
                if (cachehashtags != null) {
                    hashtagsRealmList.add(cachehashtags);
                } else {
                    hashtagsRealmList.add(net_galnoren_android_txiicha_realm_model_twitter_TwitterHashtagEntityRealmProxy.copyOrUpdate(realm, hashtagsItem, update, cache));
                }
            }
        }

        return realmObject;
    }

    /**
     * Writes one object into the table and returns its row index. An object already managed by a
     * Realm at the same path is not written again; its existing index is returned.
     */
    public static long insert(Realm realm, TwitterTweetEntities object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // The table and column info come from the target Realm's schema, so the indices used below
        // belong to that file.
        Table table = realm.getTable(TwitterTweetEntities.class);
        long tableNativePtr = table.getNativePtr();
        TwitterTweetEntitiesColumnInfo columnInfo = (TwitterTweetEntitiesColumnInfo) realm.getSchema().getColumnInfo(TwitterTweetEntities.class);
        // OsObject.createRow adds a new row and returns its index, which becomes the value stored
        // in the cache and returned to the caller.
        long rowIndex = OsObject.createRow(table);
        // Caching the index before the lists are walked lets any child that links back to this
        // object find the row instead of inserting it again.
        cache.put(object, rowIndex);

        net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetEntitiesRealmProxyInterface objectProxy = (net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetEntitiesRealmProxyInterface) object;

        RealmList<TwitterUrlEntity> urlsList = objectProxy.realmGet$urls();
        if (urlsList != null) {
            // Opens the urls list of the new row; a null source list skips this and leaves the
            // list untouched.
            OsList urlsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.urlsIndex);
            for (TwitterUrlEntity urlsItem : urlsList) {
                // A cached child is linked by its known index without a second insert. Example:
                // the same url object listed twice yields one row and two links to it.
                Long cacheItemIndexurls = cache.get(urlsItem);
                if (cacheItemIndexurls == null) {
                    // Children not seen yet are inserted through the target class helper with the
                    // same cache, which records them for later lookups.
                    cacheItemIndexurls = net_galnoren_android_txiicha_realm_model_twitter_TwitterUrlEntityRealmProxy.insert(realm, urlsItem, cache);
                }
                urlsOsList.addRow(cacheItemIndexurls);
            }
        }

        // Links user_mentions the same way: reuse cached indices, insert the rest.
        RealmList<TwitterMentionEntity> user_mentionsList = objectProxy.realmGet$user_mentions();
        if (user_mentionsList != null) {
            OsList user_mentionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.user_mentionsIndex);
            for (TwitterMentionEntity user_mentionsItem : user_mentionsList) {
                Long cacheItemIndexuser_mentions = cache.get(user_mentionsItem);
                if (cacheItemIndexuser_mentions == null) {
                    cacheItemIndexuser_mentions = net_galnoren_android_txiicha_realm_model_twitter_TwitterMentionEntityRealmProxy.insert(realm, user_mentionsItem, cache);
                }
                user_mentionsOsList.addRow(cacheItemIndexuser_mentions);
            }
        }

        // Links media the same way as urls.
        RealmList<TwitterMediaEntity> mediaList = objectProxy.realmGet$media();
        if (mediaList != null) {
            OsList mediaOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mediaIndex);
            for (TwitterMediaEntity mediaItem : mediaList) {
                Long cacheItemIndexmedia = cache.get(mediaItem);
                if (cacheItemIndexmedia == null) {
                    cacheItemIndexmedia = net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntityRealmProxy.insert(realm, mediaItem, cache);
                }
                mediaOsList.addRow(cacheItemIndexmedia);
            }
        }

        // Links hashtags the same way as urls.
        RealmList<TwitterHashtagEntity> hashtagsList = objectProxy.realmGet$hashtags();
        if (hashtagsList != null) {
            OsList hashtagsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.hashtagsIndex);
            for (TwitterHashtagEntity hashtagsItem : hashtagsList) {
                Long cacheItemIndexhashtags = cache.get(hashtagsItem);
                if (cacheItemIndexhashtags == null) {
                    cacheItemIndexhashtags = net_galnoren_android_txiicha_realm_model_twitter_TwitterHashtagEntityRealmProxy.insert(realm, hashtagsItem, cache);
                }
                hashtagsOsList.addRow(cacheItemIndexhashtags);
            }
        }

        return rowIndex;
    }

    /**
     * Batch version of insert. The table and column info are looked up once for all objects, and
     * the cache spans the whole batch, so objects shared between entries are written only once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(TwitterTweetEntities.class);
        long tableNativePtr = table.getNativePtr();
        TwitterTweetEntitiesColumnInfo columnInfo = (TwitterTweetEntitiesColumnInfo) realm.getSchema().getColumnInfo(TwitterTweetEntities.class);
        TwitterTweetEntities object = null;
        while (objects.hasNext()) {
            object = (TwitterTweetEntities) objects.next();
            // Objects already handled, whether earlier in this batch or through a nested insert,
            // are skipped.
            if (cache.containsKey(object)) {
                continue;
            }
            // A managed object from a Realm at the same path is recorded with its existing row
            // index, so later links to it resolve without a new row.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            // From here each object is written exactly as in the single-object insert: a new row,
            // cached at once, then the four lists.
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);

            net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetEntitiesRealmProxyInterface objectProxy = (net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetEntitiesRealmProxyInterface) object;

            RealmList<TwitterUrlEntity> urlsList = objectProxy.realmGet$urls();
            if (urlsList != null) {
                OsList urlsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.urlsIndex);
                for (TwitterUrlEntity urlsItem : urlsList) {
                    Long cacheItemIndexurls = cache.get(urlsItem);
                    if (cacheItemIndexurls == null) {
                        cacheItemIndexurls = net_galnoren_android_txiicha_realm_model_twitter_TwitterUrlEntityRealmProxy.insert(realm, urlsItem, cache);
                    }
                    urlsOsList.addRow(cacheItemIndexurls);
                }
            }

            RealmList<TwitterMentionEntity> user_mentionsList = objectProxy.realmGet$user_mentions();
            if (user_mentionsList != null) {
                OsList user_mentionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.user_mentionsIndex);
                for (TwitterMentionEntity user_mentionsItem : user_mentionsList) {
                    Long cacheItemIndexuser_mentions = cache.get(user_mentionsItem);
                    if (cacheItemIndexuser_mentions == null) {
                        cacheItemIndexuser_mentions = net_galnoren_android_txiicha_realm_model_twitter_TwitterMentionEntityRealmProxy.insert(realm, user_mentionsItem, cache);
                    }
                    user_mentionsOsList.addRow(cacheItemIndexuser_mentions);
                }
            }

            RealmList<TwitterMediaEntity> mediaList = objectProxy.realmGet$media();
            if (mediaList != null) {
                OsList mediaOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mediaIndex);
                for (TwitterMediaEntity mediaItem : mediaList) {
                    Long cacheItemIndexmedia = cache.get(mediaItem);
                    if (cacheItemIndexmedia == null) {
                        cacheItemIndexmedia = net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntityRealmProxy.insert(realm, mediaItem, cache);
                    }
                    mediaOsList.addRow(cacheItemIndexmedia);
                }
            }

            RealmList<TwitterHashtagEntity> hashtagsList = objectProxy.realmGet$hashtags();
            if (hashtagsList != null) {
                OsList hashtagsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.hashtagsIndex);
                for (TwitterHashtagEntity hashtagsItem : hashtagsList) {
                    Long cacheItemIndexhashtags = cache.get(hashtagsItem);
                    if (cacheItemIndexhashtags == null) {
                        cacheItemIndexhashtags = net_galnoren_android_txiicha_realm_model_twitter_TwitterHashtagEntityRealmProxy.insert(realm, hashtagsItem, cache);
                    }
                    hashtagsOsList.addRow(cacheItemIndexhashtags);
                }
            }
        }
    }

    /**
     * Like insert, but writes each list with the same rules as the setters: an in-place overwrite
     * when the stored and source sizes match, otherwise clear and append. Children go through the
     * target classes' insertOrUpdate, and the method returns the row index.
     */
    public static long insertOrUpdate(Realm realm, TwitterTweetEntities object, Map<RealmModel,Long> cache) {
        // An object already managed by a Realm at the same path is returned by its current row
        // index with no write.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(TwitterTweetEntities.class);
        long tableNativePtr = table.getNativePtr();
        TwitterTweetEntitiesColumnInfo columnInfo = (TwitterTweetEntitiesColumnInfo) realm.getSchema().getColumnInfo(TwitterTweetEntities.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);

        // The native list is opened before the source is read because its current size decides
        // which branch below runs.
        OsList urlsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.urlsIndex);
        net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetEntitiesRealmProxyInterface objectProxy = (net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetEntitiesRealmProxyInterface) object;
        RealmList<TwitterUrlEntity> urlsList = objectProxy.realmGet$urls();
        // Equal sizes overwrite slot i with the index of source item i, resolving the index from
        // the cache or by inserting the child first.
        if (urlsList != null && urlsList.size() == urlsOsList.size()) {
            int objectsCount = urlsList.size();
            for (int i = 0; i < objectsCount; i++) {
                TwitterUrlEntity urlsItem = urlsList.get(i);
                Long cacheItemIndexurls = cache.get(urlsItem);
                if (cacheItemIndexurls == null) {
                    cacheItemIndexurls = net_galnoren_android_txiicha_realm_model_twitter_TwitterUrlEntityRealmProxy.insertOrUpdate(realm, urlsItem, cache);
                }
                urlsOsList.setRow(i, cacheItemIndexurls);
            }
        } else {
            // Any size mismatch, or a null source, empties the stored list; a null source then
            // leaves it empty.
            urlsOsList.removeAll();
            if (urlsList != null) {
                for (TwitterUrlEntity urlsItem : urlsList) {
                    Long cacheItemIndexurls = cache.get(urlsItem);
                    if (cacheItemIndexurls == null) {
                        cacheItemIndexurls = net_galnoren_android_txiicha_realm_model_twitter_TwitterUrlEntityRealmProxy.insertOrUpdate(realm, urlsItem, cache);
                    }
                    urlsOsList.addRow(cacheItemIndexurls);
                }
            }
        }

        // Writes user_mentions by the same equal-size or clear-and-append rule.
        OsList user_mentionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.user_mentionsIndex);
        RealmList<TwitterMentionEntity> user_mentionsList = objectProxy.realmGet$user_mentions();
        if (user_mentionsList != null && user_mentionsList.size() == user_mentionsOsList.size()) {
            int objectsCount = user_mentionsList.size();
            for (int i = 0; i < objectsCount; i++) {
                TwitterMentionEntity user_mentionsItem = user_mentionsList.get(i);
                Long cacheItemIndexuser_mentions = cache.get(user_mentionsItem);
                if (cacheItemIndexuser_mentions == null) {
                    cacheItemIndexuser_mentions = net_galnoren_android_txiicha_realm_model_twitter_TwitterMentionEntityRealmProxy.insertOrUpdate(realm, user_mentionsItem, cache);
                }
                user_mentionsOsList.setRow(i, cacheItemIndexuser_mentions);
            }
        } else {
            user_mentionsOsList.removeAll();
            if (user_mentionsList != null) {
                for (TwitterMentionEntity user_mentionsItem : user_mentionsList) {
                    Long cacheItemIndexuser_mentions = cache.get(user_mentionsItem);
                    if (cacheItemIndexuser_mentions == null) {
                        cacheItemIndexuser_mentions = net_galnoren_android_txiicha_realm_model_twitter_TwitterMentionEntityRealmProxy.insertOrUpdate(realm, user_mentionsItem, cache);
                    }
                    user_mentionsOsList.addRow(cacheItemIndexuser_mentions);
                }
            }
        }

        // Writes media by the same equal-size or clear-and-append rule.
        OsList mediaOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mediaIndex);
        RealmList<TwitterMediaEntity> mediaList = objectProxy.realmGet$media();
        if (mediaList != null && mediaList.size() == mediaOsList.size()) {
            int objectsCount = mediaList.size();
            for (int i = 0; i < objectsCount; i++) {
                TwitterMediaEntity mediaItem = mediaList.get(i);
                Long cacheItemIndexmedia = cache.get(mediaItem);
                if (cacheItemIndexmedia == null) {
                    cacheItemIndexmedia = net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntityRealmProxy.insertOrUpdate(realm, mediaItem, cache);
                }
                mediaOsList.setRow(i, cacheItemIndexmedia);
            }
        } else {
            mediaOsList.removeAll();
            if (mediaList != null) {
                for (TwitterMediaEntity mediaItem : mediaList) {
                    Long cacheItemIndexmedia = cache.get(mediaItem);
                    if (cacheItemIndexmedia == null) {
                        cacheItemIndexmedia = net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntityRealmProxy.insertOrUpdate(realm, mediaItem, cache);
                    }
                    mediaOsList.addRow(cacheItemIndexmedia);
                }
            }
        }

        // Writes hashtags by the same equal-size or clear-and-append rule.
        OsList hashtagsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.hashtagsIndex);
        RealmList<TwitterHashtagEntity> hashtagsList = objectProxy.realmGet$hashtags();
        if (hashtagsList != null && hashtagsList.size() == hashtagsOsList.size()) {
            int objectsCount = hashtagsList.size();
            for (int i = 0; i < objectsCount; i++) {
                TwitterHashtagEntity hashtagsItem = hashtagsList.get(i);
                Long cacheItemIndexhashtags = cache.get(hashtagsItem);
                if (cacheItemIndexhashtags == null) {
                    cacheItemIndexhashtags = net_galnoren_android_txiicha_realm_model_twitter_TwitterHashtagEntityRealmProxy.insertOrUpdate(realm, hashtagsItem, cache);
                }
                hashtagsOsList.setRow(i, cacheItemIndexhashtags);
            }
        } else {
            hashtagsOsList.removeAll();
            if (hashtagsList != null) {
                for (TwitterHashtagEntity hashtagsItem : hashtagsList) {
                    Long cacheItemIndexhashtags = cache.get(hashtagsItem);
                    if (cacheItemIndexhashtags == null) {
                        cacheItemIndexhashtags = net_galnoren_android_txiicha_realm_model_twitter_TwitterHashtagEntityRealmProxy.insertOrUpdate(realm, hashtagsItem, cache);
                    }
                    hashtagsOsList.addRow(cacheItemIndexhashtags);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Batch version of insertOrUpdate, sharing one table lookup and one cache across all objects.
     * Each entry is skipped if cached, recorded by its index if already managed in this Realm, and
     * otherwise written with the setter-style list rules.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(TwitterTweetEntities.class);
        long tableNativePtr = table.getNativePtr();
        TwitterTweetEntitiesColumnInfo columnInfo = (TwitterTweetEntitiesColumnInfo) realm.getSchema().getColumnInfo(TwitterTweetEntities.class);
        TwitterTweetEntities object = null;
        while (objects.hasNext()) {
            object = (TwitterTweetEntities) objects.next();
            // Objects already in the cache, from this batch or from nested calls, are not written
            // a second time.
            if (cache.containsKey(object)) {
                continue;
            }
            // Managed objects from the same Realm path are only recorded with their row index.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            // A new row is created and cached before its lists are written, as in the
            // single-object version.
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);

            OsList urlsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.urlsIndex);
            net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetEntitiesRealmProxyInterface objectProxy = (net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetEntitiesRealmProxyInterface) object;
            RealmList<TwitterUrlEntity> urlsList = objectProxy.realmGet$urls();
            // Overwrites urls slot by slot when the sizes match, otherwise rebuilds the list.
            if (urlsList != null && urlsList.size() == urlsOsList.size()) {
                int objectsCount = urlsList.size();
                for (int i = 0; i < objectsCount; i++) {
                    TwitterUrlEntity urlsItem = urlsList.get(i);
                    Long cacheItemIndexurls = cache.get(urlsItem);
                    if (cacheItemIndexurls == null) {
                        cacheItemIndexurls = net_galnoren_android_txiicha_realm_model_twitter_TwitterUrlEntityRealmProxy.insertOrUpdate(realm, urlsItem, cache);
                    }
                    urlsOsList.setRow(i, cacheItemIndexurls);
                }
            } else {
                urlsOsList.removeAll();
                if (urlsList != null) {
                    for (TwitterUrlEntity urlsItem : urlsList) {
                        Long cacheItemIndexurls = cache.get(urlsItem);
                        if (cacheItemIndexurls == null) {
                            cacheItemIndexurls = net_galnoren_android_txiicha_realm_model_twitter_TwitterUrlEntityRealmProxy.insertOrUpdate(realm, urlsItem, cache);
                        }
                        urlsOsList.addRow(cacheItemIndexurls);
                    }
                }
            }

            OsList user_mentionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.user_mentionsIndex);
            RealmList<TwitterMentionEntity> user_mentionsList = objectProxy.realmGet$user_mentions();
            // Same rule for user_mentions.
            if (user_mentionsList != null && user_mentionsList.size() == user_mentionsOsList.size()) {
                int objectsCount = user_mentionsList.size();
                for (int i = 0; i < objectsCount; i++) {
                    TwitterMentionEntity user_mentionsItem = user_mentionsList.get(i);
                    Long cacheItemIndexuser_mentions = cache.get(user_mentionsItem);
                    if (cacheItemIndexuser_mentions == null) {
                        cacheItemIndexuser_mentions = net_galnoren_android_txiicha_realm_model_twitter_TwitterMentionEntityRealmProxy.insertOrUpdate(realm, user_mentionsItem, cache);
                    }
                    user_mentionsOsList.setRow(i, cacheItemIndexuser_mentions);
                }
            } else {
                user_mentionsOsList.removeAll();
                if (user_mentionsList != null) {
                    for (TwitterMentionEntity user_mentionsItem : user_mentionsList) {
                        Long cacheItemIndexuser_mentions = cache.get(user_mentionsItem);
                        if (cacheItemIndexuser_mentions == null) {
                            cacheItemIndexuser_mentions = net_galnoren_android_txiicha_realm_model_twitter_TwitterMentionEntityRealmProxy.insertOrUpdate(realm, user_mentionsItem, cache);
                        }
                        user_mentionsOsList.addRow(cacheItemIndexuser_mentions);
                    }
                }
            }

            OsList mediaOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mediaIndex);
            RealmList<TwitterMediaEntity> mediaList = objectProxy.realmGet$media();
            // Same rule for media.
            if (mediaList != null && mediaList.size() == mediaOsList.size()) {
                int objectsCount = mediaList.size();
                for (int i = 0; i < objectsCount; i++) {
                    TwitterMediaEntity mediaItem = mediaList.get(i);
                    Long cacheItemIndexmedia = cache.get(mediaItem);
                    if (cacheItemIndexmedia == null) {
                        cacheItemIndexmedia = net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntityRealmProxy.insertOrUpdate(realm, mediaItem, cache);
                    }
                    mediaOsList.setRow(i, cacheItemIndexmedia);
                }
            } else {
                mediaOsList.removeAll();
                if (mediaList != null) {
                    for (TwitterMediaEntity mediaItem : mediaList) {
                        Long cacheItemIndexmedia = cache.get(mediaItem);
                        if (cacheItemIndexmedia == null) {
                            cacheItemIndexmedia = net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntityRealmProxy.insertOrUpdate(realm, mediaItem, cache);
                        }
                        mediaOsList.addRow(cacheItemIndexmedia);
                    }
                }
            }

            OsList hashtagsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.hashtagsIndex);
            RealmList<TwitterHashtagEntity> hashtagsList = objectProxy.realmGet$hashtags();
            // Same rule for hashtags.
            if (hashtagsList != null && hashtagsList.size() == hashtagsOsList.size()) {
                int objectsCount = hashtagsList.size();
                for (int i = 0; i < objectsCount; i++) {
                    TwitterHashtagEntity hashtagsItem = hashtagsList.get(i);
                    Long cacheItemIndexhashtags = cache.get(hashtagsItem);
                    if (cacheItemIndexhashtags == null) {
                        cacheItemIndexhashtags = net_galnoren_android_txiicha_realm_model_twitter_TwitterHashtagEntityRealmProxy.insertOrUpdate(realm, hashtagsItem, cache);
                    }
                    hashtagsOsList.setRow(i, cacheItemIndexhashtags);
                }
            } else {
                hashtagsOsList.removeAll();
                if (hashtagsList != null) {
                    for (TwitterHashtagEntity hashtagsItem : hashtagsList) {
                        Long cacheItemIndexhashtags = cache.get(hashtagsItem);
                        if (cacheItemIndexhashtags == null) {
                            cacheItemIndexhashtags = net_galnoren_android_txiicha_realm_model_twitter_TwitterHashtagEntityRealmProxy.insertOrUpdate(realm, hashtagsItem, cache);
                        }
                        hashtagsOsList.addRow(cacheItemIndexhashtags);
                    }
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following links down to maxDepth. Example:
     * with maxDepth 0 the copy has all four lists set to null; with maxDepth 1 each list is copied
     * and its items are copied at depth 1, where their own links are cut.
     */
    public static TwitterTweetEntities createDetachedCopy(TwitterTweetEntities realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returns null past the depth limit or for a null source, which is how list items beyond
        // the limit become null entries.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache records each copy with the shallowest depth at which it was made, so one
        // source object maps to one unmanaged instance in the result.
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        TwitterTweetEntities unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new TwitterTweetEntities();
            // A new copy is cached with the current depth before its lists are filled, so a link
            // back to this object reuses it instead of looping.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Reached at the same depth or deeper than before, the earlier copy already holds
                // at least as much of the graph, so it is returned as is.
                return (TwitterTweetEntities)cachedObject.object;
            }
            // Reached at a shallower depth than before, the same instance is reused but its lists
            // are filled again below, now reaching further. Example: first copied at depth 2 with
            // maxDepth 2, then met at depth 1, its lists are rebuilt from depth 1.
            unmanagedObject = (TwitterTweetEntities) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetEntitiesRealmProxyInterface unmanagedCopy = (net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetEntitiesRealmProxyInterface) unmanagedObject;
        net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetEntitiesRealmProxyInterface realmSource = (net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetEntitiesRealmProxyInterface) realmObject;

        // Deep copy of urls
        if (currentDepth == maxDepth) {
            // At the depth limit the list is set to null rather than empty, so a cut link is told
            // apart from a list that really has no items.
            unmanagedCopy.realmSet$urls(null);
        } else {
            RealmList<TwitterUrlEntity> managedurlsList = realmSource.realmGet$urls();
            RealmList<TwitterUrlEntity> unmanagedurlsList = new RealmList<TwitterUrlEntity>();
            // The empty list is attached to the copy before it is filled, so items added in the
            // loop are what the copy holds.
            unmanagedCopy.realmSet$urls(unmanagedurlsList);
            // Children are copied one level deeper, so the depth checks in the target class
            // helpers cut their links at the same overall limit.
            int nextDepth = currentDepth + 1;
            int size = managedurlsList.size();
            for (int i = 0; i < size; i++) {
                TwitterUrlEntity item = net_galnoren_android_txiicha_realm_model_twitter_TwitterUrlEntityRealmProxy.createDetachedCopy(managedurlsList.get(i), nextDepth, maxDepth, cache);
                unmanagedurlsList.add(item);
            }
        }

        // Deep copy of user_mentions
        if (currentDepth == maxDepth) {
            // At the limit user_mentions is set to null; otherwise each item is detached one level
            // deeper.
            unmanagedCopy.realmSet$user_mentions(null);
        } else {
            RealmList<TwitterMentionEntity> manageduser_mentionsList = realmSource.realmGet$user_mentions();
            RealmList<TwitterMentionEntity> unmanageduser_mentionsList = new RealmList<TwitterMentionEntity>();
            unmanagedCopy.realmSet$user_mentions(unmanageduser_mentionsList);
            int nextDepth = currentDepth + 1;
            int size = manageduser_mentionsList.size();
            for (int i = 0; i < size; i++) {
                TwitterMentionEntity item = net_galnoren_android_txiicha_realm_model_twitter_TwitterMentionEntityRealmProxy.createDetachedCopy(manageduser_mentionsList.get(i), nextDepth, maxDepth, cache);
                unmanageduser_mentionsList.add(item);
            }
        }

        // Deep copy of media
        if (currentDepth == maxDepth) {
            // At the limit media is set to null; otherwise each item is detached one level deeper.
            unmanagedCopy.realmSet$media(null);
        } else {
            RealmList<TwitterMediaEntity> managedmediaList = realmSource.realmGet$media();
            RealmList<TwitterMediaEntity> unmanagedmediaList = new RealmList<TwitterMediaEntity>();
            unmanagedCopy.realmSet$media(unmanagedmediaList);
            int nextDepth = currentDepth + 1;
            int size = managedmediaList.size();
            for (int i = 0; i < size; i++) {
                TwitterMediaEntity item = net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntityRealmProxy.createDetachedCopy(managedmediaList.get(i), nextDepth, maxDepth, cache);
                unmanagedmediaList.add(item);
            }
        }

        // Deep copy of hashtags
        if (currentDepth == maxDepth) {
            // At the limit hashtags is set to null; otherwise each item is detached one level
            // deeper.
            unmanagedCopy.realmSet$hashtags(null);
        } else {
            RealmList<TwitterHashtagEntity> managedhashtagsList = realmSource.realmGet$hashtags();
            RealmList<TwitterHashtagEntity> unmanagedhashtagsList = new RealmList<TwitterHashtagEntity>();
            unmanagedCopy.realmSet$hashtags(unmanagedhashtagsList);
            int nextDepth = currentDepth + 1;
            int size = managedhashtagsList.size();
            for (int i = 0; i < size; i++) {
                TwitterHashtagEntity item = net_galnoren_android_txiicha_realm_model_twitter_TwitterHashtagEntityRealmProxy.createDetachedCopy(managedhashtagsList.get(i), nextDepth, maxDepth, cache);
                unmanagedhashtagsList.add(item);
            }
        }

        // The returned instance is also the one stored in the cache, so other parts of the graph
        // that link to this source point to it.
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // An invalid object gets a fixed string, because reading the list sizes would touch a row
        // that can no longer be read.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("TwitterTweetEntities = proxy[");
        stringBuilder.append("{urls:");
        stringBuilder.append("RealmList<TwitterUrlEntity>[").append(realmGet$urls().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{user_mentions:");
        stringBuilder.append("RealmList<TwitterMentionEntity>[").append(realmGet$user_mentions().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{media:");
        stringBuilder.append("RealmList<TwitterMediaEntity>[").append(realmGet$media().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hashtags:");
        stringBuilder.append("RealmList<TwitterHashtagEntity>[").append(realmGet$hashtags().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XOR of its high and low halves before mixing
        // it in.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetEntitiesRealmProxy aTwitterTweetEntities = (net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetEntitiesRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aTwitterTweetEntities.proxyState.getRealm$realm().getPath();
        // The null-aware comparison treats two null paths as equal and a null paired with a
        // non-null path as different.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aTwitterTweetEntities.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aTwitterTweetEntities.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
