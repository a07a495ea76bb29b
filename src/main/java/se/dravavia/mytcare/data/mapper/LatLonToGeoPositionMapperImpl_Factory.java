/*
 * Hands Dagger a new LatLonToGeoPositionMapperImpl on every get(), with no dependencies to fetch.
 */
package se.dravavia.mytcare.data.mapper;

import dagger.internal.Factory;

public final class LatLonToGeoPositionMapperImpl_Factory implements Factory<LatLonToGeoPositionMapperImpl> {
  @Override
  public LatLonToGeoPositionMapperImpl get() {
    return newInstance();
  }

  public static LatLonToGeoPositionMapperImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LatLonToGeoPositionMapperImpl newInstance() {
    return new LatLonToGeoPositionMapperImpl();
  }

  /**
   * INSTANCE is built lazily on the first create() call, and class initialization runs only once,
   * even across threads.
   */
  private static final class InstanceHolder {
    private static final LatLonToGeoPositionMapperImpl_Factory INSTANCE = new LatLonToGeoPositionMapperImpl_Factory();
  }
}
