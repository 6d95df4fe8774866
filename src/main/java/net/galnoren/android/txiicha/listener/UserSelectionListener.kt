/*
 * Receives the TwitterUser that was selected, through onUserSelected.
 */
package net.galnoren.android.txiicha.listener

import net.galnoren.android.txiicha.realm.model.twitter.TwitterUser

interface UserSelectionListener {
  fun onUserSelected(user: TwitterUser)
}
