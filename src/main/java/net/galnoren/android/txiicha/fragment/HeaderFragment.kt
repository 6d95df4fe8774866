/*
 * Base fragment for screens with a header whose left button is driven by an action type kept in
 * the fragment's arguments. applyHeaderLeftAction writes the action name into the arguments Bundle
 * and then calls restoreHeaderLeftAction, which reads it back and hands it to
 * AppUtil.setupActionButton, so the choice lasts as long as the arguments do. onAttach keeps the
 * context as TweetListActions when it implements that interface, and subclasses reach it through
 * getTweetListActions.
 */
package net.galnoren.android.txiicha.fragment

import android.content.Context
import android.support.v4.app.Fragment
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import net.galnoren.android.txiicha.listener.TweetListActions
import net.galnoren.android.txiicha.util.AppConstants
import net.galnoren.android.txiicha.util.AppUtil
import net.galnoren.android.txiicha.util.FragmentUiHelper
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.util.android.Logger

open class HeaderFragment : Fragment(), HeaderActionHost {

    enum class HeaderArgKey {
        header_left_action
    }

    private var host: TweetListActions? = null

    protected fun getTweetListActions(): TweetListActions? = host

    /**
     * The host stays null when the attaching context does not implement TweetListActions, so
     * subclasses must handle a null from getTweetListActions.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is TweetListActions) {
            host = context
        }
    }

    /**
     * The base version only logs a warning and changes no view.
     */
    override fun setHeaderLeftAction(action: AppUtil.ActionType) {
        Logger.logWarning("Override setHeaderLeftAction")
    }

    public fun restoreHeaderLeftAction(headerLeftImageView: ImageView) {
        arguments?.apply {
            // A missing key falls back to none, while a stored name that matches no ActionType
            // makes valueOf throw IllegalArgumentException. Without arguments or a context, the
            // button is left untouched.
            val name = getString(HeaderArgKey.header_left_action.name, AppUtil.ActionType.none.name)
            val actionType = AppUtil.ActionType.valueOf(name)
            context?.let { AppUtil.setupActionButton(headerLeftImageView, actionType, it) }
        }
    }

    public fun applyHeaderLeftAction(headerLeftImageView: ImageView, action: AppUtil.ActionType) {
        arguments?.apply {
            // With no arguments Bundle nothing is stored, and the restore below then leaves the
            // button as it is.
            putString(HeaderArgKey.header_left_action.name, action.name)
        }
        restoreHeaderLeftAction(headerLeftImageView)
    }

    /**
     * The view with this id in the fragment's view, or null before onCreateView and after
     * onDestroyView; subclasses keep the views they look up.
     */
    open fun findCachedView(id: Int): View? = view?.findViewById(id)

    open fun clearViewCache() {
    }

    /**
     * styleHeader runs before hiding. The keyboard is hidden through the window token of the
     * activity's focused view, or of the fragment's root view when nothing has focus.
     */
    open fun hideKeyboard() {
        FragmentUiHelper.styleHeader(this)
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        (activity?.currentFocus ?: view)?.let { imm?.hideSoftInputFromWindow(it.windowToken, 0) }
    }

    override fun getArgumentId(): String {
        // Requires an id string in the arguments; a missing Bundle or key throws a
        // NullPointerException at the !! operators.
        return arguments!!.getString(AppConstants.ArgKey.id.name)!!
    }

    override fun onDestroy() {
        super.onDestroy()

        val activity = getActivity()
        // This happens after super.onDestroy, and only while an activity is still attached.
        activity?.let { MyApplication.getAppComponent(it)?.watch(this) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
