package se.dravavia.mytcare.presentation.alarm.mapper;

import dagger.internal.Factory;

public final class AlarmMapperImpl_Factory implements Factory<AlarmMapperImpl> {
  @Override
  public AlarmMapperImpl get() {
    return newInstance();
  }

  public static AlarmMapperImpl_Factory create() {
    // The factory holds no state, so one lazily created shared instance serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static AlarmMapperImpl newInstance() {
    return new AlarmMapperImpl();
  }

  private static final class InstanceHolder {
    private static final AlarmMapperImpl_Factory INSTANCE = new AlarmMapperImpl_Factory();
  }
}
