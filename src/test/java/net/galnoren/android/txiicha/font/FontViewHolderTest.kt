package net.galnoren.android.txiicha.font

import android.view.LayoutInflater
import android.widget.FrameLayout
import net.galnoren.android.txiicha.ResourceIds
import net.galnoren.android.txiicha.free.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FontViewHolderTest {

  @Test
  fun rowFontInflatesAndHolderFindsItsRadioButtonByViewId() {
    val context = RuntimeEnvironment.getApplication()
    val row = LayoutInflater.from(context).inflate(R.layout.row_font, FrameLayout(context), false)

    val holder = FontViewHolder(row)

    assertEquals(ResourceIds.ViewIds.radio_button, holder.radioButton.id)
  }
}
