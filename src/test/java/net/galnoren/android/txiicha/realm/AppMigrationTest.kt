package net.galnoren.android.txiicha.realm

import io.realm.Realm
import io.realm.RealmConfiguration
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUser
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppMigrationTest {

  @Test
  fun openingAVersion9DatabaseRenamesTheProtectedFlagAndRunsNoEarlierStep() {
    val name = "migration-test.realm"
    // A database left by schema version 9, where the protected flag was still called g.
    Realm.getInstance(RealmConfiguration.Builder().name(name).schemaVersion(9).build()).use {
      it.schema.get(TwitterUser::class.java.simpleName)!!.renameField(TwitterUser.TwitterUserField.is_protected.name, TwitterUser.TwitterUserField.g.name)
    }

    // Step 7 would fail on the verified field that a version 9 database already has.
    val config = RealmConfiguration.Builder().name(name).schemaVersion(AppMigration.getVersion()).migration(AppMigration()).build()
    Realm.getInstance(config).use {
      val fields = it.schema.get(TwitterUser::class.java.simpleName)!!.fieldNames
      assertTrue(TwitterUser.TwitterUserField.is_protected.name in fields)
      assertFalse(TwitterUser.TwitterUserField.g.name in fields)
    }
  }
}
