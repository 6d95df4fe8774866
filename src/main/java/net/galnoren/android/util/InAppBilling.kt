/*
 * Wraps the Google Play in-app billing service for one Context: binding, price lookup, launching
 * purchases, loading owned items and consuming them. Every service call first checks isBound; when
 * unbound it binds and re-invokes itself from the connection callback, so work resumes only after
 * onServiceConnected has stored the binder. Query and consume calls run on fresh threads and fill
 * the shared prices, purchaseTokens and purchasedProductIds collections, which getPrice,
 * getPurchaseToken and isPurchased read back. consumePurchaseAsync needs a token cached by an
 * earlier queryPurchasesAsync, and handleActivityResult must be fed the result of the activity
 * that launchPurchase started.
 */
package net.galnoren.android.util

import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import com.android.vending.billing.IInAppBillingService
import net.galnoren.android.util.android.view.BaseActivity
import net.galnoren.android.txiicha.receiver.ObservableReceiver
import net.galnoren.android.util.android.crash.CrashReporter
import net.galnoren.android.util.android.Logger
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

open class InAppBilling(val context: Context) {
    /**
     * Constant names are passed verbatim through name as the service's item type string, so they
     * must stay lowercase.
     */
    enum class ProductType {
        inapp,
        subs
    }

    /**
     * Names double as the JSON keys read from the service's product and purchase records.
     */
    enum class ProductField {
        productId,
        price,
        purchaseToken
    }

    interface ServiceReadyCallback {
        fun onServiceReady()
    }

    interface PurchasesCallback {
        fun onPurchasesLoaded(purchases: HashSet<String>)
    }

    interface ConsumeCallback {
        fun onConsumed(responseCode: Int, productId: String)
    }

    /**
     * Every service call passes this API version, and each result is checked under RESPONSE_CODE,
     * where 0 means success.
     */
    private val apiVersion = 3
    private val responseCodeKey = "RESPONSE_CODE"
    private var billingService: IInAppBillingService? = null
    private var serviceConnection: ServiceConnection? = null
    private var purchaseReceiver: ObservableReceiver? = null
    private val prices = HashMap<String, String>()
    private val purchaseTokens = HashMap<String, String>()

    /**
     * Filled by queryPurchasesAsync and handleActivityResult and trimmed by consumePurchaseAsync;
     * it is protected so subclasses overriding isPurchased can consult or seed it.
     */
    protected val purchasedProductIds = HashSet<String>()

    /**
     * An existing connection is released first. serviceConnection and billingService are set only
     * inside onServiceConnected, so isBound stays false until the binder arrives, and a second
     * call made meanwhile starts another binding.
     */
    @Synchronized
    fun bindService(callback: ServiceReadyCallback?) {
        Logger.logWarning("InAppBilling bindService start.")
        unbindService()
        val intent = Intent()
        intent.action = "com.android.vending.billing.InAppBillingService.BIND"
        intent.`package` = "com.android.vending"
        // 接続が確立した時点でフィールドに保持する
        val connection = object : ServiceConnection {
            override fun onServiceDisconnected(name: ComponentName) {
                Logger.logWarning("service disconnected.")
                serviceConnection = null
                billingService = null
            }

            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                Logger.logWarning("service connected.")
                // The Android framework delivers this on the main thread, so the callback runs
                // there, and so does any billing call it re-issues directly, such as
                // launchPurchase.
                serviceConnection = this
                billingService = IInAppBillingService.Stub.asInterface(service)
                if (null != callback) {
                    callback.onServiceReady()
                }
            }
        }
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    fun unbindService() {
        // Unbinds only when a connection was recorded; a bind that has not yet connected is not
        // released here.
        if (null != serviceConnection) {
            context.unbindService(serviceConnection)
            serviceConnection = null
            billingService = null
        }
    }

    fun isBound(): Boolean {
        return null != serviceConnection
    }

    /**
     * Only the map's keys are sent as product IDs; the values are ignored. Results land in prices
     * keyed by product ID, so read them with getPrice after this thread finishes.
     */
    fun querySkuDetailsAsync(type: ProductType, productIds: HashMap<String, String>) {
        Thread(object : Runnable {
            override fun run() {
                Logger.logWarning("getSkusAsync start.")
                if (!isBound()) {
                    bindService(object : ServiceReadyCallback {
                        override fun onServiceReady() {
                            querySkuDetailsAsync(type, productIds)
                        }
                    })
                    return
                }
                val skuList: ArrayList<String> = ArrayList<String>()
                for ((key) in productIds) {
                    skuList.add(key)
                    Logger.logInfo("$key checking...")
                }
                val querySkus = Bundle()
                querySkus.putStringArrayList("ITEM_ID_LIST", skuList)
                // A blocking IPC call, which is why the work runs on its own thread rather than
                // the caller's.
                val skuDetails = billingService!!.getSkuDetails(apiVersion, context.packageName, type.name, querySkus)
                val response = skuDetails.getInt(responseCodeKey)

                Logger.logInfo(type.name + " prices....")
                // On a non-zero code prices is left unchanged, so earlier results stay readable.
                if (0 == response) {
                    val responseList = skuDetails.getStringArrayList("DETAILS_LIST")
                    for (thisResponse in responseList!!) {
                        val `object` = JSONObject(thisResponse)
                        val sku = `object`.getString(ProductField.productId.name)
                        val price = `object`.getString(ProductField.price.name)
                        prices.put(sku, price)
                        Logger.logInfo("productId: $sku, price: $price")
                    }
                }
                Logger.logWarning("getSkusAsync finished.")
            }
        }).start()
    }

    /**
     * Runs on the caller's thread. The purchase outcome comes back through the activity's
     * onActivityResult with requestCode, and is meant to be passed to handleActivityResult.
     */
    fun launchPurchase(activity: Activity, requestCode: Int, productId: String, type: ProductType, developerPayload: String) {
        if (!isBound()) {
            bindService(object : ServiceReadyCallback {
                override fun onServiceReady() {
                    launchPurchase(activity, requestCode, productId, type, developerPayload)
                }
            })
            return
        }
        val buyIntentBundle = billingService!!.getBuyIntent(apiVersion, context.packageName, productId, type.name, developerPayload)
        val pendingIntent = buyIntentBundle.getParcelable<PendingIntent>("BUY_INTENT")
        activity.startIntentSenderForResult(pendingIntent.intentSender, requestCode, Intent(), 0, 0, 0)
    }

    fun buyInApp(activity: Activity, requestCode: Int, productId: String, developerPayload: String = "YOUR_DEVELOPER_PAYLOAD") {
        launchPurchase(activity, requestCode, productId, ProductType.inapp, developerPayload)
    }

    fun buySubscription(activity: Activity, requestCode: Int, productId: String, developerPayload: String = "YOUR_DEVELOPER_PAYLOAD") {
        launchPurchase(activity, requestCode, productId, ProductType.subs, developerPayload)
    }

    // 購入済みの商品IDと購入トークンを非同期で取得
    fun queryPurchasesAsync(callback: PurchasesCallback? = null) {
        // Queries inapp, then subs. The shared set and token map are cleared only when the first
        // successful response arrives, so if both queries fail the previous results survive. A
        // success for one type replaces everything, including the other type's entries if that
        // type's query then fails.
        Thread(object : Runnable {
            override fun run() {
                Logger.logWarning("getPurchasesAsync start.")
                if (!isBound()) {
                    bindService(object : ServiceReadyCallback {
                        override fun onServiceReady() {
                            queryPurchasesAsync(callback)
                        }
                    })
                    return
                }
                var initialized = false
                for (type in ProductType.values()) {
                    val purchasesBundle = billingService!!.getPurchases(apiVersion, context.packageName, type.name, null)
                    val response = purchasesBundle.getInt(responseCodeKey)
                    if (0 != response) continue
                    // The three lists are parallel: entry i of each describes the same purchase.
                    // This local name shadows the field, hence the this@InAppBilling qualifier
                    // below.
                    val purchasedProductIds = purchasesBundle.getStringArrayList("INAPP_PURCHASE_ITEM_LIST")
                    val purchaseDataList = purchasesBundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST")
                    val signatureList = purchasesBundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST")

                    if (!initialized) {
                        this@InAppBilling.purchasedProductIds.clear()
                        purchaseTokens.clear()
                        initialized = true
                    }
                    for (i in purchaseDataList.indices) {
                        val purchaseData = purchaseDataList[i]
                        val signature = signatureList[i]
                        val productId = purchasedProductIds[i]

                        // 取引データから必要な文字を取り出す
                        val `object` = JSONObject(purchaseData)
                        val purchaseToken = `object`.getString(ProductField.purchaseToken.name)
                        this@InAppBilling.purchasedProductIds.add(productId)
                        purchaseTokens.put(productId, purchaseToken)
                        Logger.logInfo("purchased productId: $productId, purchaseToken: $purchaseToken")
                    }
                }
                if (null != callback) {
                    // The callback receives the live set rather than a copy and runs on this
                    // worker thread.
                    callback.onPurchasesLoaded(this@InAppBilling.purchasedProductIds)
                }
                Logger.logWarning("getPurchasesAsync finished.")
            }
        }).start()
    }

    fun getPrice(productId: String): String? {
        return prices[productId]
    }

    fun getPurchaseToken(productId: String): String? {
        return purchaseTokens[productId]
    }

    /**
     * Returns the purchased product ID and records it as owned when resultCode is -1, which is
     * Activity.RESULT_OK. It returns null for null data, for any other result code, or for
     * unparsable purchase data. No token is stored here, so consuming the item needs a later
     * queryPurchasesAsync.
     */
    fun handleActivityResult(activity: BaseActivity, resultCode: Int, data: Intent?): String? {
        if (null == data) {
            activity.logAndShowMessage("Data is null.")
            return null
        }
        val responseCode = data.getIntExtra(responseCodeKey, 0)
        val purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA")
        val signature = data.getStringExtra("INAPP_DATA_SIGNATURE")
        if (-1 == resultCode) {

            // 購入成功時は商品IDを購入済みとして記録
            try {
                val `object` = JSONObject(purchaseData)
                val productId = `object`.getString(ProductField.productId.name)
                purchasedProductIds.add(productId)
                return productId
            } catch (e: JSONException) {
                CrashReporter.report(e)
                activity.logAndShowMessage(e.message)
            }

        } else {
            Logger.logWarning("in-app billing purchase canceled. Result Code: $resultCode")
        }
        return null
    }

    open fun isPurchased(key: String): Boolean {
        return purchasedProductIds.contains(key)
    }

    fun refreshPurchases() {
        queryPurchasesAsync()
    }

    fun registerPurchaseReceiver() {
        // Each PURCHASES_UPDATED broadcast re-runs queryPurchasesAsync through refreshPurchases
        // without a callback, refreshing the shared collections.
        purchaseReceiver = ObservableReceiver(object : ObservableReceiver.ActionListener {
            override fun onAction() {
                refreshPurchases()
            }
        })
        val filter = IntentFilter("com.android.vending.billing.PURCHASES_UPDATED")
        context.registerReceiver(purchaseReceiver, filter)
        Logger.logWarning("Purchases Updated Receiver registered.")
    }

    /**
     * Consumes using the token cached by queryPurchasesAsync. On response code 0 the ID leaves
     * purchasedProductIds, so isPurchased returns false, but its token stays in purchaseTokens.
     * The callback runs on the worker thread with the raw response code.
     */
    open fun consumePurchaseAsync(productId: String, callback: ConsumeCallback?) {
        Thread(object : Runnable {
            override fun run() {
                Logger.logWarning("getPurchasesAsync start.")
                if (!isBound()) {
                    bindService(object : ServiceReadyCallback {
                        override fun onServiceReady() {
                            consumePurchaseAsync(productId, callback)
                        }
                    })
                    return
                }
                val purchaseToken = getPurchaseToken(productId)
                val responseCode = billingService!!.consumePurchase(apiVersion, context.packageName, purchaseToken)
                if (0 == responseCode) {
                    purchasedProductIds.remove(productId)
                }
                if (null != callback) {
                    callback.onConsumed(responseCode, productId)
                }
                Logger.logWarning("consumePurchaseAsync finished.")
            }
        }).start()
    }
}
