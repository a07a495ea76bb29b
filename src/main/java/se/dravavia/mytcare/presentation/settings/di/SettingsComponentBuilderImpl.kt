/*
 * Each call to build creates a new settings subcomponent from the app-level component and injects
 * the given fragment with it.
 */
package se.dravavia.mytcare.presentation.settings.di

import se.dravavia.mytcare.presentation.App
import se.dravavia.mytcare.presentation.settings.SettingsFragment

class SettingsComponentBuilderImpl(private val app: App) : SettingsComponentBuilder {
    override fun build(fragment: SettingsFragment) {
        app.appComponent
            .settingsComponent()
            .create()
            .inject(fragment)
    }
}
