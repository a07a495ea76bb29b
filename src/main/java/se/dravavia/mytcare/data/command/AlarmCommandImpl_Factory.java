/*
 * Builds AlarmCommandImpl objects for Dagger. Each get() pulls an AlarmApi and a
 * LatLonToGeoPositionMapper from the two stored providers and passes them to the constructor.
 * create() wraps the providers in a new factory. newInstance() lets callers skip the providers
 * when they already hold both dependencies.
 */
package se.dravavia.mytcare.data.command;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.mytcare.data.mapper.LatLonToGeoPositionMapper;
import se.dravavia.mytcare.network.api.AlarmApi;

public final class AlarmCommandImpl_Factory implements Factory<AlarmCommandImpl> {
  private final Provider<AlarmApi> apiProvider;

  private final Provider<LatLonToGeoPositionMapper> mapperProvider;

  public AlarmCommandImpl_Factory(
      Provider<AlarmApi> apiProvider, Provider<LatLonToGeoPositionMapper> mapperProvider) {
    this.apiProvider = apiProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public AlarmCommandImpl get() {
    return newInstance(apiProvider.get(), mapperProvider.get());
  }

  public static AlarmCommandImpl_Factory create(
      Provider<AlarmApi> apiProvider, Provider<LatLonToGeoPositionMapper> mapperProvider) {
    return new AlarmCommandImpl_Factory(apiProvider, mapperProvider);
  }

  public static AlarmCommandImpl newInstance(AlarmApi api, LatLonToGeoPositionMapper mapper) {
    return new AlarmCommandImpl(api, mapper);
  }
}
