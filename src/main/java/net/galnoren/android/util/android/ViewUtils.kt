/*
 * Helpers for Android views: fetching fragments from a ViewPager's adapter, resolving string and
 * mipmap resource ids by name, hit-testing screen points against a view, and handling links in a
 * TextView. The fragment helpers all go through getFragmentAt, which returns null for a missing
 * adapter or an out-of-range position, so callers may pass any index.
 */
package net.galnoren.android.util.android

import net.galnoren.android.util.android.crash.CrashReporter
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.text.SpannableString
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import net.galnoren.android.txiicha.LinkTouchMovementMethod
import net.galnoren.android.txiicha.listener.KeyFilter
import net.galnoren.android.txiicha.util.AppUtil
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.util.TextUtil
import net.galnoren.android.util.android.view.NoUnderlineURLSpan

object ViewUtils {

    private val stringType = "string"
    private val idType = "id"
    private val drawableType = "drawable"
    private val mipmapType = "mipmap"

    fun getFragmentAt(viewPager: ViewPager, position: Int): Fragment? {
        val adapter = viewPager.adapter ?: return null
        if (adapter.count == 0) return null
        if (position < 0 || adapter.count <= position) return null
        return adapter.instantiateItem(viewPager, position) as Fragment
    }

    fun getCurrentFragment(viewPager: ViewPager): Fragment? {
        return getFragmentAt(viewPager, viewPager.currentItem)
    }

    fun getNearbyFragments(viewPager: ViewPager, range: Int): List<Fragment> {
        val fragments = ArrayList<Fragment>()
        // The window is inclusive on both sides: with currentItem 0 and range 1 it tries -1, 0 and
        // 1, skips -1, and returns up to two fragments in index order.
        for (index in (viewPager.currentItem - range)..(viewPager.currentItem + range)) {
            val fragment = getFragmentAt(viewPager, index) ?: continue
            fragments.add(fragment)
        }
        return fragments
    }

    /**
     * Gives 0 when TextUtil.isNotEmpty rejects the name, otherwise the getIdentifier result (0
     * when the package has no such string), or -1 if the lookup throws, with the exception passed
     * to CrashReporter unless alertErrorUser is false.
     */
    fun getStringResourceId(context: Context, name: String?, alertErrorUser: Boolean = true) = when {
        !TextUtil.isNotEmpty(name) -> 0
        else -> try {
            context.resources.getIdentifier(name, stringType, context.packageName)
        } catch (e: Resources.NotFoundException) {
            if (alertErrorUser) CrashReporter.report(e)

            -1
        }
    }

    fun getMipmapResourceId(context: Context, name: String?, alertErrorUser: Boolean = true) = when {
        !TextUtil.isNotEmpty(name) -> 0
        else -> try {
            context.resources.getIdentifier(name, mipmapType, context.packageName)
        } catch (e: Resources.NotFoundException) {
            if (alertErrorUser) CrashReporter.report(e)

            -1
        }
    }

    /**
     * Null gives TextUtil.empty; 0 or a negative id (such as the -1 from the lookups above)
     * gives "".
     */
    fun getResourceString(context: Context, resId: Int?) = when (resId) {
        null -> TextUtil.empty
        else -> if (resId > 0) MyApplication.formatString(context, resId) else ""
    }

    fun isPointInView(view: View?, touchPointX: Int, touchPointY: Int): Boolean {
        view ?: return false

        // Null gives false. getDrawingRect is in the view's own coordinates and is shifted by its
        // screen position, so touch points must be screen coordinates: an unscrolled 50x40 view at
        // screen (100, 200) covers 100,200 to 150,240 and contains (120, 230).
        val rect = Rect()
        val point = IntArray(2)
        view.getDrawingRect(rect)
        view.getLocationOnScreen(point)
        rect.offset(point[0], point[1])
        return rect.contains(touchPointX, touchPointY)
    }

    fun setLinkListener(activity: Activity, textView: TextView, callback: KeyFilter) {
        textView.setOnTouchListener(LinkTouchListener(activity, callback, textView))
    }

    private class LinkTouchListener(
            private val activity: Activity,
            private val onTouchListener: KeyFilter,
            private val textView: TextView) : View.OnTouchListener {

        /**
         * Each touch builds a LinkTouchMovementMethod and hands it a SpannableString copy of the
         * current text; the boolean it returns decides whether the touch is consumed.
         */
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            val movementMethod = LinkTouchMovementMethod(activity, object : LinkTouchMovementMethod.OnLinkClickListener {
                override fun onLinkClick(view: TextView, uri: Uri): Boolean {
                    // When the KeyFilter does not accept the URL string, it is opened with
                    // AppUtil.openExternalUrl; either way the link click counts as handled.
                    if (!onTouchListener.accepts(uri.toString())) {
                        AppUtil.openExternalUrl(activity, uri.toString())
                    }
                    return true
                }
            })
            return movementMethod.onTouchEvent(textView, SpannableString(textView.text), event)
        }
    }

    fun replaceUrlSpans(textView: TextView) {
        // CharSequenceからSpannableStringを作成
        val text = textView.text
        val spannableText = SpannableString(text)
        // 作成したSpannableString内をfor文でループ

        for (urlSpan in spannableText.getSpans(0, spannableText.length, URLSpan::class.java)) {
            val spanStart = spannableText.getSpanStart(urlSpan);
            val spanEnd = spannableText.getSpanEnd(urlSpan);
            // The URLSpan is removed and a NoUnderlineURLSpan with the same url is set over the
            // same start and end, so the link target and range stay unchanged.
            spannableText.removeSpan(urlSpan);
            spannableText.setSpan(NoUnderlineURLSpan(urlSpan.url),
                    spanStart,
                    spanEnd,
                    0)
        }
        // TextViewにCharSequence型の状態でセット
        textView.text = spannableText
    }

    fun getContentView(activity: Activity): ViewGroup {
        return activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
    }
}
