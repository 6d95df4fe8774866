package net.galnoren.android.util.android

import android.support.v4.app.Fragment
import android.view.View

/**
 * The fragment's root view; support-fragment 27.0.2 has no Fragment.requireView().
 *
 * @throws IllegalStateException before onCreateView or after onDestroyView, when there is no root view.
 */
fun Fragment.requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view.")
