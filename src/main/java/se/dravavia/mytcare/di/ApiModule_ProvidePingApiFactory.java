/*
 * Wraps ApiModule.providePingApi so Dagger can request a PingApi. get() supplies the module with a
 * Retrofit fetched fresh from the provider on each call.
 */
package se.dravavia.mytcare.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import se.dravavia.mytcare.network.api.PingApi;

public final class ApiModule_ProvidePingApiFactory implements Factory<PingApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidePingApiFactory(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PingApi get() {
    return providePingApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvidePingApiFactory create(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidePingApiFactory(module, retrofitProvider);
  }

  /**
   * A null PingApi from the module is rejected here with a NullPointerException and the message
   * below, so callers can rely on a non-null result.
   */
  public static PingApi providePingApi(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providePingApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
