package se.dravavia.mytcare.presentation.settings.mapper;

import dagger.internal.Factory;

public final class SettingsMapperImpl_Factory implements Factory<SettingsMapperImpl> {
  @Override
  public SettingsMapperImpl get() {
    return newInstance();
  }

  public static SettingsMapperImpl_Factory create() {
    // The factory holds no state, so one lazily created shared instance serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static SettingsMapperImpl newInstance() {
    return new SettingsMapperImpl();
  }

  private static final class InstanceHolder {
    private static final SettingsMapperImpl_Factory INSTANCE = new SettingsMapperImpl_Factory();
  }
}
