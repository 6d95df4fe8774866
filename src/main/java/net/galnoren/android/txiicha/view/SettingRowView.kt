/*
 * Renders one row of a settings list from a SettingHelper.SettingItem: title, icon, optional
 * description, toggle switch, value text, a trailing image, purchase or trial banners, and up to
 * four demo pictures or videos. bind first hides the optional containers, then bindItem shows the
 * row and calls each bind step in turn. Each step picks its views' visibility from the item's
 * runtime type or its key's billing state, so a row that is bound again for a different item
 * leaves nothing behind from the last one. Every view is reached through findViewCached, which
 * keeps each lookup in a per-row map.
 */
package net.galnoren.android.txiicha.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import net.galnoren.android.txiicha.ResourceIds.ViewIds
import net.galnoren.android.txiicha.fragment.setting.SettingFragment
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.realm.model.AppSetting
import net.galnoren.android.txiicha.setting.SettingHelper
import net.galnoren.android.txiicha.util.AppUtil
import net.galnoren.android.txiicha.util.PurchaseStateHelper
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.txiicha.util.PlusBillingManager
import net.galnoren.android.util.TextUtil
import net.galnoren.android.util.android.ImageLoaderHelper
import net.galnoren.android.util.android.IntentUtil
import net.galnoren.android.util.android.MediaLauncher
import net.galnoren.android.util.android.ViewUtils
import net.galnoren.android.util.twitter.MediaService

/**
 * The two-argument constructor is the one Android calls when it inflates this view from an XML
 * layout.
 */
class SettingRowView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    var count: Int = 0

    fun bind(settingFragment: SettingFragment, settingItem: SettingHelper.SettingItem) {
        // Hiding comes first so that the pictures block stays hidden for items without demos;
        // bindItem makes parent_relative_layout visible again straight afterwards.
        hideOptionalViews()
        bindItem(settingFragment, settingItem)
    }

    fun hideOptionalViews() {
        (findViewCached(ViewIds.parent_relative_layout) as RelativeLayout).visibility = View.GONE
        findViewCached(ViewIds.picturesInclude).visibility = View.GONE
    }

    fun bindItem(settingFragment: SettingFragment, settingItem: SettingHelper.SettingItem) {
        (findViewCached(ViewIds.parent_relative_layout) as RelativeLayout).visibility = View.VISIBLE
        (findViewCached(ViewIds.setting_title_text_view) as TextView).text = ViewUtils.getResourceString(context, settingItem.titleResId)
        SettingHelper.showIcon(findViewCached(ViewIds.setting_icon_image_view) as ImageView, settingItem.iconResId)

        bindDescription(settingItem)
        bindSwitch(settingFragment, settingItem)
        bindValue(settingItem)
        bindMoreIndicator(settingItem)
        bindAdditional(settingFragment, settingItem)
        bindPictures(settingFragment, settingItem)
    }

    fun bindDescription(settingItem: SettingHelper.SettingItem) {
        val text = ViewUtils.getResourceString(context, settingItem.descriptionResId)
        // An empty description removes the view with GONE instead of leaving an empty line of text
        // in the row.
        if (TextUtil.isNotEmpty(text)) {
            (findViewCached(ViewIds.setting_description_text_view) as TextView).visibility = View.VISIBLE
            (findViewCached(ViewIds.setting_description_text_view) as TextView).text = text
        } else {
            (findViewCached(ViewIds.setting_description_text_view) as TextView).visibility = View.GONE
        }
    }

    fun bindSwitch(settingFragment: SettingFragment, settingItem: SettingHelper.SettingItem) {
        (findViewCached(ViewIds.setting_switch) as Switch).setOnCheckedChangeListener(null)
        if (settingItem is SettingHelper.ToggleSetting) {
            (findViewCached(ViewIds.setting_switch) as Switch).visibility = View.VISIBLE
            (findViewCached(ViewIds.setting_switch) as Switch).isChecked = settingItem.isEnabled()
            // When AppUtil.canUseFeature is false, the switch depends on the key. A key with an
            // in-app price uses the Boolean from SettingHelper.getSettingSummary, a premium key
            // uses PurchaseStateHelper.isPurchased, and any other key stays switchable. For
            // example, a premium key on an unpurchased install gives false, so the switch is
            // greyed out.
            val switchable = if (!AppUtil.canUseFeature(context)) {
                if (PlusBillingManager.hasInAppPrice(settingItem.key)) {
                    SettingHelper.getSettingSummary(context, settingItem)
                } else {
                    if (PlusBillingManager.isPremiumFeature(settingItem.key)) {
                        PurchaseStateHelper.isPurchased(context)
                    } else {
                        true
                    }
                }
            } else {
                true
            }
            // A switch that cannot be changed still shows its checked state, but it is disabled
            // and has no listener, so saveSwitch is never reached.
            if (switchable) {
                (findViewCached(ViewIds.setting_switch) as Switch).isEnabled = true
                (findViewCached(ViewIds.setting_switch) as Switch).isClickable = true
                (findViewCached(ViewIds.setting_switch) as Switch).setOnCheckedChangeListener { _, isChecked ->
                    settingFragment.saveSwitch(settingItem, isChecked)
                }
            } else {
                (findViewCached(ViewIds.setting_switch) as Switch).isEnabled = false
                (findViewCached(ViewIds.setting_switch) as Switch).isClickable = false
                (findViewCached(ViewIds.setting_switch) as Switch).setOnCheckedChangeListener(null)
            }
        } else {
            (findViewCached(ViewIds.setting_switch) as Switch).visibility = View.GONE
        }
    }

    fun bindValue(settingItem: SettingHelper.SettingItem) {
        // The first matching type wins. ActionSetting and RingtoneSetting show getDisplayText,
        // ValueSetting shows getValueSummary, and any other type hides the value text.
        if (settingItem is SettingHelper.ActionSetting) {
            (findViewCached(ViewIds.setting_value_text_view) as TextView).visibility = View.VISIBLE
            (findViewCached(ViewIds.setting_value_text_view) as TextView).text = settingItem.getDisplayText(context)
        } else if (settingItem is SettingHelper.ValueSetting) {
            (findViewCached(ViewIds.setting_value_text_view) as TextView).visibility = View.VISIBLE
            (findViewCached(ViewIds.setting_value_text_view) as TextView).text = settingItem.getValueSummary(context)
        } else if (settingItem is SettingHelper.RingtoneSetting) {
            (findViewCached(ViewIds.setting_value_text_view) as TextView).visibility = View.VISIBLE
            (findViewCached(ViewIds.setting_value_text_view) as TextView).text = settingItem.getDisplayText(context)
        } else {
            (findViewCached(ViewIds.setting_value_text_view) as TextView).visibility = View.GONE
        }
    }

    fun bindMoreIndicator(settingItem: SettingHelper.SettingItem) {
        // Screens, value settings and ringtone settings always show the trailing image. Action
        // settings show it only when isActionable returns true, and every other type hides it.
        if (settingItem is SettingHelper.SettingScreen || settingItem is SettingHelper.ValueSetting || settingItem is SettingHelper.RingtoneSetting) {
            (findViewCached(ViewIds.setting_more_than_image_view) as ImageView).visibility = View.VISIBLE
        } else if (settingItem is SettingHelper.ActionSetting) {
            (findViewCached(ViewIds.setting_more_than_image_view) as ImageView).visibility = if (settingItem.isActionable()) View.VISIBLE else View.GONE
        } else {
            (findViewCached(ViewIds.setting_more_than_image_view) as ImageView).visibility = View.GONE
        }
    }

    fun bindAdditional(settingFragment: SettingFragment, settingItem: SettingHelper.SettingItem) {
        // Keys with an in-app price show the donate layout, premium keys show the pro layout, and
        // all other keys hide the whole additional block.
        if (PlusBillingManager.hasInAppPrice(settingItem.key)) {
            // applyPurchase runs for this key before any of the purchase checks below it.
            PurchaseStateHelper.applyPurchase(context, settingItem.key)
            (findViewCached(ViewIds.setting_additional_relative_layout) as RelativeLayout).visibility = View.VISIBLE
            (findViewCached(ViewIds.setting_donate_layout) as RelativeLayout).visibility = View.VISIBLE
            (findViewCached(ViewIds.setting_pro_layout) as RelativeLayout).visibility = View.GONE
            // The checks run in order and the first one that holds sets the text. For example, an
            // item whose getSettingSummary is true shows "purchased" even while the free trial is
            // on, and the trial's remaining-time text appears only when the item is not purchased
            // and the user is not a supporter.
            val priceText = if (SettingHelper.getSettingSummary(context, settingItem)) {
                context.getString(R.string.purchased)
            } else if (AppUtil.isSupporter(context)) {
                context.getString(R.string.txiicha_plus_active)
            } else if (AppSetting.isPlusFreeTrialEnabled()) {
                AppSetting.getExpirationLeftText(context)
            } else if (PurchaseStateHelper.isPurchased(context)) {
                context.getString(R.string.redeem_your_gift)
            } else {
                context.getString(R.string.redeem_your_gift)
            }
            (findViewCached(ViewIds.setting_donate_price_text_view) as TextView).text = priceText
        } else if(PlusBillingManager.isPremiumFeature(settingItem.key)) {
            (findViewCached(ViewIds.setting_additional_relative_layout) as RelativeLayout).visibility = View.VISIBLE
            (findViewCached(ViewIds.setting_pro_layout) as RelativeLayout).visibility = View.VISIBLE
            (findViewCached(ViewIds.setting_donate_layout) as RelativeLayout).visibility = View.GONE
            // The additional block was just made visible; on a purchased install it is hidden
            // again, so a pro label appears only before a purchase.
            if (PurchaseStateHelper.isPurchased(context)) {
                (findViewCached(ViewIds.setting_additional_relative_layout) as RelativeLayout).visibility = View.GONE
            } else if (AppSetting.isPlusFreeTrialEnabled()) {
                (findViewCached(ViewIds.setting_pro_text_view) as TextView).text = AppSetting.getExpirationLeftText(context)
            } else {
                (findViewCached(ViewIds.setting_pro_text_view) as TextView).text = context.getString(R.string.redeem_your_gift)
            }
        } else {
            (findViewCached(ViewIds.setting_additional_relative_layout) as RelativeLayout).visibility = View.GONE
        }
    }

    fun bindPictures(settingFragment: SettingFragment, settingItem: SettingHelper.SettingItem) {
        // Placeholder images go on all four slots first, so a slot whose demo has neither an icon
        // nor a video still shows the placeholder colour.
        val views = arrayOf(
                findViewCached(ViewIds.leftTopPictureImageView) as ImageView,
                findViewCached(ViewIds.leftBottomPictureImageView) as ImageView,
                findViewCached(ViewIds.rightTopPictureImageView) as ImageView,
                findViewCached(ViewIds.rightBottomPictureImageView) as ImageView
        )
        TweetViewBinder.setPlaceholderImages(context, R.attr.color_background2, *views)

        // Every container, frame and play overlay is reset to GONE on each bind, because the same
        // row may already have shown a different item's pictures.
        findViewCached(ViewIds.picturesInclude).visibility = View.GONE
        (findViewCached(ViewIds.picturesInclude).findViewById(ViewIds.rightPictureLinearLayout) as LinearLayout).visibility = View.GONE
        (findViewCached(ViewIds.picturesInclude).findViewById(ViewIds.leftTopPictureFrameLayout) as FrameLayout).visibility = View.GONE
        (findViewCached(ViewIds.picturesInclude).findViewById(ViewIds.leftBottomPictureFrameLayout) as FrameLayout).visibility = View.GONE
        (findViewCached(ViewIds.picturesInclude).findViewById(ViewIds.rightTopPictureFrameLayout) as FrameLayout).visibility = View.GONE
        (findViewCached(ViewIds.picturesInclude).findViewById(ViewIds.rightBottomPictureFrameLayout) as FrameLayout).visibility = View.GONE
        (findViewCached(ViewIds.picturesInclude).findViewById(ViewIds.leftTopCirclePlayImageView) as ImageView).visibility = View.GONE
        (findViewCached(ViewIds.picturesInclude).findViewById(ViewIds.leftBottomCirclePlayImageView) as ImageView).visibility = View.GONE
        (findViewCached(ViewIds.picturesInclude).findViewById(ViewIds.rightTopCirclePlayImageView) as ImageView).visibility = View.GONE
        (findViewCached(ViewIds.picturesInclude).findViewById(ViewIds.rightBottomCirclePlayImageView) as ImageView).visibility = View.GONE

        val demos = settingItem.demos
        // A null or empty demo list leaves the pictures block hidden.
        if (demos == null || demos.isEmpty()) return

        findViewCached(ViewIds.picturesInclude).visibility = View.VISIBLE
        (findViewCached(ViewIds.picturesInclude).findViewById(ViewIds.leftTopPictureFrameLayout) as FrameLayout).visibility = View.VISIBLE
        // The frames fill in this order: one demo uses left-top; two add the right column with
        // right-top; three add right-bottom; four add left-bottom.
        if (2 <= demos.size) {
            (findViewCached(ViewIds.picturesInclude).findViewById(ViewIds.rightPictureLinearLayout) as LinearLayout).visibility = View.VISIBLE
            (findViewCached(ViewIds.picturesInclude).findViewById(ViewIds.rightTopPictureFrameLayout) as FrameLayout).visibility = View.VISIBLE
        }
        if (3 <= demos.size) {
            (findViewCached(ViewIds.picturesInclude).findViewById(ViewIds.rightBottomPictureFrameLayout) as FrameLayout).visibility = View.VISIBLE
        }
        if (4 <= demos.size) {
            (findViewCached(ViewIds.picturesInclude).findViewById(ViewIds.leftBottomPictureFrameLayout) as FrameLayout).visibility = View.VISIBLE
        }

        // Only icon resources are collected here. Tapping any icon opens this whole set of images,
        // and video demos are left out of it.
        val imageIds = demos.filter { it.iconResource != null }.map { it.iconResource!! }
        demos.forEachIndexed { index, demo ->
            val imageView: ImageView
            val playView: ImageView
            // Index 0 goes to left-top and index 1 to right-top. Index 3 goes to right-bottom. Any
            // index past 3 falls back to the left-top views, which the later demos then overwrite.
            when(index) {
                0 -> {
                    imageView = findViewCached(ViewIds.picturesInclude).findViewById(ViewIds.leftTopPictureImageView) as ImageView
                    playView = findViewCached(ViewIds.picturesInclude).findViewById(ViewIds.leftTopCirclePlayImageView) as ImageView
                }
                1 -> {
                    imageView = findViewCached(ViewIds.picturesInclude).findViewById(ViewIds.rightTopPictureImageView) as ImageView
                    playView = findViewCached(ViewIds.picturesInclude).findViewById(ViewIds.rightTopCirclePlayImageView) as ImageView
                }
                2 -> {
                    // With four pictures the third one goes bottom-left, otherwise bottom-right
                    if (3 < demos.size) {
                        imageView = findViewCached(ViewIds.picturesInclude).findViewById(ViewIds.leftBottomPictureImageView) as ImageView
                        playView = findViewCached(ViewIds.picturesInclude).findViewById(ViewIds.leftBottomCirclePlayImageView) as ImageView
                    } else {
                        imageView = findViewCached(ViewIds.picturesInclude).findViewById(ViewIds.rightBottomPictureImageView) as ImageView
                        playView = findViewCached(ViewIds.picturesInclude).findViewById(ViewIds.rightBottomCirclePlayImageView) as ImageView
                    }
                }
                3 -> {
                    imageView = findViewCached(ViewIds.picturesInclude).findViewById(ViewIds.rightBottomPictureImageView) as ImageView
                    playView = findViewCached(ViewIds.picturesInclude).findViewById(ViewIds.rightBottomCirclePlayImageView) as ImageView
                }
                else -> {
                    imageView = findViewCached(ViewIds.picturesInclude).findViewById(ViewIds.leftTopPictureImageView) as ImageView
                    playView = findViewCached(ViewIds.picturesInclude).findViewById(ViewIds.leftTopCirclePlayImageView) as ImageView
                }
            }

            // An icon resource takes precedence. The elvis branch runs only when iconResource is
            // null, because the icon branch ends with setOnClickListener, which returns a non-null
            // Unit.
            demo.iconResource?.run {
                imageView.setImageResource(this)
                imageView.setOnClickListener {
                    settingFragment.activity?.let {
                        // Here this is the clicked icon's resource id, handed over together with
                        // the list of all icon ids.
                        MediaLauncher.openImageResources(it, this, imageIds.toIntArray())
                    }
                }
            } ?: demo.videoUrl?.run {
                // Only video demos turn on the play overlay, and that overlay was reset to GONE at
                // the start of this method.
                playView.visibility = View.VISIBLE
                // The thumbnail URL comes from MediaService.Youtu_Be using the video URL and the
                // application's thumbnail size; the image loader then fills the slot from that
                // URL.
                val url = MediaService.Youtu_Be.getImageUrl(this, null, MyApplication.getInstance(context).getThumbnailImageSize())
                ImageLoaderHelper.displayImage(url, imageView)
                // A tap on a video thumbnail opens the URL through a chooser instead of the in-app
                // image viewer.
                imageView.setOnClickListener { IntentUtil.openUrlChooser(context, this) }
            }
        }
    }

    // Looks a view up once and keeps it for later calls
    fun findViewCached(id: Int): View {
        // The map is created on the first lookup.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // The map can hold null for an id. A stored null counts as a miss, so that id is looked up
        // again on the next call.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        // If no view with this id exists, the double-bang operator throws a NullPointerException
        // instead of returning null.
        return view!!
    }

    /**
     * Holds views keyed by resource id for this row only. It stays null until findViewCached first
     * runs.
     */
    private var viewCache: HashMap<Int, View?>? = null
}
