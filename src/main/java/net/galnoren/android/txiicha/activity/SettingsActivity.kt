/*
 * Hosts the settings screen. onCreate inflates the layout, then setupViews adds a
 * SettingsFragment, created with the argument "settings", to mainRelativeLayout and writes the app
 * title into the version text view.
 */
package net.galnoren.android.txiicha.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.TextView
import net.galnoren.android.txiicha.ResourceIds
import net.galnoren.android.txiicha.fragment.setting.SettingsFragment
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.util.AppUtil

/**
 * Settings activity.
 */
class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        prepareWindow()
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_settings)
        setupViews()
    }

    fun prepareWindow() {
    }

    fun setupViews() {

        addSettingsFragment()

        var versionTextView: TextView = findViewById(ResourceIds.ViewIds.versionTextView)
        AppUtil.setAppTitle(applicationContext, versionTextView)
    }

    fun addSettingsFragment() {

        // The fragment is added before the title is set, and only when none is already restored.
        var settingsFragment = SettingsFragment.newInstance("settings")

        val fragmentManager = supportFragmentManager
        // When the activity is recreated, the fragment manager has already restored the earlier
        // fragment, so returning here keeps a single settings fragment and simply drops the
        // instance created above.
        if (fragmentManager.findFragmentById(R.id.mainRelativeLayout) != null) {
            return
        }
        val transaction = fragmentManager.beginTransaction()

        transaction.add(R.id.mainRelativeLayout, settingsFragment)
        transaction.commit()
    }
}
