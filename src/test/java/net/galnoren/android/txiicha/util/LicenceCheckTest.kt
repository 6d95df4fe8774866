/*
 * Runs the app's licence check in the test runtime and asserts that its callback gets exactly one
 * answer: a refusal with the not-licensed reason.
 */
package net.galnoren.android.txiicha.util

import com.google.android.vending.licensing.LicenseCheckerCallback
import com.google.android.vending.licensing.Policy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LicenceCheckTest {

  @Test
  fun licenceCheckIsRefused() {
    // Records each callback in call order, so an extra answer or a different one breaks the
    // one-item comparison.
    val answers = ArrayList<String>()

    // As MainActivity.checkLicense asks it.
    AppUtil.checkLicense(RuntimeEnvironment.getApplication(), object : LicenseCheckerCallback {
      override fun allow(reason: Int) { answers.add("allow") }
      override fun dontAllow(reason: Int) { answers.add("dontAllow $reason") }
      override fun applicationError(errorCode: Int) { answers.add("error $errorCode") }
    })

    assertEquals(listOf("dontAllow ${Policy.NOT_LICENSED}"), answers)
  }
}
