/*
 * Keeps an ordered list of fragments for a dynamic state pager. Adding a fragment either appends
 * it or first drops every fragment after the given position, so the list behaves like a navigation
 * stack. getItem and getCount read the same list, and each removal is mirrored to the superclass
 * removeItem so the pager's own state stays aligned with it.
 */
package net.galnoren.android.txiicha.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import net.numa08.dynamicfragmentstatepageradapter.support.DynamicFragmentStatePagerAdapter

class FragmentListAdapter(fm: FragmentManager, private val capacity: Int, private val offset: Int) : DynamicFragmentStatePagerAdapter(fm) {

    private var fragments = ArrayList<Fragment>()

    fun getFragments(): ArrayList<Fragment> {
        return fragments
    }

    override fun getItem(position: Int): Fragment? {
        // Returns null while the list is empty. Once it has entries, a position outside the list
        // throws.
        if (fragments.size == 0) {
            return null
        } else {
            return fragments.get(position)
        }
    }

    override fun getCount(): Int {
        return fragments.size
    }

    fun addFragment(position: Int, fragment: Fragment) {
        // 消す位置
        val targetPosition: Int
        if (fragments.size - 1 <= position) {
            fragments.add(fragment)
            notifyDataSetChanged()

            // With capacity 5 and offset 2, targetPosition is 4. Once position reaches capacity -
            // 1 = 4, the loop removes indexes 3 down to 0, dropping the four oldest fragments.
            targetPosition = capacity - offset + 1

            if (capacity - 1 <= position) {
                // Removing from the highest index down stops earlier removals from shifting the
                // indexes still to be removed.
                for (i in targetPosition - 1 downTo 0) {
                    fragments.removeAt(i).let {
                        super.removeItem(i)
                    }
                }
            }
        } else {
            // Every fragment after position is dropped before appending, so the new fragment lands
            // at index position + 1.
            for (i in fragments.size - 1 downTo position + 1) {
                fragments.removeAt(i).let {
                    super.removeItem(i)
                }
            }
            fragments.add(fragment)
            notifyDataSetChanged()
        }
    }

    /**
     * This replaces the list reference without notifying the pager, and the adapter keeps using
     * the caller's list object from then on.
     */
    fun setFragments(fragmentList: ArrayList<Fragment>) {
        fragments = fragmentList
    }
}
