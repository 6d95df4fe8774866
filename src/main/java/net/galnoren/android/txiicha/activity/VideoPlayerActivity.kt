/*
 * Plays a video or looping animation from the intent's data URI, full screen. onCreate reads the
 * URI, a media type and an optional preview image URL, and returns early with a warning when the
 * URI is missing or the type is empty. Otherwise it starts loading the preview as ExoPlayer
 * artwork. On SDK 16 and above, playUrl builds an ExoPlayer and attaches it to the
 * SimpleExoPlayerView. Below 16, playWithVideoView hides that view and drives the VideoView with a
 * PlayerController that stays shown until tapped. onDestroy releases the player and shows the
 * interstitial only if no playback error occurred and the ad has loaded.
 */
package net.galnoren.android.txiicha.activity

import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.VideoView
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.ui.SimpleExoPlayerView
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.gms.ads.InterstitialAd
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import net.galnoren.android.txiicha.ResourceIds
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.setting.SettingHelper
import net.galnoren.android.txiicha.setting.SettingValue
import net.galnoren.android.util.android.Logger
import net.galnoren.android.util.android.MediaLauncher
import net.galnoren.android.util.android.view.BaseActivity

/**
 * A class for playing videos.
 * If the SDK version is below 16, a VideoView is used instead of ExoPlayer.
 *
 */
class VideoPlayerActivity : BaseActivity() {

    /**
     * Set only by playUrl; it stays null on the VideoView path and when onCreate returns early,
     * hence the safe call in onDestroy.
     */
    private var player: SimpleExoPlayer? = null

    private var interstitialAd: InterstitialAd? = null

    // A flag indicates the media cannot be played
    private var hasError: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)

        // Hide the status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // Automatic orientation change
        var autoRotateVideo = SettingValue.isCurrentOn(this, SettingHelper.ToggleSetting.auto_rotate_video.name)
        // FULL_SENSOR lets the activity follow the device sensor in all four orientations; with
        // the setting off, the orientation is left unchanged.
        if (autoRotateVideo) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        }

        // inUrl: Media url, type: Media type that this player can play
        var inUrl: Uri? = intent.data
        var type = intent.getStringExtra(MediaLauncher.IntentExtra.type.name)
        var previewImageUrl: String? = intent.getStringExtra(MediaLauncher.IntentExtra.preview_image_url.name)

        Logger.logDebug("Video Player: type: " + type + ", url: " + inUrl)

        // A missing URI and an empty type both leave the activity showing only its layout, with
        // nothing played.
        if (inUrl == null || "" == type.toString()) {
            Logger.logWarning("Url is null.")

            return
        }

        // Load preview image
        ImageLoader.getInstance().loadImage(previewImageUrl, object : ImageLoadingListener {

            override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {

                val simpleExoPlayerView = findViewById<SimpleExoPlayerView>(ResourceIds.ViewIds.simple_exo_player_view)
                simpleExoPlayerView.defaultArtwork = loadedImage;
            }

            override fun onLoadingStarted(imageUri: String?, view: View?) {}

            override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {}

            override fun onLoadingCancelled(imageUri: String?, view: View?) {}
        })

        // Example: on API 15 the VideoView path runs; on API 16 or higher the ExoPlayer path runs.
        when (16 <= android.os.Build.VERSION.SDK_INT) {
            true -> {
                playUrl(inUrl.toString(), type)
            }
            false -> {
                // If the SDK version is below 16, VideoView is used.
                // Since ExoPlayer cannot run on the lower version
                playWithVideoView(inUrl, type)
            }
        }

        initPlayback()
    }

    /**
     * Play video url as MP4 or GIFV.
     *
     * @param url MP4, GIFV format url
     * @param mediaType video url media type
     */
    fun playUrl(url: String, mediaType: String) {

        // The bandwidth meter feeds adaptive track selection, which picks among the available
        // video tracks according to measured bandwidth.
        var bandwidthMeter: BandwidthMeter = DefaultBandwidthMeter()
        var videoTrackSelectionFactory: TrackSelection.Factory = AdaptiveTrackSelection.Factory(bandwidthMeter)
        var trackSelector: TrackSelector = DefaultTrackSelector(videoTrackSelectionFactory)

        // Create a player instance
        var player: SimpleExoPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector)
        var dataSourceFactory: DefaultDataSourceFactory = DefaultDataSourceFactory(this, "ExampleSoft video player")
        var extractorsFactory: ExtractorsFactory = DefaultExtractorsFactory()

        // The two null arguments pass no event handler or listener, so load errors reach the
        // activity only through onPlayerError below.
        var videoSource = ExtractorMediaSource(Uri.parse(url), dataSourceFactory, extractorsFactory, null, null)

        // Because playWhenReady is set before prepare, playback begins as soon as enough data is
        // buffered.
        player.setPlayWhenReady(true)

        // Any type other than animated_gif plays once.
        if (MediaLauncher.MediaType.animated_gif.name == mediaType) {
            // Set repeat-all for animated GIF or GIFV
            player.setRepeatMode(Player.REPEAT_MODE_ALL)
        }

        this.player = player

        // Attach player to view
        var simpleExoPlayerView = findViewById<SimpleExoPlayerView>(ResourceIds.ViewIds.simple_exo_player_view)
        simpleExoPlayerView.player = player

        // Set controller visibility to always visible
        var playerView = findViewById<SimpleExoPlayerView>(ResourceIds.ViewIds.simple_exo_player_view)
        // A timeout of 0 turns off auto-hiding, so the controller stays on screen.
        playerView.setControllerShowTimeoutMs(0)

        // Start playing
        player.prepare(videoSource)

        // Playback listener
        player.addListener(object : Player.EventListener {

            override fun onTimelineChanged(timeline: Timeline?, manifest: Any?) {}
            override fun onTracksChanged(trackGroups: TrackGroupArray?, trackSelections: TrackSelectionArray?) {}
            override fun onLoadingChanged(isLoading: Boolean) {}
            override fun onPositionDiscontinuity() {}
            override fun onRepeatModeChanged(i: Int) {}
            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters?) {}

            // The screen is kept on from the first buffering state until playback ends; pausing or
            // an error leaves the flag set.
            override fun onPlayerStateChanged(playWhenReadyEnabled: Boolean, playbackStatus: Int) {

                when (playbackStatus) {
                    Player.STATE_BUFFERING -> {
                        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    }
                    Player.STATE_ENDED -> {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    }
                    else -> {
                    }
                }
            }

            override fun onPlayerError(error: ExoPlaybackException?) {

                // If the error has no cause, the text after the newline reads null.
                var msg: String = getString(R.string.cant_play_this_video) + "\n" + (error?.cause?.localizedMessage)
                logAndShowMessage(msg)
                Logger.logException(msg, null)

                // Recorded so that onDestroy skips the interstitial after a failed playback.
                hasError = true
            }

        })
    }

    /**
     *  Play video url as MP4 or GIFV.
     *
     * @param mediaUri video url
     * @param mediaType video url media type
     */
    fun playWithVideoView(mediaUri: Uri, mediaType: String) {

        var simpleExoPlayerView = findViewById<SimpleExoPlayerView>(ResourceIds.ViewIds.simple_exo_player_view)
        // Hiding the ExoPlayer view leaves the VideoView as the only visible player.
        simpleExoPlayerView.visibility = View.GONE

        var videoView = findViewById<VideoView>(ResourceIds.ViewIds.video_view)
        videoView.visibility = View.VISIBLE

        // Keep the screen and never be off
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // The controller overrides hide, so it stays visible until a tap toggles it; the touch
        // listener below does that toggling each time a finger lifts.
        var controller = PlayerController(this, this)

        findViewById<VideoView>(ResourceIds.ViewIds.video_view).setOnTouchListener(TouchToggleListener(controller))

        if (MediaLauncher.MediaType.animated_gif.name == mediaType) {

            // VideoView has no repeat mode, so looping is done by seeking back to 0 and restarting
            // whenever playback completes.
            findViewById<VideoView>(ResourceIds.ViewIds.video_view).setOnCompletionListener(object : MediaPlayer.OnCompletionListener {

                override fun onCompletion(mp: MediaPlayer?) {

                    findViewById<VideoView>(ResourceIds.ViewIds.video_view).seekTo(0)
                    findViewById<VideoView>(ResourceIds.ViewIds.video_view).start()

                    Logger.logDebug("Video Player: Video looped.")
                }
            })

            Logger.logDebug("Video Player: This is a looping video.")
        } else {
            Logger.logDebug("Video Player: This is a not looping video.")
        }

        // Play video
        try {

            findViewById<VideoView>(ResourceIds.ViewIds.video_view).requestFocus()
            findViewById<VideoView>(ResourceIds.ViewIds.video_view).setMediaController(controller)
            findViewById<VideoView>(ResourceIds.ViewIds.video_view).setVideoURI(mediaUri)
            // The prepared listener starts playback and shows the controller, so the video begins
            // only after the URI has been prepared.
            findViewById<VideoView>(ResourceIds.ViewIds.video_view).setOnPreparedListener(PreparedListener(controller))
        } catch (e: Exception) {
            // Only exceptions thrown while setting up the view are caught here; later playback
            // failures are not handled in this method.
            logAndShowMessage(getString(R.string.cant_play_this_video) + "\n" + e.message)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Releasing frees the decoder and network resources held by ExoPlayer; the VideoView path
        // has no player to release.
        player?.release()

        val ad = interstitialAd
        // Example: after onPlayerError sets hasError, no ad is shown even if one has loaded.
        if (!hasError && ad != null) {
            if (ad.isLoaded()) {
                ad.show()
            }
        }
    }

    /**
     * Called after the playback created.
     *
     */
    fun initPlayback() {
    }
}
