/*
 * Sets up the app's Realm and fills and repairs its data. initRealm must run first. It registers
 * the default configuration with AppMigration and opens and caches one Realm, deleting the
 * database and reopening once if opening throws IllegalArgumentException. It then syncs every
 * SyncTarget from its JSON asset inside one transaction. Sync compares updated_at strings against
 * a stamp kept in AppSetting for each target, so only newer rows are written. createDefaultMenus
 * and repairMenuActive build menu rows for five primary slots of one account and need the caller
 * to hold a write transaction.
 */
package net.galnoren.android.txiicha.realm

import android.content.Context
import io.realm.Realm
import io.realm.RealmConfiguration
import net.galnoren.android.realm.RealmCleaner
import net.galnoren.android.txiicha.realm.model.Agreement
import net.galnoren.android.txiicha.realm.model.AppSetting
import net.galnoren.android.txiicha.realm.model.Column
import net.galnoren.android.txiicha.realm.model.ColumnData
import net.galnoren.android.txiicha.realm.model.MenuActiveData
import net.galnoren.android.txiicha.realm.model.MenuBar
import net.galnoren.android.txiicha.realm.model.MenuData
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUser
import net.galnoren.android.txiicha.setting.SettingValue
import net.galnoren.android.txiicha.util.AppConstants
import net.galnoren.android.util.TextUtil
import net.galnoren.android.util.android.AssetReader
import net.galnoren.android.util.android.Logger
import org.json.JSONArray

object RealmManager {
    /**
     * Filled lazily by getRealm and reused by every later call; nothing here closes or resets it.
     */
    private var cachedRealm: Realm? = null

    /**
     * Returns its argument unchanged, so stored updated_at strings keep the asset's format.
     */
    fun normalizeDate(dateStr: String): String {
        return dateStr
    }

    /**
     * Writes only the rows whose updated_at sorts after the stamp stored under modelType.key, so
     * it must run inside a write transaction. The comparison is by string order, which follows
     * time order only while all stamps share one fixed-width format.
     */
    fun syncUpdates(context: Context, realm: Realm, modelType: SyncTarget) {
        val key = modelType.key
        val jsonStr = AssetReader.readAssetText(context, modelType.fileName)
        val jsons = JSONArray(jsonStr)
        val appSetting = realm.where(AppSetting::class.java)
                .equalTo(AppSetting.Key.key.name, key)
                .findFirst()
        val lastUpdated = appSetting?.value ?: TextUtil.empty
        // Collects the newest stamp among the rows written. With stamps t1 and t3 in the asset and
        // t2 stored, only the t3 row is written and t3 is saved.
        var tempLastUpdated = TextUtil.empty
        // The stamp is saved only when this is above zero, so a run with nothing new keeps the old
        // value.
        var updateCount = 0
        when (modelType) {
            RealmManager.SyncTarget.agreement -> {
                // Remove agreements updated before the cutoff date
                realm.where(Agreement::class.java).findAll().forEach { agreement ->
                    if (agreement.updated_at < "2017-09-28 20:31:00") agreement.deleteFromRealm()
                }
                // The cutoff deletion runs before the import. A deleted agreement whose asset row
                // is newer than the stored stamp is created again; one at or below the stamp stays
                // deleted.
                jsons.let {
                    for (i in 0 .. jsons.length() - 1) {
                        val json = jsons.getJSONObject(i)
                        val updatedAt = json.getString(modelType.updatedAtColumnName)
                        if (lastUpdated < updatedAt) {
                            // createOrUpdateObjectFromJson updates the row with the same primary
                            // key or creates a new one, so re-importing never duplicates rows.
                            val agreement = realm.createOrUpdateObjectFromJson(Agreement::class.java, json)
                            agreement.updated_at = normalizeDate(agreement.updated_at)
                            // The newest stamp is tracked with a running maximum, so the order of
                            // rows in the JSON does not matter.
                            if (tempLastUpdated < agreement.updated_at) {
                                tempLastUpdated = agreement.updated_at
                            }
                            Logger.logDebug("Updated: " + modelType.fileName + ":" + agreement.id)
                            updateCount++
                        }
                    }
                }
            }
            RealmManager.SyncTarget.column -> {
                jsons.let {
                    // The range 0..length()-1 is empty for an empty array, so an empty asset
                    // writes nothing and leaves the stamp alone.
                    for (i in 0 .. jsons.length() - 1) {
                        val json = jsons.getJSONObject(i)
                        val updatedAt = json.getString(modelType.updatedAtColumnName)
                        if (lastUpdated < updatedAt) {
                            val column = realm.createOrUpdateObjectFromJson(Column::class.java, json)
                            column.updated_at = normalizeDate(column.updated_at)
                            if (tempLastUpdated < column.updated_at) {
                                tempLastUpdated = column.updated_at
                            }
                            Logger.logDebug("Updated: " + modelType.fileName + ":" + column.key)
                            updateCount++
                        }
                    }
                }
            }
            RealmManager.SyncTarget.menu_bar -> {
                jsons.let {
                    for (i in 0..jsons.length() - 1) {
                        val json = jsons.getJSONObject(i)
                        val updatedAt = json.getString(modelType.updatedAtColumnName)
                        if (lastUpdated < updatedAt) {
                            val menuBar = realm.createOrUpdateObjectFromJson(MenuBar::class.java, json)
                            menuBar.updated_at = normalizeDate(menuBar.updated_at)
                            if (tempLastUpdated < menuBar.updated_at) {
                                tempLastUpdated = menuBar.updated_at
                            }
                            Logger.logDebug("Updated: " + modelType.fileName
                                    + ":" + menuBar.id)
                            updateCount++
                        }
                    }
                }
            }
            RealmManager.SyncTarget.setting_value -> {
                jsons.let {
                    (0 until jsons.length()).forEach { i ->
                        val json = jsons.getJSONObject(i)
                        val updatedAt = json.getString(modelType.updatedAtColumnName)
                        if (lastUpdated < updatedAt) {
                            val settingValue = realm.createOrUpdateObjectFromJson(SettingValue::class.java, json)
                            settingValue.updated_at = normalizeDate(settingValue.updated_at)
                            if (tempLastUpdated < settingValue.updated_at) {
                                tempLastUpdated = settingValue.updated_at
                            }
                            Logger.logDebug("Updated: " + modelType.fileName + ":" + settingValue.key)
                            updateCount++
                        }
                    }
                }
            }
        }

        if (updateCount > 0) {
            // The AppSetting row is keyed by the target's key, so insertOrUpdate replaces that
            // target's previous stamp.
            realm.insertOrUpdate(AppSetting(key, tempLastUpdated))
        }
    }

    /**
     * Fills each primary slot from 0 to 4 that has no menu yet for the account. Slots 0 to 4 get
     * home, search, mentions, new tweet and menu in that order, each at secondary index 0. All
     * entries are inserted together at the end.
     */
    fun createDefaultMenus(realm: Realm, accountId: Long, user: TwitterUser) {
        // This runs before the per-slot counts, so those counts see the data after trimming.
        MenuData.trimToMaxIndex(accountId, 4L, realm)
        val menuData = ArrayList<MenuData>()
        // 5L - 1 binds tighter than the range, giving 0..4. The label lets an occupied slot skip
        // straight to the next index.
        analyzeMenu@ for (i in 0L..5L - 1) {
            if (0L < MenuData.countByOwnerAndIndex(accountId, i)) continue@analyzeMenu

            val menuAndScreenNumberArray = ArrayList<Pair<Long, Column.Screen>>()

            if (i == 0L) {
                menuAndScreenNumberArray.add(Pair(0L, Column.Screen.home))
            } else if (i == 1L) {
                menuAndScreenNumberArray.add(Pair(0L, Column.Screen.search))
            } else if (i == 2L) {
                menuAndScreenNumberArray.add(Pair(0L, Column.Screen.mentions))
            } else if (i == 3L) {
                menuAndScreenNumberArray.add(Pair(0L, Column.Screen.new_tweet))
            } else if (i == 4L) {
                menuAndScreenNumberArray.add(Pair(0L, Column.Screen.menu))
            }

            for ((indexSecondary, screen) in menuAndScreenNumberArray) {
                // If a screen's Column row is missing, for example before the column asset has
                // synced, that slot gets no entry.
                val column = Column.find(realm, screen.name)
                if (column != null) {
                    val cd = ColumnData(accountId, user.user_id, column.key, user, column)

                    val defaultMenu = MenuData(accountId, i, indexSecondary,  cd)
                    menuData.add(defaultMenu)
                }
            }
        }
        realm.insertOrUpdate(menuData)
    }

    /**
     * Points each slot from 0 to 4 at an active column that matches one of the slot's menus, or at
     * a spacer when the slot has no menus. Only missing or mismatched rows are collected, and they
     * are written with one insertOrUpdate.
     */
    fun repairMenuActive(realm: Realm, accountId: Long, user: TwitterUser) {
        val menuActiveDataArray = MenuActiveData.findAllByOwnerId(accountId)

        val updateMenuActiveArray = ArrayList<MenuActiveData>()
        // find mismatch menuActive (may no data or no existed menu)
        (0L..5L - 1).forEach { primaryKey ->
            val menuActiveData = menuActiveDataArray.find { it.index_primary == primaryKey }

            val menuDataArray = MenuData.findByOwnerAndIndex(accountId, primaryKey)

            // ---- repair target ---- //

            // found menuActive result
            if (menuActiveData == null) {
                // menuActive is null
                val columnData =
                        if (menuDataArray.isEmpty()) {
                            // The !! throws if the synced column data has no spacer column.
                            val column = Column.find(realm, Column.Screen.spacer.name)!!
                            ColumnData(accountId, user.user_id, column.key, user, column)
                        } else {
                            // When a slot has several menus, the first one becomes active.
                            menuDataArray[0]?.column_data!!
                        }

                updateMenuActiveArray.add(MenuActiveData(accountId, primaryKey, columnData))
            }
            // may found menu result
            else if (!menuDataArray.isEmpty()) {
                menuDataArray.forEach { Logger.logDebug("menus ${it.column_data?.key}") }
                Logger.logDebug("menuActive ${menuActiveData.column_data?.key}")

                // found mismatch menuActive
                val targetMenuData = menuDataArray.find { it.column_data == menuActiveData.column_data }
                // An active entry that matches any menu in the slot is left as it is. A mismatch
                // is replaced by the slot's first menu.
                if (targetMenuData == null) {
                    val columnData = menuDataArray[0]?.column_data!!

                    updateMenuActiveArray.add(MenuActiveData(accountId, primaryKey, columnData))

                }

            }
            // may no menu result
            else {
                // A slot with no menus keeps an active entry that is already a spacer and replaces
                // anything else with a new spacer.
                if (menuActiveData.column_data?.column_key != Column.Screen.spacer.name) {
                    val column = Column.find(realm, Column.Screen.spacer.name)!!
                    val columnData = ColumnData(accountId, user.user_id, column.key, user, column)
                    val spacerActive = MenuActiveData(accountId, primaryKey, columnData)

                    updateMenuActiveArray.add(spacerActive)
                }
            }

            // ---- end repair target ---- //

        }

        // for insert menuActive
        realm.insertOrUpdate(updateMenuActiveArray)
    }


    /**
     * Pairs the schema version with the migration, so opening an older file runs AppMigration up
     * to the current version.
     */
    fun buildConfiguration(): RealmConfiguration {
        return RealmConfiguration.Builder()
                .schemaVersion(AppMigration.getVersion())
                .migration(AppMigration())
                .build()

    }

    /**
     * Uses whatever default configuration is set, so initRealm must have run first.
     */
    fun openRealm(): Realm {
        return Realm.getDefaultInstance()
    }

    /**
     * The cached instance, as most callers read it.
     */
    val realm: Realm
        /**
         * JvmName exposes the getter to Java as realm(), because the default getRealm name would
         * clash with the function below.
         */
        @JvmName("realm") get() = getRealm()

    /**
     * The object itself, for callers written against a singleton accessor.
     */
    val instance: RealmManager
        get() = this

    /**
     * Returns the same instance after the first call. A Realm instance is bound to the thread that
     * opened it, which here is the first caller's thread.
     */
    fun getRealm(): Realm {
        if (cachedRealm == null) {
            cachedRealm = openRealm()
        }
        return cachedRealm!!
    }

    fun initRealm(context: Context) {
        Logger.logInfo("Realm initializing...")

        Realm.init(context)
        Realm.setDefaultConfiguration(buildConfiguration())

        // If opening fails, delete the database and open it again
        var realm: Realm? = null
        // Only IllegalArgumentException triggers the delete and reopen. A failure on the second
        // open propagates out of initRealm.
        try {
            realm = getRealm()
        } catch (e: IllegalArgumentException) {
            Logger.logError(e.message.toString())
            RealmCleaner.deleteDatabase()
            realm = getRealm()
        }

        // executeTransaction cancels the transaction and rethrows if any sync throws, so one bad
        // asset leaves every target unchanged.
        realm?.executeTransaction {
            for (modelType: SyncTarget in RealmManager.SyncTarget.values()) {
                syncUpdates(context, realm, modelType)
            }
        }
    }

    /**
     * True when at least one stored agreement has is_agreed set to false.
     */
    fun hasUnagreedTerms(): Boolean {
        return getRealm().where(Agreement::class.java)
                .equalTo(Agreement.Column.is_agreed.name, false)
                .findAll().size > 0
    }

    /**
     * Each entry names the AppSetting key holding its last sync stamp, the asset file to read, and
     * the JSON field carrying each row's updated_at. initRealm syncs them in declaration order.
     */
    enum class SyncTarget private constructor(val key: String, val fileName: String, val updatedAtColumnName: String) {
        agreement(AppSetting.SettingKey.agreement_updated_at.name, AppConstants.agreementJsonPath, Agreement.Column.updated_at.name),
        column(AppSetting.SettingKey.column_updated_at.name, AppConstants.columnJsonPath, Column.ColumnProperty.updated_at.name),
        menu_bar(AppSetting.SettingKey.menu_bar_updated_at.name, AppConstants.menuBarJsonPath, MenuBar.MenuBarField.updated_at.name),
        setting_value(AppSetting.SettingKey.setting_value_updated_at.name, AppConstants.settingValueJsonPath, SettingValue.Column.updated_at.name);
    }
}
