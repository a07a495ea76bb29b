/*
 * Supplies the OkHttpClient by handing the application interceptor and the HTTP logging
 * interceptor to NetworkModule.provideOkHttpClient, which decides how both are attached. Each get
 * draws both interceptors from their providers, app interceptor first, and rejects a null client.
 * This factory caches nothing itself; DaggerAppComponent wraps it in DoubleCheck so one client
 * backs Retrofit.
 */
package se.dravavia.mytcare.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Interceptor> interceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public NetworkModule_ProvideOkHttpClientFactory(NetworkModule module,
      Provider<Interceptor> interceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // In DaggerAppComponent both providers are scoped, so repeated calls here would reuse the same
    // two interceptors even when a new client is built.
    return provideOkHttpClient(module, interceptorProvider.get(), loggingInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(NetworkModule module,
      Provider<Interceptor> interceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(module, interceptorProvider, loggingInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule instance,
      Interceptor interceptor, HttpLoggingInterceptor loggingInterceptor) {
    // A null from the module becomes a NullPointerException carrying the message, so it never
    // reaches Retrofit.
    return Preconditions.checkNotNull(instance.provideOkHttpClient(interceptor, loggingInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
