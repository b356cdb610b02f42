package app.preference.base.fragment

import android.preference.PreferenceFragment

/**
 * The base of the app's preference screens (ImePreferences.SettingsFragment): a plain PreferenceFragment.
 */
open class BasePreferenceFragment : PreferenceFragment()
