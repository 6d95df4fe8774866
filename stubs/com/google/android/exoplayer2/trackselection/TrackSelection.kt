// Stand-in for ExoPlayer 2.5's track selection (com.google.android.exoplayer2.trackselection); see
// the com.google.android.exoplayer2 stand-in. No track is selected: nothing is decoded.
package com.google.android.exoplayer2.trackselection

import com.google.android.exoplayer2.upstream.BandwidthMeter

interface TrackSelection {
    interface Factory
}

class AdaptiveTrackSelection {
    class Factory(val bandwidthMeter: BandwidthMeter) : TrackSelection.Factory
}

class TrackSelectionArray

abstract class TrackSelector

class DefaultTrackSelector(val adaptiveTrackSelectionFactory: TrackSelection.Factory) : TrackSelector()
