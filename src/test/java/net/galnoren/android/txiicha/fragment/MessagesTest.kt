package net.galnoren.android.txiicha.fragment

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.testing.SignedInApp
import net.galnoren.android.txiicha.testing.api
import net.galnoren.android.txiicha.testing.drawer
import net.galnoren.android.txiicha.testing.page
import net.galnoren.android.txiicha.testing.find
import net.galnoren.android.txiicha.testing.tap
import net.galnoren.android.txiicha.testing.tapIn
import net.galnoren.android.txiicha.testing.tapRow
import net.galnoren.android.txiicha.testing.uninstall
import net.galnoren.android.txiicha.testing.waitFor
import net.galnoren.android.txiicha.testing.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Direct messages: the conversation list (J36), a conversation and sending in it (J37), and the
 * message menu (J38), after sign-in against the local Twitter API replacement.
 */
@RunWith(RobolectricTestRunner::class)
class MessagesTest {
  private val run = SignedInApp()

  @After
  fun stop() = run.uninstall()

  private fun sent() = run.api("direct_messages/sent.json").asJsonArray.map { it.asJsonObject["text"].asString }

  @Test
  fun messagesShowTheLatestMessageOfEachConversation() {
    run.signIn()
    run.drawer(R.id.twitter_messages_item)
    val received = run.api("direct_messages.json").asJsonArray.single().asJsonObject
    run.waitFor(received["text"].asString)
    assertTrue(run.texts(run.page()).containsAll(listOf(received["sender"].asJsonObject["name"].asString, "@mika")))
  }

  @Test
  fun conversationSendsAMessageAndIgnoresAnEmptyOne() {
    run.signIn()
    run.drawer(R.id.twitter_messages_item)
    run.tapRow("Are you coming today?")
    run.waitFor("Are you coming today?")
    val send = run.page().findViewById<View>(R.id.sendNewTweetImageView)
    send.performClick()
    run.idle()
    assertEquals(emptyList<String>(), sent())
    run.page().findViewById<EditText>(R.id.newTweetEditText).setText("See you at six")
    send.performClick()
    run.waitFor("Message sent.") { run.main.window.decorView }
    assertEquals(listOf("See you at six"), sent())
    assertEquals(1002, run.api("direct_messages/sent.json").asJsonArray.single().asJsonObject["recipient_id"].asInt)
    run.waitFor("See you at six")
  }

  @Test
  fun messageMenuCopiesAndDeletes() {
    run.signIn()
    run.drawer(R.id.twitter_messages_item)
    run.tapIn("Are you coming today?", R.id.more_relative_layout)
    val sheet = { ShadowDialog.getLatestDialog().window!!.decorView }
    run.tapRow("Copy message", sheet)
    assertEquals("Are you coming today?", (run.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
      .primaryClip!!.getItemAt(0).text.toString())
    run.tapIn("Are you coming today?", R.id.more_relative_layout)
    run.tapRow("Delete message", sheet)
    run.tap("Yes", sheet)
    run.waitUntil { run.find("Are you coming today?", run.page()) == null }
    assertEquals(0, run.api("direct_messages.json").asJsonArray.size())
  }
}
