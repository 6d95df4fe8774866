/*
 * Stores a Realm column record keyed by a string primary key, with enums for its query field names
 * and for the screens it can show. Screen.parse turns stored text back into a Screen, and find
 * looks a Column up by key.
 */
package net.galnoren.android.txiicha.realm.model

import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import net.galnoren.android.util.TextUtil
import net.galnoren.android.util.android.crash.CrashReporter

open class Column(
    @PrimaryKey var key: String = TextUtil.empty,         // PRIMARY KEY
    var updated_at: String = TextUtil.empty,
    var string_res_id: String = TextUtil.empty,
    var icon_res_id: String = TextUtil.empty
) : RealmObject() {

    /**
     * Constant names serve as Realm field names in queries, as find does with key, so renaming one
     * breaks those queries.
     */
    enum class ColumnProperty {
        key,
        index_primary,
        index_secondary,
        order,
        updated_at,
        string_res_id,
        icon_res_id
    }

    enum class Screen constructor(val ttlShortValue: Long, val ttlLongValue: Long) {
        unknown(-1, -1),
        home(60, -1),
        trends(-1, -1),
        mentions(60, 180),
        messages(60, -1),
        notifications(0, -1),
        tweets(180, 180),
        search(60, 180),
        lists(-1, -1),
        new_tweet(-1, -1),
        profile(900, 900),
        information(-1, -1),
        all_screens(-1, -1),
        settings(-1, -1),
        help_desk(-1, -1),
        following(-1, -1),
        followers(-1, -1),
        media(-1, -1),
        likes(900, 900),
        tweet_detail(-1, -1),
        list_tweets(60, 180),
        spacer(-1, -1),
        quoted_tweets(60, 180),
        features(-1, -1),
        licenses(-1, -1),
        retweets(-1, -1),
        text(-1, -1),
        menu(-1, -1);

        companion object parser {

            /**
             * Null gives unknown silently; a name without an exact, case-sensitive match, such as
             * "Home", makes valueOf throw, which is reported before unknown is returned.
             */
            fun parse(src: String?): Screen {
                if (src == null)
                    return unknown

                try {
                    return Screen.valueOf(src)
                } catch (e: Exception) {
                    CrashReporter.report(e)
                    return unknown
                }
            }
        }
    }

    companion object {

        /**
         * Returns the Column whose key equals the argument, or null; key is the primary key, so at
         * most one can match.
         */
        fun find(realm: Realm, key: String): Column? {
            return realm.where<Column>(Column::class.java)
                    .equalTo(ColumnProperty.key.name, key)
                    .findFirst()
        }
    }
}
