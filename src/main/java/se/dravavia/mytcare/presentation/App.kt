/*
 * Creates the root graph and the per-screen component builders in onCreate, before any activity
 * runs. Screens reach both through the App instance, and reading either lateinit property before
 * onCreate throws.
 */
package se.dravavia.mytcare.presentation

import android.app.Application
import se.dravavia.mytcare.di.AppComponent
import se.dravavia.mytcare.di.DaggerAppComponent
import se.dravavia.mytcare.presentation.activity.di.MainComponentBuilder
import se.dravavia.mytcare.presentation.activity.di.MainComponentBuilderImpl
import se.dravavia.mytcare.presentation.alarm.di.AlarmComponentBuilder
import se.dravavia.mytcare.presentation.alarm.di.AlarmComponentBuilderImpl
import se.dravavia.mytcare.presentation.settings.di.SettingsComponentBuilder
import se.dravavia.mytcare.presentation.settings.di.SettingsComponentBuilderImpl

/**
 * Builds the app-wide object graph once; the activity and fragments inject themselves through
 * [uiComponentBuilder].
 */
class App : Application() {

    lateinit var appComponent: AppComponent
    lateinit var uiComponentBuilder: UiComponentBuilder

    override fun onCreate() {
        super.onCreate()
        // Passing this binds the application Context into the graph for the life of the process.
        appComponent = DaggerAppComponent.factory().create(this)
        // The builders receive only the App. Because this runs after the graph assignment,
        // appComponent is already set whenever they are handed the App.
        uiComponentBuilder = UiComponentBuilder(
            MainComponentBuilderImpl(this),
            AlarmComponentBuilderImpl(this),
            SettingsComponentBuilderImpl(this)
        )
    }

    /**
     * Plain holder that groups the three builders so screens need only one field.
     */
    class UiComponentBuilder(
        val mainComponentBuilder: MainComponentBuilder,
        val alarmComponentBuilder: AlarmComponentBuilder,
        val settingsComponentBuilder: SettingsComponentBuilder
    )
}
