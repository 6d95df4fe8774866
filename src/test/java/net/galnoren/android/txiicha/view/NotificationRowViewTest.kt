/*
 * Inflates the notification row layout in a light-themed context, binds a follow notification from
 * one source user, and checks the user name and action texts.
 */
package net.galnoren.android.txiicha.view

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import net.galnoren.android.txiicha.ResourceIds.ViewIds
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NotificationRowViewTest {

  @Test
  fun rowNotificationInflatesAsNotificationRowViewAndBindsAFollow() {
    val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_Light)
    val row = LayoutInflater.from(context).inflate(R.layout.row_notification, FrameLayout(context), false) as NotificationRowView
    // A follow needs only a source user; the type is given as the enum's name string, which is how
    // the model holds it.
    val model = StreamNotificationModel(notification_type = StreamNotificationModel.NotificationType.onFollow.name,
        source_user = TwitterUser(name = "Ann", screen_name = "ann"))

    row.bind(0, model, null, null, "ann")

    assertEquals("Ann", row.findViewById<TextView>(ViewIds.user_name_text_view).text.toString())
    // The model carries no text of its own, so this action text must come from the notification
    // type.
    assertEquals("followed you", row.findViewById<TextView>(ViewIds.action_text_view).text.toString())
  }
}
