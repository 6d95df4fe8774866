/*
 * Declares a RelativeLayout row type with only an inflation constructor and no behaviour of its
 * own.
 */
package net.galnoren.android.txiicha.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class UserRowView(
        context: Context,
        attrs: AttributeSet
) : RelativeLayout(context, attrs) {
}
