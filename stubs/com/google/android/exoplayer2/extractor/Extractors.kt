// Stand-in for ExoPlayer 2.5's extractor factories (com.google.android.exoplayer2.extractor); see
// the com.google.android.exoplayer2 stand-in. Nothing is extracted.
package com.google.android.exoplayer2.extractor

interface ExtractorsFactory

class DefaultExtractorsFactory : ExtractorsFactory
