/*
 * Lets callers set a fragment's header left action and read its argument id.
 */
package net.galnoren.android.txiicha.fragment

import net.galnoren.android.txiicha.util.AppUtil

interface HeaderActionHost {

    fun setHeaderLeftAction(action: AppUtil.ActionType)

    fun getArgumentId(): String

}
