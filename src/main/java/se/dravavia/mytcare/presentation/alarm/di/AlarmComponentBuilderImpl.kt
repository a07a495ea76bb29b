/*
 * Each call creates a new alarm subcomponent from the app's component and injects the given
 * fragment with it.
 */
package se.dravavia.mytcare.presentation.alarm.di

import se.dravavia.mytcare.presentation.App
import se.dravavia.mytcare.presentation.alarm.AlarmFragment

class AlarmComponentBuilderImpl(private val app: App) : AlarmComponentBuilder {
    override fun build(fragment: AlarmFragment) {
        app.appComponent.alarmComponent().create().inject(fragment)
    }
}
