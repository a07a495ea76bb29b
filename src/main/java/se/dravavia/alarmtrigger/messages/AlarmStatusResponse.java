package se.dravavia.alarmtrigger.messages;

/**
 * Event posted on the EventBus by an IPACS client session to report its status.
 */
public class AlarmStatusResponse {
    private final AlarmStatus alarmStatus;

    public AlarmStatusResponse(AlarmStatus alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public AlarmStatus getAlarmStatus() {
        return this.alarmStatus;
    }
}
