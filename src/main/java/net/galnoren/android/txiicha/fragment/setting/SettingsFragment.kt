/*
 * Hosts a pager of setting pages and lets the user save or cancel edits. On view creation it sets
 * up the ad banner, resets pending values in SettingValue, attaches the adapter built in onCreate,
 * wires the save and cancel buttons, and opens the page named in its arguments. Later pages are
 * appended through addPage. Saving commits the pending values, reloads whatever those keys affect,
 * and reports the outcome to MainActivity. Cancelling reports no change, asking first if edits are
 * pending.
 */
package net.galnoren.android.txiicha.fragment.setting

import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.google.android.gms.ads.AdView
import io.realm.RealmResults
import net.galnoren.android.txiicha.activity.MainActivity
import net.galnoren.android.txiicha.adapter.FragmentListAdapter
import net.galnoren.android.txiicha.compose.FragmentHost
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.ResourceIds.ViewIds
import net.galnoren.android.txiicha.setting.SettingHelper.SettingScreen
import net.galnoren.android.txiicha.setting.SettingHelper.ToggleSetting
import net.galnoren.android.txiicha.setting.SettingHelper.ValueSetting
import net.galnoren.android.txiicha.setting.SettingValue
import net.galnoren.android.txiicha.util.AdMobHelper
import net.galnoren.android.txiicha.util.BannerAdController.AdPolicy
import net.galnoren.android.txiicha.util.AppConstants
import net.galnoren.android.txiicha.util.AppUtil
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.txiicha.util.PurchaseStateHelper
import net.galnoren.android.util.android.Logger
import net.galnoren.android.util.android.ViewUtils
import net.galnoren.android.util.android.view.BaseActivity

class SettingsFragment: Fragment(), FragmentHost {

  companion object Factory {

    /**
     * A null key falls back to SettingScreen.settings.name, so the argument read in initialize is
     * always filled when the fragment comes from here.
     */
    fun newInstance(key: String?): SettingsFragment {
      val fragment = SettingsFragment()
      val args = Bundle()
      args.putString(AppConstants.ArgKey.setting_name.name, key ?: SettingScreen.settings.name)
      fragment.arguments = args
      return fragment
    }
  }

  /**
   * Stays null if onCreate runs without an attached activity, and setupViewPager then attaches
   * that null adapter.
   */
  private var pagerAdapter: FragmentListAdapter? = null

  override fun currentPage(): Fragment = currentFragment

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val manager = if (activity != null) childFragmentManager else return
    pagerAdapter = FragmentListAdapter(manager, AppConstants.refreshIntervalSeconds, AppConstants.maxRetryCount)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
    inflater.inflate(R.layout.fragment_base_settings, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initialize()
  }

  /**
   * Called from onViewCreated because every step looks up views. Pending values are reset before
   * the first page is added.
   */
  fun initialize() {

    setupAds()

    SettingValue.resetTempValues()

    setupViewPager()

    setupButtons()

    arguments?.let { extra ->
      val parentKey = extra.getString(AppConstants.ArgKey.setting_name.name)
      selectPage(parentKey)
    }
  }

  fun setupViewPager() {
    // Keeps up to four pages on each side of the current one alive, so earlier pages in the chain
    // keep their state.
    view!!.findViewById<ViewPager>(ViewIds.view_pager).offscreenPageLimit = 4
    view!!.findViewById<ViewPager>(ViewIds.view_pager).adapter = pagerAdapter
  }

  fun setupButtons() {
    view!!.findViewById<RelativeLayout>(ViewIds.cancelRelativeLayout).setOnClickListener {
      confirmCancel()
    }
    view!!.findViewById<RelativeLayout>(ViewIds.save_relative_layout).setOnClickListener {
      saveSettings()
    }
  }

  fun setupAds() {
    val fragmentActivity = activity ?: return

    // When activity is null the method returns before this point and leaves the container as the
    // layout defines it.
    if (!AdPolicy.shouldShowAds(fragmentActivity)) {
      view!!.findViewById<View>(ViewIds.ads_banner_container).visibility = View.GONE
      return
    }

    view!!.findViewById<View>(ViewIds.ads_banner_container).visibility = View.VISIBLE
    view!!.findViewById<ImageView>(ViewIds.txiicha_pro_ads_banner).setOnClickListener {
      PurchaseStateHelper.launchPurchaseFlow(activity ?: return@setOnClickListener, PurchaseStateHelper.Pro)
    }

    AdMobHelper.loadAd(context ?: return, view!!.findViewById<AdView>(ViewIds.admob_banner_ad_view))
  }

  fun selectPage(key: String) {
    val adapter = view!!.findViewById<ViewPager>(ViewIds.view_pager).adapter ?: return
    // The adapter's page count before the add is passed to the new page as its position.
    addPage(SettingFragment.newInstance(key, adapter.count))
  }

  fun addPage(fragment: Fragment) {
    val adapter = (view!!.findViewById<ViewPager>(ViewIds.view_pager).adapter as FragmentListAdapter)
    adapter.addFragment(view!!.findViewById<ViewPager>(ViewIds.view_pager).currentItem, fragment)
    // Jumps without animation to the second-to-last page, then slides to the last one. With 3
    // pages it jumps to 1, then scrolls to 2. With one page nothing moves.
    if (2 <= adapter.count) {
      view!!.findViewById<ViewPager>(ViewIds.view_pager).setCurrentItem(adapter.count - 2, false)
      // Posting with zero delay runs the animated move after the current main-thread work.
      Handler().postDelayed({
        view!!.findViewById<ViewPager>(ViewIds.view_pager).setCurrentItem(adapter.count - 1, true)
      }, 0)
    }
  }

  /**
   * At the first page a back step becomes a cancel request instead.
   */
  fun goToPreviousPage() {
    if (0 < view!!.findViewById<ViewPager>(ViewIds.view_pager).currentItem) {
      view!!.findViewById<ViewPager>(ViewIds.view_pager).currentItem = view!!.findViewById<ViewPager>(ViewIds.view_pager).currentItem - 1
    } else {
      confirmCancel()
    }
  }

  /**
   * Does nothing unless the host activity is a MainActivity.
   */
  fun notifyResult(hasChanged: Boolean, shouldReset: Boolean) {
    (activity as? MainActivity)?.onSettingsChanged(hasChanged, shouldReset)
  }

  fun confirmCancel() {
    // With pending edits, the user must confirm through the snackbar's Yes action. If context is
    // null the method returns and no snackbar appears.
    if (SettingValue.hasChanges()) {
      (activity as? BaseActivity)?.showIndefiniteFormattedSnackbar(R.string.settings_have_been_changed_would_you_like_to_cancel_q)
        ?.setAction(
          MyApplication.formatString(context ?: return, R.string.yes)
        ) {
          notifyResult(false, false)
        }
        ?.show()
    } else {
      notifyResult(false, false)
    }
  }

  fun saveSettings() {
    val settings: RealmResults<SettingValue> = SettingValue.commitChanges()
    val shouldReset = applySettings(settings)
    // An empty result from commitChanges is reported as no change.
    val hasChanged = settings.isNotEmpty()
    notifyResult(hasChanged, shouldReset)
  }

  // 設定値を適用する
  fun applySettings(settingValues: RealmResults<SettingValue>): Boolean {
    // Without a context nothing is reloaded and no reset is requested.
    val context = context ?: return false
    var shouldShowAgain = false
    // Each committed key reloads its own resource. Keys that start with the dialect name only
    // raise the flag. For example, thumbnail size plus a dialect key reloads the thumbnail size,
    // then the converter, and returns true.
    settingValues.forEach {
      when {
        it.key == ValueSetting.image_size_thumbnails.name ->
          MyApplication.getInstance(context).loadThumbnailImageSize()
        it.key == ValueSetting.image_size_image_viewer.name ->
          MyApplication.getInstance(context).loadImageViewerSize()
        it.key == ToggleSetting.media_instagram.name ->
          MyApplication.getInstance(context).populateMediaServices()
        it.key == ToggleSetting.icon_gold.name ->
          AppUtil.updateShortcut(context, ToggleSetting.icon_gold)
        it.key == ToggleSetting.icon_rose_gold.name ->
          AppUtil.updateShortcut(context, ToggleSetting.icon_rose_gold)
        else -> Logger.logError("Unknown setting key: ${it.key}")
      }
      // 方言の設定が変更された場合は変換器を再読み込みする
      if (it.key.startsWith(ValueSetting.japanese_dialect.name)) {
        shouldShowAgain = true
      }
    }
    // The dialect converter is reloaded at most once, however many dialect keys changed.
    if (shouldShowAgain) {
      MyApplication.getInstance(context).loadDialectConverter()
    }
    return shouldShowAgain
  }

  /**
   * Fails with a cast error if the pager's current page is not a SettingFragment.
   */
  val currentFragment: SettingFragment
    get() = ViewUtils.getCurrentFragment(view!!.findViewById<ViewPager>(ViewIds.view_pager)) as SettingFragment

}
