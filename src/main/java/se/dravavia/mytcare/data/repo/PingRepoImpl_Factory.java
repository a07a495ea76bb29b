/*
 * Produces PingRepoImpl objects for Dagger from a PingApi and a PingMapper.
 */
package se.dravavia.mytcare.data.repo;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.mytcare.data.mapper.PingMapper;
import se.dravavia.mytcare.network.api.PingApi;

public final class PingRepoImpl_Factory implements Factory<PingRepoImpl> {
  private final Provider<PingApi> apiProvider;

  private final Provider<PingMapper> mapperProvider;

  /**
   * Keeps both providers without calling them. Values are fetched only inside get(), once per
   * call, so a provider that builds new objects yields new dependencies each time.
   */
  public PingRepoImpl_Factory(Provider<PingApi> apiProvider, Provider<PingMapper> mapperProvider) {
    this.apiProvider = apiProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public PingRepoImpl get() {
    return newInstance(apiProvider.get(), mapperProvider.get());
  }

  public static PingRepoImpl_Factory create(
      Provider<PingApi> apiProvider, Provider<PingMapper> mapperProvider) {
    return new PingRepoImpl_Factory(apiProvider, mapperProvider);
  }

  public static PingRepoImpl newInstance(PingApi api, PingMapper mapper) {
    return new PingRepoImpl(api, mapper);
  }
}
