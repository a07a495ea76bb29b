/*
 * Dagger subcomponent that injects a SettingsFragment using the bindings declared in
 * SettingsModule.
 */
package se.dravavia.mytcare.presentation.settings.di

import dagger.Subcomponent
import se.dravavia.mytcare.presentation.settings.SettingsFragment

@Subcomponent(modules = [SettingsModule::class])
interface SettingsComponent {
    @Subcomponent.Factory
    interface Factory {
        fun create(): SettingsComponent
    }

    /**
     * Fills the fragment's injectable members from this graph.
     */
    fun inject(fragment: SettingsFragment)
}
