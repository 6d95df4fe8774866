/*
 * Routes Realm operations for 41 fixed model classes to the matching proxy classes, so callers
 * need not name a concrete proxy. Most overrides resolve the model class from either a Class
 * argument or the object's runtime class. They take the superclass for a RealmObjectProxy, and
 * always do so in createDetachedCopy. They then walk an if-else chain of equals tests in one fixed
 * order and call the chosen proxy, and a class matching no branch ends in a thrown
 * getMissingProxyClassException. The only shared state is the immutable MODEL_CLASSES set;
 * newInstance also fills and clears BaseRealm.objectContext around proxy construction.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.galnoren.android.txiicha.realm.model.Agreement;
import net.galnoren.android.txiicha.realm.model.AppSetting;
import net.galnoren.android.txiicha.realm.model.Authentication;
import net.galnoren.android.txiicha.realm.model.Column;
import net.galnoren.android.txiicha.realm.model.ColumnData;
import net.galnoren.android.txiicha.realm.model.ColumnDataList;
import net.galnoren.android.txiicha.realm.model.ColumnDataMessage;
import net.galnoren.android.txiicha.realm.model.ColumnDataNotification;
import net.galnoren.android.txiicha.realm.model.ColumnDataTweet;
import net.galnoren.android.txiicha.realm.model.ColumnDataUser;
import net.galnoren.android.txiicha.realm.model.MenuActiveData;
import net.galnoren.android.txiicha.realm.model.MenuBar;
import net.galnoren.android.txiicha.realm.model.MenuData;
import net.galnoren.android.txiicha.realm.model.PurchasedSku;
import net.galnoren.android.txiicha.realm.model.TweetData;
import net.galnoren.android.txiicha.realm.model.TwitterFriendIds;
import net.galnoren.android.txiicha.realm.model.twitter.Followers;
import net.galnoren.android.txiicha.realm.model.twitter.Friends;
import net.galnoren.android.txiicha.realm.model.twitter.RateLimit;
import net.galnoren.android.txiicha.realm.model.twitter.Relationship;
import net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel;
import net.galnoren.android.txiicha.realm.model.twitter.TwitterCurrentUserRetweet;
import net.galnoren.android.txiicha.realm.model.twitter.TwitterHashtagEntity;
import net.galnoren.android.txiicha.realm.model.twitter.TwitterList;
import net.galnoren.android.txiicha.realm.model.twitter.TwitterMediaEntity;
import net.galnoren.android.txiicha.realm.model.twitter.TwitterMediaEntitySize;
import net.galnoren.android.txiicha.realm.model.twitter.TwitterMediaEntitySizes;
import net.galnoren.android.txiicha.realm.model.twitter.TwitterMentionEntity;
import net.galnoren.android.txiicha.realm.model.twitter.TwitterMessage;
import net.galnoren.android.txiicha.realm.model.twitter.TwitterPlace;
import net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet;
import net.galnoren.android.txiicha.realm.model.twitter.TwitterTweetEntities;
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUrlEntity;
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUser;
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUserEntities;
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUserUrlEntities;
import net.galnoren.android.txiicha.realm.model.twitter.TwitterVariant;
import net.galnoren.android.txiicha.realm.model.twitter.TwitterVideoInfo;
import net.galnoren.android.txiicha.setting.SettingValue;
import net.galnoren.android.util.android.realm.RealmInt;
import net.galnoren.android.util.android.realm.RealmLong;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each chain in this class keeps one branch per model class, in the same order as the adds to
 * MODEL_CLASSES and the puts into the schema map. A model class added to the set but left out of
 * one chain passes through the rest of the class and fails only when that one operation runs, with
 * the exception from the final else. The capacity 41 used for the set and the map is the model
 * count, so it tracks that list rather than anything computed.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Fixed set of the 41 model classes this mediator serves, exposed through getModelClasses. It
     * is assigned once, in the static block below, and never reassigned, so every caller gets the
     * same instance. Membership is by Class object, not by name, so two classes sharing a simple
     * name in different packages would count as separate entries.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The initial capacity 41 equals the number of adds that follow. HashSet hands it to a
        // HashMap, which rounds the table up to the next power of two, 64, with a resize threshold
        // of 64 × 0.75 = 48. Since 41 is below 48, filling the set never triggers a rehash.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<>(41);
        // The order of these adds has no meaning for lookup. A HashSet does not keep insertion
        // order, so code that iterates MODEL_CLASSES gets an order unrelated to these lines or to
        // the dispatch chains.
        modelClasses.add(Agreement.class);
        modelClasses.add(AppSetting.class);
        modelClasses.add(Authentication.class);
        modelClasses.add(Column.class);
        modelClasses.add(ColumnData.class);
        modelClasses.add(ColumnDataList.class);
        modelClasses.add(ColumnDataMessage.class);
        modelClasses.add(ColumnDataNotification.class);
        modelClasses.add(ColumnDataTweet.class);
        modelClasses.add(ColumnDataUser.class);
        modelClasses.add(MenuActiveData.class);
        modelClasses.add(MenuBar.class);
        modelClasses.add(MenuData.class);
        modelClasses.add(PurchasedSku.class);
        modelClasses.add(TweetData.class);
        // The entries from here on come from the twitter subpackage. They are imported directly,
        // so the simple names used in every chain below, such as Followers and Friends, refer to
        // these classes.
        modelClasses.add(Followers.class);
        modelClasses.add(Friends.class);
        modelClasses.add(RateLimit.class);
        modelClasses.add(Relationship.class);
        modelClasses.add(StreamNotificationModel.class);
        modelClasses.add(TwitterCurrentUserRetweet.class);
        modelClasses.add(TwitterHashtagEntity.class);
        modelClasses.add(TwitterList.class);
        modelClasses.add(TwitterMediaEntity.class);
        modelClasses.add(TwitterMediaEntitySize.class);
        modelClasses.add(TwitterMediaEntitySizes.class);
        modelClasses.add(TwitterMentionEntity.class);
        modelClasses.add(TwitterMessage.class);
        modelClasses.add(TwitterPlace.class);
        modelClasses.add(TwitterTweet.class);
        modelClasses.add(TwitterTweetEntities.class);
        modelClasses.add(TwitterUrlEntity.class);
        modelClasses.add(TwitterUser.class);
        modelClasses.add(TwitterUserEntities.class);
        modelClasses.add(TwitterUserUrlEntities.class);
        modelClasses.add(TwitterVariant.class);
        modelClasses.add(TwitterVideoInfo.class);
        // TwitterFriendIds is imported from the model package, not the twitter subpackage,
        // although it is added after the twitter classes. Its position here has no effect, but its
        // proxy name follows its real package, as the schema map shows.
        modelClasses.add(TwitterFriendIds.class);
        // The last three entries come from a settings package and a utility package outside the
        // model package. getModelClasses returns exactly these 41 classes whatever their package,
        // so package location plays no part in membership.
        modelClasses.add(SettingValue.class);
        modelClasses.add(RealmInt.class);
        modelClasses.add(RealmLong.class);
        // The Collections.unmodifiableSet wrapper makes add or remove through MODEL_CLASSES throw
        // UnsupportedOperationException. The only other reference to the backing HashSet is the
        // local variable, which goes out of scope when the static block ends, so the contents stay
        // fixed for the life of the class.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a fresh map from each model class to the schema description its proxy's static
     * getExpectedObjectSchemaInfo returns. The keys are the same 41 classes as MODEL_CLASSES, one
     * put each. The map is new on every call, so a caller may change it without affecting later
     * calls or the set.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // The map is sized like MODEL_CLASSES: HashMap(41) gets a 64-slot table with threshold 48,
        // so the 41 puts below fit without a rehash.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<>(41);
        // Proxy class names follow the model's fully qualified name with dots turned into
        // underscores, plus RealmProxy. For example, Agreement in
        // net.galnoren.android.txiicha.realm.model pairs with
        // net_galnoren_android_txiicha_realm_model_AgreementRealmProxy.
        infoMap.put(Agreement.class, io.realm.net_galnoren_android_txiicha_realm_model_AgreementRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AppSetting.class, io.realm.net_galnoren_android_txiicha_realm_model_AppSettingRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Authentication.class, io.realm.net_galnoren_android_txiicha_realm_model_AuthenticationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Column.class, io.realm.net_galnoren_android_txiicha_realm_model_ColumnRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ColumnData.class, io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ColumnDataList.class, io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ColumnDataMessage.class, io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataMessageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ColumnDataNotification.class, io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ColumnDataTweet.class, io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataTweetRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ColumnDataUser.class, io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataUserRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MenuActiveData.class, io.realm.net_galnoren_android_txiicha_realm_model_MenuActiveDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MenuBar.class, io.realm.net_galnoren_android_txiicha_realm_model_MenuBarRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MenuData.class, io.realm.net_galnoren_android_txiicha_realm_model_MenuDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PurchasedSku.class, io.realm.net_galnoren_android_txiicha_realm_model_PurchasedSkuRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TweetData.class, io.realm.net_galnoren_android_txiicha_realm_model_TweetDataRealmProxy.getExpectedObjectSchemaInfo());
        // Classes from the twitter subpackage carry that segment in their proxy name. Followers in
        // net.galnoren.android.txiicha.realm.model.twitter pairs with
        // net_galnoren_android_txiicha_realm_model_twitter_FollowersRealmProxy.
        infoMap.put(Followers.class, io.realm.net_galnoren_android_txiicha_realm_model_twitter_FollowersRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Friends.class, io.realm.net_galnoren_android_txiicha_realm_model_twitter_FriendsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RateLimit.class, io.realm.net_galnoren_android_txiicha_realm_model_twitter_RateLimitRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Relationship.class, io.realm.net_galnoren_android_txiicha_realm_model_twitter_RelationshipRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(StreamNotificationModel.class, io.realm.net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TwitterCurrentUserRetweet.class, io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterCurrentUserRetweetRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TwitterHashtagEntity.class, io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterHashtagEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TwitterList.class, io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterListRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TwitterMediaEntity.class, io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TwitterMediaEntitySize.class, io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TwitterMediaEntitySizes.class, io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizesRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TwitterMentionEntity.class, io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMentionEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TwitterMessage.class, io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMessageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TwitterPlace.class, io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterPlaceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TwitterTweet.class, io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TwitterTweetEntities.class, io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetEntitiesRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TwitterUrlEntity.class, io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUrlEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TwitterUser.class, io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TwitterUserEntities.class, io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUserEntitiesRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TwitterUserUrlEntities.class, io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUserUrlEntitiesRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TwitterVariant.class, io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterVariantRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TwitterVideoInfo.class, io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterVideoInfoRealmProxy.getExpectedObjectSchemaInfo());
        // TwitterFriendIds belongs to the model package itself, so its proxy name has no twitter
        // segment even though it follows the twitter entries. Every chain below uses the same
        // short form for it.
        infoMap.put(TwitterFriendIds.class, io.realm.net_galnoren_android_txiicha_realm_model_TwitterFriendIdsRealmProxy.getExpectedObjectSchemaInfo());
        // SettingValue and the two classes after it come from other packages, so their proxy names
        // start with those packages. net.galnoren.android.txiicha.setting gives
        // net_galnoren_android_txiicha_setting_SettingValueRealmProxy, and
        // net.galnoren.android.util.android.realm gives the prefix used for RealmInt and
        // RealmLong.
        infoMap.put(SettingValue.class, io.realm.net_galnoren_android_txiicha_setting_SettingValueRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmInt.class, io.realm.net_galnoren_android_util_android_realm_RealmIntRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmLong.class, io.realm.net_galnoren_android_util_android_realm_RealmLongRealmProxy.getExpectedObjectSchemaInfo());
        // Returned as a plain mutable HashMap that this class keeps no reference to, so the caller
        // owns it from here on.
        return infoMap;
    }

    /**
     * Asks the matching proxy to build the ColumnInfo for one model class from the given
     * OsSchemaInfo. The OsSchemaInfo goes through unchanged; this method only selects which proxy
     * reads it. The result comes straight from the proxy's static createColumnInfo, so column
     * lookup itself happens in the proxy.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo osSchemaInfo) {
        // The inherited checkClass runs before any comparison, so anything it rejects never
        // reaches the chain. A class it lets through that matches no branch falls to the final
        // else.
        checkClass(clazz);

        // Class.equals compares Class objects by identity, so only the exact class matches. A
        // subclass of Agreement, or an Agreement proxy class, would skip this branch and every
        // other one and end in the exception below. The argument is therefore expected to be the
        // model class itself, not a proxy class.
        if (clazz.equals(Agreement.class)) {
            return io.realm.net_galnoren_android_txiicha_realm_model_AgreementRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (clazz.equals(AppSetting.class)) {
            return io.realm.net_galnoren_android_txiicha_realm_model_AppSettingRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (clazz.equals(Authentication.class)) {
            return io.realm.net_galnoren_android_txiicha_realm_model_AuthenticationRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (clazz.equals(Column.class)) {
            return io.realm.net_galnoren_android_txiicha_realm_model_ColumnRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (clazz.equals(ColumnData.class)) {
            return io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (clazz.equals(ColumnDataList.class)) {
            return io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (clazz.equals(ColumnDataMessage.class)) {
            return io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataMessageRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (clazz.equals(ColumnDataNotification.class)) {
            return io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (clazz.equals(ColumnDataTweet.class)) {
            return io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataTweetRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (clazz.equals(ColumnDataUser.class)) {
            return io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataUserRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (clazz.equals(MenuActiveData.class)) {
            return io.realm.net_galnoren_android_txiicha_realm_model_MenuActiveDataRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (clazz.equals(MenuBar.class)) {
            return io.realm.net_galnoren_android_txiicha_realm_model_MenuBarRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (clazz.equals(MenuData.class)) {
            return io.realm.net_galnoren_android_txiicha_realm_model_MenuDataRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (clazz.equals(PurchasedSku.class)) {
            return io.realm.net_galnoren_android_txiicha_realm_model_PurchasedSkuRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (clazz.equals(TweetData.class)) {
            return io.realm.net_galnoren_android_txiicha_realm_model_TweetDataRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (clazz.equals(Followers.class)) {
            return io.realm.net_galnoren_android_txiicha_realm_model_twitter_FollowersRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (clazz.equals(Friends.class)) {
            return io.realm.net_galnoren_android_txiicha_realm_model_twitter_FriendsRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (clazz.equals(RateLimit.class)) {
            // The chain is a linear scan. RateLimit is the 18th class, so reaching it costs 18
            // equals tests, and RealmLong, the last, costs 41 here and in every chain below. Order
            // affects only that cost, never the result, since each class can match at most one
            // branch.
            return io.realm.net_galnoren_android_txiicha_realm_model_twitter_RateLimitRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (clazz.equals(Relationship.class)) {
            return io.realm.net_galnoren_android_txiicha_realm_model_twitter_RelationshipRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (clazz.equals(StreamNotificationModel.class)) {
            return io.realm.net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (clazz.equals(TwitterCurrentUserRetweet.class)) {
            return io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterCurrentUserRetweetRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (clazz.equals(TwitterHashtagEntity.class)) {
            return io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterHashtagEntityRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (clazz.equals(TwitterList.class)) {
            return io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterListRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (clazz.equals(TwitterMediaEntity.class)) {
            return io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntityRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (clazz.equals(TwitterMediaEntitySize.class)) {
            return io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (clazz.equals(TwitterMediaEntitySizes.class)) {
            return io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizesRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (clazz.equals(TwitterMentionEntity.class)) {
            return io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMentionEntityRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (clazz.equals(TwitterMessage.class)) {
            return io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMessageRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (clazz.equals(TwitterPlace.class)) {
            return io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterPlaceRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (clazz.equals(TwitterTweet.class)) {
            return io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (clazz.equals(TwitterTweetEntities.class)) {
            return io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetEntitiesRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (clazz.equals(TwitterUrlEntity.class)) {
            return io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUrlEntityRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (clazz.equals(TwitterUser.class)) {
            return io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (clazz.equals(TwitterUserEntities.class)) {
            return io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUserEntitiesRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (clazz.equals(TwitterUserUrlEntities.class)) {
            return io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUserUrlEntitiesRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (clazz.equals(TwitterVariant.class)) {
            return io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterVariantRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (clazz.equals(TwitterVideoInfo.class)) {
            return io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterVideoInfoRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (clazz.equals(TwitterFriendIds.class)) {
            return io.realm.net_galnoren_android_txiicha_realm_model_TwitterFriendIdsRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (clazz.equals(SettingValue.class)) {
            return io.realm.net_galnoren_android_txiicha_setting_SettingValueRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (clazz.equals(RealmInt.class)) {
            return io.realm.net_galnoren_android_util_android_realm_RealmIntRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (clazz.equals(RealmLong.class)) {
            return io.realm.net_galnoren_android_util_android_realm_RealmLongRealmProxy.createColumnInfo(osSchemaInfo);
        } else {
            // Reached only when clazz equals none of the 41 classes. getMissingProxyClassException
            // builds the exception and this line throws it, so the method gives no fallback value:
            // it either returns what a proxy built or throws.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps a model class to its simple class name as a string literal, one per branch, without
     * calling clazz.getSimpleName(). All 41 strings are distinct, so within this module each one
     * identifies a single model class. Renaming a model class leaves its string here unchanged
     * until this branch is edited too.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // The same inherited checkClass guard as in createColumnInfo runs before any string is
        // chosen.
        checkClass(clazz);

        if (clazz.equals(Agreement.class)) {
            // For example, net.galnoren.android.txiicha.realm.model.Agreement yields
            // "Agreement".
            return "Agreement";
        } else if (clazz.equals(AppSetting.class)) {
            return "AppSetting";
        } else if (clazz.equals(Authentication.class)) {
            return "Authentication";
        } else if (clazz.equals(Column.class)) {
            return "Column";
        } else if (clazz.equals(ColumnData.class)) {
            return "ColumnData";
        } else if (clazz.equals(ColumnDataList.class)) {
            return "ColumnDataList";
        } else if (clazz.equals(ColumnDataMessage.class)) {
            return "ColumnDataMessage";
        } else if (clazz.equals(ColumnDataNotification.class)) {
            return "ColumnDataNotification";
        } else if (clazz.equals(ColumnDataTweet.class)) {
            return "ColumnDataTweet";
        } else if (clazz.equals(ColumnDataUser.class)) {
            return "ColumnDataUser";
        } else if (clazz.equals(MenuActiveData.class)) {
            return "MenuActiveData";
        } else if (clazz.equals(MenuBar.class)) {
            return "MenuBar";
        } else if (clazz.equals(MenuData.class)) {
            return "MenuData";
        } else if (clazz.equals(PurchasedSku.class)) {
            return "PurchasedSku";
        } else if (clazz.equals(TweetData.class)) {
            return "TweetData";
        } else if (clazz.equals(Followers.class)) {
            // The package is dropped. Followers from the twitter subpackage yields just
            // "Followers", the same form as the model-package classes, so the returned names carry
            // no package information.
            return "Followers";
        } else if (clazz.equals(Friends.class)) {
            return "Friends";
        } else if (clazz.equals(RateLimit.class)) {
            return "RateLimit";
        } else if (clazz.equals(Relationship.class)) {
            return "Relationship";
        } else if (clazz.equals(StreamNotificationModel.class)) {
            return "StreamNotificationModel";
        } else if (clazz.equals(TwitterCurrentUserRetweet.class)) {
            return "TwitterCurrentUserRetweet";
        } else if (clazz.equals(TwitterHashtagEntity.class)) {
            return "TwitterHashtagEntity";
        } else if (clazz.equals(TwitterList.class)) {
            return "TwitterList";
        } else if (clazz.equals(TwitterMediaEntity.class)) {
            return "TwitterMediaEntity";
        } else if (clazz.equals(TwitterMediaEntitySize.class)) {
            return "TwitterMediaEntitySize";
        } else if (clazz.equals(TwitterMediaEntitySizes.class)) {
            return "TwitterMediaEntitySizes";
        } else if (clazz.equals(TwitterMentionEntity.class)) {
            return "TwitterMentionEntity";
        } else if (clazz.equals(TwitterMessage.class)) {
            return "TwitterMessage";
        } else if (clazz.equals(TwitterPlace.class)) {
            return "TwitterPlace";
        } else if (clazz.equals(TwitterTweet.class)) {
            return "TwitterTweet";
        } else if (clazz.equals(TwitterTweetEntities.class)) {
            return "TwitterTweetEntities";
        } else if (clazz.equals(TwitterUrlEntity.class)) {
            return "TwitterUrlEntity";
        } else if (clazz.equals(TwitterUser.class)) {
            return "TwitterUser";
        } else if (clazz.equals(TwitterUserEntities.class)) {
            return "TwitterUserEntities";
        } else if (clazz.equals(TwitterUserUrlEntities.class)) {
            return "TwitterUserUrlEntities";
        } else if (clazz.equals(TwitterVariant.class)) {
            return "TwitterVariant";
        } else if (clazz.equals(TwitterVideoInfo.class)) {
            return "TwitterVideoInfo";
        } else if (clazz.equals(TwitterFriendIds.class)) {
            // TwitterFriendIds yields "TwitterFriendIds". As in every branch here, the string
            // equals the simple name of the imported class.
            return "TwitterFriendIds";
        } else if (clazz.equals(SettingValue.class)) {
            return "SettingValue";
        } else if (clazz.equals(RealmInt.class)) {
            // RealmInt and RealmLong come from a utility package, yet they get bare names too,
            // placed alongside the model names with no prefix to tell their packages apart.
            return "RealmInt";
        } else if (clazz.equals(RealmLong.class)) {
            return "RealmLong";
        } else {
            // An unknown class gets no fallback name; the exception is thrown instead, so this
            // method only ever returns one of the 41 strings above.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates a proxy object of the requested model class for a row. The proxy constructors are
     * called with no arguments, so the realm, row, ColumnInfo, default-value flag and excluded
     * field names do not reach them as arguments. These values are placed in the
     * RealmObjectContext from BaseRealm.objectContext before construction and cleared after it.
     * The set, construct, clear order is fixed by the try and finally below.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz,
                                                Object baseRealm,
                                                Row row,
                                                ColumnInfo columnInfo,
                                                boolean acceptDefaultValue,
                                                List<String> excludeFields) {
        // The context object is fetched before the try. If fetching fails, nothing has been set
        // yet, so nothing needs clearing.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context is filled before checkClass and before any proxy is built. baseRealm
            // arrives as Object and is cast to BaseRealm here; if it is some other type, the
            // ClassCastException is raised inside the try, so the finally block still calls
            // clear().
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass runs after the context is set. If it throws, the finally block still
            // clears the context, so this path also pairs set with clear.
            checkClass(clazz);

            if (clazz.equals(Agreement.class)) {
                // clazz.cast checks at run time that the new proxy is an instance of clazz, which
                // is Agreement.class in this branch. A proxy that did not extend Agreement would
                // raise ClassCastException instead of being returned as the wrong type.
                return clazz.cast(new io.realm.net_galnoren_android_txiicha_realm_model_AgreementRealmProxy());
            } else if (clazz.equals(AppSetting.class)) {
                return clazz.cast(new io.realm.net_galnoren_android_txiicha_realm_model_AppSettingRealmProxy());
            } else if (clazz.equals(Authentication.class)) {
                return clazz.cast(new io.realm.net_galnoren_android_txiicha_realm_model_AuthenticationRealmProxy());
            } else if (clazz.equals(Column.class)) {
                return clazz.cast(new io.realm.net_galnoren_android_txiicha_realm_model_ColumnRealmProxy());
            } else if (clazz.equals(ColumnData.class)) {
                return clazz.cast(new io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataRealmProxy());
            } else if (clazz.equals(ColumnDataList.class)) {
                return clazz.cast(new io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxy());
            } else if (clazz.equals(ColumnDataMessage.class)) {
                return clazz.cast(new io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataMessageRealmProxy());
            } else if (clazz.equals(ColumnDataNotification.class)) {
                return clazz.cast(new io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxy());
            } else if (clazz.equals(ColumnDataTweet.class)) {
                return clazz.cast(new io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataTweetRealmProxy());
            } else if (clazz.equals(ColumnDataUser.class)) {
                return clazz.cast(new io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataUserRealmProxy());
            } else if (clazz.equals(MenuActiveData.class)) {
                return clazz.cast(new io.realm.net_galnoren_android_txiicha_realm_model_MenuActiveDataRealmProxy());
            } else if (clazz.equals(MenuBar.class)) {
                return clazz.cast(new io.realm.net_galnoren_android_txiicha_realm_model_MenuBarRealmProxy());
            } else if (clazz.equals(MenuData.class)) {
                return clazz.cast(new io.realm.net_galnoren_android_txiicha_realm_model_MenuDataRealmProxy());
            } else if (clazz.equals(PurchasedSku.class)) {
                return clazz.cast(new io.realm.net_galnoren_android_txiicha_realm_model_PurchasedSkuRealmProxy());
            } else if (clazz.equals(TweetData.class)) {
                return clazz.cast(new io.realm.net_galnoren_android_txiicha_realm_model_TweetDataRealmProxy());
            } else if (clazz.equals(Followers.class)) {
                return clazz.cast(new io.realm.net_galnoren_android_txiicha_realm_model_twitter_FollowersRealmProxy());
            } else if (clazz.equals(Friends.class)) {
                return clazz.cast(new io.realm.net_galnoren_android_txiicha_realm_model_twitter_FriendsRealmProxy());
            } else if (clazz.equals(RateLimit.class)) {
                return clazz.cast(new io.realm.net_galnoren_android_txiicha_realm_model_twitter_RateLimitRealmProxy());
            } else if (clazz.equals(Relationship.class)) {
                return clazz.cast(new io.realm.net_galnoren_android_txiicha_realm_model_twitter_RelationshipRealmProxy());
            } else if (clazz.equals(StreamNotificationModel.class)) {
                return clazz.cast(new io.realm.net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxy());
            } else if (clazz.equals(TwitterCurrentUserRetweet.class)) {
                return clazz.cast(new io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterCurrentUserRetweetRealmProxy());
            } else if (clazz.equals(TwitterHashtagEntity.class)) {
                return clazz.cast(new io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterHashtagEntityRealmProxy());
            } else if (clazz.equals(TwitterList.class)) {
                return clazz.cast(new io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterListRealmProxy());
            } else if (clazz.equals(TwitterMediaEntity.class)) {
                return clazz.cast(new io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntityRealmProxy());
            } else if (clazz.equals(TwitterMediaEntitySize.class)) {
                return clazz.cast(new io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy());
            } else if (clazz.equals(TwitterMediaEntitySizes.class)) {
                return clazz.cast(new io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizesRealmProxy());
            } else if (clazz.equals(TwitterMentionEntity.class)) {
                return clazz.cast(new io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMentionEntityRealmProxy());
            } else if (clazz.equals(TwitterMessage.class)) {
                return clazz.cast(new io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMessageRealmProxy());
            } else if (clazz.equals(TwitterPlace.class)) {
                return clazz.cast(new io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterPlaceRealmProxy());
            } else if (clazz.equals(TwitterTweet.class)) {
                return clazz.cast(new io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetRealmProxy());
            } else if (clazz.equals(TwitterTweetEntities.class)) {
                return clazz.cast(new io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetEntitiesRealmProxy());
            } else if (clazz.equals(TwitterUrlEntity.class)) {
                return clazz.cast(new io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUrlEntityRealmProxy());
            } else if (clazz.equals(TwitterUser.class)) {
                return clazz.cast(new io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxy());
            } else if (clazz.equals(TwitterUserEntities.class)) {
                return clazz.cast(new io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUserEntitiesRealmProxy());
            } else if (clazz.equals(TwitterUserUrlEntities.class)) {
                return clazz.cast(new io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUserUrlEntitiesRealmProxy());
            } else if (clazz.equals(TwitterVariant.class)) {
                return clazz.cast(new io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterVariantRealmProxy());
            } else if (clazz.equals(TwitterVideoInfo.class)) {
                return clazz.cast(new io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterVideoInfoRealmProxy());
            } else if (clazz.equals(TwitterFriendIds.class)) {
                return clazz.cast(new io.realm.net_galnoren_android_txiicha_realm_model_TwitterFriendIdsRealmProxy());
            } else if (clazz.equals(SettingValue.class)) {
                return clazz.cast(new io.realm.net_galnoren_android_txiicha_setting_SettingValueRealmProxy());
            } else if (clazz.equals(RealmInt.class)) {
                return clazz.cast(new io.realm.net_galnoren_android_util_android_realm_RealmIntRealmProxy());
            } else if (clazz.equals(RealmLong.class)) {
                return clazz.cast(new io.realm.net_galnoren_android_util_android_realm_RealmLongRealmProxy());
            } else {
                // The exception for an unknown class is thrown inside the try, so the context set
                // above is cleared on this path as well.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // clear() sits in finally, so every set(...) above is paired with a clear() whether
            // the try ends by returning a proxy, by an unknown class or by any other exception.
            // Nothing from this call stays in the context object once newInstance exits.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared immutable set built in the static block. The same instance comes back on
     * every call, and attempts to modify it throw UnsupportedOperationException, so a caller
     * needing a modifiable collection has to copy it.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Hands obj to the static copyOrUpdate of the proxy for its model class and returns that
     * result, cast to the same class. The update flag and the cache map are forwarded unchanged;
     * this method reads neither. Unlike the Class-based methods, there is no checkClass call: the
     * class comes from the object itself, and an object whose class matches no branch ends in the
     * final throw.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Resolves the model class from the object. A RealmObjectProxy instance is an instance of
        // a proxy class, so its superclass is taken: a TwitterUser proxy resolves to
        // TwitterUser.class, and a plain TwitterUser object resolves to its own class, also
        // TwitterUser.class. This depends on each proxy class directly extending its model class.
        // A null obj fails at obj.getClass() with NullPointerException, because instanceof is
        // false for null.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(Agreement.class)) {
            // Casting obj to Agreement holds for both resolutions above, since a proxy extends
            // Agreement and a plain object is an Agreement. The result goes back through
            // clazz.cast, so a returned object of another type would raise ClassCastException here
            // instead of reaching the caller.
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_AgreementRealmProxy.copyOrUpdate(realm, (Agreement) obj, update, cache));
        } else if (clazz.equals(AppSetting.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_AppSettingRealmProxy.copyOrUpdate(realm, (AppSetting) obj, update, cache));
        } else if (clazz.equals(Authentication.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_AuthenticationRealmProxy.copyOrUpdate(realm, (Authentication) obj, update, cache));
        } else if (clazz.equals(Column.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_ColumnRealmProxy.copyOrUpdate(realm, (Column) obj, update, cache));
        } else if (clazz.equals(ColumnData.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataRealmProxy.copyOrUpdate(realm, (ColumnData) obj, update, cache));
        } else if (clazz.equals(ColumnDataList.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxy.copyOrUpdate(realm, (ColumnDataList) obj, update, cache));
        } else if (clazz.equals(ColumnDataMessage.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataMessageRealmProxy.copyOrUpdate(realm, (ColumnDataMessage) obj, update, cache));
        } else if (clazz.equals(ColumnDataNotification.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxy.copyOrUpdate(realm, (ColumnDataNotification) obj, update, cache));
        } else if (clazz.equals(ColumnDataTweet.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataTweetRealmProxy.copyOrUpdate(realm, (ColumnDataTweet) obj, update, cache));
        } else if (clazz.equals(ColumnDataUser.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataUserRealmProxy.copyOrUpdate(realm, (ColumnDataUser) obj, update, cache));
        } else if (clazz.equals(MenuActiveData.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_MenuActiveDataRealmProxy.copyOrUpdate(realm, (MenuActiveData) obj, update, cache));
        } else if (clazz.equals(MenuBar.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_MenuBarRealmProxy.copyOrUpdate(realm, (MenuBar) obj, update, cache));
        } else if (clazz.equals(MenuData.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_MenuDataRealmProxy.copyOrUpdate(realm, (MenuData) obj, update, cache));
        } else if (clazz.equals(PurchasedSku.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_PurchasedSkuRealmProxy.copyOrUpdate(realm, (PurchasedSku) obj, update, cache));
        } else if (clazz.equals(TweetData.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_TweetDataRealmProxy.copyOrUpdate(realm, (TweetData) obj, update, cache));
        } else if (clazz.equals(Followers.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_FollowersRealmProxy.copyOrUpdate(realm, (Followers) obj, update, cache));
        } else if (clazz.equals(Friends.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_FriendsRealmProxy.copyOrUpdate(realm, (Friends) obj, update, cache));
        } else if (clazz.equals(RateLimit.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_RateLimitRealmProxy.copyOrUpdate(realm, (RateLimit) obj, update, cache));
        } else if (clazz.equals(Relationship.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_RelationshipRealmProxy.copyOrUpdate(realm, (Relationship) obj, update, cache));
        } else if (clazz.equals(StreamNotificationModel.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxy.copyOrUpdate(realm, (StreamNotificationModel) obj, update, cache));
        } else if (clazz.equals(TwitterCurrentUserRetweet.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterCurrentUserRetweetRealmProxy.copyOrUpdate(realm, (TwitterCurrentUserRetweet) obj, update, cache));
        } else if (clazz.equals(TwitterHashtagEntity.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterHashtagEntityRealmProxy.copyOrUpdate(realm, (TwitterHashtagEntity) obj, update, cache));
        } else if (clazz.equals(TwitterList.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterListRealmProxy.copyOrUpdate(realm, (TwitterList) obj, update, cache));
        } else if (clazz.equals(TwitterMediaEntity.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntityRealmProxy.copyOrUpdate(realm, (TwitterMediaEntity) obj, update, cache));
        } else if (clazz.equals(TwitterMediaEntitySize.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.copyOrUpdate(realm, (TwitterMediaEntitySize) obj, update, cache));
        } else if (clazz.equals(TwitterMediaEntitySizes.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizesRealmProxy.copyOrUpdate(realm, (TwitterMediaEntitySizes) obj, update, cache));
        } else if (clazz.equals(TwitterMentionEntity.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMentionEntityRealmProxy.copyOrUpdate(realm, (TwitterMentionEntity) obj, update, cache));
        } else if (clazz.equals(TwitterMessage.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMessageRealmProxy.copyOrUpdate(realm, (TwitterMessage) obj, update, cache));
        } else if (clazz.equals(TwitterPlace.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterPlaceRealmProxy.copyOrUpdate(realm, (TwitterPlace) obj, update, cache));
        } else if (clazz.equals(TwitterTweet.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetRealmProxy.copyOrUpdate(realm, (TwitterTweet) obj, update, cache));
        } else if (clazz.equals(TwitterTweetEntities.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetEntitiesRealmProxy.copyOrUpdate(realm, (TwitterTweetEntities) obj, update, cache));
        } else if (clazz.equals(TwitterUrlEntity.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUrlEntityRealmProxy.copyOrUpdate(realm, (TwitterUrlEntity) obj, update, cache));
        } else if (clazz.equals(TwitterUser.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxy.copyOrUpdate(realm, (TwitterUser) obj, update, cache));
        } else if (clazz.equals(TwitterUserEntities.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUserEntitiesRealmProxy.copyOrUpdate(realm, (TwitterUserEntities) obj, update, cache));
        } else if (clazz.equals(TwitterUserUrlEntities.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUserUrlEntitiesRealmProxy.copyOrUpdate(realm, (TwitterUserUrlEntities) obj, update, cache));
        } else if (clazz.equals(TwitterVariant.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterVariantRealmProxy.copyOrUpdate(realm, (TwitterVariant) obj, update, cache));
        } else if (clazz.equals(TwitterVideoInfo.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterVideoInfoRealmProxy.copyOrUpdate(realm, (TwitterVideoInfo) obj, update, cache));
        } else if (clazz.equals(TwitterFriendIds.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_TwitterFriendIdsRealmProxy.copyOrUpdate(realm, (TwitterFriendIds) obj, update, cache));
        } else if (clazz.equals(SettingValue.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_setting_SettingValueRealmProxy.copyOrUpdate(realm, (SettingValue) obj, update, cache));
        } else if (clazz.equals(RealmInt.class)) {
            return clazz.cast(io.realm.net_galnoren_android_util_android_realm_RealmIntRealmProxy.copyOrUpdate(realm, (RealmInt) obj, update, cache));
        } else if (clazz.equals(RealmLong.class)) {
            return clazz.cast(io.realm.net_galnoren_android_util_android_realm_RealmLongRealmProxy.copyOrUpdate(realm, (RealmLong) obj, update, cache));
        } else {
            // A subclass of a model class that is not a proxy resolves to itself, not to the model
            // class. It matches no branch and reaches this throw, and the same holds for the
            // insert and insertOrUpdate methods below.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts one object through its proxy's static insert, using the object's own resolved class.
     * The method returns nothing, and the cache map is the only value it shares with the caller;
     * the proxy receives that same instance.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // The class is resolved as in copyOrUpdate: the superclass for a RealmObjectProxy, the
        // object's own class otherwise. There is no checkClass call, so an object outside the
        // module is rejected only by the final else.
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(Agreement.class)) {
            // This method neither reads nor writes the cache map, which is keyed by model object
            // with Long values. Because it is the caller's own instance, anything the proxy puts
            // into it is visible to the caller after the call and to any later call given the same
            // map.
            io.realm.net_galnoren_android_txiicha_realm_model_AgreementRealmProxy.insert(realm, (Agreement) object, cache);
        } else if (clazz.equals(AppSetting.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_AppSettingRealmProxy.insert(realm, (AppSetting) object, cache);
        } else if (clazz.equals(Authentication.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_AuthenticationRealmProxy.insert(realm, (Authentication) object, cache);
        } else if (clazz.equals(Column.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_ColumnRealmProxy.insert(realm, (Column) object, cache);
        } else if (clazz.equals(ColumnData.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataRealmProxy.insert(realm, (ColumnData) object, cache);
        } else if (clazz.equals(ColumnDataList.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxy.insert(realm, (ColumnDataList) object, cache);
        } else if (clazz.equals(ColumnDataMessage.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataMessageRealmProxy.insert(realm, (ColumnDataMessage) object, cache);
        } else if (clazz.equals(ColumnDataNotification.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxy.insert(realm, (ColumnDataNotification) object, cache);
        } else if (clazz.equals(ColumnDataTweet.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataTweetRealmProxy.insert(realm, (ColumnDataTweet) object, cache);
        } else if (clazz.equals(ColumnDataUser.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataUserRealmProxy.insert(realm, (ColumnDataUser) object, cache);
        } else if (clazz.equals(MenuActiveData.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_MenuActiveDataRealmProxy.insert(realm, (MenuActiveData) object, cache);
        } else if (clazz.equals(MenuBar.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_MenuBarRealmProxy.insert(realm, (MenuBar) object, cache);
        } else if (clazz.equals(MenuData.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_MenuDataRealmProxy.insert(realm, (MenuData) object, cache);
        } else if (clazz.equals(PurchasedSku.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_PurchasedSkuRealmProxy.insert(realm, (PurchasedSku) object, cache);
        } else if (clazz.equals(TweetData.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_TweetDataRealmProxy.insert(realm, (TweetData) object, cache);
        } else if (clazz.equals(Followers.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_FollowersRealmProxy.insert(realm, (Followers) object, cache);
        } else if (clazz.equals(Friends.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_FriendsRealmProxy.insert(realm, (Friends) object, cache);
        } else if (clazz.equals(RateLimit.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_RateLimitRealmProxy.insert(realm, (RateLimit) object, cache);
        } else if (clazz.equals(Relationship.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_RelationshipRealmProxy.insert(realm, (Relationship) object, cache);
        } else if (clazz.equals(StreamNotificationModel.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxy.insert(realm, (StreamNotificationModel) object, cache);
        } else if (clazz.equals(TwitterCurrentUserRetweet.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterCurrentUserRetweetRealmProxy.insert(realm, (TwitterCurrentUserRetweet) object, cache);
        } else if (clazz.equals(TwitterHashtagEntity.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterHashtagEntityRealmProxy.insert(realm, (TwitterHashtagEntity) object, cache);
        } else if (clazz.equals(TwitterList.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterListRealmProxy.insert(realm, (TwitterList) object, cache);
        } else if (clazz.equals(TwitterMediaEntity.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntityRealmProxy.insert(realm, (TwitterMediaEntity) object, cache);
        } else if (clazz.equals(TwitterMediaEntitySize.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.insert(realm, (TwitterMediaEntitySize) object, cache);
        } else if (clazz.equals(TwitterMediaEntitySizes.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizesRealmProxy.insert(realm, (TwitterMediaEntitySizes) object, cache);
        } else if (clazz.equals(TwitterMentionEntity.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMentionEntityRealmProxy.insert(realm, (TwitterMentionEntity) object, cache);
        } else if (clazz.equals(TwitterMessage.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMessageRealmProxy.insert(realm, (TwitterMessage) object, cache);
        } else if (clazz.equals(TwitterPlace.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterPlaceRealmProxy.insert(realm, (TwitterPlace) object, cache);
        } else if (clazz.equals(TwitterTweet.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetRealmProxy.insert(realm, (TwitterTweet) object, cache);
        } else if (clazz.equals(TwitterTweetEntities.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetEntitiesRealmProxy.insert(realm, (TwitterTweetEntities) object, cache);
        } else if (clazz.equals(TwitterUrlEntity.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUrlEntityRealmProxy.insert(realm, (TwitterUrlEntity) object, cache);
        } else if (clazz.equals(TwitterUser.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxy.insert(realm, (TwitterUser) object, cache);
        } else if (clazz.equals(TwitterUserEntities.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUserEntitiesRealmProxy.insert(realm, (TwitterUserEntities) object, cache);
        } else if (clazz.equals(TwitterUserUrlEntities.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUserUrlEntitiesRealmProxy.insert(realm, (TwitterUserUrlEntities) object, cache);
        } else if (clazz.equals(TwitterVariant.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterVariantRealmProxy.insert(realm, (TwitterVariant) object, cache);
        } else if (clazz.equals(TwitterVideoInfo.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterVideoInfoRealmProxy.insert(realm, (TwitterVideoInfo) object, cache);
        } else if (clazz.equals(TwitterFriendIds.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_TwitterFriendIdsRealmProxy.insert(realm, (TwitterFriendIds) object, cache);
        } else if (clazz.equals(SettingValue.class)) {
            io.realm.net_galnoren_android_txiicha_setting_SettingValueRealmProxy.insert(realm, (SettingValue) object, cache);
        } else if (clazz.equals(RealmInt.class)) {
            io.realm.net_galnoren_android_util_android_realm_RealmIntRealmProxy.insert(realm, (RealmInt) object, cache);
        } else if (clazz.equals(RealmLong.class)) {
            io.realm.net_galnoren_android_util_android_realm_RealmLongRealmProxy.insert(realm, (RealmLong) object, cache);
        } else {
            // Thrown for an object whose resolved class is not one of the 41, before any proxy is
            // called for it.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection. It reads the first element to choose one proxy, inserts that
     * element alone, and gives the rest of the iterator to the same proxy's iterator overload. The
     * cache map created here is shared by both calls and never returned, so it exists only for the
     * length of this call.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // One iterator serves both stages. The element consumed by next() below is gone from it
        // before the proxy's iterator overload sees it, so that overload receives only the
        // elements after the first.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The cache is presized to objects.size(). With zero elements this is new HashMap<>(0),
        // which is valid and simply stays unused.
        Map<RealmModel, Long> cache = new HashMap<>(objects.size());
        // An empty collection skips everything: no class is resolved, no proxy is called and no
        // exception is thrown.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The first element alone decides the proxy for the whole collection, and its branch
            // inserts it through the single-object proxy insert with the shared cache. For a list
            // of three TwitterTweet objects, the TwitterTweet branch handles element one here, and
            // the iterator then still holds elements two and three.
            if (clazz.equals(Agreement.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_AgreementRealmProxy.insert(realm, (Agreement) object, cache);
            } else if (clazz.equals(AppSetting.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_AppSettingRealmProxy.insert(realm, (AppSetting) object, cache);
            } else if (clazz.equals(Authentication.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_AuthenticationRealmProxy.insert(realm, (Authentication) object, cache);
            } else if (clazz.equals(Column.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_ColumnRealmProxy.insert(realm, (Column) object, cache);
            } else if (clazz.equals(ColumnData.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataRealmProxy.insert(realm, (ColumnData) object, cache);
            } else if (clazz.equals(ColumnDataList.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxy.insert(realm, (ColumnDataList) object, cache);
            } else if (clazz.equals(ColumnDataMessage.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataMessageRealmProxy.insert(realm, (ColumnDataMessage) object, cache);
            } else if (clazz.equals(ColumnDataNotification.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxy.insert(realm, (ColumnDataNotification) object, cache);
            } else if (clazz.equals(ColumnDataTweet.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataTweetRealmProxy.insert(realm, (ColumnDataTweet) object, cache);
            } else if (clazz.equals(ColumnDataUser.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataUserRealmProxy.insert(realm, (ColumnDataUser) object, cache);
            } else if (clazz.equals(MenuActiveData.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_MenuActiveDataRealmProxy.insert(realm, (MenuActiveData) object, cache);
            } else if (clazz.equals(MenuBar.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_MenuBarRealmProxy.insert(realm, (MenuBar) object, cache);
            } else if (clazz.equals(MenuData.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_MenuDataRealmProxy.insert(realm, (MenuData) object, cache);
            } else if (clazz.equals(PurchasedSku.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_PurchasedSkuRealmProxy.insert(realm, (PurchasedSku) object, cache);
            } else if (clazz.equals(TweetData.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_TweetDataRealmProxy.insert(realm, (TweetData) object, cache);
            } else if (clazz.equals(Followers.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_FollowersRealmProxy.insert(realm, (Followers) object, cache);
            } else if (clazz.equals(Friends.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_FriendsRealmProxy.insert(realm, (Friends) object, cache);
            } else if (clazz.equals(RateLimit.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_RateLimitRealmProxy.insert(realm, (RateLimit) object, cache);
            } else if (clazz.equals(Relationship.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_RelationshipRealmProxy.insert(realm, (Relationship) object, cache);
            } else if (clazz.equals(StreamNotificationModel.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxy.insert(realm, (StreamNotificationModel) object, cache);
            } else if (clazz.equals(TwitterCurrentUserRetweet.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterCurrentUserRetweetRealmProxy.insert(realm, (TwitterCurrentUserRetweet) object, cache);
            } else if (clazz.equals(TwitterHashtagEntity.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterHashtagEntityRealmProxy.insert(realm, (TwitterHashtagEntity) object, cache);
            } else if (clazz.equals(TwitterList.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterListRealmProxy.insert(realm, (TwitterList) object, cache);
            } else if (clazz.equals(TwitterMediaEntity.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntityRealmProxy.insert(realm, (TwitterMediaEntity) object, cache);
            } else if (clazz.equals(TwitterMediaEntitySize.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.insert(realm, (TwitterMediaEntitySize) object, cache);
            } else if (clazz.equals(TwitterMediaEntitySizes.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizesRealmProxy.insert(realm, (TwitterMediaEntitySizes) object, cache);
            } else if (clazz.equals(TwitterMentionEntity.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMentionEntityRealmProxy.insert(realm, (TwitterMentionEntity) object, cache);
            } else if (clazz.equals(TwitterMessage.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMessageRealmProxy.insert(realm, (TwitterMessage) object, cache);
            } else if (clazz.equals(TwitterPlace.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterPlaceRealmProxy.insert(realm, (TwitterPlace) object, cache);
            } else if (clazz.equals(TwitterTweet.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetRealmProxy.insert(realm, (TwitterTweet) object, cache);
            } else if (clazz.equals(TwitterTweetEntities.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetEntitiesRealmProxy.insert(realm, (TwitterTweetEntities) object, cache);
            } else if (clazz.equals(TwitterUrlEntity.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUrlEntityRealmProxy.insert(realm, (TwitterUrlEntity) object, cache);
            } else if (clazz.equals(TwitterUser.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxy.insert(realm, (TwitterUser) object, cache);
            } else if (clazz.equals(TwitterUserEntities.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUserEntitiesRealmProxy.insert(realm, (TwitterUserEntities) object, cache);
            } else if (clazz.equals(TwitterUserUrlEntities.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUserUrlEntitiesRealmProxy.insert(realm, (TwitterUserUrlEntities) object, cache);
            } else if (clazz.equals(TwitterVariant.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterVariantRealmProxy.insert(realm, (TwitterVariant) object, cache);
            } else if (clazz.equals(TwitterVideoInfo.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterVideoInfoRealmProxy.insert(realm, (TwitterVideoInfo) object, cache);
            } else if (clazz.equals(TwitterFriendIds.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_TwitterFriendIdsRealmProxy.insert(realm, (TwitterFriendIds) object, cache);
            } else if (clazz.equals(SettingValue.class)) {
                io.realm.net_galnoren_android_txiicha_setting_SettingValueRealmProxy.insert(realm, (SettingValue) object, cache);
            } else if (clazz.equals(RealmInt.class)) {
                io.realm.net_galnoren_android_util_android_realm_RealmIntRealmProxy.insert(realm, (RealmInt) object, cache);
            } else if (clazz.equals(RealmLong.class)) {
                io.realm.net_galnoren_android_util_android_realm_RealmLongRealmProxy.insert(realm, (RealmLong) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }

            // Skipped when the collection has one element, so a single-element collection makes
            // exactly one proxy call. Otherwise the same chain runs again on the class already
            // resolved. Later elements are not inspected in this method, so the collection is
            // expected to hold only objects of the first element's model class. In the
            // three-TwitterTweet example, the iterator now points at element two.
            if (iterator.hasNext()) {
                if (clazz.equals(Agreement.class)) {
                    // The proxy's iterator overload receives the partly consumed iterator and the
                    // same cache, so whatever the first call put into the cache is already there
                    // when the remaining elements are handled.
                    io.realm.net_galnoren_android_txiicha_realm_model_AgreementRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AppSetting.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_AppSettingRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Authentication.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_AuthenticationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Column.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_ColumnRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ColumnData.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ColumnDataList.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ColumnDataMessage.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataMessageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ColumnDataNotification.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ColumnDataTweet.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataTweetRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ColumnDataUser.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataUserRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MenuActiveData.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_MenuActiveDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MenuBar.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_MenuBarRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MenuData.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_MenuDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PurchasedSku.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_PurchasedSkuRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TweetData.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_TweetDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Followers.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_FollowersRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Friends.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_FriendsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RateLimit.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_RateLimitRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Relationship.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_RelationshipRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StreamNotificationModel.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TwitterCurrentUserRetweet.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterCurrentUserRetweetRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TwitterHashtagEntity.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterHashtagEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TwitterList.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterListRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TwitterMediaEntity.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TwitterMediaEntitySize.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TwitterMediaEntitySizes.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizesRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TwitterMentionEntity.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMentionEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TwitterMessage.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMessageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TwitterPlace.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterPlaceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TwitterTweet.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TwitterTweetEntities.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetEntitiesRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TwitterUrlEntity.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUrlEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TwitterUser.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TwitterUserEntities.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUserEntitiesRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TwitterUserUrlEntities.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUserUrlEntitiesRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TwitterVariant.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterVariantRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TwitterVideoInfo.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterVideoInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TwitterFriendIds.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_TwitterFriendIdsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SettingValue.class)) {
                    io.realm.net_galnoren_android_txiicha_setting_SettingValueRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmInt.class)) {
                    io.realm.net_galnoren_android_util_android_realm_RealmIntRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmLong.class)) {
                    io.realm.net_galnoren_android_util_android_realm_RealmLongRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Single-object counterpart of insert that calls the proxy's insertOrUpdate instead. Class
     * resolution is the same, there is again no checkClass call, and the caller's cache is
     * forwarded unchanged. What separates inserting from updating is left to the proxy method;
     * this method only picks the proxy.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // A RealmObjectProxy resolves to its superclass, so a proxy object and a plain model
        // object of the same type reach the same branch.
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(Agreement.class)) {
            // For an Agreement, whether obj is the model object or its proxy, this is the call
            // made, with obj cast to Agreement and the cache passed through.
            io.realm.net_galnoren_android_txiicha_realm_model_AgreementRealmProxy.insertOrUpdate(realm, (Agreement) obj, cache);
        } else if (clazz.equals(AppSetting.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_AppSettingRealmProxy.insertOrUpdate(realm, (AppSetting) obj, cache);
        } else if (clazz.equals(Authentication.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_AuthenticationRealmProxy.insertOrUpdate(realm, (Authentication) obj, cache);
        } else if (clazz.equals(Column.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_ColumnRealmProxy.insertOrUpdate(realm, (Column) obj, cache);
        } else if (clazz.equals(ColumnData.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataRealmProxy.insertOrUpdate(realm, (ColumnData) obj, cache);
        } else if (clazz.equals(ColumnDataList.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxy.insertOrUpdate(realm, (ColumnDataList) obj, cache);
        } else if (clazz.equals(ColumnDataMessage.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataMessageRealmProxy.insertOrUpdate(realm, (ColumnDataMessage) obj, cache);
        } else if (clazz.equals(ColumnDataNotification.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxy.insertOrUpdate(realm, (ColumnDataNotification) obj, cache);
        } else if (clazz.equals(ColumnDataTweet.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataTweetRealmProxy.insertOrUpdate(realm, (ColumnDataTweet) obj, cache);
        } else if (clazz.equals(ColumnDataUser.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataUserRealmProxy.insertOrUpdate(realm, (ColumnDataUser) obj, cache);
        } else if (clazz.equals(MenuActiveData.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_MenuActiveDataRealmProxy.insertOrUpdate(realm, (MenuActiveData) obj, cache);
        } else if (clazz.equals(MenuBar.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_MenuBarRealmProxy.insertOrUpdate(realm, (MenuBar) obj, cache);
        } else if (clazz.equals(MenuData.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_MenuDataRealmProxy.insertOrUpdate(realm, (MenuData) obj, cache);
        } else if (clazz.equals(PurchasedSku.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_PurchasedSkuRealmProxy.insertOrUpdate(realm, (PurchasedSku) obj, cache);
        } else if (clazz.equals(TweetData.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_TweetDataRealmProxy.insertOrUpdate(realm, (TweetData) obj, cache);
        } else if (clazz.equals(Followers.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_FollowersRealmProxy.insertOrUpdate(realm, (Followers) obj, cache);
        } else if (clazz.equals(Friends.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_FriendsRealmProxy.insertOrUpdate(realm, (Friends) obj, cache);
        } else if (clazz.equals(RateLimit.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_RateLimitRealmProxy.insertOrUpdate(realm, (RateLimit) obj, cache);
        } else if (clazz.equals(Relationship.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_RelationshipRealmProxy.insertOrUpdate(realm, (Relationship) obj, cache);
        } else if (clazz.equals(StreamNotificationModel.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxy.insertOrUpdate(realm, (StreamNotificationModel) obj, cache);
        } else if (clazz.equals(TwitterCurrentUserRetweet.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterCurrentUserRetweetRealmProxy.insertOrUpdate(realm, (TwitterCurrentUserRetweet) obj, cache);
        } else if (clazz.equals(TwitterHashtagEntity.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterHashtagEntityRealmProxy.insertOrUpdate(realm, (TwitterHashtagEntity) obj, cache);
        } else if (clazz.equals(TwitterList.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterListRealmProxy.insertOrUpdate(realm, (TwitterList) obj, cache);
        } else if (clazz.equals(TwitterMediaEntity.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntityRealmProxy.insertOrUpdate(realm, (TwitterMediaEntity) obj, cache);
        } else if (clazz.equals(TwitterMediaEntitySize.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.insertOrUpdate(realm, (TwitterMediaEntitySize) obj, cache);
        } else if (clazz.equals(TwitterMediaEntitySizes.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizesRealmProxy.insertOrUpdate(realm, (TwitterMediaEntitySizes) obj, cache);
        } else if (clazz.equals(TwitterMentionEntity.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMentionEntityRealmProxy.insertOrUpdate(realm, (TwitterMentionEntity) obj, cache);
        } else if (clazz.equals(TwitterMessage.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMessageRealmProxy.insertOrUpdate(realm, (TwitterMessage) obj, cache);
        } else if (clazz.equals(TwitterPlace.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterPlaceRealmProxy.insertOrUpdate(realm, (TwitterPlace) obj, cache);
        } else if (clazz.equals(TwitterTweet.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetRealmProxy.insertOrUpdate(realm, (TwitterTweet) obj, cache);
        } else if (clazz.equals(TwitterTweetEntities.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetEntitiesRealmProxy.insertOrUpdate(realm, (TwitterTweetEntities) obj, cache);
        } else if (clazz.equals(TwitterUrlEntity.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUrlEntityRealmProxy.insertOrUpdate(realm, (TwitterUrlEntity) obj, cache);
        } else if (clazz.equals(TwitterUser.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxy.insertOrUpdate(realm, (TwitterUser) obj, cache);
        } else if (clazz.equals(TwitterUserEntities.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUserEntitiesRealmProxy.insertOrUpdate(realm, (TwitterUserEntities) obj, cache);
        } else if (clazz.equals(TwitterUserUrlEntities.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUserUrlEntitiesRealmProxy.insertOrUpdate(realm, (TwitterUserUrlEntities) obj, cache);
        } else if (clazz.equals(TwitterVariant.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterVariantRealmProxy.insertOrUpdate(realm, (TwitterVariant) obj, cache);
        } else if (clazz.equals(TwitterVideoInfo.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterVideoInfoRealmProxy.insertOrUpdate(realm, (TwitterVideoInfo) obj, cache);
        } else if (clazz.equals(TwitterFriendIds.class)) {
            io.realm.net_galnoren_android_txiicha_realm_model_TwitterFriendIdsRealmProxy.insertOrUpdate(realm, (TwitterFriendIds) obj, cache);
        } else if (clazz.equals(SettingValue.class)) {
            io.realm.net_galnoren_android_txiicha_setting_SettingValueRealmProxy.insertOrUpdate(realm, (SettingValue) obj, cache);
        } else if (clazz.equals(RealmInt.class)) {
            io.realm.net_galnoren_android_util_android_realm_RealmIntRealmProxy.insertOrUpdate(realm, (RealmInt) obj, cache);
        } else if (clazz.equals(RealmLong.class)) {
            io.realm.net_galnoren_android_util_android_realm_RealmLongRealmProxy.insertOrUpdate(realm, (RealmLong) obj, cache);
        } else {
            // An object of a class outside the module reaches this throw before any proxy method
            // is called with it.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Collection form of insertOrUpdate, built like the collection insert. The first element picks
     * the proxy and is handled alone, and the remainder of the same iterator goes to the proxy's
     * iterator overload. Both calls share one cache map created here.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Presized to the collection size, as in the collection insert. The map is not returned to
        // the caller, so nothing put into it can be read by the caller afterwards.
        Map<RealmModel, Long> cache = new HashMap<>(objects.size());
        // With no elements, the method returns at once without resolving a class or calling any
        // proxy.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // Only the first element's runtime class is examined. If that class matches no branch,
            // the exception below is thrown and no element of the collection is processed.
            if (clazz.equals(Agreement.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_AgreementRealmProxy.insertOrUpdate(realm, (Agreement) object, cache);
            } else if (clazz.equals(AppSetting.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_AppSettingRealmProxy.insertOrUpdate(realm, (AppSetting) object, cache);
            } else if (clazz.equals(Authentication.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_AuthenticationRealmProxy.insertOrUpdate(realm, (Authentication) object, cache);
            } else if (clazz.equals(Column.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_ColumnRealmProxy.insertOrUpdate(realm, (Column) object, cache);
            } else if (clazz.equals(ColumnData.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataRealmProxy.insertOrUpdate(realm, (ColumnData) object, cache);
            } else if (clazz.equals(ColumnDataList.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxy.insertOrUpdate(realm, (ColumnDataList) object, cache);
            } else if (clazz.equals(ColumnDataMessage.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataMessageRealmProxy.insertOrUpdate(realm, (ColumnDataMessage) object, cache);
            } else if (clazz.equals(ColumnDataNotification.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxy.insertOrUpdate(realm, (ColumnDataNotification) object, cache);
            } else if (clazz.equals(ColumnDataTweet.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataTweetRealmProxy.insertOrUpdate(realm, (ColumnDataTweet) object, cache);
            } else if (clazz.equals(ColumnDataUser.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataUserRealmProxy.insertOrUpdate(realm, (ColumnDataUser) object, cache);
            } else if (clazz.equals(MenuActiveData.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_MenuActiveDataRealmProxy.insertOrUpdate(realm, (MenuActiveData) object, cache);
            } else if (clazz.equals(MenuBar.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_MenuBarRealmProxy.insertOrUpdate(realm, (MenuBar) object, cache);
            } else if (clazz.equals(MenuData.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_MenuDataRealmProxy.insertOrUpdate(realm, (MenuData) object, cache);
            } else if (clazz.equals(PurchasedSku.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_PurchasedSkuRealmProxy.insertOrUpdate(realm, (PurchasedSku) object, cache);
            } else if (clazz.equals(TweetData.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_TweetDataRealmProxy.insertOrUpdate(realm, (TweetData) object, cache);
            } else if (clazz.equals(Followers.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_FollowersRealmProxy.insertOrUpdate(realm, (Followers) object, cache);
            } else if (clazz.equals(Friends.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_FriendsRealmProxy.insertOrUpdate(realm, (Friends) object, cache);
            } else if (clazz.equals(RateLimit.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_RateLimitRealmProxy.insertOrUpdate(realm, (RateLimit) object, cache);
            } else if (clazz.equals(Relationship.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_RelationshipRealmProxy.insertOrUpdate(realm, (Relationship) object, cache);
            } else if (clazz.equals(StreamNotificationModel.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxy.insertOrUpdate(realm, (StreamNotificationModel) object, cache);
            } else if (clazz.equals(TwitterCurrentUserRetweet.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterCurrentUserRetweetRealmProxy.insertOrUpdate(realm, (TwitterCurrentUserRetweet) object, cache);
            } else if (clazz.equals(TwitterHashtagEntity.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterHashtagEntityRealmProxy.insertOrUpdate(realm, (TwitterHashtagEntity) object, cache);
            } else if (clazz.equals(TwitterList.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterListRealmProxy.insertOrUpdate(realm, (TwitterList) object, cache);
            } else if (clazz.equals(TwitterMediaEntity.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntityRealmProxy.insertOrUpdate(realm, (TwitterMediaEntity) object, cache);
            } else if (clazz.equals(TwitterMediaEntitySize.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.insertOrUpdate(realm, (TwitterMediaEntitySize) object, cache);
            } else if (clazz.equals(TwitterMediaEntitySizes.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizesRealmProxy.insertOrUpdate(realm, (TwitterMediaEntitySizes) object, cache);
            } else if (clazz.equals(TwitterMentionEntity.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMentionEntityRealmProxy.insertOrUpdate(realm, (TwitterMentionEntity) object, cache);
            } else if (clazz.equals(TwitterMessage.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMessageRealmProxy.insertOrUpdate(realm, (TwitterMessage) object, cache);
            } else if (clazz.equals(TwitterPlace.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterPlaceRealmProxy.insertOrUpdate(realm, (TwitterPlace) object, cache);
            } else if (clazz.equals(TwitterTweet.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetRealmProxy.insertOrUpdate(realm, (TwitterTweet) object, cache);
            } else if (clazz.equals(TwitterTweetEntities.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetEntitiesRealmProxy.insertOrUpdate(realm, (TwitterTweetEntities) object, cache);
            } else if (clazz.equals(TwitterUrlEntity.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUrlEntityRealmProxy.insertOrUpdate(realm, (TwitterUrlEntity) object, cache);
            } else if (clazz.equals(TwitterUser.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxy.insertOrUpdate(realm, (TwitterUser) object, cache);
            } else if (clazz.equals(TwitterUserEntities.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUserEntitiesRealmProxy.insertOrUpdate(realm, (TwitterUserEntities) object, cache);
            } else if (clazz.equals(TwitterUserUrlEntities.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUserUrlEntitiesRealmProxy.insertOrUpdate(realm, (TwitterUserUrlEntities) object, cache);
            } else if (clazz.equals(TwitterVariant.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterVariantRealmProxy.insertOrUpdate(realm, (TwitterVariant) object, cache);
            } else if (clazz.equals(TwitterVideoInfo.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterVideoInfoRealmProxy.insertOrUpdate(realm, (TwitterVideoInfo) object, cache);
            } else if (clazz.equals(TwitterFriendIds.class)) {
                io.realm.net_galnoren_android_txiicha_realm_model_TwitterFriendIdsRealmProxy.insertOrUpdate(realm, (TwitterFriendIds) object, cache);
            } else if (clazz.equals(SettingValue.class)) {
                io.realm.net_galnoren_android_txiicha_setting_SettingValueRealmProxy.insertOrUpdate(realm, (SettingValue) object, cache);
            } else if (clazz.equals(RealmInt.class)) {
                io.realm.net_galnoren_android_util_android_realm_RealmIntRealmProxy.insertOrUpdate(realm, (RealmInt) object, cache);
            } else if (clazz.equals(RealmLong.class)) {
                io.realm.net_galnoren_android_util_android_realm_RealmLongRealmProxy.insertOrUpdate(realm, (RealmLong) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }

            // Entered only when something remains after the first element. The class from the
            // first element is reused, so in a collection mixing two model types the later
            // elements go to the first type's proxy, and what happens then depends on that proxy's
            // iterator overload, not on this method.
            if (iterator.hasNext()) {
                if (clazz.equals(Agreement.class)) {
                    // For example, with five Agreement objects the call above handled the first,
                    // and this call receives the iterator positioned at the second with four
                    // elements left, plus the cache from the first call.
                    io.realm.net_galnoren_android_txiicha_realm_model_AgreementRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AppSetting.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_AppSettingRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Authentication.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_AuthenticationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Column.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_ColumnRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ColumnData.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ColumnDataList.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ColumnDataMessage.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataMessageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ColumnDataNotification.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ColumnDataTweet.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataTweetRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ColumnDataUser.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataUserRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MenuActiveData.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_MenuActiveDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MenuBar.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_MenuBarRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MenuData.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_MenuDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PurchasedSku.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_PurchasedSkuRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TweetData.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_TweetDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Followers.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_FollowersRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Friends.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_FriendsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RateLimit.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_RateLimitRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Relationship.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_RelationshipRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StreamNotificationModel.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TwitterCurrentUserRetweet.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterCurrentUserRetweetRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TwitterHashtagEntity.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterHashtagEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TwitterList.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterListRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TwitterMediaEntity.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TwitterMediaEntitySize.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TwitterMediaEntitySizes.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizesRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TwitterMentionEntity.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMentionEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TwitterMessage.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMessageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TwitterPlace.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterPlaceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TwitterTweet.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TwitterTweetEntities.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetEntitiesRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TwitterUrlEntity.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUrlEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TwitterUser.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TwitterUserEntities.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUserEntitiesRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TwitterUserUrlEntities.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUserUrlEntitiesRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TwitterVariant.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterVariantRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TwitterVideoInfo.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterVideoInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TwitterFriendIds.class)) {
                    io.realm.net_galnoren_android_txiicha_realm_model_TwitterFriendIdsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SettingValue.class)) {
                    io.realm.net_galnoren_android_txiicha_setting_SettingValueRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmInt.class)) {
                    io.realm.net_galnoren_android_util_android_realm_RealmIntRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmLong.class)) {
                    io.realm.net_galnoren_android_util_android_realm_RealmLongRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Turns a JSONObject into an object of clazz by forwarding realm, json and the update flag to
     * the proxy's static createOrUpdateUsingJsonObject, and returns its result. A JSONException
     * from the proxy propagates to the caller; this method neither catches nor wraps it.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update) throws JSONException {
        // Unlike copyOrUpdate, this method gets the class explicitly instead of deriving it from
        // an object, and the inherited checkClass runs on it first.
        checkClass(clazz);

        if (clazz.equals(Agreement.class)) {
            // The update flag reaches the proxy exactly as given. The returned object is checked
            // against clazz, Agreement.class in this branch, by clazz.cast.
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_AgreementRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AppSetting.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_AppSettingRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Authentication.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_AuthenticationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Column.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_ColumnRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ColumnData.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ColumnDataList.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ColumnDataMessage.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataMessageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ColumnDataNotification.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ColumnDataTweet.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataTweetRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ColumnDataUser.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataUserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MenuActiveData.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_MenuActiveDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MenuBar.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_MenuBarRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MenuData.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_MenuDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PurchasedSku.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_PurchasedSkuRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TweetData.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_TweetDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Followers.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_FollowersRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Friends.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_FriendsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RateLimit.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_RateLimitRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Relationship.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_RelationshipRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StreamNotificationModel.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TwitterCurrentUserRetweet.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterCurrentUserRetweetRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TwitterHashtagEntity.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterHashtagEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TwitterList.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterListRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TwitterMediaEntity.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TwitterMediaEntitySize.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TwitterMediaEntitySizes.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TwitterMentionEntity.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMentionEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TwitterMessage.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMessageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TwitterPlace.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterPlaceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TwitterTweet.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TwitterTweetEntities.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetEntitiesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TwitterUrlEntity.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUrlEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TwitterUser.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TwitterUserEntities.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUserEntitiesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TwitterUserUrlEntities.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUserUrlEntitiesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TwitterVariant.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterVariantRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TwitterVideoInfo.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterVideoInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TwitterFriendIds.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_TwitterFriendIdsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SettingValue.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_setting_SettingValueRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmInt.class)) {
            return clazz.cast(io.realm.net_galnoren_android_util_android_realm_RealmIntRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmLong.class)) {
            return clazz.cast(io.realm.net_galnoren_android_util_android_realm_RealmLongRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // A class outside the module is rejected before json is passed anywhere, so the
            // JSONObject is not read on this path.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object of clazz from an android.util.JsonReader by forwarding realm and reader to
     * the proxy's static createUsingJsonStream. Unlike the JSONObject form, there is no update
     * flag. An IOException raised while the proxy reads the stream propagates to the caller.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader) throws IOException {
        // checkClass runs before the reader goes to any proxy, so a class it rejects leaves the
        // reader's position unchanged.
        checkClass(clazz);

        if (clazz.equals(Agreement.class)) {
            // The reader is passed by reference, not copied. After this call its position is
            // wherever the proxy left it, and a caller reading more from the same reader continues
            // from there.
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_AgreementRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AppSetting.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_AppSettingRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Authentication.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_AuthenticationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Column.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_ColumnRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ColumnData.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ColumnDataList.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ColumnDataMessage.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataMessageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ColumnDataNotification.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ColumnDataTweet.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataTweetRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ColumnDataUser.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataUserRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MenuActiveData.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_MenuActiveDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MenuBar.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_MenuBarRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MenuData.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_MenuDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PurchasedSku.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_PurchasedSkuRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TweetData.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_TweetDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Followers.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_FollowersRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Friends.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_FriendsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RateLimit.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_RateLimitRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Relationship.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_RelationshipRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(StreamNotificationModel.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TwitterCurrentUserRetweet.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterCurrentUserRetweetRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TwitterHashtagEntity.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterHashtagEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TwitterList.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterListRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TwitterMediaEntity.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TwitterMediaEntitySize.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TwitterMediaEntitySizes.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizesRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TwitterMentionEntity.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMentionEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TwitterMessage.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMessageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TwitterPlace.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterPlaceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TwitterTweet.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TwitterTweetEntities.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetEntitiesRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TwitterUrlEntity.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUrlEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TwitterUser.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TwitterUserEntities.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUserEntitiesRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TwitterUserUrlEntities.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUserUrlEntitiesRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TwitterVariant.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterVariantRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TwitterVideoInfo.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterVideoInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TwitterFriendIds.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_TwitterFriendIdsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SettingValue.class)) {
            return clazz.cast(io.realm.net_galnoren_android_txiicha_setting_SettingValueRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmInt.class)) {
            return clazz.cast(io.realm.net_galnoren_android_util_android_realm_RealmIntRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmLong.class)) {
            return clazz.cast(io.realm.net_galnoren_android_util_android_realm_RealmLongRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // Also thrown without touching the reader, for a class that passes checkClass but has
            // no branch here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Produces a copy of realmObject through its proxy's static createDetachedCopy, passing a
     * current depth of 0 together with maxDepth and the caller's cache, and returns that copy. How
     * depth and cache are used inside the copy is up to the proxy; this method fixes only the
     * class lookup and the starting depth.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The class always comes from the superclass, with no RealmObjectProxy check, so
        // realmObject is expected to be a proxy instance. A plain model object resolves instead to
        // its own superclass, such as RealmObject or Object, which matches no branch and leads to
        // the exception below.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(Agreement.class)) {
            // The 0 is the depth of this top-level object, so maxDepth is counted from the object
            // passed in. The (E) cast repeats the type clazz.cast already returns; the
            // method-level @SuppressWarnings("cast") keeps that redundant cast from being
            // reported.
            return (E) clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_AgreementRealmProxy.createDetachedCopy((Agreement) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AppSetting.class)) {
            return (E) clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_AppSettingRealmProxy.createDetachedCopy((AppSetting) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Authentication.class)) {
            return (E) clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_AuthenticationRealmProxy.createDetachedCopy((Authentication) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Column.class)) {
            return (E) clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_ColumnRealmProxy.createDetachedCopy((Column) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ColumnData.class)) {
            return (E) clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataRealmProxy.createDetachedCopy((ColumnData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ColumnDataList.class)) {
            return (E) clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxy.createDetachedCopy((ColumnDataList) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ColumnDataMessage.class)) {
            return (E) clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataMessageRealmProxy.createDetachedCopy((ColumnDataMessage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ColumnDataNotification.class)) {
            return (E) clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxy.createDetachedCopy((ColumnDataNotification) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ColumnDataTweet.class)) {
            return (E) clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataTweetRealmProxy.createDetachedCopy((ColumnDataTweet) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ColumnDataUser.class)) {
            return (E) clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_ColumnDataUserRealmProxy.createDetachedCopy((ColumnDataUser) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MenuActiveData.class)) {
            return (E) clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_MenuActiveDataRealmProxy.createDetachedCopy((MenuActiveData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MenuBar.class)) {
            return (E) clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_MenuBarRealmProxy.createDetachedCopy((MenuBar) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MenuData.class)) {
            return (E) clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_MenuDataRealmProxy.createDetachedCopy((MenuData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PurchasedSku.class)) {
            return (E) clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_PurchasedSkuRealmProxy.createDetachedCopy((PurchasedSku) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TweetData.class)) {
            return (E) clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_TweetDataRealmProxy.createDetachedCopy((TweetData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Followers.class)) {
            return (E) clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_FollowersRealmProxy.createDetachedCopy((Followers) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Friends.class)) {
            return (E) clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_FriendsRealmProxy.createDetachedCopy((Friends) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RateLimit.class)) {
            return (E) clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_RateLimitRealmProxy.createDetachedCopy((RateLimit) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Relationship.class)) {
            return (E) clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_RelationshipRealmProxy.createDetachedCopy((Relationship) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(StreamNotificationModel.class)) {
            return (E) clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxy.createDetachedCopy((StreamNotificationModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TwitterCurrentUserRetweet.class)) {
            return (E) clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterCurrentUserRetweetRealmProxy.createDetachedCopy((TwitterCurrentUserRetweet) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TwitterHashtagEntity.class)) {
            return (E) clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterHashtagEntityRealmProxy.createDetachedCopy((TwitterHashtagEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TwitterList.class)) {
            return (E) clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterListRealmProxy.createDetachedCopy((TwitterList) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TwitterMediaEntity.class)) {
            return (E) clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntityRealmProxy.createDetachedCopy((TwitterMediaEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TwitterMediaEntitySize.class)) {
            return (E) clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizeRealmProxy.createDetachedCopy((TwitterMediaEntitySize) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TwitterMediaEntitySizes.class)) {
            return (E) clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizesRealmProxy.createDetachedCopy((TwitterMediaEntitySizes) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TwitterMentionEntity.class)) {
            return (E) clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMentionEntityRealmProxy.createDetachedCopy((TwitterMentionEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TwitterMessage.class)) {
            return (E) clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterMessageRealmProxy.createDetachedCopy((TwitterMessage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TwitterPlace.class)) {
            return (E) clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterPlaceRealmProxy.createDetachedCopy((TwitterPlace) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TwitterTweet.class)) {
            return (E) clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetRealmProxy.createDetachedCopy((TwitterTweet) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TwitterTweetEntities.class)) {
            return (E) clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetEntitiesRealmProxy.createDetachedCopy((TwitterTweetEntities) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TwitterUrlEntity.class)) {
            return (E) clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUrlEntityRealmProxy.createDetachedCopy((TwitterUrlEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TwitterUser.class)) {
            return (E) clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxy.createDetachedCopy((TwitterUser) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TwitterUserEntities.class)) {
            return (E) clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUserEntitiesRealmProxy.createDetachedCopy((TwitterUserEntities) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TwitterUserUrlEntities.class)) {
            return (E) clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterUserUrlEntitiesRealmProxy.createDetachedCopy((TwitterUserUrlEntities) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TwitterVariant.class)) {
            return (E) clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterVariantRealmProxy.createDetachedCopy((TwitterVariant) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TwitterVideoInfo.class)) {
            return (E) clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_twitter_TwitterVideoInfoRealmProxy.createDetachedCopy((TwitterVideoInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TwitterFriendIds.class)) {
            return (E) clazz.cast(io.realm.net_galnoren_android_txiicha_realm_model_TwitterFriendIdsRealmProxy.createDetachedCopy((TwitterFriendIds) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SettingValue.class)) {
            return (E) clazz.cast(io.realm.net_galnoren_android_txiicha_setting_SettingValueRealmProxy.createDetachedCopy((SettingValue) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmInt.class)) {
            return (E) clazz.cast(io.realm.net_galnoren_android_util_android_realm_RealmIntRealmProxy.createDetachedCopy((RealmInt) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmLong.class)) {
            return (E) clazz.cast(io.realm.net_galnoren_android_util_android_realm_RealmLongRealmProxy.createDetachedCopy((RealmLong) realmObject, 0, maxDepth, cache));
        } else {
            // A realmObject whose superclass is none of the 41 model classes ends here, including
            // a plain model object as described above.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns a constant true; no argument, field or model class affects it, so every call gives
     * the same answer.
     */
    @Override
    public boolean transformerApplied() {
        // The value is a literal, not derived from MODEL_CLASSES or any proxy, so adding or
        // removing model classes leaves it unchanged.
        return true;
    }
}
