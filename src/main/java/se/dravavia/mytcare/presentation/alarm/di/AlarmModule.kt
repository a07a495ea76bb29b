/*
 * Binds AlarmViewModel into Dagger's multibound map of ViewModel classes, keyed by its class, so
 * code reading that map can obtain it.
 */
package se.dravavia.mytcare.presentation.alarm.di

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import se.dravavia.mytcare.di.ViewModelKey
import se.dravavia.mytcare.presentation.alarm.AlarmViewModel

@Module
abstract class AlarmModule {
    @Binds
    @IntoMap
    @ViewModelKey(AlarmViewModel::class)
    abstract fun bindViewModel(viewmodel: AlarmViewModel): ViewModel
}
