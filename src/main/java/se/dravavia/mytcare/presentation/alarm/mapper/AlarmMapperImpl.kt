/*
 * The alarm counts as enabled whenever the stored token differs from Settings.DEFAULT_TOKEN, and
 * the first and last names are copied through unchanged.
 */
package se.dravavia.mytcare.presentation.alarm.mapper

import javax.inject.Inject
import se.dravavia.mytcare.model.Settings
import se.dravavia.mytcare.presentation.alarm.data.AlarmViewState

class AlarmMapperImpl @Inject constructor() : AlarmMapper {
    override fun map(settings: Settings): AlarmViewState {
        return AlarmViewState.AlarmState(settings.token != Settings.DEFAULT_TOKEN, settings.firstName, settings.lastName)
    }
}
