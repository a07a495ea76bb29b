/*
 * Injects an AlarmFragment without the caller touching the Dagger graph.
 */
package se.dravavia.mytcare.presentation.alarm.di

import se.dravavia.mytcare.presentation.alarm.AlarmFragment

interface AlarmComponentBuilder {
    fun build(fragment: AlarmFragment)
}
