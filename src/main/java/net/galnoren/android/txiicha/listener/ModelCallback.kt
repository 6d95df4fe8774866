/*
 * Receives the ProfileResource passed through onModelChanged.
 */
package net.galnoren.android.txiicha.listener

import net.galnoren.android.txiicha.fragment.ProfileResource

interface ModelCallback {
  fun onModelChanged(model: ProfileResource)
}
