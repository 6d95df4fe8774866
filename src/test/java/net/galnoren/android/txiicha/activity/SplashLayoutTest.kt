/*
 * Checks that the splash layout inflates under the splash theme, and that the theme's window
 * background is a plain colour equal to the splash background colour resource.
 */
package net.galnoren.android.txiicha.activity

import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import net.galnoren.android.txiicha.free.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SplashLayoutTest {

  @Test
  fun splashLayoutInflatesUnderTheSplashThemeWithTheSplashBackground() {
    val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_Splash)

    assertNotNull(LayoutInflater.from(context).inflate(R.layout.activity_splash, null))

    // windowBackground is read from the theme itself. The cast fails if the theme gives any
    // drawable other than a colour.
    val background = context.obtainStyledAttributes(intArrayOf(android.R.attr.windowBackground)).getDrawable(0)
    assertEquals(ContextCompat.getColor(context, R.color.splash_colorBackground), (background as ColorDrawable).color)
  }
}
