/*
 * Shows a splash screen and then opens MainActivity after a short delay. Users who have not
 * purchased first go through a consent update, which either continues to the splash or finishes
 * the activity; purchasers go straight to the splash. The delay is a Handler-posted runnable that
 * onPause cancels and onResume re-posts, so the switch to MainActivity happens only while the
 * activity is in the foreground.
 */
package net.galnoren.android.txiicha.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.setting.SettingHelper
import net.galnoren.android.txiicha.setting.SettingValue
import net.galnoren.android.txiicha.util.PurchaseStateHelper
import net.galnoren.android.txiicha.util.ConsentHelper
import net.galnoren.android.util.StatusBarHelper

/**
 *  SplashActivity
 */
class SplashActivity : AppCompatActivity() {

    private val splashHandler = Handler()
    private val navigateRunnable = Runnable { navigateToMain() }
    private var splashDelay: Long = 0
    /**
     * Set only by showSplash, so onResume schedules no navigation while the consent step is still
     * pending.
     */
    private var splashShown = false

    override fun onCreate(b: Bundle?) {

        super.onCreate(b)

        when (PurchaseStateHelper.isPurchased(this)) {
            false -> {
                val proceedCallback: () -> Unit = fun() {
                    showSplash(b)
                }

                val exitCallback: () -> Unit = fun() {
                    finish()
                }

                ConsentHelper.requestUpdate(this, proceedCallback, exitCallback)
            }
            true -> {
                // Skip the consent update steps
                showSplash(b)
            }
        }

    }

    fun showSplash(bundle: Bundle?) {

        setTheme(R.style.AppTheme_Splash)
        setContentView(R.layout.activity_splash)

        StatusBarHelper.setColor(window, ContextCompat.getColor(this, R.color.splash_colorBackground))

        // Example: with quick_boot on, the delay is 500 ms; otherwise it is 1500 ms.
        var waitTime: Long = 1500
        if (SettingValue.isCurrentOn(this, SettingHelper.ToggleSetting.quick_boot.name)) {
            waitTime = 500
        }

        splashDelay = waitTime
        splashShown = true
        splashHandler.removeCallbacks(navigateRunnable)
        splashHandler.postDelayed(navigateRunnable, waitTime)
    }

    override fun onResume() {
        super.onResume()
        if (splashShown) {
            splashHandler.removeCallbacks(navigateRunnable)
            // The full delay restarts on each resume, so a splash paused at 1200 of 1500 ms waits
            // another 1500 ms after the user returns.
            splashHandler.postDelayed(navigateRunnable, splashDelay)
        }
    }

    override fun onPause() {
        splashHandler.removeCallbacks(navigateRunnable)
        super.onPause()
    }

    /**
     * Navigate to main activity
     */
    fun navigateToMain() {

        startActivity(Intent(this, MainActivity::class.java))

        finish()
    }
}
