/*
 * Stores Realm rows that each link a column, by its key, to a list id at a position given by
 * index. It also offers lookup, counting and a guarded insert. makeKey builds the primary key from
 * the column key and the index, so a column can hold only one row per index. findByColumnDataKey
 * uses a Realm the caller keeps open, while countByColumnDataKey and addListIfMissing open and
 * close their own. addListIfMissing counts rows with the key before it starts the write
 * transaction.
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
import net.galnoren.android.txiicha.realm.model.twitter.TwitterList
import net.galnoren.android.txiicha.util.BannerAdController
import net.galnoren.android.txiicha.util.ColumnController
import net.galnoren.android.util.TextUtil

/*
* ColumnDataList
* ColumnData に紐づくリストの情報
* */


open class ColumnDataList(
    @PrimaryKey
    var key : String = TextUtil.empty,

    @Index
    var column_data_key : String = TextUtil.empty,         // ColumnDataのKey

    @Index
    var list_id : Long = 0,

    @Index
    var index : Long = 0,

    var column_data : ColumnData? = null,

    var list: TwitterList? = null
): RealmObject() {

    // 標準コンストラクタ
    init {
        // Copies each argument into its property again; because every parameter has a default, the
        // class also gets the no-argument constructor that Realm uses.
        this.key = key
        this.column_data_key = column_data_key
        this.list_id = list_id
        this.index = index
        this.column_data = column_data
        this.list = list
    }

    /**
     * Queries pass Field.x.name as the field string, so each entry must spell its property's name
     * exactly; renaming one without the other breaks queries at runtime.
     */
    enum class Field {
        key, column_data_key, list_id, index, column_data, list
    }

    companion object  {
        fun makeKey(column_data_key: String, index: Long) : String {
            // For example, column key "abc" and index 3 give "abc:3".
            return column_data_key + ":" + index
        }
        /**
         * The results are live and tied to the given realm, so they must not be read after the
         * caller closes it.
         */
        fun findByColumnDataKey(realm :Realm, column_data_key: String) : RealmResults<ColumnDataList> {
            return realm.where(ColumnDataList::class.java)
                .equalTo(Field.column_data_key.name, column_data_key)
                .sort(Field.index.name, Sort.ASCENDING)
                .findAll()
        }
        fun countByColumnDataKey(column_data_key: String) : Long {
            // use closes the Realm once counting ends, so only the Long leaves the block.
            return RealmManager.openRealm().use { realm ->
                realm.where(ColumnDataList::class.java)
                    .equalTo(Field.column_data_key.name, column_data_key)
                    .count()
            }
        }

        /*
        * 指定された column_data_key に対して、ダミーのデータを一件挿入する。
        * 同じキーのデータが既に存在する場合は何もしない。
        * */
        fun addListIfMissing(context: Context, column_data_key: String) {
            // When shouldShowAds is false, it returns before opening a Realm, so nothing is
            // written.
            if (!BannerAdController.shouldShowAds(context)) { return }
            RealmManager.openRealm().use { realm ->
                // index は ColumnController.index で取得できる値をそのまま使う
                val key = ColumnDataList.makeKey(column_data_key, ColumnController.index())

                // key に対応する情報が既に存在するかを確認
                val c = realm.where(ColumnDataList::class.java).equalTo(Field.key.name, key).count()

                // Because key is the primary key, c can only be 0 or 1.
                if (c > 0 ) return  // 既に存在する場合は何もしない

                // The transaction commits when execute returns, so the early return on a missing
                // ColumnData ends it with nothing written.
                realm.executeTransaction(object : Realm.Transaction {
                    override fun execute(transactionRealm: Realm) {

                        // column_data_key に対応するcolumn_dataが存在しない場合は何もしない
                        val column_data = ColumnData.findByKey(column_data_key)
                            ?: return

                        // column_data を持ち、list が null の ColumnDataList を追加
                        var column_data_list = ColumnDataList(
                            key,
                            column_data_key,
                            ColumnController.listId(),
                            ColumnController.index(),
                            column_data,
                            null
                        )
                        realm.insertOrUpdate(column_data_list)
                    }
                })
            }
        }
    }
}
