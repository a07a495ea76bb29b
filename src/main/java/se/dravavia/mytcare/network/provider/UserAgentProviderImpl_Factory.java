package se.dravavia.mytcare.network.provider;

import dagger.internal.Factory;

public final class UserAgentProviderImpl_Factory implements Factory<UserAgentProviderImpl> {
  @Override
  public UserAgentProviderImpl get() {
    return newInstance();
  }

  public static UserAgentProviderImpl_Factory create() {
    // The factory holds no state, so one lazily created shared instance serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static UserAgentProviderImpl newInstance() {
    return new UserAgentProviderImpl();
  }

  private static final class InstanceHolder {
    private static final UserAgentProviderImpl_Factory INSTANCE = new UserAgentProviderImpl_Factory();
  }
}
