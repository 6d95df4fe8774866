/*
 * Row view with a remove-ads button and a rectangle ad area, both wired to the given activity by
 * bind. Child views come from getChildView, which keeps found views in a map so repeated binds
 * skip findViewById. The label, button style and click listeners are set on every bind. The banner
 * ad controller update runs at most once per view instance, guarded by binds.
 */
package net.galnoren.android.txiicha.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.gms.ads.AdView
import net.galnoren.android.txiicha.ResourceIds
import net.galnoren.android.txiicha.activity.MainActivity
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.realm.model.AppSetting
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.util.android.view.BaseActivity

class AdsRowView(context: Context?, attrs: AttributeSet?): RelativeLayout(context, attrs) {

    /**
     * Created on the first getChildView call, and maps each view id to the view found for it.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Remove Ads
     */

    fun setRemoveAdsLabel() {
        val remove_ads_text_view = getChildView(ResourceIds.ViewIds.remove_ads_text_view) as TextView
        remove_ads_text_view.text = MyApplication.formatString(context, R.string.remove_ads)
    }

    /**
     * ボタンのスタイルを決める
     */

    fun styleRemoveAdsButton() {
        val textScale = MyApplication.getInstance(context).textScale
        textScale.setView(getChildView(ResourceIds.ViewIds.remove_ads_text_view) as TextView)
        textScale.setTextSizeDp(12f)
        textScale.setPadding(10f, 6f, 10f, 6f)
    }

    /**
     * ビューの初期化
     */

    var binds = false
    /**
     * The activity serves the click listeners and, only when it is a MainActivity, supplies the
     * bannerAdController.
     */
    fun bind(snackbarActivity: BaseActivity) {
        setRemoveAdsLabel()
        styleRemoveAdsButton()

        (getChildView(ResourceIds.ViewIds.remove_ads_text_view) as TextView).setOnClickListener(
                UpgradeDialogClickListener(snackbarActivity))

        // The container's visibility is reapplied from AppSetting on every bind, ahead of the
        // binds guard.
        if (AppSetting.isAdsRectangleEnabled()) {
            (getChildView(ResourceIds.ViewIds.ads_rectangle_container) as RelativeLayout).visibility = View.GONE

        } else {
            (getChildView(ResourceIds.ViewIds.ads_rectangle_container) as RelativeLayout).visibility = View.VISIBLE

            // propaganda
            (getChildView(ResourceIds.ViewIds.txiicha_pro_ads_banner) as ImageView).setOnClickListener(
                    ProBannerClickListener(snackbarActivity))

            // binds turns true even when the activity is not a MainActivity or has no controller,
            // so a later bind never retries the ad update.
            if (binds) return
            binds = true

            (snackbarActivity as? MainActivity)?.bannerAdController?.let { bannerAdController ->
                bannerAdController.updateAdsContainer(
                        context,
                        getChildView(ResourceIds.ViewIds.ads_rectangle_container)  as RelativeLayout,
                        getChildView(ResourceIds.ViewIds.admob_rectangle_ad_view)  as AdView)
            }
        }
    }

    /**
     * 指定IDの子ビューを取得
     */

    fun getChildView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A failed lookup stores null, which this check treats as a miss, so such an id is
        // searched again on every call.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

}
