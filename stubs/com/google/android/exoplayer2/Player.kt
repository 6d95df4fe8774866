// Stand-in for ExoPlayer 2.5 (com.google.android.exoplayer2), a media renderer that is not rebuilt
// here: the API as VideoPlayerActivity calls it. The player accepts the media source and reports
// buffering, ready and (unless it repeats) ended to its listeners; it decodes and draws nothing.
package com.google.android.exoplayer2

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.trackselection.TrackSelector

interface Player {
    interface EventListener {
        fun onTimelineChanged(timeline: Timeline?, manifest: Any?)
        fun onTracksChanged(trackGroups: TrackGroupArray?, trackSelections: TrackSelectionArray?)
        fun onLoadingChanged(isLoading: Boolean)
        fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int)
        fun onRepeatModeChanged(repeatMode: Int)
        fun onPlayerError(error: ExoPlaybackException?)
        fun onPositionDiscontinuity()
        fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters?)
    }

    companion object {
        const val STATE_IDLE = 1
        const val STATE_BUFFERING = 2
        const val STATE_READY = 3
        const val STATE_ENDED = 4
        const val REPEAT_MODE_OFF = 0
        const val REPEAT_MODE_ONE = 1
        const val REPEAT_MODE_ALL = 2
    }
}

class Timeline

class PlaybackParameters

class ExoPlaybackException(cause: Throwable?) : Exception(cause)

class SimpleExoPlayer internal constructor() : Player {
    private val handler = Handler(Looper.getMainLooper())
    private val listeners = ArrayList<Player.EventListener>()
    private var playWhenReady = false
    private var repeatMode = Player.REPEAT_MODE_OFF
    var playbackState = Player.STATE_IDLE
        private set

    /**
     * Unlike ExoPlayer, this setter notifies no listener. It only decides whether a later prepare
     * reports ended.
     */
    fun setPlayWhenReady(playWhenReady: Boolean) {
        this.playWhenReady = playWhenReady
    }

    fun setRepeatMode(repeatMode: Int) {
        this.repeatMode = repeatMode
    }

    fun addListener(listener: Player.EventListener) {
        listeners.add(listener)
    }

    /** Reports buffering, then ready; a source played once (no repeat) then ends. */
    fun prepare(mediaSource: MediaSource) {
        report(Player.STATE_BUFFERING)
        report(Player.STATE_READY)
        // ExoPlayer reaches STATE_ENDED only after playing the media. This stub posts it straight
        // after ready.
        if (playWhenReady && repeatMode == Player.REPEAT_MODE_OFF) report(Player.STATE_ENDED)
    }

    fun release() {
        handler.removeCallbacksAndMessages(null)
        listeners.clear()
        playbackState = Player.STATE_IDLE
    }

    private fun report(state: Int) {
        handler.post {
            playbackState = state
            listeners.toList().forEach { it.onPlayerStateChanged(playWhenReady, state) }
        }
    }
}

object ExoPlayerFactory {
    /**
     * Unlike ExoPlayer, the context and track selector are ignored.
     */
    @JvmStatic
    fun newSimpleInstance(context: Context, trackSelector: TrackSelector): SimpleExoPlayer = SimpleExoPlayer()
}
