package net.galnoren.android.util.android

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageLoaderHelperTest {

  @Test
  fun initialisedLoaderShowsALocalFileInAnImageViewAndKeepsItOnDisk() {
    val context = RuntimeEnvironment.getApplication()
    val file = File(context.cacheDir, "red.png")
    val source = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
    // PNG is lossless, so the quality value 100 has no effect.
    file.outputStream().use { source.compress(Bitmap.CompressFormat.PNG, 100, it) }
    val uri = "file://" + file.absolutePath

    // displayImage goes through the ImageLoader singleton, which must be configured before use.
    ImageLoaderHelper.initImageLoader(context)
    val imageView = ImageView(context)
    var done = false
    ImageLoaderHelper.displayImage(uri, imageView, listener = object : SimpleImageLoadingListener() {
      override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
        done = true
      }
    })
    val deadline = System.currentTimeMillis() + 10_000
    // If the deadline passes first, the drawable cast below fails instead of the size checks.
    while (!done && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }

    val shown = (imageView.drawable as BitmapDrawable).bitmap
    assertEquals(3, shown.width)
    assertEquals(2, shown.height)
    // (1,1) lies inside the 3×2 image, so any decoded pixel there must be red.
    assertEquals(Color.RED, shown.getPixel(1, 1))
    // The default options cache on disk: the loaded file has a copy in the loader's disk cache.
    assertTrue(ImageLoader.getInstance().diskCache.get(uri).exists())
  }
}
