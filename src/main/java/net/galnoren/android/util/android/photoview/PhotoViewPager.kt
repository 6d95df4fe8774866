/*
 * A ViewPager whose swiping can be switched off through locked: while it is true, both touch hooks
 * return false, so the pager neither intercepts nor consumes events. When unlocked, an
 * IllegalArgumentException from the base intercept logic is reported through CrashReporter, and
 * the event is left to the children.
 */
package net.galnoren.android.util.android.photoview

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

import net.galnoren.android.util.android.crash.CrashReporter

class PhotoViewPager : ViewPager {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    var locked = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!locked) {
            return try {
                super.onInterceptTouchEvent(ev)
            } catch (e: IllegalArgumentException) {
                CrashReporter.report(e)
                false
            }

        }

        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (locked) false else super.onTouchEvent(event)
    }
}
