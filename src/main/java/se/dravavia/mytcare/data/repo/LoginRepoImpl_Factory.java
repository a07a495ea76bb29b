/*
 * Builds LoginRepoImpl objects from a LoginApi and a LoginInfoMapper. create() stores the two
 * providers in a new factory. Each get() fetches both values and passes them, api first, to the
 * LoginRepoImpl constructor through newInstance(). newInstance() can also be called directly with
 * ready-made dependencies, which bypasses the providers.
 */
package se.dravavia.mytcare.data.repo;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.mytcare.data.mapper.LoginInfoMapper;
import se.dravavia.mytcare.network.api.LoginApi;

public final class LoginRepoImpl_Factory implements Factory<LoginRepoImpl> {
  private final Provider<LoginApi> apiProvider;

  private final Provider<LoginInfoMapper> mapperProvider;

  public LoginRepoImpl_Factory(
      Provider<LoginApi> apiProvider, Provider<LoginInfoMapper> mapperProvider) {
    this.apiProvider = apiProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public LoginRepoImpl get() {
    return newInstance(apiProvider.get(), mapperProvider.get());
  }

  public static LoginRepoImpl_Factory create(
      Provider<LoginApi> apiProvider, Provider<LoginInfoMapper> mapperProvider) {
    return new LoginRepoImpl_Factory(apiProvider, mapperProvider);
  }

  public static LoginRepoImpl newInstance(LoginApi api, LoginInfoMapper mapper) {
    return new LoginRepoImpl(api, mapper);
  }
}
