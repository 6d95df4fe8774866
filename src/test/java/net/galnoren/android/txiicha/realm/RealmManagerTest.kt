/*
 * Tests RealmManager on the realm that initRealm opens for the Robolectric application: the
 * columns, settings and terms it seeds from the assets, and the default and active menus it builds
 * for an account. start initializes before every test. The first test calls initRealm a second
 * time to show that a restart leaves a changed setting alone. The second test fills some slots by
 * hand before asking for the defaults.
 */
package net.galnoren.android.txiicha.realm

import io.realm.Realm
import net.galnoren.android.txiicha.realm.model.AppSetting
import net.galnoren.android.txiicha.realm.model.Column
import net.galnoren.android.txiicha.realm.model.MenuActiveData
import net.galnoren.android.txiicha.realm.model.MenuData
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUser
import net.galnoren.android.txiicha.setting.SettingValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RealmManagerTest {

  /**
   * Set in start; both tests read through it on the test thread.
   */
  private lateinit var realm: Realm

  @Before
  fun start() {
    RealmManager.initRealm(RuntimeEnvironment.getApplication())
    realm = RealmManager.getRealm()
  }

  @Test
  fun startUpSeedsColumnsSettingsAndTermsFromTheAssetsOnce() {
    listOf(Column.Screen.home, Column.Screen.search, Column.Screen.mentions, Column.Screen.new_tweet,
        Column.Screen.menu, Column.Screen.spacer).forEach { assertNotNull(it.name, Column.find(realm, it.name)) }
    listOf("confirmation_tweet", "quick_boot", "scale_text", "notifications_vibration", "notifications_ringtone")
        .forEach { assertNotNull(it, SettingValue.findByKey(realm, it)) }
    assertTrue(RealmManager.hasUnagreedTerms())
    // The stored update timestamp is what later starts compare seeded entries against.
    assertEquals("2017-09-28 20:31:00", AppSetting.getSettingValue(AppSetting.SettingKey.setting_value_updated_at))

    // A later start applies only entries newer than the stored timestamp, so a changed value stays.
    val key = "quick_boot"
    // The user changes the value; the restart below must not reset it to the seeded one.
    realm.executeTransaction { SettingValue.findByKey(it, key)!!.value_current = "on" }
    RealmManager.initRealm(RuntimeEnvironment.getApplication())
    assertEquals("on", SettingValue.findByKey(RealmManager.getRealm(), key)!!.value_current)
  }

  @Test
  fun defaultMenusFillOnlyEmptySlotsAndActiveMenusFollowThem() {
    // One id serves as owner and user, so makeKey gets it twice.
    val accountId = 7L
    val user = TwitterUser(id = TwitterUser.makeKey(accountId, accountId), owner_id = accountId, user_id = accountId)
    realm.executeTransaction {
      val likes = Column.find(it, Column.Screen.likes.name)!!
      val custom = net.galnoren.android.txiicha.realm.model.ColumnData(accountId, accountId, likes.key, user, likes)
      // Slot 1 and slot 6 get a likes column before the defaults run. Slot 1 keeps likes instead
      // of its default. Slot 6 lies outside the five default slots 0 to 4 and holds nothing
      // afterwards.
      it.insertOrUpdate(listOf(MenuData(accountId, 1L, 0L, custom), MenuData(accountId, 6L, 0L, custom)))
      RealmManager.createDefaultMenus(it, accountId, user)
    }

    val expected = listOf(Column.Screen.home, Column.Screen.likes, Column.Screen.mentions, Column.Screen.new_tweet, Column.Screen.menu)
    expected.forEachIndexed { slot, screen ->
      val menus = MenuData.findByOwnerAndIndex(accountId, slot.toLong())
      // Exactly one menu per slot, so slot 1 did not get its default next to the custom menu.
      assertEquals(1, menus.size)
      assertEquals(screen.name, menus[0]!!.column_data!!.column_key)
    }
    assertEquals(0L, MenuData.countByOwnerAndIndex(accountId, 6L))

    // The active menu of each slot is set to the slot's first menu; a slot without menus gets the
    // spacer.
    realm.executeTransaction {
      // Emptying slot 3 forces repairMenuActive down its spacer path.
      MenuData.findByOwnerAndIndex(accountId, 3L).deleteAllFromRealm()
      RealmManager.repairMenuActive(it, accountId, user)
    }
    assertEquals(Column.Screen.likes.name, MenuActiveData.findByCompositeKey(accountId, 1L)!!.column_data!!.column_key)
    assertEquals(Column.Screen.spacer.name, MenuActiveData.findByCompositeKey(accountId, 3L)!!.column_data!!.column_key)
    // Slot 5 has no menus and no active menu, so the repair only covers slots it finds menus or
    // defaults for.
    assertNull(MenuActiveData.findByCompositeKey(accountId, 5L))
  }
}
