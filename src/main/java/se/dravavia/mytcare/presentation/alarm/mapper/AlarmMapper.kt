/*
 * Turns stored Settings into the state the alarm view works with.
 */
package se.dravavia.mytcare.presentation.alarm.mapper

import se.dravavia.mytcare.model.Settings
import se.dravavia.mytcare.presentation.alarm.data.AlarmViewState

interface AlarmMapper {
    fun map(settings: Settings): AlarmViewState
}
