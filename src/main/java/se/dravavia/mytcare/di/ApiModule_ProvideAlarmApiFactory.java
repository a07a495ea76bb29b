/*
 * Adapts ApiModule.provideAlarmApi to Dagger's Factory interface. get() pulls a Retrofit from the
 * provider and lets the stored module build the AlarmApi from it.
 */
package se.dravavia.mytcare.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import se.dravavia.mytcare.network.api.AlarmApi;

public final class ApiModule_ProvideAlarmApiFactory implements Factory<AlarmApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideAlarmApiFactory(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AlarmApi get() {
    return provideAlarmApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideAlarmApiFactory create(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideAlarmApiFactory(module, retrofitProvider);
  }

  /**
   * If the module returns null, this throws a NullPointerException carrying the message below.
   * Consumers of AlarmApi never receive null through this path.
   */
  public static AlarmApi provideAlarmApi(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideAlarmApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
