/*
 * Adds SettingsViewModel to Dagger's multibound ViewModel map, keyed by its class, so code
 * injecting that map can look it up.
 */
package se.dravavia.mytcare.presentation.settings.di

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import se.dravavia.mytcare.di.ViewModelKey
import se.dravavia.mytcare.presentation.settings.SettingsViewModel

@Module
abstract class SettingsModule {
    @Binds
    @IntoMap
    @ViewModelKey(SettingsViewModel::class)
    abstract fun bindViewModel(viewmodel: SettingsViewModel): ViewModel
}
