package se.dravavia.mytcare.service;

import dagger.internal.Factory;

public final class AuthServiceImpl_Factory implements Factory<AuthServiceImpl> {
  @Override
  public AuthServiceImpl get() {
    return newInstance();
  }

  public static AuthServiceImpl_Factory create() {
    // The factory holds no state, so one lazily created shared instance serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static AuthServiceImpl newInstance() {
    return new AuthServiceImpl();
  }

  private static final class InstanceHolder {
    private static final AuthServiceImpl_Factory INSTANCE = new AuthServiceImpl_Factory();
  }
}
