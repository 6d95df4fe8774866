/*
 * Fills a settings category row from a SettingItem: bindTitle sets the title from the item's title
 * resource and then always calls bindDescription. bindDescription shows the description view with
 * the resolved text, or hides it when that text is empty.
 */
package net.galnoren.android.txiicha.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import net.galnoren.android.txiicha.ResourceIds
import net.galnoren.android.txiicha.setting.SettingHelper.SettingItem
import net.galnoren.android.util.TextUtil
import net.galnoren.android.util.android.ViewUtils

class SettingCategoryRowView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    fun bindTitle(settingItem: SettingItem) {
        var titleTextView = findViewById(ResourceIds.ViewIds.setting_title_text_view) as TextView
        titleTextView.text = ViewUtils.getResourceString(context, settingItem.titleResId)
        bindDescription(settingItem)
    }

    fun bindDescription(settingItem: SettingItem) {
        var text = ViewUtils.getResourceString(context, settingItem.descriptionResId)
        // Visibility is set on both branches, so a row bound more than once ends up matching the
        // latest item. An empty description uses GONE so the view takes no space in the row, and a
        // non-empty one turns the view VISIBLE again before its text is set.
        if (TextUtil.isNotEmpty(text)) {
            var  descriptionTextView = findViewById(ResourceIds.ViewIds.setting_description_text_view) as TextView
            descriptionTextView.visibility = View.VISIBLE
            descriptionTextView = findViewById(ResourceIds.ViewIds.setting_description_text_view) as TextView
            descriptionTextView.text = text
        } else {
            var  descriptionTextView = findViewById(ResourceIds.ViewIds.setting_description_text_view) as TextView
            descriptionTextView.visibility = View.GONE
        }
    }

}
