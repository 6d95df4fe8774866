// Stand-in for the AdMob mediation adapter class (com.google.ads.mediation.admob): the app only
// names it as the key of its network extras; see the com.google.android.gms.ads stand-in.
package com.google.ads.mediation.admob

class AdMobAdapter
