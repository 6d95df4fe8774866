/*
 * Tests how the pager adapter trims its list at capacity and cuts later pages, using empty
 * fragments in a bare activity. open mirrors adding a page after the current one: it moves the
 * pager to the last page and idles so the fragment transactions commit. The test then checks which
 * pages remain, which one is current, and which fragments are attached.
 */
package net.galnoren.android.txiicha.adapter

import android.os.Bundle
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FragmentListAdapterTest {

  class PageFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
      View(inflater.context)
  }

  private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
  /**
   * The pager needs a view id so that the fragment manager can attach page fragments into it.
   */
  private val pager = ViewPager(activity).apply { id = View.generateViewId() }
  private val adapter = FragmentListAdapter(activity.supportFragmentManager, 5, 2)

  init {
    activity.setContentView(pager)
    pager.adapter = adapter
  }

  /** As NewTweetFragment.addFragmentToPager: the page goes after the current one, which then shows it. */
  private fun open(fragment: Fragment) {
    adapter.addFragment(pager.currentItem, fragment)
    // A single page needs no move, since it is already the current item.
    if (2 <= adapter.count) pager.setCurrentItem(adapter.count - 1, false)
    // Idling commits the pending fragment transactions, so isAdded and userVisibleHint reflect the
    // new state.
    shadowOf(Looper.getMainLooper()).idle()
  }

  @Test
  fun openingPastCapacityDropsTheOldestPagesAndOpeningFromAnEarlierPageCutsTheLaterOnes() {
    val pages = List(6) { PageFragment() }
    // Six opens at capacity 5 leave pages 4 and 5, with the last one current at index 1.
    pages.forEach { open(it) }

    // The sixth page at capacity 5, offset 2 drops the first four.
    assertEquals(pages.subList(4, 6), adapter.getFragments())
    assertEquals(1, pager.currentItem)
    assertTrue(pages[5].isAdded && pages[5].userVisibleHint)
    pages.subList(0, 4).forEach { assertFalse(it.isAdded) }

    // Opening from page 0 puts the new page after it and drops page 5, which came later.
    pager.setCurrentItem(0, false)
    val next = PageFragment()
    open(next)

    assertEquals(listOf(pages[4], next), adapter.getFragments())
    assertFalse(pages[5].isAdded)
    assertTrue(next.isAdded && next.userVisibleHint)
  }
}
