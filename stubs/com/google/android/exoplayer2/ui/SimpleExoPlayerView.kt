// Stand-in for ExoPlayer 2.5's player view (com.google.android.exoplayer2.ui); see the
// com.google.android.exoplayer2 stand-in. It holds the player and shows the artwork it is given.
package com.google.android.exoplayer2.ui

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.exoplayer2.SimpleExoPlayer

class SimpleExoPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val artworkView = ImageView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }

    var player: SimpleExoPlayer? = null

    var defaultArtwork: Bitmap? = null
        set(value) {
            field = value
            artworkView.setImageBitmap(value)
        }

    private var controllerShowTimeoutMs = 0

    fun setControllerShowTimeoutMs(controllerShowTimeoutMs: Int) {
        this.controllerShowTimeoutMs = controllerShowTimeoutMs
    }
}
