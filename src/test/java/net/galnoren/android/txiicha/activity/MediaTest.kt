/*
 * Drives the image viewer and the video player from timeline rows after sign-in, first posting
 * fixtures through the local API where a test needs them. tapPicture finds a row by its text and
 * waits until the row's picture has a click listener. It then clicks the picture and returns the
 * intent the main screen started. The picture test follows that intent into the viewer and checks
 * the page counter, the saved file and the search link. The video test checks the size chooser and
 * the file served for the chosen size.
 */
package net.galnoren.android.txiicha.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import java.io.ByteArrayOutputStream
import java.net.URLEncoder
import java.util.Base64
import net.galnoren.android.txiicha.ResourceIds.ViewIds
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.testing.SignedInApp
import net.galnoren.android.txiicha.testing.api
import net.galnoren.android.txiicha.testing.bytesAt
import net.galnoren.android.txiicha.testing.drawer
import net.galnoren.android.txiicha.testing.tapRow
import net.galnoren.android.txiicha.testing.waitFor
import net.galnoren.android.txiicha.testing.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Pictures of a tweet open the image viewer; a video or animated GIF of a tweet opens the
 * player, from timelines after sign-in against the local Twitter API replacement.
 */
@RunWith(RobolectricTestRunner::class)
class MediaTest {
  private val run = SignedInApp()

  @After
  fun stop() = run.stop()

  /** Taps the first picture of the row that shows [text], once the row has bound it; returns what it started. */
  private fun tapPicture(text: String): Intent? {
    // The row is looked up again on each call, because list rows can be rebound while loading. It
    // climbs the parents of the matched text until a view holds the top-left picture.
    val row = { var v = run.waitFor(text); while (v.findViewById<View>(ViewIds.leftTopPictureImageView) == null) v = v.parent as View; v }
    // A click before the adapter binds its listener would start nothing, so the test waits for
    // hasOnClickListeners first.
    run.waitUntil { row().findViewById<ImageView>(ViewIds.leftTopPictureImageView).hasOnClickListeners() }
    row().findViewById<ImageView>(ViewIds.leftTopPictureImageView).performClick()
    run.idle()
    return shadowOf(run.main).nextStartedActivity
  }

  @Test
  fun pictureOpensTheViewerWhichSavesTheImage() {
    // A 40 by 30 RGB image encoded as PNG gives real image bytes to upload.
    val image = java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB)
    val png = ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
    // Uploading the same bytes twice yields two media ids. The tweet then carries two pictures,
    // and the viewer shows 1/2.
    val (media, second) = (1..2).map { run.api("media/upload.json", "media_data=" + URLEncoder.encode(Base64.getEncoder()
      .encodeToString(png), "UTF-8"), "1002-local-token").asJsonObject["media_id_string"].asString }
    run.api("statuses/update.json", "status=Sunset&media_ids=$media,$second", "1002-local-token")
    run.signIn()
    val viewer = tapPicture("Sunset")!!
    assertEquals(ImageViewPagerActivity::class.java.name, viewer.component!!.className)
    // The viewer opens on the first media id, served from the local server's base URL.
    assertTrue(viewer.dataString, viewer.dataString!!.startsWith(run.server.baseUrl() + "media/$media"))
    val activity = Robolectric.buildActivity(ImageViewPagerActivity::class.java, viewer).setup().get()
    run.idle()
    assertTrue(run.texts(activity.window.decorView).contains("1/2"))
    // The storage permission is granted before the tap, so the download proceeds without asking.
    shadowOf(run.app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    activity.findViewById<View>(ViewIds.download_image_view).performClick()
    // saved is a lambda so that each check walks external storage afresh. single() also asserts
    // that exactly one file was written, and that file must match the served bytes.
    val saved = { android.os.Environment.getExternalStorageDirectory().walk().filter { it.isFile }.toList() }
    run.waitUntil { saved().isNotEmpty() }
    assertTrue(saved().single().readBytes().contentEquals(bytesAt(viewer.dataString!!)))
    activity.findViewById<View>(ViewIds.search_by_image_on_google).performClick()
    // The search link carries the viewed image URL, form-encoded, as its image_url parameter.
    assertEquals("https://www.google.com/searchbyimage?image_url=" + URLEncoder.encode(viewer.dataString, "UTF-8"),
      shadowOf(activity).nextStartedActivity.dataString)
  }

  @Test
  fun videoOffersItsSizesAndAnimatedGifPlaysAtOnce() {
    run.signIn()
    // The video and GIF tweets are reached through the Friends list.
    run.drawer(R.id.twitter_lists_item)
    run.tapRow("Friends")
    tapPicture("A walk by the river")
    // A video opens a chooser dialog rather than the player. Its items list each size, largest
    // first.
    val chooser = ShadowDialog.getLatestDialog() as android.support.v7.app.AlertDialog
    val items = (0 until chooser.listView.adapter.count).map { chooser.listView.adapter.getItem(it).toString() }
    assertEquals(listOf("Size: 1280x720", "Size: 640x360", "Size: 320x180"), items)
    // Position 1 picks 640x360, whose URL the next assertions check.
    chooser.listView.performItemClick(null, 1, 1)
    run.idle()
    val video = shadowOf(run.main).nextStartedActivity
    assertEquals(run.server.baseUrl() + "media/8001/vid/640x360/832000.mp4", video.dataString)
    assertEquals("video", video.getStringExtra("type"))
    // In an MP4 file, bytes 4 to 12 hold the ftyp box type and its brand, so this checks that the
    // served file is an MP4.
    assertEquals("ftypisom", String(bytesAt(video.dataString!!).copyOfRange(4, 12)))
    val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, video).setup().get()
    run.idle()
    assertFalse(player.isFinishing)

    // An animated GIF skips the chooser and goes straight to the player with type animated_gif.
    val gif = tapPicture("Waving on a loop")!!
    assertEquals(VideoPlayerActivity::class.java.name, gif.component!!.className)
    assertEquals(run.server.baseUrl() + "media/8002/vid/480x270/0.mp4", gif.dataString)
    assertEquals("animated_gif", gif.getStringExtra("type"))
  }
}
