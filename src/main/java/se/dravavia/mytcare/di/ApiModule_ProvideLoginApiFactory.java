/*
 * Turns ApiModule.provideLoginApi into a Dagger Factory. On every get() it obtains a Retrofit from
 * the stored provider and asks the module instance to create the LoginApi.
 */
package se.dravavia.mytcare.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import se.dravavia.mytcare.network.api.LoginApi;

public final class ApiModule_ProvideLoginApiFactory implements Factory<LoginApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideLoginApiFactory(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LoginApi get() {
    return provideLoginApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideLoginApiFactory create(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideLoginApiFactory(module, retrofitProvider);
  }

  /**
   * Preconditions.checkNotNull throws a NullPointerException with the message below when the
   * module returns null. Otherwise the LoginApi passes through unchanged.
   */
  public static LoginApi provideLoginApi(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideLoginApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
