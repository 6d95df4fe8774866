/*
 * Exercises direct messages end to end against the local API replacement, whose JSON answers (read
 * through `api`) give the expected texts and ids and confirm what the app sent or deleted. Each
 * test signs in, opens the messages page from the drawer and then works the screen: the
 * conversation list, sending from a conversation, or a message's menu sheet. Sending a picture
 * chains three steps in order: a touch on the camera button captures the picker intent,
 * `PickedImages` is registered to answer the picked content URI, and the result is handed back to
 * the activity.
 */
package net.galnoren.android.txiicha.fragment

import android.app.Activity
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import com.google.gson.Gson
import java.io.File
import android.widget.EditText
import net.galnoren.android.fabric.twitter.DirectMessage
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.model.twitter.TwitterMessage
import net.galnoren.android.txiicha.testing.SignedInApp
import net.galnoren.android.txiicha.testing.api
import net.galnoren.android.txiicha.testing.bytesAt
import net.galnoren.android.txiicha.testing.drawer
import net.galnoren.android.txiicha.testing.page
import net.galnoren.android.txiicha.testing.find
import net.galnoren.android.txiicha.testing.tap
import net.galnoren.android.txiicha.testing.tapIn
import net.galnoren.android.txiicha.testing.tapRow
import net.galnoren.android.txiicha.testing.waitFor
import net.galnoren.android.txiicha.testing.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Direct messages: the conversation list, a conversation and sending text with a picture in
 * it, and the message menu, after sign-in against the local Twitter API replacement.
 */
@RunWith(RobolectricTestRunner::class)
class MessagesTest {
  /**
   * Created anew for every test, since JUnit builds a fresh instance per test method, and stopped
   * in `stop`.
   */
  private val run = SignedInApp()

  @After
  fun stop() = run.stop()

  /** The device's media store as the picker's answer reads it: one picture, at a file path. */
  class PickedImages : ContentProvider() {
    companion object {
      lateinit var file: File
    }

    override fun onCreate() = true
    override fun getType(uri: Uri) = "image/png"
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
      MatrixCursor(arrayOf(MediaStore.MediaColumns.DATA)).apply { addRow(arrayOf(file.path)) }
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
  }

  /**
   * Reads the texts back from the replacement's sent list, so an assertion on it sees only what
   * the app really posted.
   */
  private fun sent() = run.api("direct_messages/sent.json").asJsonArray.map { it.asJsonObject["text"].asString }

  @Test
  fun messagesShowTheLatestMessageOfEachConversation() {
    run.signIn()
    // Another account's stored conversation stays out of this account's list.
    val other = run.api("direct_messages.json").asJsonArray.single().asJsonObject.apply {
      addProperty("id", 9500); addProperty("text", "Lunch tomorrow?"); getAsJsonObject("sender").addProperty("id", 1003)
    }
    RealmManager.openRealm().use { realm -> realm.executeTransaction {
      // Stored under 2002 rather than the signed-in account, so the list must filter by account to
      // leave it out.
      it.insertOrUpdate(TwitterMessage(2002L, "other", Gson().fromJson(other, DirectMessage::class.java)))
    } }
    run.drawer(R.id.twitter_messages_item)
    val received = run.api("direct_messages.json").asJsonArray.single().asJsonObject
    run.waitFor(received["text"].asString)
    // Expects the sender's name and "@mika" among the page's texts.
    assertTrue(run.texts(run.page()).containsAll(listOf(received["sender"].asJsonObject["name"].asString, "@mika")))
    assertEquals(null, run.find("Lunch tomorrow?", run.page()))
  }

  @Test
  fun conversationSendsAMessageWithAPictureAndIgnoresAnEmptyOne() {
    run.signIn()
    run.drawer(R.id.twitter_messages_item)
    run.tapRow("Are you coming today?")
    run.waitFor("Are you coming today?")
    val send = run.page().findViewById<View>(R.id.sendNewTweetImageView)
    // The text field is still empty here, and the unchanged sent list proves that nothing was
    // posted.
    send.performClick()
    run.idle()
    assertEquals(emptyList<String>(), sent())
    // The camera button, pressed and released on itself, asks the picker for one picture.
    shadowOf(run.app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    run.touch(run.page().findViewById<View>(R.id.newTweetCameraImageView))
    // The camera touch must start an activity for result; its intent is captured so that
    // `receiveResult` can answer the same request.
    val picker = shadowOf(run.main).nextStartedActivityForResult
    assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
    val png = File.createTempFile("picked", ".png")
    // Writes a real 40 by 30 PNG, so the app has readable image bytes to upload.
    javax.imageio.ImageIO.write(java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png)
    PickedImages.file = png
    // Registered under the authority "media", which the content URI handed back in the result
    // resolves to.
    Robolectric.setupContentProvider(PickedImages::class.java, "media")
    shadowOf(run.main).receiveResult(picker.intent, Activity.RESULT_OK,
      Intent().setData(Uri.parse("content://media/external/images/media/1")))
    run.idle()
    run.page().findViewById<EditText>(R.id.newTweetEditText).setText("See you at six")
    send.performClick()
    // Looks for the confirmation from the window's root, because it may appear outside the page
    // view.
    run.waitFor("Message sent.") { run.main.window.decorView }
    assertEquals(listOf("See you at six"), sent())
    val message = run.api("direct_messages/sent.json").asJsonArray.single().asJsonObject
    assertEquals(1002, message["recipient_id"].asInt)
    // The uploaded media must be served back as non-empty bytes under its `media_id`.
    assertTrue(bytesAt(run.server.baseUrl() + "media/" + message["media_id"].asString + ".jpg").isNotEmpty())
    // The conversation's row shows the sent picture.
    val row = { var v = run.waitFor("See you at six"); while (v.findViewById<View>(R.id.leftTopPictureImageView) == null) v = v.parent as View; v }
    // Polls until the row's picture has a click handler, which happens only once the picture is
    // bound.
    run.waitUntil { row().findViewById<View>(R.id.leftTopPictureImageView).hasOnClickListeners() }
  }

  @Test
  fun messageMenuCopiesTranslatesAndDeletes() {
    run.signIn()
    run.drawer(R.id.twitter_messages_item)
    run.tapIn("Are you coming today?", R.id.more_relative_layout)
    // A lambda, so each call fetches the dialog opened most recently; every menu opening creates a
    // new sheet.
    val sheet = { ShadowDialog.getLatestDialog().window!!.decorView }
    run.tapRow("Copy message", sheet)
    assertEquals("Are you coming today?", (run.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
      .primaryClip!!.getItemAt(0).text.toString())
    // The package is installed before the menu is opened again, and the tapped item then starts a
    // send intent addressed to it.
    shadowOf(run.app.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.apps.translate" })
    run.tapIn("Are you coming today?", R.id.more_relative_layout)
    run.tapRow("Google Translate", sheet)
    val translate = shadowOf(run.main).nextStartedActivity
    assertEquals(listOf(Intent.ACTION_SEND, "com.google.android.apps.translate", "Are you coming today?"),
      listOf(translate.action, translate.`package`, translate.getStringExtra(Intent.EXTRA_TEXT)))
    run.tapIn("Are you coming today?", R.id.more_relative_layout)
    run.tapRow("Delete message", sheet)
    // Deleting asks for confirmation on the same sheet root before anything is removed.
    run.tap("Yes", sheet)
    run.waitUntil { run.find("Are you coming today?", run.page()) == null }
    // The replacement holds no received messages afterwards, so the delete went through the API as
    // well as the page.
    assertEquals(0, run.api("direct_messages.json").asJsonArray.size())
  }
}
