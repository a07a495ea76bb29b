/*
 * Root graph that combines the app, API and network modules and hands out the factories for the
 * three screen subcomponents.
 */
package se.dravavia.mytcare.di

import android.content.Context
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton
import se.dravavia.mytcare.presentation.activity.di.MainComponent
import se.dravavia.mytcare.presentation.alarm.di.AlarmComponent
import se.dravavia.mytcare.presentation.settings.di.SettingsComponent

/**
 * App-wide graph. The screen subcomponents are created from here, so they see its singletons.
 */
@Singleton
@Component(modules = [AppModule::class, ApiModule::class, NetworkModule::class])
interface AppComponent {
    fun mainComponent(): MainComponent.Factory

    fun settingsComponent(): SettingsComponent.Factory

    fun alarmComponent(): AlarmComponent.Factory

    @Component.Factory
    interface Factory {
        /**
         * The Context passed here becomes a graph binding, which is how AppModule's
         * provideBluetoothManager receives it.
         */
        fun create(@BindsInstance applicationContext: Context): AppComponent
    }
}
