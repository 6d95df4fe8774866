/*
 * Checks the texts the app loads from the maker's site, served by the local `VendorSite` from the
 * stubs directory. One test opens the information page from the drawer and looks for the site's
 * news with the page's fixed texts and buttons. The other runs the tutorial, ends the activity,
 * touches the info file and starts again, expecting the latest info to open and its Last-Modified
 * to be stored.
 */
package net.galnoren.android.txiicha.fragment

import java.io.File
import java.net.URL
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.realm.model.AppSetting
import net.galnoren.android.txiicha.testing.SignedInApp
import net.galnoren.android.txiicha.testing.drawer
import net.galnoren.android.txiicha.testing.waitUntil
import net.galnoren.vendorsite.VendorSite
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The maker's texts, from the local replacement of its site: the text pages of the drawer and
// the latest-info check at start.

@RunWith(RobolectricTestRunner::class)
class TextPagesTest {
  /**
   * Started before `run`, so the site is up before the app asks; `stop` closes the app first, then
   * the site.
   */
  private val site = VendorSite.start(File("../stubs/net/galnoren/vendorsite")).apply { useForHost() }
  private val run = SignedInApp()

  @After
  fun stop() {
    run.stop()
    site.stop()
  }

  @Test
  fun theInformationPageShowsTheSiteTextWithItsThanksAndButtons() {
    run.signIn()
    run.drawer(R.id.information_item)
    val shown = run.texts()
    // The heading and the news arrive as one text, so it is matched by its start and its end.
    assertTrue(shown.toString(), shown.any { it.startsWith("Latest info") && it.endsWith("There is no news today.") })
    assertTrue(shown.toString(), shown.containsAll(listOf("Thank you for using txiicha!",
      "If you like it, support us with a 5-star rating.", "Review and support us", "Send feedback",
      "Help translate", "Submit feedback")))
  }

  @Test
  fun onceTheTutorialRanTheNextStartOpensTheLatestInfoAndKeepsItsDate() {
    run.signIn()
    run.drawer(R.id.tutorial_item)
    // Pausing, stopping and destroying the activity ends this launch before `run.start` opens a
    // new one.
    run.controller.pause().stop().destroy()
    // The site has news since (the first start may already have shown the info of before).
    File("../stubs/net/galnoren/vendorsite/app/info.txt").apply { setLastModified(lastModified() + 1000) }

    run.start()
    run.waitUntil { run.texts().any { it.startsWith("Latest info") } }
    // Read straight from the site, so the stored setting must equal the header exactly.
    val lastModified = URL("https://vendor.example/app/info.txt").openConnection().getHeaderField("Last-Modified")
    assertEquals(lastModified, AppSetting.getSettingValue(AppSetting.SettingKey.info_last_modified))
  }
}
