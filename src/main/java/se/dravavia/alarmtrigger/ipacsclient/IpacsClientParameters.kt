package se.dravavia.alarmtrigger.ipacsclient

data class IpacsClientParameters(
        val clientCount: Int,
        val clientDelay: Long,
        val serverAddress: String,
        val alarmCode: String,
        val alarmType: Int,
        val randomizeAlarmType: Boolean) {

    companion object {
        const val DEFAULT_CLIENT_COUNT: Int = 1
        const val DEFAULT_CLIENT_DELAY: Long = 0
        const val DEFAULT_SERVER_ADDRESS = ""
        const val DEFAULT_ALARM_CODE = ""
        const val DEFAULT_ALARM_TYPE = 0
        const val DEFAULT_RANDOMIZE_ALARM_TYPE = false

        /**
         * Defaults for every field: one client, no delay, blank server address and alarm code,
         * alarm type 0, no randomizing.
         */
        val EMPTY = IpacsClientParameters(DEFAULT_CLIENT_COUNT, DEFAULT_CLIENT_DELAY, DEFAULT_SERVER_ADDRESS, DEFAULT_ALARM_CODE, DEFAULT_ALARM_TYPE, DEFAULT_RANDOMIZE_ALARM_TYPE)
    }
}
