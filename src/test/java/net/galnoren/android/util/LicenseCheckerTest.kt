package net.galnoren.android.util

import com.google.android.vending.licensing.LicenseCheckerCallback
import com.google.android.vending.licensing.Policy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LicenseCheckerTest {

  @Test
  fun licenceCheckIsRefused() {
    val answers = ArrayList<String>()

    LicenseChecker.checkLicense(RuntimeEnvironment.getApplication(), "key", object : LicenseCheckerCallback {
      override fun allow(reason: Int) { answers.add("allow") }
      override fun dontAllow(reason: Int) { answers.add("dontAllow $reason") }
      override fun applicationError(errorCode: Int) { answers.add("error $errorCode") }
    })

    assertEquals(listOf("dontAllow ${Policy.NOT_LICENSED}"), answers)
  }
}
