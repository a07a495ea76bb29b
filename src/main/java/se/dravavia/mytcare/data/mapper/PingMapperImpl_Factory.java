/*
 * Creates PingMapperImpl objects that need no dependencies. Each get() makes a new one, and
 * create() returns the single shared factory kept in InstanceHolder.
 */
package se.dravavia.mytcare.data.mapper;

import dagger.internal.Factory;

public final class PingMapperImpl_Factory implements Factory<PingMapperImpl> {
  @Override
  public PingMapperImpl get() {
    return newInstance();
  }

  public static PingMapperImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PingMapperImpl newInstance() {
    return new PingMapperImpl();
  }

  private static final class InstanceHolder {
    private static final PingMapperImpl_Factory INSTANCE = new PingMapperImpl_Factory();
  }
}
