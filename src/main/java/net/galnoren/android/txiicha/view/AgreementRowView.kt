/*
 * Row view that shows one Agreement: its title, its text, its update time and whether it was
 * agreed to. The text is looked up by the agreement's string_res_id with "_text" appended.
 * updated_at is read with the date pattern in TimeUtils' time zone and rewritten with the time
 * pattern in the device's default zone. Child views are kept in a lazily created id-to-view map by
 * getChildView.
 */
package net.galnoren.android.txiicha.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import net.galnoren.android.txiicha.ResourceIds
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.realm.model.Agreement
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.util.TimeUtils
import java.util.TimeZone

class AgreementRowView(context: Context?, attrs: AttributeSet?): RelativeLayout(context, attrs) {

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Initialize this view.
     */

    fun bind(agreement: Agreement) {
        (this.getChildView(ResourceIds.ViewIds.titleTextView) as TextView).text = MyApplication.formatString(context, agreement.string_res_id)
        (this.getChildView(ResourceIds.ViewIds.textTextView) as TextView).text = MyApplication.formatString(context, "${agreement.string_res_id}_text")
        (this.getChildView(ResourceIds.ViewIds.updatedAtTextView) as TextView).text = context.getString(R.string.format_updated,
                TimeUtils.formatTime(agreement.updated_at, TimeUtils.getDatePattern(),
                        fromTimeZone = TimeUtils.getTimeZone(),
                        toPattern = TimeUtils.getTimePattern(), toTimeZone = TimeZone.getDefault()))
        (this.getChildView(ResourceIds.ViewIds.agreeCheckBox) as CheckBox).isChecked = agreement.is_agreed
    }

    /**
     * ビューを取得する
     */

    fun getChildView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A null entry counts as a miss, so an id with no matching child is looked up again on
        // every call.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

}
