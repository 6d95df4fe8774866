/*
 * Parcelable snapshot of one tab: its position and a list of FragmentState built from the argument
 * bundles of the tab's fragments. captureFragments fills the list, and the parcel constructor and
 * writeToParcel carry it, with position written first.
 */
package net.galnoren.android.txiicha

import android.os.Parcel
import android.os.Parcelable
import android.support.v4.app.Fragment
import net.galnoren.android.txiicha.util.AppConstants
import java.util.ArrayList

class TabState() : Parcelable {

    /**
     * -1 until a caller assigns a position.
     */
    var position: Int = -1

    var states: ArrayList<FragmentState> = ArrayList()
        private set

    constructor(parcel: Parcel) : this() {
        position = parcel.readInt()
        // Reads back the list that writeTypedList wrote, using FragmentState.CREATOR for each
        // entry.
        states = parcel.createTypedArrayList(FragmentState.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(position)
        parcel.writeTypedList(states)
    }

    /**
     * Replaces any earlier contents. Fragments without arguments are skipped, so three fragments
     * with one lacking arguments give two states. Bundle.getLong returns 0 for a missing key, so
     * an absent owner id is stored as 0, not -1, and a missing string becomes "".
     */
    fun captureFragments(fragments: ArrayList<Fragment>) {
        states.clear()

        for (f in fragments) {
            val args = f.arguments ?: continue
            val s = FragmentState()

            // The simple name is kept without its package, so two fragment classes with the same
            // simple name can't be told apart here.
            s.className = f.javaClass.simpleName
            s.ownerId = args.getLong(AppConstants.ArgKey.owner_id.name)
            s.userId = args.getLong(AppConstants.ArgKey.user_id.name)
            s.columnId = args.getString(AppConstants.ArgKey.column_id.name) ?: ""
            s.argId = args.getLong(AppConstants.ArgKey.arg_id.name)
            s.argStr = args.getString(AppConstants.ArgKey.arg_str.name) ?: ""
            s.query = args.getString(AppConstants.ArgKey.query.name) ?: ""

            states.add(s)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TabState> {

        override fun createFromParcel(parcel: Parcel): TabState {
            return TabState(parcel)
        }

        override fun newArray(size: Int): Array<TabState?> {
            return arrayOfNulls(size)
        }
    }
}
