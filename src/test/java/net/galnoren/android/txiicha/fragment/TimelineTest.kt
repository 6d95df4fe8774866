/*
 * Covers timelines, the tweet detail, links in a tweet's text and the website card against the
 * local API replacement. `post` creates tweets as any account through statuses/update before or
 * after sign-in, and `servePage` starts a loopback HTTP server whose page carries Open Graph tags.
 * `tapLink` turns a word's character offsets into a pixel spot using the text view's layout, which
 * needs the native graphics mode the link test asks for. Column contents are read as row texts,
 * filtered down to the posts a test made.
 */
package net.galnoren.android.txiicha.fragment

import android.support.v4.widget.SwipeRefreshLayout
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLEncoder
import net.galnoren.android.txiicha.ResourceIds.ViewIds
import net.galnoren.android.txiicha.free.R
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
import org.robolectric.annotation.GraphicsMode

/**
 * Timelines, the tweet detail, the links in a tweet's text and the website card, signed in against
 * the local Twitter API replacement.
 */
@RunWith(RobolectricTestRunner::class)
class TimelineTest {
  private val run = SignedInApp()
  /**
   * Text of an earlier mention of the signed-in account by Mika, already present in the
   * replacement's data.
   */
  private val mika = "Morning #coffee with @galnoren"

  @After
  fun stop() = run.stop()

  /** Posts [text] as the account of [token]; [extra] is more of the query. */
  private fun post(token: String, text: String, extra: String = "") =
    run.api("statuses/update.json?status=" + URLEncoder.encode(text, "UTF-8") + extra, "", token)

  /** A web page with Open Graph tags, served on localhost; returns its URL. */
  private fun servePage(): String {
    // Port 0 binds a free port picked by the system; the page's image URL reuses that same port.
    val site = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    site.createContext("/tea") { exchange ->
      val page = ("<html><head><meta property=\"og:title\" content=\"Tea guide\">" +
        "<meta property=\"og:description\" content=\"All about tea\">" +
        "<meta property=\"og:image\" content=\"http://127.0.0.1:${site.address.port}/tea.png\"></head></html>").toByteArray()
      exchange.responseHeaders.set("Content-Type", "text/html; charset=utf-8")
      // The length given is the byte count of the encoded page, not its character count.
      exchange.sendResponseHeaders(200, page.size.toLong())
      exchange.responseBody.use { it.write(page) }
    }
    site.start()
    return "http://127.0.0.1:${site.address.port}/tea"
  }

  /** Taps [word] in the text view, where its link is. */
  private fun tapLink(text: TextView, word: String) {
    run.texts()
    val start = text.text.indexOf(word)
    val line = text.layout.getLineForOffset(start)
    // Maps every pixel column of the line to the character offset found there.
    val offsets = (0 until text.width).map { text.layout.getOffsetForHorizontal(line, it.toFloat()) }
    // Takes the first pixel whose offset lies strictly after the word's start, so the tap lands
    // inside the word; for "#coffee" at offset 8 that means offsets 9 to 14. The check fails with
    // the start and the distinct offsets.
    val x = offsets.indexOfFirst { it in start + 1 until start + word.length }.also { check(it >= 0) { "$start ${offsets.distinct()}" } } +
      text.totalPaddingLeft.toFloat()
    // The vertical middle of the word's line, shifted down by the top padding.
    val y = (text.layout.getLineTop(line) + text.layout.getLineBottom(line)) / 2f + text.totalPaddingTop
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
      text.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
    }
    run.idle()
  }

  @Test
  fun mentionsColumnFromTheDockRefreshesAndFillsItsGap() {
    (1..22).forEach { post("1002-local-token", "@galnoren note $it") }
    run.signIn()
    run.touch(run.main.findViewById(R.id.menuBarButtonInclude2))
    fun tweets() = run.listTexts().flatten().filter { it.startsWith("@galnoren ") || it == mika || it == "Show more tweets" }
    // After 22 posts the column first shows 22 down to 3, followed by a gap row.
    assertEquals((22 downTo 3).map { "@galnoren note $it" } + "Show more tweets", tweets())
    run.tapListRow("Show more tweets")
    // Filling the gap brings in notes 2 and 1 and, beneath them, the earlier mention.
    assertEquals((22 downTo 1).map { "@galnoren note $it" } + mika, tweets())

    post("1002-local-token", "@galnoren one more")
    val swipe = run.page().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)
    (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
      as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    run.idle()
    // The new post appears above note 22, so a refresh adds it at the top.
    assertEquals(listOf("@galnoren one more", "@galnoren note 22"), tweets().take(2))
  }

  @Test
  fun tweetDetailShowsTheQuotedTweetAndTheRepliesOfIt() {
    // The signed-in account quotes status 5001, whose text is `mika`.
    post("1001-local-token", "Same here", "&attachment_url=" + URLEncoder.encode("https://twitter.com/mika/status/5001", "UTF-8"))
    // Account 1003 replies to 5001, so the reply shows up in 5001's detail.
    post("1003-local-token", "@mika Save me a cup", "&in_reply_to_status_id=5001")
    run.signIn()
    run.tapListRow("Same here")
    val detail = run.page()
    assertTrue(run.pageTexts().toString(), run.pageTexts().containsAll(listOf("Same here", mika)))
    detail.findViewById<View>(ViewIds.quotedTweetInclude).performClick()
    run.idle()
    assertTrue(run.pageTexts().toString(), run.pageTexts().containsAll(listOf(mika, "@mika Save me a cup")))
  }

  /** Real text layout, so a tap's place maps to the character under it. */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  fun mentionHashtagAndLinkInTheText() {
    val url = servePage()
    post("1002-local-token", "Tea time $url")
    run.signIn()
    tapLink(run.row("Tea time " + url.removePrefix("http://")).findViewById(ViewIds.textTextView), "127.0.0.1")
    assertEquals(url, shadowOf(run.main).nextStartedActivity.dataString)
    tapLink(run.row(mika).findViewById(ViewIds.textTextView), "#coffee")
    assertTrue(run.pageTexts().toString(), run.pageTexts().containsAll(listOf("#coffee", mika)))
    tapLink(run.row(mika).findViewById(ViewIds.textTextView), "@galnoren")
    assertEquals("Galnoren" to 1001L, run.pageTitleAndUser())
  }

  @Test
  fun websiteCardShowsThePagesTitleAndOpensIt() {
    val url = servePage()
    post("1002-local-token", "Tea time $url")
    run.signIn()
    val card = run.row("Tea time " + url.removePrefix("http://")).findViewById<View>(ViewIds.facebook_ogp_include)
    run.idle()
    // The card's title and description share one text view, on separate lines.
    assertEquals("Tea guide\nAll about tea", card.findViewById<TextView>(ViewIds.facebook_ogp_title_text_view).text.toString())
    card.performClick()
    assertEquals(url, shadowOf(run.main).nextStartedActivity.dataString)
  }
}
