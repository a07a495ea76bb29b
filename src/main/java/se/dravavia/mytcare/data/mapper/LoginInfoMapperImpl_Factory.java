/*
 * Hands Dagger a new LoginInfoMapperImpl on each get() or newInstance() call. The factory holds no
 * state, so create() always returns the same one.
 */
package se.dravavia.mytcare.data.mapper;

import dagger.internal.Factory;

public final class LoginInfoMapperImpl_Factory implements Factory<LoginInfoMapperImpl> {
  @Override
  public LoginInfoMapperImpl get() {
    return newInstance();
  }

  public static LoginInfoMapperImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoginInfoMapperImpl newInstance() {
    return new LoginInfoMapperImpl();
  }

  private static final class InstanceHolder {
    private static final LoginInfoMapperImpl_Factory INSTANCE = new LoginInfoMapperImpl_Factory();
  }
}
