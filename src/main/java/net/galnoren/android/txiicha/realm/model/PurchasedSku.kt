/*
 * Keeps the set of purchased product ids in Realm, one row per id. replaceAll opens its own realm
 * and, in a single transaction, clears every row and inserts the given ids. containsProductId
 * opens a separate realm and counts matching rows. Both close their realm through use.
 */
package net.galnoren.android.txiicha.realm.model

import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.util.TextUtil
import net.galnoren.android.util.android.Logger

open class PurchasedSku : RealmObject {

    @PrimaryKey
    var product_id: String = TextUtil.empty

    @Suppress("unused")
    enum class PurchasedSkuField {
        product_id
    }

    @Suppress("unused")
    constructor()

    constructor(productId: String) {
        this.product_id = productId
    }

    companion object {
        /**
         * The delete and the inserts share one transaction, so other readers see either the old
         * set or the new one; an empty set leaves the table empty.
         */
        fun replaceAll(productSkus: HashSet<String>) {
            RealmManager.openRealm().use { realm ->
                realm.executeTransaction(SkuReplaceTransaction(realm, productSkus))
                Logger.logWarning("Purchased Skus refreshed.")
            }
        }

        fun containsProductId(productId: String): Boolean {
            RealmManager.openRealm().use { realm ->
                return 0 < realm.where(PurchasedSku::class.java).equalTo(PurchasedSkuField.product_id.name, productId)
                        .count()
            }
        }


        /**
         * Writes through openedRealm, which replaceAll passes as the same realm it runs the
         * transaction on.
         */
        private class SkuReplaceTransaction(private val openedRealm: Realm, private val productSkus: HashSet<String>) : Realm.Transaction {
            override fun execute(realm: Realm) {
                openedRealm.delete(PurchasedSku::class.java)
                productSkus.forEach {
                    openedRealm.insert(PurchasedSku(it))
                    Logger.logInfo("product_id: $it")
                }
            }
        }
    }
}
