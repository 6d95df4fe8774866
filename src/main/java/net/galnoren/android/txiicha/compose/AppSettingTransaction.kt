/*
 * Records that the info screen was seen: inside a Realm transaction it saves the given
 * last-modified value and sets the thanks-opened flag to true.
 */
package net.galnoren.android.txiicha.compose

import io.realm.Realm

import net.galnoren.android.txiicha.realm.model.AppSetting

class AppSettingTransaction(private val settingsRealm: Realm, private val lastModified: String) : Realm.Transaction {

    override fun execute(realm: Realm) {
        AppSetting.setSettingValue(settingsRealm, AppSetting.SettingKey.info_last_modified, lastModified)
        AppSetting.setSettingBoolean(settingsRealm, AppSetting.SettingKey.is_thanks_opened, true)
    }
}
