/*
 * Shows one settings screen as a list, reusing the tweet list layout, and picks the screen by the
 * key in the fragment arguments. Taps on list items are routed by the kind of item: sub-screens
 * open a page in the hosting pager fragment, value and ringtone settings open bottom sheets, and
 * action settings run at once. checkItemAccess runs first and can block the tap with a support
 * dialog. Chosen values go through SettingValue.setTempValue, and the adapter is then told to
 * redraw. The vibration and ringtone sheets reopen themselves with the pending choice until OK is
 * pressed, so they save only on confirmation.
 */
package net.galnoren.android.txiicha.fragment.setting

import android.content.Context
import android.content.DialogInterface
import android.media.Ringtone
import android.os.Bundle
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import kotlinx.android.synthetic.main.fragment_tweet_list.*
import net.galnoren.android.txiicha.activity.MainActivity
import net.galnoren.android.txiicha.adapter.SettingAdapter
import net.galnoren.android.txiicha.fragment.TweetListFragment
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.setting.SettingHelper
import net.galnoren.android.txiicha.setting.SettingValue
import net.galnoren.android.txiicha.setting.option.Vibration
import net.galnoren.android.txiicha.util.AppUtil
import net.galnoren.android.txiicha.util.PurchaseStateHelper
import net.galnoren.android.txiicha.util.FragmentUiHelper
import net.galnoren.android.txiicha.util.PlusBillingManager
import net.galnoren.android.util.android.ImageUtil
import net.galnoren.android.util.android.Logger
import net.galnoren.android.util.android.RingtoneItem
import net.galnoren.android.util.android.ViewUtils

class SettingFragment : TweetListFragment() {

    /**
     * The enum names are the Bundle keys. Renaming a constant changes the key that newInstance
     * writes and that loadSettings and showHeader read.
     */
    enum class BundleKey {
        key,
        index,
        ;
    }

    companion object {

        /**
         * The index controls the back button in showHeader. At 0 the button is hidden, and any
         * higher index shows it.
         */
        fun newInstance(key: String, index: Int): SettingFragment {
            val fragment = SettingFragment()
            val bundle = Bundle()
            bundle.putString(BundleKey.key.name, key)
            bundle.putInt(BundleKey.index.name, index)
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * The !! makes a null layout fail here, before any view is used.
     */
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, state: Bundle?): View = inflateListLayout(inflater, parent, R.layout.fragment_tweet_list)!!

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        // This runs only after the view exists, because loadSettings touches synthetic views such
        // as swipeRefreshLayout and the header views.
        loadSettings()
    }

    fun loadSettings() {
        FragmentUiHelper.styleHeader(this)

        // Pull-to-refresh comes from the shared list layout and is switched off on settings
        // screens.
        swipeRefreshLayout.isEnabled = false

        arguments?.apply {
            // If findScreen finds no screen for the stored key, the !! throws
            // NullPointerException.
            val settingScreen = SettingHelper.SettingScreen.findScreen(getString(BundleKey.key.name))!!
            showHeader(settingScreen)
            showItems(settingScreen)
        }
    }

    fun showHeader(settingScreen: SettingHelper.SettingScreen) {
        arguments?.apply {
            headerRightImageView.visibility = View.INVISIBLE

            if (getInt(BundleKey.index.name) > 0) {
                // apply is inline, so this return leaves showHeader itself. Without a context, the
                // title and icon are not set either.
                AppUtil.setupActionButton(headerLeftImageView, AppUtil.ActionType.back, this@SettingFragment.context ?: return)
            } else {
                headerLeftImageView.visibility = View.INVISIBLE
            }

            headerTitleTextView.text = ViewUtils.getResourceString(this@SettingFragment.context ?: return, settingScreen.titleResId)

            SettingHelper.showIcon(headerIconImageView, settingScreen.iconResId)
        }
    }

    fun showItems(settingScreen: SettingHelper.SettingScreen) {
        val context = this.context ?: return
        val items = settingScreen.getItems(context)
        listAdapter = SettingAdapter(this.context ?: return, this, items)
    }

    /**
     * Returns true when the tap may go on. canUseFeature passes everything. A key with an in-app
     * price needs the purchase and also a true getSettingSummary, otherwise a support dialog opens
     * for that key. A premium key needs only the purchase, and any other key passes. For example,
     * a purchased user taps an in-app-price item whose getSettingSummary is false:
     * showSupportDialog(activity, key) runs and the result is false. Without a context or activity
     * the result is false and no dialog is shown.
     */
    fun checkItemAccess(mainActivity: MainActivity, settingItem: SettingHelper.SettingItem): Boolean {
        val context = this.context ?: return false
        val activity = this.activity ?: return false
        val key = settingItem.key

        if (AppUtil.canUseFeature(mainActivity)) {
            return true
        }

        if (PlusBillingManager.hasInAppPrice(key)) {
            if (PurchaseStateHelper.isPurchased(context)) {
                if (SettingHelper.getSettingSummary(context, settingItem)) {
                    return true
                }
                PlusBillingManager.showSupportDialog(activity, settingItem.key)
            } else {
                PlusBillingManager.showSupportDialog(activity)
            }
            return false
        } else if (PlusBillingManager.isPremiumFeature(key)) {
            if (PurchaseStateHelper.isPurchased(context)) {
                return true
            } else {
                PlusBillingManager.showSupportDialog(activity)
                return false
            }
        }
        return true
    }

    override fun onListItemClick(listView: ListView?, view: View?, position: Int, id: Long) {
        super.onListItemClick(listView, view, position, id)

        // These casts assume the host is MainActivity and the current page is a
        // SettingsFragment. Any other host throws ClassCastException.
        val mainActivity = activity as MainActivity
        val pagerFragment = mainActivity.currentFragment() as SettingsFragment
        val settingItem = (listAdapter as SettingAdapter).getSettingItem(position)

        // On a denied tap, checkItemAccess has already shown any dialog, so the click stops here.
        if (!checkItemAccess(mainActivity, settingItem)) return

        when (settingItem) {
            is SettingHelper.SettingScreen -> {
                pagerFragment.selectPage(settingItem.name)
            }
            is SettingHelper.RingtoneSetting -> {
                // Only notifications_ringtone opens a dialog. Any other RingtoneSetting does
                // nothing on tap.
                when (settingItem) {
                    SettingHelper.RingtoneSetting.notifications_ringtone -> {
                        showRingtoneDialog(settingItem)
                    }
                }
            }
            is SettingHelper.ValueSetting -> {
                when (settingItem) {

                    // Vibration uses the sheet that confirms with OK and vibrates each tapped
                    // pattern. Every other value setting uses the sheet that saves on the first
                    // tap.
                    SettingHelper.ValueSetting.notifications_vibration -> {
                        showSelectDialog(settingItem)
                    }
                    else -> {
                        showSelectSheet(settingItem)
                    }
                }
            }
            is SettingHelper.ActionSetting -> {
                val activity = this.activity ?: return
                settingItem.performAction(activity)
            }
            else -> {
                Logger.logWarning("unimplemented.")
            }
        }
    }

    /**
     * Lists the choices from getChoices(context). The row whose key equals the current label gets
     * a checkmark, and the other rows get a transparent icon so the labels stay aligned. Each row
     * id is the choice's ordinal, and the listener passes that id to applySelectIndex.
     */
    fun showSelectSheet(settingSelect: SettingHelper.ValueSetting) {
        val activity = this.activity ?: return
        val bottomSheet = AppUtil.createBottomSheet(activity).title(settingSelect.titleResId)
        val context = this.context ?: return
        val currentValue = settingSelect.getValueLabel(context)

        val settingIconId = settingSelect.iconResId
        val valueList = settingSelect.paramType.getChoices(this.context ?: return)

        if (settingIconId != null && settingIconId > 0) {
            bottomSheet.icon(settingIconId)
        }

        valueList.forEach {
            val iconId = if (currentValue == it.key) {
                R.mipmap.checkmark_filled_100
            } else {
                R.mipmap.transparent2
            }

            val context = this.context ?: return
            val drawable = ImageUtil.loadDrawable(context, iconId)

            bottomSheet.sheet(it.ordinal, drawable, it.getLabel(this.context ?: return) ?: "")
        }

        bottomSheet.listener(DialogInterface.OnClickListener { _, which ->
            if (which != R.id.cancel) {
                applySelectIndex(settingSelect, which)
            }
        })
        bottomSheet.sheet(R.menu.menu_cancel).show()
    }

    /**
     * A tap on a choice does not save. It rebuilds the sheet with the tapped key as currentValue,
     * so the checkmark moves. Only OK saves.
     */
    fun showSelectDialog(settingSelect: SettingHelper.ValueSetting, currentValue: String? = null) {
        val context = this.context ?: return
        val selectedValue = currentValue ?: settingSelect.getValueLabel(context)

        val activity = this.activity ?: return
        val bottomSheet = AppUtil.createBottomSheet(activity).title(settingSelect.titleResId)

        val settingIconId = settingSelect.iconResId
        val valueList = settingSelect.paramType.getAllChoices()

        if (settingIconId != null && settingIconId > 0) {
            bottomSheet.icon(settingIconId)
        }

        valueList.forEach {
            val iconId = if (selectedValue == it.key) {
                R.mipmap.checkmark_filled_100
            } else {
                R.mipmap.transparent2
            }

            val drawable = ImageUtil.loadDrawable(context, iconId)

            bottomSheet.sheet(it.ordinal, drawable, it.getLabel(context) ?: "")
        }

        bottomSheet.listener(DialogInterface.OnClickListener { _, which ->
            if (which != R.id.ok) {
                // Any id other than OK is used as an index into getAllChoices(), matching the
                // ordinals set as row ids above.
                val option = settingSelect.paramType.getAllChoices()[which]
                if (option is Vibration) {
                    option.pattern?.let {
                        // vibrate once
                        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        // The repeat index of -1 plays the pattern once, with no repeat.
                        vibrator.vibrate(it, -1)
                    }
                }
                // Reopens with the tapped key, which becomes selectedValue in the new sheet.
                showSelectDialog(settingSelect, option.key)
            } else {
                // Saves the selectedValue this sheet was built with, which is the last tapped
                // choice or the stored label on first open.
                applySelectValue(settingSelect, selectedValue)
            }
        })
        bottomSheet.sheet(R.menu.menu_ok).show()
    }

    /**
     * Works like showSelectDialog, but for notification ringtones. Each tap previews the sound,
     * and the playing Ringtone is passed into the next sheet so that sheet can stop it.
     */
    fun showRingtoneDialog(settingCustomSelect: SettingHelper.RingtoneSetting, currentValue: String? = null, mediaPlayer: Ringtone? = null) {
        val context = this.context ?: return
        val selectedValue = currentValue ?: settingCustomSelect.getValueText(context)

        val activity = this.activity ?: return
        val bottomSheet = AppUtil.createBottomSheet(activity).title(settingCustomSelect.titleResId)

        val settingIconId = settingCustomSelect.iconResId
        val valueList = RingtoneItem.getRingtones(context, RingtoneItem.RingtoneType.notification)
        valueList.add(0, RingtoneItem(context.getString(R.string.default_s), "", ""))
        // Both entries are added at index 0, so Disable ends up first, Default second, and the
        // system notification ringtones follow. Row ids are positions in this list.
        valueList.add(0, RingtoneItem(context.getString(R.string.disable), "-", "-"))

        if (settingIconId != null && settingIconId > 0) {
            bottomSheet.icon(settingIconId)
        }

        bottomSheet.sheet(R.menu.menu_ok)

        valueList.forEachIndexed { index, it ->
            val iconId = if (selectedValue == it.uri) {
                R.mipmap.checkmark_filled_100
            } else {
                R.mipmap.transparent2
            }

            val drawable = ImageUtil.loadDrawable(context, iconId)

            bottomSheet.sheet(index, drawable, it.title)
        }

        bottomSheet.listener(DialogInterface.OnClickListener { _, which ->
            mediaPlayer?.stop()
            if (which != R.id.ok) {
                val option = valueList[which]

                val player: Ringtone? = RingtoneItem.getRingtone(context, option.uri, RingtoneItem.RingtoneType.notification)
                player?.play()

                // The new player is handed on, so the next tap, OK, or a dismissal of that sheet
                // can stop it.
                showRingtoneDialog(settingCustomSelect, option.uri, player)
            } else {
                // On OK, the previous sheet's preview has already been stopped above, and the uri
                // this sheet was built with is saved.
                applyCustomSelectValue(settingCustomSelect, selectedValue)
            }
        })
        // Dismissing the sheet stops only the player passed into this instance. A player started
        // from this sheet belongs to the next sheet.
        bottomSheet.setOnDismissListener(DialogInterface.OnDismissListener { _ ->
            mediaPlayer?.stop()
        })

        bottomSheet.show()
    }

    fun refreshList() {
        (listAdapter as SettingAdapter).notifyDataSetChanged()
    }

    /**
     * Values go through setTempValue. doRefresh set to false skips the adapter redraw.
     */
    fun saveSetting(key: String, value: String, doRefresh: Boolean = true) {
        SettingValue.setTempValue(key, value)

        if (doRefresh) {
            refreshList()
        }
    }

    fun applySelectIndex(settingSelect: SettingHelper.ValueSetting, index: Int) {
        applySelectValue(settingSelect, settingSelect.paramType.getAllChoices()[index].key)
    }

    /**
     * Does nothing when the value equals the current label, so the list is not redrawn for an
     * unchanged choice.
     */
    fun applySelectValue(settingSelect: SettingHelper.ValueSetting, value: String) {
        val context = this.context ?: return
        if (settingSelect.getValueLabel(context) == value) {
            return
        }

        saveSetting(settingSelect.key, value)
    }

    fun applyCustomSelectValue(settingCustomSelect: SettingHelper.RingtoneSetting, value: String) {
        val context = this.context ?: return
        // Same early exit as applySelectValue, but compared against getValueText, the stored uri.
        if (settingCustomSelect.getValueText(context) == value) {
            return
        }

        saveSetting(settingCustomSelect.key, value)
    }

    /**
     * Stores the ToggleState name, on or off, under the switch key. It passes false to
     * saveSetting, so the list is not refreshed.
     */
    fun saveSwitch(settingSwitch: SettingHelper.ToggleSetting, isOn: Boolean) {
        val value = if (isOn) {
            SettingValue.ToggleState.on
        } else {
            SettingValue.ToggleState.off
        }.name
        saveSetting(settingSwitch.key, value, false)
    }
}
