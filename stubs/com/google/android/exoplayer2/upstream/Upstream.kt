// Stand-in for ExoPlayer 2.5's data sources (com.google.android.exoplayer2.upstream); see the
// com.google.android.exoplayer2 stand-in. Nothing is fetched.
package com.google.android.exoplayer2.upstream

import android.content.Context

interface BandwidthMeter

class DefaultBandwidthMeter : BandwidthMeter

interface DataSource {
    interface Factory
}

class DefaultDataSourceFactory(context: Context, val userAgent: String) : DataSource.Factory
