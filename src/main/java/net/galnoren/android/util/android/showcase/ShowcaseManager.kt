/*
 * Runs a step-by-step overlay tutorial. Callers queue items, each a target with title and
 * description string resources, into the shared items list, and then startShowcase builds one
 * ShowcaseView on the first item. Each click advances currentIndex and retargets the same view to
 * the next item. After the last item it hides the view, empties the queue and, if the activity
 * implements ShowcaseFinishListener, notifies it. Because this state lives in a singleton, items
 * must be added before starting, and each run resets currentIndex to zero.
 */
package net.galnoren.android.util.android.showcase

import android.app.Activity
import android.view.View

import com.github.amlcurran.showcaseview.ShowcaseView
import com.github.amlcurran.showcaseview.targets.Target

import net.galnoren.android.txiicha.free.R

object ShowcaseManager {

    val items: ArrayList<ShowcaseItem> = ArrayList()
    var currentIndex: Int = 0

    class ShowcaseItem(val target: Target, val titleResId: Int, val descriptionResId: Int)

    var showcaseView: ShowcaseView? = null
        private set

    fun clearItems() {
        items.clear()
    }

    fun addItem(showcaseViewItem: ShowcaseItem) {
        items.add(showcaseViewItem)
    }

    fun addTarget(target: Target, titleResId: Int, descriptionResId: Int) {
        addItem(ShowcaseItem(target, titleResId, descriptionResId))
    }

    fun startShowcase(activity: Activity) {
        currentIndex = 0

        // Throws if no items were queued, since index 0 is read unconditionally.
        val firstItem = items[0]

        showcaseView = ShowcaseView.Builder(activity)
                .withHoloShowcase()
                .setStyle(R.style.CustomShowcaseTheme2)
                .setTarget(firstItem.target)
                .setContentTitle(firstItem.titleResId)
                .setContentText(firstItem.descriptionResId)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        currentIndex++

                        if (items.size <= currentIndex) {
                            showcaseView?.hide()
                            clearItems()

                            (activity as? ShowcaseFinishListener)?.onShowcaseFinished()
                            return
                        }

                        val nextItem = items[currentIndex]

                        showcaseView?.setShowcase(nextItem.target, true)
                        showcaseView?.setContentTitle(activity.getString(nextItem.titleResId))
                        showcaseView?.setContentText(activity.getString(nextItem.descriptionResId))
                    }
                })
                .build()

    }

}
