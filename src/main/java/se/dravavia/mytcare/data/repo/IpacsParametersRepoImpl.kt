/*
 * Stores IpacsClientParameters in Preferences, one key per field, and rebuilds them on read. When
 * a key is absent, get falls back to that field's default from IpacsClientParameters, so a read
 * before any put still gives a full object. put writes the six fields one at a time.
 */
package se.dravavia.mytcare.data.repo

import javax.inject.Inject

import se.dravavia.alarmtrigger.ipacsclient.IpacsClientParameters
import se.dravavia.mytcare.util.platform.preferences.Preferences

internal class IpacsParametersRepoImpl @Inject constructor(
    private val preferences: Preferences
) : IpacsParametersRepo {

    /**
     * Arguments are positional, so their order must match the IpacsClientParameters constructor.
     */
    override fun get() = IpacsClientParameters(
        preferences.getInt(CLIENT_COUNT_KEY, IpacsClientParameters.DEFAULT_CLIENT_COUNT),
        preferences.getLong(CLIENT_DELAY_KEY, IpacsClientParameters.DEFAULT_CLIENT_DELAY),
        preferences.getString(SERVER_ADDRESS_KEY, IpacsClientParameters.DEFAULT_SERVER_ADDRESS),
        preferences.getString(ALARM_CODE_KEY, IpacsClientParameters.DEFAULT_ALARM_CODE),
        preferences.getInt(ALARM_TYPE_KEY, IpacsClientParameters.DEFAULT_ALARM_TYPE),
        preferences.getBoolean(
            RANDOMIZE_ALARM_TYPE_KEY,
            IpacsClientParameters.DEFAULT_RANDOMIZE_ALARM_TYPE
        )
    )

    override fun put(params: IpacsClientParameters) {
        preferences.putInt(CLIENT_COUNT_KEY, params.clientCount)
        preferences.putLong(CLIENT_DELAY_KEY, params.clientDelay)
        preferences.putString(SERVER_ADDRESS_KEY, params.serverAddress)
        preferences.putString(ALARM_CODE_KEY, params.alarmCode)
        preferences.putInt(ALARM_TYPE_KEY, params.alarmType)
        preferences.putBoolean(RANDOMIZE_ALARM_TYPE_KEY, params.randomizeAlarmType)
    }

    /**
     * These key names are the stored identifiers, so renaming one leaves values saved under the
     * old name unread.
     */
    companion object {

        const val CLIENT_COUNT_KEY = "CLIENT_COUNT"
        const val CLIENT_DELAY_KEY = "CLIENT_DELAY"
        const val SERVER_ADDRESS_KEY = "SERVER_ADDRESS"
        const val ALARM_CODE_KEY = "ALARM_CODE"
        const val ALARM_TYPE_KEY = "ALARM_TYPE"
        const val RANDOMIZE_ALARM_TYPE_KEY = "RANDOMIZE_ALARM_TYPE"

    }

}
