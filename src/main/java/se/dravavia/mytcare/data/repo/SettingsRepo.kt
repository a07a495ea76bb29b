/*
 * Declares loading, saving and clearing the app's stored Settings.
 */
package se.dravavia.mytcare.data.repo

import se.dravavia.mytcare.model.Settings

interface SettingsRepo {

    fun get(): Settings
    fun put(settings: Settings)
    fun clear()

}
