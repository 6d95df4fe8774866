// Stand-in for numa08's DynamicFragmentStatePagerAdapter (net.numa08.dynamicfragmentstatepageradapter),
// which is not served: a fragment pager adapter like the support library's FragmentStatePagerAdapter,
// whose pages may be removed (removeItem) without the later pages' fragments and saved states
// getting out of step with their positions.
package net.numa08.dynamicfragmentstatepageradapter.support

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

abstract class DynamicFragmentStatePagerAdapter(private val fragmentManager: FragmentManager) : PagerAdapter() {
    private var transaction: FragmentTransaction? = null
    private val fragments = ArrayList<Fragment?>()
    private val savedStates = ArrayList<Fragment.SavedState?>()
    private var primaryItem: Fragment? = null

    abstract fun getItem(position: Int): Fragment?

    /** Forgets the page at [position] (the pages after it move down by one) and tells the pager. */
    open fun removeItem(position: Int) {
        if (position < fragments.size) fragments.removeAt(position)
        if (position < savedStates.size) savedStates.removeAt(position)
        notifyDataSetChanged()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        fragments.getOrNull(position)?.let { return it }
        val fragment = getItem(position) ?: throw IllegalStateException("No fragment at $position")
        savedStates.getOrNull(position)?.let { fragment.setInitialSavedState(it) }
        while (fragments.size <= position) fragments.add(null)
        fragment.setMenuVisibility(false)
        fragment.userVisibleHint = false
        fragments[position] = fragment
        begin().add(container.id, fragment)
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val fragment = obj as Fragment
        val index = fragments.indexOf(fragment)
        if (index >= 0) {
            while (savedStates.size <= index) savedStates.add(null)
            savedStates[index] = if (fragment.isAdded) fragmentManager.saveFragmentInstanceState(fragment) else null
            fragments[index] = null
        }
        begin().remove(fragment)
    }

    /** A fragment no longer in the list (removed) is dropped by the pager; others keep their index. */
    override fun getItemPosition(obj: Any): Int {
        val index = fragments.indexOf(obj as? Fragment ?: return POSITION_NONE)
        return if (index < 0) POSITION_NONE else index
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        val fragment = obj as Fragment
        if (fragment === primaryItem) return
        primaryItem?.let {
            it.setMenuVisibility(false)
            it.userVisibleHint = false
        }
        fragment.setMenuVisibility(true)
        fragment.userVisibleHint = true
        primaryItem = fragment
    }

    override fun finishUpdate(container: ViewGroup) {
        transaction?.commitNowAllowingStateLoss()
        transaction = null
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = (obj as Fragment).view === view

    private fun begin(): FragmentTransaction = transaction ?: fragmentManager.beginTransaction().also { transaction = it }
}
