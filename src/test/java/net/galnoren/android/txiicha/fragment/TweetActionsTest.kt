/*
 * Each test signs in through one SignedInApp, acts on a timeline row or its "more" menu with the
 * helpers tapInRow, tapMenuItem and tapText, then checks both the texts on screen and the status
 * JSON that run.api returns. Tweet 5001 is Mika's, 5003 is the signed-in account's own, and
 * account 1002 is Mika, as the assertions show. Anything a test posts as 1002 before signIn is
 * already in the timeline when it loads. run is stopped after every test.
 */
package net.galnoren.android.txiicha.fragment

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.widget.TextView
import java.io.FileNotFoundException
import net.galnoren.android.txiicha.ResourceIds.ViewIds
import net.galnoren.android.txiicha.testing.SignedInApp
import net.galnoren.android.txiicha.testing.api
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The tweet's row buttons and its "more" menu on the home timeline, signed in against the local
 * Twitter API replacement: what the user sees and what the replacement then holds.
 */
@RunWith(RobolectricTestRunner::class)
class TweetActionsTest {
  /**
   * JUnit builds a new instance for each test, so each test gets its own SignedInApp.
   */
  private val run = SignedInApp()
  private val mika = "Morning #coffee with @galnoren"
  private val own = "First tweet from this client"

  @After
  fun stop() = run.stop()

  /**
   * The checks match substrings such as "favorited":true, so they rely on this string being
   * compact JSON with no space after the colon.
   */
  private fun shown(id: Long) = run.api("statuses/show.json?id=$id").toString()

  /**
   * The row's "more" button opens the menu dialog that tapMenuItem searches by item title.
   */
  private fun openMenu(text: String) = run.tapInRow(text, ViewIds.more_relative_layout)

  @Test
  fun likeThenUnlike() {
    run.signIn()
    // A like needs no confirmation: one tap shows "Liked." and sets the row's count to 1.
    run.tapInRow(mika, ViewIds.like_layout)
    assertTrue(run.texts().contains("Liked."))
    assertEquals("1", run.row(mika).findViewById<TextView>(ViewIds.likeCountTextView).text.toString())
    assertTrue(shown(5001).contains("\"favorited\":true"))
    // A second tap on the same button takes the like back.
    run.tapInRow(mika, ViewIds.like_layout)
    assertTrue(shown(5001).contains("\"favorited\":false"))
  }

  @Test
  fun retweetAndUndoAskFirst() {
    run.signIn()
    run.tapInRow(mika, ViewIds.retweet_layout)
    // The tap only asks; the status stays unretweeted until "Yes" is tapped.
    assertTrue(shown(5001).contains("\"retweeted\":false"))
    run.tapText("Yes")
    assertTrue(run.texts().contains("Retweeted."))
    assertTrue(shown(5001).contains("\"retweeted\":true"))
    run.tapInRow(mika, ViewIds.retweet_layout)
    assertTrue(run.texts().contains("Undo retweet?"))
    run.tapText("Yes")
    assertTrue(run.texts().contains("Retweet undone."))
    assertTrue(shown(5001).contains("\"retweeted\":false"))
  }

  @Test
  fun deleteOwnTweetAfterConfirming() {
    run.signIn()
    openMenu(own)
    run.tapMenuItem("Delete tweet")
    // The delete confirmation is a dialog in its own window, so tapText must search that window's
    // decor view rather than the main window.
    run.tapText("Yes", latestDialog().window!!.decorView)
    assertFalse(run.pageTexts().contains(own))
    // Once the status is gone, reading it through run.api ends in FileNotFoundException.
    assertTrue(runCatching { shown(5003) }.exceptionOrNull() is FileNotFoundException)
  }

  @Test
  fun whoRetweetedListsTheRetweetersAndOpensOne() {
    // Account 1002 retweets the own tweet before signing in, so the list has exactly this one
    // retweeter.
    run.api("statuses/retweet/5003.json", "", "1002-local-token")
    run.signIn()
    openMenu(own)
    run.tapMenuItem("Who retweeted")
    val retweeters = run.pageTexts()
    assertTrue(retweeters.toString(), retweeters.contains("Mika") && retweeters.contains("@mika"))
    run.tapListRow("@mika")
    // Opening the row shows Mika's profile, whose user_id argument is 1002.
    assertEquals("Mika" to 1002L, run.pageTitleAndUser())
  }

  @Test
  fun copyLinkOnARetweetGivesTheOriginalTweet() {
    // The timeline now holds a retweet of 5001; the copied link still names the original status,
    // not the retweet.
    run.api("statuses/retweet/5001.json", "", "1002-local-token")
    run.signIn()
    openMenu(mika)
    run.tapMenuItem("Copy link to tweet")
    val clipboard = run.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    assertEquals("https://twitter.com/mika/status/5001", clipboard.primaryClip!!.getItemAt(0).text.toString())
  }

  @Test
  fun whoLikedHandsOverToTheOfficialApp() {
    // With a package of this name in the shadow package manager, the app treats the official app
    // as installed.
    shadowOf(run.app.packageManager).installPackage(PackageInfo().apply { packageName = "com.twitter.android" })
    run.signIn()
    openMenu(mika)
    run.tapMenuItem("Who liked")
    assertTrue(run.texts().contains("This is only available in the official Twitter app. Open it?"))
    run.tapText("Yes")
    val official = shadowOf(run.main).nextStartedActivity
    assertEquals("com.twitter.android" to "https://twitter.com/mika/status/5001", official.`package` to official.dataString)
  }

  @Test
  fun menuUtilitiesCopyShareOpenTranslateBookmarkAndPlugIn() {
    val pm = shadowOf(run.app.packageManager)
    pm.installPackage(PackageInfo().apply { packageName = "com.google.android.apps.translate" })
    val plugIn = ComponentName("org.example.plugin", "org.example.plugin.Show")
    // The registered activity and its intent filter make the plug-in show up as a menu item.
    pm.addActivityIfNotPresent(plugIn)
    pm.addIntentFilterForActivity(plugIn, IntentFilter("net.galnoren.android.txiicha.ACTION_SHOW_TWEET"))
    run.signIn()
    val clipboard = run.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // Opens the menu afresh for each item and returns the next started activity, or null when the
    // item starts none, as the copy items do.
    fun item(title: String): Intent? {
      openMenu(mika)
      run.tapMenuItem(title)
      return shadowOf(run.main).nextStartedActivity
    }
    item("Copy tweet")
    assertEquals(mika, clipboard.primaryClip!!.getItemAt(0).text.toString())
    item("Copy link to tweet")
    assertEquals("https://twitter.com/mika/status/5001", clipboard.primaryClip!!.getItemAt(0).text.toString())
    // Share starts a chooser, so the real share intent sits in EXTRA_INTENT; its text is name,
    // handle, newline, tweet text, newline.
    val share = item("Share")!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Mika @mika\n$mika\n"))
    assertEquals("https://twitter.com/mika/status/5001",
      item("Open in another app")!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.dataString)
    val translate = item("Google Translate")!!
    assertEquals("com.google.android.apps.translate" to mika, translate.`package` to translate.getStringExtra(Intent.EXTRA_TEXT))
    // Not installed: a prompt, then the store page of the bookmark app.
    item("Add a bookmark")
    run.tapText("OK", latestDialog().window!!.decorView)
    assertTrue(shadowOf(run.main).nextStartedActivity.dataString!!.contains("info.kitproject.favoon.android"))
    // The menu titles the plug-in by its activity label, so the label is read back from the
    // package manager; only this one activity answers the action.
    val label = run.app.packageManager.queryIntentActivities(Intent("net.galnoren.android.txiicha.ACTION_SHOW_TWEET"), 0)[0]
      .loadLabel(run.app.packageManager).toString()
    val shown = item(label)!!
    // The plug-in is started by component and gets the tweet id as the string extra "id".
    assertEquals(plugIn to "5001", shown.component to shown.getStringExtra("id"))
  }
}
