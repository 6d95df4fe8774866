/*
 * Stores Realm rows that each link a column, by its key, to a message id, together with the flags
 * is_more and is_progress. It also offers lookup, counting and a guarded insert. makeKey folds the
 * column key, the message id and is_more into the primary key, so a plain row and a "more" row
 * with the same id can both exist. findByColumnDataKey lists a column's rows newest id first and
 * needs a Realm the caller keeps open, while countByColumnDataKey opens and closes its own.
 * addMessageIfMissing counts the key first and writes only when that count was zero.
 */
package net.galnoren.android.txiicha.realm.model

import android.content.Context
import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.Sort
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.model.twitter.TwitterMessage
import net.galnoren.android.txiicha.util.BannerAdController
import net.galnoren.android.txiicha.util.ColumnController
import net.galnoren.android.util.TextUtil

/*
* ColumnDataMessage
* ColumnData に紐づくメッセージの情報
* */


open class ColumnDataMessage(
    @PrimaryKey
    var key : String = TextUtil.empty,

    @Index
    var column_data_key : String = TextUtil.empty,         // ColumnDataのKey

    @Index
    var message_id : Long = 0,

    @Index
    var is_more : Boolean = false,


    var column_data : ColumnData? = null,

    var message: TwitterMessage? = null,

    var is_progress : Boolean = false


): RealmObject() {

    // 標準コンストラクタ
    init {
        // Copies each argument into its property again; the defaults on every parameter give the
        // class the no-argument constructor that Realm uses.
        this.key = key
        this.column_data_key = column_data_key
        this.message_id = message_id
        this.is_more = is_more
        this.column_data = column_data
        this.message = message
        this.is_progress = is_progress
    }

    /**
     * Each entry must match its property name exactly, since queries pass Field.x.name as the
     * field string.
     */
    enum class Field {
        key, column_data_key, message_id, is_more, column_data, message, is_progress
    }

    companion object  {
        fun makeKey(column_data_key: String, message_id: Long, is_more : Boolean = false) : String {
            // For example, "abc", 42 and the default give "abc:42:false", while is_more true gives
            // "abc:42:true", which is a separate row.
            return column_data_key + ":" + message_id + ":" + is_more
        }
        /**
         * For ids 5 and 7 with both flags present, the order is 7/false, 7/true, 5/false, 5/true.
         */
        fun findByColumnDataKey(realm :Realm, columnDataKey: String, ) : RealmResults<ColumnDataMessage> {
            // message_id の降順，is_more の昇順
            return realm.where(ColumnDataMessage::class.java)
                .equalTo(Field.column_data_key.name, columnDataKey)
                .sort(Field.message_id.name, Sort.DESCENDING, Field.is_more.name, Sort.ASCENDING)
                .findAll()
        }
        fun countByColumnDataKey(column_data_key: String) : Long {
            // use closes the Realm after counting, so only the Long is returned.
            return RealmManager.openRealm().use { realm ->
                realm.where(ColumnDataMessage::class.java)
                    .equalTo(Field.column_data_key.name, column_data_key)
                    .count()
            }
        }


        /*
        * 指定されたキーに対する、メッセージダミーレコードを挿入する
        * 同じキーのレコードが既に存在する場合は挿入しない
        * */
        fun addMessageIfMissing(context: Context, column_data_key: String, position: Int) {

            // When shouldShowAds is false, it returns before opening any Realm, so nothing is
            // written.
            if (!BannerAdController.shouldShowAds(context)) { return }

            RealmManager.openRealm().use { realm ->
                // message_id は ColumnController.messageId で取得できる値をそのまま使う
                val messageId = ColumnController.messageId()
                // With is_more fixed to false, this key never matches a "more" row that has the
                // same id.
                val key = ColumnDataMessage.makeKey(column_data_key, messageId, false)

                // key に対応する情報が既に存在するかを確認
                val existingCount = realm.where(ColumnDataMessage::class.java).equalTo(ColumnDataMessage.Field.key.name, key).count()


                // Unlike ColumnDataList, the existence check is made inside the transaction
                // instead of by returning early, so the transaction opens and commits even when
                // the row already exists.
                realm.executeTransaction(object : Realm.Transaction {
                    override fun execute(transactionRealm: Realm) {

                        // column_data_key に対応するcolumn_dataが存在しない場合は何もしない
                        val column_data = ColumnData.findByKey(column_data_key)
                            ?: return


                        // existingCount was counted before the transaction began. A row with that key already
                        // present is not overwritten.
                        if (existingCount <= 0 ) {
                            // column_data を持ち、message が null の ColumnDataMessage を追加
                            var message = ColumnDataMessage(
                                key,
                                column_data_key,
                                messageId,
                                false,
                                column_data,
                                null
                            )
                            // The new row leaves message null, and is_progress keeps its default
                            // of false.
                            realm.insertOrUpdate(message)
                        }
                    }
                })
            }
        }
    }
}
