// Stand-in for ExoPlayer 2.5's media sources (com.google.android.exoplayer2.source); see the
// com.google.android.exoplayer2 stand-in. The source only holds what it was given.
package com.google.android.exoplayer2.source

import android.net.Uri
import android.os.Handler
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.upstream.DataSource

interface MediaSource

class TrackGroupArray

class ExtractorMediaSource(
    val uri: Uri,
    val dataSourceFactory: DataSource.Factory,
    val extractorsFactory: ExtractorsFactory,
    val eventHandler: Handler?,
    val eventListener: EventListener?
) : MediaSource {
    interface EventListener
}
