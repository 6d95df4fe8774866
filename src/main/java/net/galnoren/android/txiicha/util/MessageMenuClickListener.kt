/*
 * Handles taps on the direct-message sheet built by ActionSheets.showMessageMenu by matching the
 * tapped index against MenuAction ordinals. Copy and both translators use the plain text from
 * TwitterRealmHelper.getPlainMessageText; delete is forwarded to the current NewTweetFragment;
 * cancel (-1) or any other index does nothing.
 */
package net.galnoren.android.txiicha.util

import android.app.Activity
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import net.galnoren.android.txiicha.activity.MainActivity
import net.galnoren.android.txiicha.compose.NewTweetFragment
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.realm.TwitterRealmHelper
import net.galnoren.android.txiicha.realm.model.twitter.TwitterMessage
import net.galnoren.android.util.android.ClipboardHelper
import net.galnoren.android.util.android.TranslateLauncher
import net.galnoren.android.util.android.view.BaseActivity

internal class MessageMenuClickListener(
    private val drawable: Drawable?, private val message: TwitterMessage,
    private val activity: Activity
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        if (which == MenuAction.copy_message.ordinal) {
            // The text is copied in every case; the confirmation snackbar appears only when the
            // activity is a BaseActivity.
            ClipboardHelper.copyToClipboard(
                activity,
                TwitterRealmHelper.getPlainMessageText(message)
            )

            (activity as? BaseActivity)?.showFormattedSnackbar(R.string.twitter_copied_to_clipboard)
        } else if (which == MenuAction.microsoft_translator.ordinal) {
            TranslateLauncher.shareToMicrosoftTranslator(
                activity,
                TwitterRealmHelper.getPlainMessageText(message)
            )
        } else if (which == MenuAction.google_translator.ordinal) {
            TranslateLauncher.shareToGoogleTranslate(
                activity,
                TwitterRealmHelper.getPlainMessageText(message)
            )
        } else if (which == MenuAction.delete_message.ordinal) {
            ((activity as? MainActivity)?.currentFragment() as? NewTweetFragment)?.also {
                // Deletion is forwarded only when the activity is a MainActivity whose current
                // fragment is a NewTweetFragment; in any other state the tap does nothing. The
                // fragment gets the owner, friend and message ids.
                it.confirmDeleteMessage(
                    message.owner_id,
                    message.friend_user_id, message.id
                )
            }
        }
    }
}
