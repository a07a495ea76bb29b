/*
 * Abstracts how a SettingsFragment gets its dependencies injected.
 */
package se.dravavia.mytcare.presentation.settings.di

import se.dravavia.mytcare.presentation.settings.SettingsFragment

interface SettingsComponentBuilder {
    fun build(fragment: SettingsFragment)
}
