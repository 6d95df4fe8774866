/*
 * Parcelable record of one fragment's identity: its class name and the argument values that
 * TabState copies from its bundle. The parcel constructor and writeToParcel must handle the fields
 * in the same order, and the CREATOR companion rebuilds instances through that constructor.
 */
package net.galnoren.android.txiicha

import android.os.Parcel
import android.os.Parcelable

class FragmentState() : Parcelable {

    var className: String = ""

    /**
     * -1 stays only while nothing has been assigned; TabState writes 0 here when the bundle lacks
     * the key.
     */
    var ownerId: Long = -1L

    var userId: Long = -1L

    var columnId: String = ""

    var argId: Long = 0L

    var argStr: String = ""

    var query: String = ""

    /**
     * Reads fields in exactly the order writeToParcel writes them; moving one line on either side
     * shifts every later value into the wrong field.
     */
    constructor(parcel: Parcel) : this() {
        className = parcel.readString()
        ownerId = parcel.readLong()
        userId = parcel.readLong()
        columnId = parcel.readString()
        argId = parcel.readLong()
        argStr = parcel.readString()
        query = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(className)
        parcel.writeLong(ownerId)
        parcel.writeLong(userId)
        parcel.writeString(columnId)
        parcel.writeLong(argId)
        parcel.writeString(argStr)
        parcel.writeString(query)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FragmentState> {

        override fun createFromParcel(parcel: Parcel): FragmentState {
            return FragmentState(parcel)
        }

        override fun newArray(size: Int): Array<FragmentState?> {
            return arrayOfNulls(size)
        }
    }
}
