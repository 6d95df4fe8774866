// Stand-in for the Google Play store's side of in-app billing, a service that is not rebuilt here.
// It answers unpaid: nothing is owned and the buy intent leads to no purchase. Products have the
// prices given to addProduct; only a test's own recordPurchase call makes something owned.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class UnpaidBillingService extends IInAppBillingService.Stub {
    public static final int RESULT_OK = 0;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    private final Context context;
    private final Map<String, String> prices = new LinkedHashMap<>();
    /** purchase token -> purchase (productId, type, token) */
    private final Map<String, JSONObject> purchases = new LinkedHashMap<>();

    public UnpaidBillingService(Context context) {
        this.context = context;
    }

    public synchronized void addProduct(String sku, String price) {
        prices.put(sku, price);
    }

    /** For tests only: records a purchase as the store would after a paid checkout. */
    public synchronized String recordPurchase(String sku, String type) throws JSONException {
        String token = "token-" + (purchases.size() + 1) + "-" + sku;
        purchases.put(token, new JSONObject().put("productId", sku).put("type", type)
                .put("purchaseToken", token).put("packageName", context.getPackageName()));
        return token;
    }

    @Override
    public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        ArrayList<String> skus = skusBundle.getStringArrayList("ITEM_ID_LIST");
        if (skus != null) {
            for (String sku : skus) {
                String price = prices.get(sku);
                if (price == null) continue;
                try {
                    details.add(new JSONObject().put("productId", sku).put("type", type).put("price", price).toString());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", RESULT_OK);
        result.putStringArrayList("DETAILS_LIST", details);
        return result;
    }

    /** The store's checkout screen is not here: the intent names it, and nothing answers it. */
    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Intent checkout = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending")
                .putExtra("sku", sku).putExtra("type", type);
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", RESULT_OK);
        result.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, checkout, PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> items = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (JSONObject purchase : purchases.values()) {
            if (!type.equals(purchase.optString("type"))) continue;
            items.add(purchase.optString("productId"));
            data.add(purchase.toString());
            signatures.add("");
        }
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", RESULT_OK);
        result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return result;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return purchases.remove(purchaseToken) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
    }
}
