/*
 * Implements Preferences over the app's default SharedPreferences, which is looked up again from
 * the injected Context on every call. Getters return the stored value or the caller's default.
 * Putters and clear() open an editor and commit with apply(), so writes finish in the background.
 */
package se.dravavia.mytcare.util.platform.preferences

import android.content.Context
import androidx.preference.PreferenceManager
import javax.inject.Inject

class PreferencesImpl @Inject constructor(private val context: Context) : Preferences {

    /**
     * Returns defaultValue when the key is absent. A key stored under another type makes
     * SharedPreferences throw ClassCastException.
     */
    override fun getBoolean(key: String, defaultValue: Boolean) =
        PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean(key, defaultValue)

    override fun putBoolean(key: String, value: Boolean) {
        // apply() updates the in-memory map at once, so a following getBoolean sees the new value
        // even before the asynchronous disk write ends.
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putBoolean(key, value)
            .apply()
    }

    override fun getInt(key: String, defaultValue: Int) =
        PreferenceManager.getDefaultSharedPreferences(context)
            .getInt(key, defaultValue)

    override fun putInt(key: String, value: Int) {
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putInt(key, value)
            .apply()
    }

    override fun getLong(key: String, defaultValue: Long) =
        PreferenceManager.getDefaultSharedPreferences(context)
            .getLong(key, defaultValue)

    override fun putLong(key: String, value: Long) {
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putLong(key, value)
            .apply()
    }

    /**
     * The elvis operator turns the nullable platform result into a non-null String, so a missing
     * key yields defaultValue.
     */
    override fun getString(key: String, defaultValue: String): String {
        return PreferenceManager
            .getDefaultSharedPreferences(context)
            .getString(key, defaultValue)
            ?: defaultValue
    }

    override fun putString(key: String, value: String) {
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putString(key, value)
            .apply()
    }

    /**
     * Removes every key in the default preferences file, including keys written by other code.
     */
    override fun clear() {
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .clear()
            .apply()
    }

}
