/*
 * Inflates the list row layout in a light-themed context and binds one private list that has an
 * owner and no description. It then checks the name, owner and member-count texts, that the lock
 * icon shows and that the description is hidden.
 */
package net.galnoren.android.txiicha.view

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.realm.model.twitter.TwitterList
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ListRowViewTest {

  @Test
  fun rowListInflatesAsListRowViewAndBindsAPrivateList() {
    val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_Light)
    // A parent with attach false lets the root's layout params resolve without adding it anywhere.
    // The cast fails the test if the layout's root is another class.
    val row = LayoutInflater.from(context).inflate(R.layout.row_list, FrameLayout(context), false) as ListRowView

    row.bindList(TwitterList(name = "Friends", member_count = 2, mode = "private", user = TwitterUser(name = "Ann")))

    assertEquals("Friends", row.findViewById<TextView>(R.id.user_name_text_view).text.toString())
    assertEquals("by Ann", row.findViewById<TextView>(R.id.createdByTextView).text.toString())
    assertEquals("2 members", row.findViewById<TextView>(R.id.membersTextView).text.toString())
    // Mode private must show the lock; with no description given, its text view must be gone.
    assertEquals(View.VISIBLE, row.findViewById<View>(R.id.lockImageView).visibility)
    assertEquals(View.GONE, row.findViewById<View>(R.id.descriptionTextView).visibility)
  }
}
