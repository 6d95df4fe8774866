/*
 * Upgrades an older on-disk Realm schema step by step through the dynamic schema API. Each block
 * runs when the stored version is below its target, so a database at version 6 gets every step
 * from 7 to 10 in order, while one at 9 only gets the rename. RealmManager pairs this migration
 * with the companion's version constant when it builds its configuration.
 */
package net.galnoren.android.txiicha.realm

import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration
import net.galnoren.android.txiicha.realm.model.ColumnDataTweet
import net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUser

class AppMigration : RealmMigration {
    override fun migrate(realm: DynamicRealm?, oldVersion: Long, newVersion: Long)
    {
        // With no realm passed in there is no schema to change, so the migration does nothing.
        if (realm == null) return

        if (7L > oldVersion)
        {
            val tableSchema = realm.schema.get(TwitterUser::class.java.simpleName)
            // The safe call skips the step when the class is missing from the stored schema;
            // REQUIRED makes the new column non-nullable.
            tableSchema?.addField(TwitterUser.TwitterUserField.verified.name, Boolean::class.java!!, FieldAttribute.REQUIRED)
        }

        if (8L > oldVersion)
        {
            val tableSchema = realm.schema.get(TwitterTweet::class.java.simpleName)
            if (tableSchema != null)
            {
                // Each of the four search fields is added as a primitive Long and then made
                // nullable, so existing tweets hold null instead of a default number.
                tableSchema.addField(TwitterTweet.TweetField.search_reply_last_time.name, Long::class.java!!)
                        .setNullable(TwitterTweet.TweetField.search_reply_last_time.name, true)
                tableSchema.addField(TwitterTweet.TweetField.search_reply_last_tweet_id.name, Long::class.java!!)
                        .setNullable(TwitterTweet.TweetField.search_reply_last_tweet_id.name, true)
                tableSchema.addField(TwitterTweet.TweetField.search_quote_last_time.name, Long::class.java!!)
                        .setNullable(TwitterTweet.TweetField.search_quote_last_time.name, true)
                tableSchema.addField(TwitterTweet.TweetField.search_quote_last_tweet_id.name, Long::class.java!!)
                        .setNullable(TwitterTweet.TweetField.search_quote_last_tweet_id.name, true)
            }
        }

        if (9L > oldVersion)
        {
            val tableSchema = realm.schema.get(ColumnDataTweet::class.java.simpleName)
            // The order index is required and indexed, so every existing row gets a value and
            // queries on it can use the index.
            tableSchema?.addField(ColumnDataTweet.ColumnDataTweetField.order_index.name, Long::class.java!!, FieldAttribute.REQUIRED, FieldAttribute.INDEXED)

        }

        if (10L > oldVersion) {
            val tableSchema = realm.schema.get(TwitterUser::class.java.simpleName)
            // A rename keeps the column's existing data, which dropping one field and adding
            // another would lose.
            tableSchema?.renameField(TwitterUser.TwitterUserField.g.name, TwitterUser.TwitterUserField.is_protected.name)
        }
    }

    /**
     * Every AppMigration equals every other, and the hash code comes from the class, so two
     * configurations from buildConfiguration compare equal on their migration.
     */
    override fun equals(other: Any?): Boolean {
        return other is AppMigration
    }

    override fun hashCode(): Int {
        return AppMigration::class.java.hashCode()
    }

    companion object {
        /**
         * This must equal the highest version tested in migrate, or the newest step would never
         * run.
         */
        private val VERSION = 10L
        fun getVersion(): Long {
            return VERSION
        }
    }
}
