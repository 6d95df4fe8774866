/*
 * A fragment that shows a block of text under a header, together with a collapsible thanks
 * section, a feedback panel and buttons that open web pages or store pages. The body text comes
 * from the first available source: saved state, then the text argument, then a ProfileResource
 * named in the arguments. That resource is either read from an asset at once or fetched
 * asynchronously and pushed into the text view on the UI thread. onViewCreated wires the screen in
 * a fixed order. Every view lookup goes through findCachedView, whose map is emptied in
 * onDestroyView.
 */
package net.galnoren.android.txiicha.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import java.util.HashMap
import net.galnoren.android.txiicha.activity.MainActivity
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.listener.KeyFilter
import net.galnoren.android.txiicha.realm.model.AppSetting
import net.galnoren.android.txiicha.realm.model.Column
import net.galnoren.android.txiicha.realm.model.ColumnData
import net.galnoren.android.txiicha.util.ActionSheets
import net.galnoren.android.txiicha.util.AnalyticsHelper
import net.galnoren.android.txiicha.util.AppConstants
import net.galnoren.android.txiicha.util.AppUtil
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.util.UrlFetcher
import net.galnoren.android.util.WebUrls
import net.galnoren.android.util.android.AssetReader
import net.galnoren.android.util.android.IntentUtil
import net.galnoren.android.util.android.ViewChecks
import net.galnoren.android.util.android.ViewUtils

class TextViewFragment : HeaderFragment() {
    /**
     * Tag passed to ViewChecks so its log lines identify this fragment.
     */
    val logTag = "TextViewFragment"
    /**
     * Body text shown in textView, or null until loaded. The fetch callback assigns it before any
     * view check, and onSaveInstanceState persists it, so a completed fetch survives recreation
     * even when no view was there to show it.
     */
    private var text: String? = null

    ///////////////////////////////////////////////////////
    // Lifecycle
    ///////////////////////////////////////////////////////
    override fun onCreate(savedInstanceState: Bundle?) {
        // A restored non-null text wins over the arguments, so a recreated fragment with text
        // neither rereads the asset nor fetches again. The "text" key must match onSaveInstanceState.
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            text = savedInstanceState.getString("text")
            if (text != null) return
        }
        val arg = arguments
        if (arg != null) {
            // An explicit text argument takes precedence over the resource type. newInstance
            // always stores this key, possibly as null, and null falls through to loading the
            // resource.
            val str = arg.getString(AppConstants.ArgKey.text.name)
            if (str != null) {
                text = str
            } else {
                val type = arg.getString(AppConstants.ArgKey.text_fragment_type.name)
                // valueOf throws if the stored name matches no constant. newInstance stores a
                // constant's name.
                val profileResource = ProfileResource.valueOf(type)
                // Only the "asset" type is read locally. Any other type string sends path to
                // UrlFetcher with the resource's charset.
                if ("asset" == profileResource.type) {
                    // Without a context the asset is not read and text stays null, so setupBody
                    // shows null.
                    val ctx = context ?: return
                    text = AssetReader.readAssetText(ctx, profileResource.path)
                } else {
                    UrlFetcher.fetchAsync(profileResource.path, object : UrlFetcher.FetchCallback {
                        override fun onFetched(success: Boolean, lastModified: String, body: String) {
                            // The body is stored whatever the value of success, so any body the
                            // fetcher supplies is what gets shown.
                            text = body
                            // The fragment may be detached by the time the fetch completes, and
                            // then the update stops here with text already stored.
                            if (!ViewChecks.checkActivityAvailable(activity, logTag, "onCreate.onFinish")) {
                                return
                            }
                            activity?.runOnUiThread {
                                // The root view can be gone after onDestroyView; touching cached
                                // views then would reach a discarded hierarchy.
                                if (!ViewChecks.checkFragmentRootView(this@TextViewFragment, logTag, "onCreate.onFinish")) {
                                    return@runOnUiThread
                                }
                                // If the fetch finishes before onViewCreated, setupBody later
                                // shows the stored field. If it finishes after, this writes the
                                // view directly.
                                val textView = findCachedView(R.id.textView) as TextView
                                val displayText = toDisplayText(text)
                                textView.text = displayText
                            }
                        }
                    }, profileResource.charsetName)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null text is stored as null, and onCreate then treats it as absent and rebuilds from
        // the arguments.
        outState.putString("text", text)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_text_view, container, false)
    }

    /**
     * Leaves the layout's own strings untouched when the dialect converter has no current
     * dictionary; otherwise each label is replaced by the formatted string for its resource id.
     */
    fun bindLocalizedTexts() {
        val ctx = context ?: return
        val dialectConverter = MyApplication.getInstance(ctx).getDialectConverter()
        if (dialectConverter.currentDictionary() == null) return

        (findCachedView(R.id.thanks_text_view) as TextView).text = MyApplication.formatString(ctx, R.string.thank_you_for_using_txiicha)
        (findCachedView(R.id.review_and_support_us_button) as Button).text = MyApplication.formatString(ctx, R.string.review_and_support_us)
        (findCachedView(R.id.send_feedback_button) as Button).text = MyApplication.formatString(ctx, R.string.send_feedback)
        (findCachedView(R.id.participate_in_translating_button) as Button).text = MyApplication.formatString(ctx, R.string.participate_in_translating)
        (findCachedView(R.id.submit_feedback_button2) as Button).text = MyApplication.formatString(ctx, R.string.submit_feedback)
        (findCachedView(R.id.cheer_title_text_view) as TextView).text = MyApplication.formatString(ctx, R.string.cheer_tittle)
        (findCachedView(R.id.cheer_message_text_view) as TextView).text = MyApplication.formatString(ctx, R.string.cheer_message)
        (findCachedView(R.id.feedback_title_text_view) as TextView).text = MyApplication.formatString(ctx, R.string.feedback_title)
        (findCachedView(R.id.feedback_message_text_view) as TextView).text = MyApplication.formatString(ctx, R.string.feedback_message)
    }

    /**
     * Labels are bound before the sections are set up, and hideKeyboard runs last so sizes and
     * spacing are applied to views that already hold their text.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindLocalizedTexts()
        setupHeader()
        setupThanksSection()
        setupBody()
        hideKeyboard()
    }

    /**
     * Besides the base behaviour, this reapplies text size and line spacing. The shared scale
     * objects act on whichever view was assigned just before each apply call, so each assignment
     * must stay directly before its call.
     */
    override fun hideKeyboard() {
        super.hideKeyboard()
        val ctx = context
        if (ctx != null) {
            val textScale = MyApplication.getInstance(ctx).textScale
            textScale.view = findCachedView(R.id.textView) as TextView?
            textScale.setTextSizeDp(14f)
            textScale.view = findCachedView(R.id.thanks_text_view) as TextView?
            textScale.setTextSizeDp(15f)
            textScale.view = findCachedView(R.id.supporting_us_with_a_5_star_text_view) as TextView?
            textScale.setTextSizeDp(14f)
            textScale.view = findCachedView(R.id.review_and_support_us_button) as Button?
            textScale.setTextSizeDp(14f)
            textScale.view = findCachedView(R.id.send_feedback_button) as Button?
            textScale.setTextSizeDp(14f)
            // Same context as ctx above; the line-spacing scale comes from the same application
            // instance.
            val spacingCtx = context ?: return
            val lineSpacingScale = MyApplication.getInstance(spacingCtx).lineSpacingScale
            lineSpacingScale.view = findCachedView(R.id.textView) as TextView?
            lineSpacingScale.applyTextSpacing()
            lineSpacingScale.view = findCachedView(R.id.thanks_text_view) as TextView?
            lineSpacingScale.applyTextSpacing()
            lineSpacingScale.view = findCachedView(R.id.supporting_us_with_a_5_star_text_view) as TextView?
            lineSpacingScale.applyTextSpacing()
            lineSpacingScale.view = findCachedView(R.id.review_and_support_us_button) as Button?
            lineSpacingScale.applyTextSpacing()
            lineSpacingScale.view = findCachedView(R.id.send_feedback_button) as Button?
            lineSpacingScale.applyTextSpacing()
        }
    }

    ///////////////////////////////////////////////////////
    // UI
    ///////////////////////////////////////////////////////
    /**
     * ヘッダー左ボタンのアクションを設定します。
     * @param action
     */
    override fun setHeaderLeftAction(action: AppUtil.ActionType) {// 左上にどのボタンを表示するかを設定する
        // Looks up the view directly rather than through the cache. The cast to a non-null
        // ImageView fails if this is called while the fragment has no view.
        val headerLeftImageView = view?.findViewById<View>(R.id.headerLeftImageView) as ImageView
        applyHeaderLeftAction(headerLeftImageView, action)
    }

    /**
     * ヘッダーを表示します。
     */
    fun setupHeader() {
        val leftImageView = findCachedView(R.id.headerLeftImageView) as ImageView
        restoreHeaderLeftAction(leftImageView)
        val arg = arguments
        if (arg != null) {
            val title = arg.getString(AppConstants.ArgKey.title.name)
            // getInt yields 0 when no icon was stored.
            val icon = arg.getInt(AppConstants.ArgKey.icon.name)
            (findCachedView(R.id.headerInclude)!!.findViewById<View>(R.id.headerTitleTextView) as TextView).text = title
            (findCachedView(R.id.headerInclude)!!.findViewById<View>(R.id.headerIconImageView) as ImageView).setImageResource(icon)
            val iconImageView = findCachedView(R.id.headerInclude)!!.findViewById<View>(R.id.headerRightImageView) as ImageView
            // The right-hand image is cleared first; the same view is then looked up again and
            // handed to ActionSheets.bindMoreButtonRes with the icon and title.
            iconImageView.setImageDrawable(null)
            val imageView = findCachedView(R.id.headerInclude)!!.findViewById<View>(R.id.headerRightImageView) as ImageView
            ActionSheets.bindMoreButtonRes(activity, imageView, icon, title, null)
        }
    }

    /**
     * 感謝メッセージを表示します。
     */
    fun setupThanksSection() {
        (findCachedView(R.id.thanks_header_layout) as RelativeLayout).setOnClickListener {
            // The toggle reads the current visibility rather than the stored setting, then
            // persists the inverse asynchronously and applies it immediately.
            val thanksVisible = (findCachedView(R.id.thanks_body_layout) as RelativeLayout).visibility == View.VISIBLE
            AppSetting.setSettingBooleanAsync(AppSetting.SettingKey.is_thanks_opened, !thanksVisible)
            setThanksExpanded(!thanksVisible)
        }
        // With no argument, the initial state comes from the persisted setting, and this logs an
        // open or close event on every setup.
        setThanksExpanded()
        setupFeedbackSection()
        setupButtons()
    }

    /**
     * フィードバックセクションを設定します。
     */
    fun setupFeedbackSection() {
        (findCachedView(R.id.feedback_layout) as RelativeLayout).visibility = View.GONE
        (findCachedView(R.id.submit_feedback_button2) as Button).setOnClickListener {
            // Opening feedback collapses the thanks body and hides the cheer layout. The column id
            // argument is passed to onFeedback only when getTweetListActions returns a
            // MainActivity.
            setThanksExpanded(false)
            (findCachedView(R.id.cheer_tweecha_layout) as RelativeLayout).visibility = View.GONE
            (findCachedView(R.id.feedback_layout) as RelativeLayout).visibility = View.VISIBLE
            val h = getTweetListActions()
            (h as? MainActivity)?.onFeedback(getArguments()?.getString(AppConstants.ArgKey.id.name))
        }
        (findCachedView(R.id.feedback_close_button) as ImageView).setOnClickListener {
            (findCachedView(R.id.feedback_layout) as RelativeLayout).visibility = View.GONE
            // The panel is hidden before this check, so closing works even without an activity and
            // only the analytics event is skipped.
            val activity = activity ?: return@setOnClickListener
            AnalyticsHelper.logEventWithLabel(activity, AnalyticsHelper.AnalyticsEvent.click_feedback, "close")
        }
    }

    /**
     * ボタンを設定します。
     */
    fun setupButtons() {
        (findCachedView(R.id.cheer_tweecha_layout) as RelativeLayout).visibility = View.GONE

        (findCachedView(R.id.send_feedback_button) as Button).setOnClickListener {
            // Each button logs its event before opening anything; with no activity the click does
            // nothing at all.
            val activity = activity ?: return@setOnClickListener
            AnalyticsHelper.logEventWithLabel(activity, AnalyticsHelper.AnalyticsEvent.click_submit_feedback, "click")
            val ctx = context ?: return@setOnClickListener
            IntentUtil.openCustomTab(ctx, WebUrls.communityUrl)
        }
        (findCachedView(R.id.review_and_support_us_button) as Button).setOnClickListener {
            val activity = activity ?: return@setOnClickListener
            AnalyticsHelper.logEventWithLabel(activity, AnalyticsHelper.AnalyticsEvent.click_support_us_with_5_star, "click")
            val ctx = context ?: return@setOnClickListener
            IntentUtil.openOwnMarketPage(ctx)
        }
        (findCachedView(R.id.participate_in_translating_button) as Button).setOnClickListener {
            val activity = activity ?: return@setOnClickListener
            AnalyticsHelper.logEventWithLabel(activity, AnalyticsHelper.AnalyticsEvent.click_participate_in_translating)
            val ctx = context ?: return@setOnClickListener
            IntentUtil.openUrlChooser(ctx, AppConstants.crowdinUrl)
        }
        (findCachedView(R.id.cheer_close_button) as ImageView).setOnClickListener {
            (findCachedView(R.id.cheer_tweecha_layout) as RelativeLayout).visibility = View.GONE
            val activity = activity ?: return@setOnClickListener
            AnalyticsHelper.logEventWithLabel(activity, AnalyticsHelper.AnalyticsEvent.click_cheer, "close")
        }
        (findCachedView(R.id.cheer_tweecha_button) as Button).setOnClickListener {
            val activity = activity ?: return@setOnClickListener
            AnalyticsHelper.logEventWithLabel(activity, AnalyticsHelper.AnalyticsEvent.click_cheer, "tweecha")
            // getActivity() is the same host as activity above. The store page is chosen by the
            // package name passed on the next line.
            val ownerActivity = getActivity() ?: return@setOnClickListener
            IntentUtil.openMarketPage(ownerActivity, "example.android.tweecha")
        }
        (findCachedView(R.id.cheer_tweecha_prime_button) as Button).setOnClickListener {
            val activity = activity ?: return@setOnClickListener
            AnalyticsHelper.logEventWithLabel(activity, AnalyticsHelper.AnalyticsEvent.click_cheer, "tweecha.prime")
            val ownerActivity = getActivity() ?: return@setOnClickListener
            IntentUtil.openMarketPage(ownerActivity, "example.android.tweecha.prime")
        }
        (findCachedView(R.id.cheer_tweecha_4jp_button) as Button).setOnClickListener {
            val activity = activity ?: return@setOnClickListener
            AnalyticsHelper.logEventWithLabel(activity, AnalyticsHelper.AnalyticsEvent.click_cheer, "tweecha.forjapan")
            val ownerActivity = getActivity() ?: return@setOnClickListener
            IntentUtil.openMarketPage(ownerActivity, "example.android.tweecha.forjapan")
        }
        (findCachedView(R.id.cheer_tweecha_prime_4jp_button) as Button).setOnClickListener {
            val activity = activity ?: return@setOnClickListener
            AnalyticsHelper.logEventWithLabel(activity, AnalyticsHelper.AnalyticsEvent.click_cheer, "tweecha.prime.forjapan")
            val ownerActivity = getActivity() ?: return@setOnClickListener
            IntentUtil.openMarketPage(ownerActivity, "example.android.tweecha.prime.forjapan")
        }
    }

    /**
     * メッセージ展開ボタンをセットアップします。
     */
    fun setThanksExpanded(expanded: Boolean? = null) {
        // null means "use the persisted setting, defaulting to open"; click handlers pass explicit
        // values. Example: a first run with no stored value shows the body expanded with the
        // expand arrow.
        val isThanksOpened: Boolean = expanded ?: AppSetting.getSettingBoolean(AppSetting.SettingKey.is_thanks_opened, true)
        if (isThanksOpened) {
            (findCachedView(R.id.thanks_body_layout) as RelativeLayout).visibility = View.VISIBLE
            (findCachedView(R.id.thanks_close_button) as ImageView).setImageResource(R.mipmap.expand_arrow_100)
            // The return sits after the view changes, so visibility and arrow update even when
            // detached; only logging is skipped.
            val activity = activity ?: return
            AnalyticsHelper.logEventWithLabel(activity, AnalyticsHelper.AnalyticsEvent.click_thanks_message, "open")
        } else {
            (findCachedView(R.id.thanks_body_layout) as RelativeLayout).visibility = View.GONE
            (findCachedView(R.id.thanks_close_button) as ImageView).setImageResource(R.mipmap.collapse_arrow_100)
            val activity = activity ?: return
            AnalyticsHelper.logEventWithLabel(activity, AnalyticsHelper.AnalyticsEvent.click_thanks_message, "close")
        }
    }

    fun setupBody() {
        (findCachedView(R.id.textView) as TextView).text = toDisplayText(text)
        val activity = activity ?: return
        val textView = findCachedView(R.id.textView) as TextView
        // Link taps in the body go through this filter. accepts returns false when the activity or
        // arguments are missing; otherwise it returns AppUtil.handleUrl's result, labelled with
        // the text fragment type.
        ViewUtils.setLinkListener(activity, textView, object : KeyFilter {
            override fun accepts(url: String): Boolean {
                val ctx = getActivity() ?: return false
                val arg = getArguments() ?: return false
                return AppUtil.handleUrl(ctx, url, AnalyticsHelper.AnalyticsEvent.click_tweet_text_link,
                        arg.getString(AppConstants.ArgKey.text_fragment_type.name))
            }
        })
    }

    override fun clearViewCache() {
        // Safe call, because the map is only created on the first lookup.
        viewCache?.clear()
    }

    /**
     * Maps view ids to views found in the current hierarchy; entries may be null.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A cached null is not treated as a hit, so an id missing from the layout is searched for
        // again on every call.
        val cached = viewCache!![id]
        if (cached != null) return cached
        // Without a root view nothing is cached, so a lookup made before the view exists does not
        // poison later lookups.
        val view = view ?: return null
        val v = view.findViewById<View>(id)
        viewCache!![id] = v
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views would otherwise point into the destroyed hierarchy when the view is
        // recreated.
        clearViewCache()
    }

    /**
     * 表示用テキストに変換する。
     * @param text 元テキスト
     * @return 表示用テキスト
     */
    fun toDisplayText(text: String?): String? {
        // Returns the input unchanged. Both setupBody and the fetch callback route through here,
        // so any conversion added applies to both paths.
        return text
    }

    ///////////////////////////////////////////////////////
    // Static
    ///////////////////////////////////////////////////////
    companion object {
        fun getColumnData(textFragmentType: ProfileResource): String {
            // Builds the id key from fixed values and the type's name, so each resource type
            // always yields the same key.
            return ColumnData.buildKey(-1, -1, Column.Screen.text.name, 0, textFragmentType.name)
        }

        /**
         * このクラスの生成を集約。テキスト表示のフラグメントを新規作成します。
         * @param headerLeftAction 左上のボタン
         * @return テキスト表示
         */
        fun newInstance(headerLeftAction: AppUtil.ActionType, textFragmentType: ProfileResource, title: String, icon: Int, text: String?): TextViewFragment {
            val fragment = TextViewFragment()
            val arg = Bundle()
            // The id key stored here is what the feedback button later passes to onFeedback.
            arg.putString(AppConstants.ArgKey.id.name, getColumnData(textFragmentType))
            // Stored under TweetListFragment's argument key rather than one from AppConstants.
            arg.putString(TweetListFragment.TweetListArgKey.header_left_action.name, headerLeftAction.name)
            arg.putString(AppConstants.ArgKey.text_fragment_type.name, textFragmentType.name)
            arg.putString(AppConstants.ArgKey.title.name, title)
            arg.putInt(AppConstants.ArgKey.icon.name, icon)
            // text may be null, which makes onCreate load the resource named on the line above
            // instead.
            arg.putString(AppConstants.ArgKey.text.name, text)
            fragment.arguments = arg
            return fragment
        }
    }
}
