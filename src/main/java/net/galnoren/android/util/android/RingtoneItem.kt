/*
 * Lists and resolves system sounds through RingtoneManager. getRingtones walks the manager's
 * cursor for one RingtoneType and builds one RingtoneItem per row, whose uri joins the row's URI
 * prefix and ID with a slash. findRingtone matches a stored URI string against all sounds.
 * parseRingtoneUri turns a stored string into a Uri, with "-/-" giving null and "/" or empty
 * giving the default URI for the type, and getRingtone loads the sound from it.
 */
package net.galnoren.android.util.android

import android.content.Context
import android.database.Cursor
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri

class RingtoneItem(val title: String, private val uriPrefix: String, private val indexStr: String) {
    enum class RingtoneType(private val typeId: Int) {
        all(RingtoneManager.TYPE_ALL),
        ringtone(RingtoneManager.TYPE_RINGTONE),
        alarm(RingtoneManager.TYPE_ALARM),
        notification(RingtoneManager.TYPE_NOTIFICATION);

        fun getTypeId(): Int {
            return typeId
        }
    }
    companion object {
        fun findRingtone(context: Context, uriString: String): RingtoneItem? {
            val list = getRingtones(context, RingtoneType.all)
            // Builds the full list on every call and compares exact strings, so a URI stored in
            // another form, such as one with a trailing slash, finds nothing.
            return list.firstOrNull { it.uri == uriString }
        }

        fun getRingtone(context: Context, uriString: String, defaultType: RingtoneType): Ringtone? {
            // Returns null for "-/-" without asking RingtoneManager.
            val uri = parseRingtoneUri(uriString, defaultType) ?: return null

            return RingtoneManager.getRingtone(context, uri)
        }

        fun getRingtones(context: Context, type: RingtoneType): ArrayList<RingtoneItem> {
            val ringtoneManager = RingtoneManager(context)
            ringtoneManager.setType(type.getTypeId())
            val cursor = ringtoneManager.cursor
            val ringtoneList = ArrayList<RingtoneItem>()
            // moveToNext starts before the first row, so each row becomes one item and an empty
            // cursor gives an empty list.
            while(cursor.moveToNext()) {
                ringtoneList.add(RingtoneItem(cursor))
            }
            return ringtoneList
        }

        fun parseRingtoneUri(uriString: String, defaultType: RingtoneType): Uri? {
            if ("-/-" == uriString) {
                return null
            } else if ("/" == uriString) {
                return RingtoneManager.getDefaultUri(defaultType.getTypeId())
            } else if (uriString.isEmpty()) {
                return RingtoneManager.getDefaultUri(defaultType.getTypeId())
            } else {
                return Uri.parse(uriString)
            }
        }
    }

    val uri: String
        get() = uriPrefix + "/" + indexStr

    constructor(cursor: Cursor) : this(cursor.getString(1), cursor.getString(2), cursor.getString(0))
}
