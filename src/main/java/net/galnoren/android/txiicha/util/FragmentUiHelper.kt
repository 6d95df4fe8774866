/*
 * Sizes and labels a fragment's shared header, finding its views through ResourceIds view ids.
 * Both methods do nothing when the fragment has no context. Otherwise they need the fragment's
 * view to exist, since fragment.view!! throws on null. styleHeader walks the header views in turn,
 * passing each to the application's titleBarScale through setView and then giving it dp values
 * such as square size, margins, padding or text size. The title's maximum width goes through a
 * second object, frameButtonsScale.
 */
package net.galnoren.android.txiicha.util

import android.support.v4.app.Fragment
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import net.galnoren.android.txiicha.ResourceIds
import net.galnoren.android.txiicha.free.R

object FragmentUiHelper {

    /**
     * Sets the loading text view to the formatted loading string, so it must run after the
     * fragment's view has been created.
     */
    fun showLoading(fragment: Fragment) {
        fragment.context?.let { context ->
            val loadingTextView = fragment.view!!.findViewById<TextView>(ResourceIds.ViewIds.loadingTextView)
            loadingTextView.text = MyApplication.formatString(context, R.string.loading)
        }
    }

    /**
     * ヘッダのスタイルを決める
     */

    fun styleHeader(fragment: Fragment) {
        fragment.context?.let { context ->
            val titleBarScale = MyApplication.getInstance(context).titleBarScale
            // Each setView call here is followed by the size calls for that same view, so a new
            // header part needs the same setView-then-size order.
            titleBarScale.setView(fragment.view!!.findViewById(ResourceIds.ViewIds.headerAllLelativeLayout))
            titleBarScale.setMarginsAll(2f)

            // 左ボタン
            titleBarScale.setView(fragment.view!!.findViewById(ResourceIds.ViewIds.headerLeftImageView))
            // The left, right and sync buttons share one setting: a 28f square with 6f padding on
            // every side.
            titleBarScale.setSquareSize(28f)
            titleBarScale.setPaddingAll(6f)

            // 右ボタン
            titleBarScale.setView(fragment.view!!.findViewById(ResourceIds.ViewIds.headerRightImageView))
            titleBarScale.setSquareSize(28f)
            titleBarScale.setPaddingAll(6f)

            // 更新ボタン
            titleBarScale.setView(fragment.view!!.findViewById(ResourceIds.ViewIds.sync_image_view))
            titleBarScale.setSquareSize(28f)
            titleBarScale.setPaddingAll(6f)

            // アバター画像
            fragment.view!!.findViewById<ImageView>(ResourceIds.ViewIds.headerAvatarImageView).let { imageView ->
                titleBarScale.setView(imageView)
                // The avatar and SNS icon are both 16f squares and differ only in their right
                // margin, 5f against 4f.
                titleBarScale.setSquareSize(16f)
                titleBarScale.setMargins(right = 5f)
                imageView
            }

            // SNSアイコン
            fragment.view!!.findViewById<ImageView>(ResourceIds.ViewIds.headerIconImageView).let { imageView ->
                titleBarScale.setView(imageView)
                titleBarScale.setSquareSize(16f)
                titleBarScale.setMargins(right = 4f)
                imageView
            }

            // ヘッダのタイトル
            fragment.view!!.findViewById<TextView>(ResourceIds.ViewIds.headerTitleTextView).run {
                titleBarScale.setView(this)
                titleBarScale.setTextSizeDp(14f)
            }

            // 件数と位置表示
            fragment.view!!.findViewById<RelativeLayout>(ResourceIds.ViewIds.header_counts_relative_layout).run {
                titleBarScale.setView(this)
                // Only the width is given, 22f, plus a 4f left margin. The two count texts inside
                // it use 7f text.
                titleBarScale.setSize(width = 22f)
                titleBarScale.setMargins(left = 4f)
            }

            fragment.view!!.findViewById<TextView>(ResourceIds.ViewIds.header_scroll_position_text_view).run {
                titleBarScale.setView(this)
                titleBarScale.setTextSizeDp(7f)
            }

            fragment.view!!.findViewById<TextView>(ResourceIds.ViewIds.header_item_count_text_view).run {
                titleBarScale.setView(this)
                titleBarScale.setTextSizeDp(7f)
            }

            // Twitterのロゴ表示
            fragment.view!!.findViewById<ImageView>(ResourceIds.ViewIds.twitter_logo_image_view).run {
                titleBarScale.setView(this)
                titleBarScale.setSize(width = 16f)
                titleBarScale.setPaddingAll(4f)
            }

            // タイトルの最大幅
            val frameButtonsScale = MyApplication.getInstance(context).frameButtonsScale
            // The title already got its 14f text size from titleBarScale above, while its 210f
            // maximum width comes from frameButtonsScale instead.
            fragment.view!!.findViewById<TextView>(ResourceIds.ViewIds.headerTitleTextView).run {
                frameButtonsScale.setView(this)
                frameButtonsScale.setMaxWidthDp(210f)
            }
        }
    }

}
