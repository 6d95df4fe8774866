/*
 * Inflates the main layout under the light app theme, outside any activity, and checks that the
 * drawer's header and menu hold every id the test names.
 */
package net.galnoren.android.txiicha.activity

import android.support.design.widget.NavigationView
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import net.galnoren.android.txiicha.free.R
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainLayoutTest {

  @Test
  fun drawerHasTheHeaderAndTheItemsMainActivityLooksUp() {
    // The layout is inflated under the app theme so that theme attributes in it resolve as they
    // would in the activity.
    val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_Light)
    val root = LayoutInflater.from(context).inflate(R.layout.activity_main, null)
    val navigation = root.findViewById<NavigationView>(R.id.navigation_view)

    // getHeaderView(0) is the first header of the navigation view, and the user name text view
    // must sit inside it.
    assertNotNull(navigation.getHeaderView(0).findViewById(R.id.user_name_text_view))
    for (id in intArrayOf(R.id.twitter_profile_item, R.id.quit_item, R.id.earn_google_play_credits,
            R.id.reset_gdpr_consent, R.id.wait_for_free_item)) {
      assertNotNull(navigation.menu.findItem(id))
    }
  }
}
