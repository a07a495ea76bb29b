/*
 * Supplies the app's Interceptor by passing an InterceptorImpl through
 * NetworkModule.provideInterceptor. Each get draws a fresh InterceptorImpl from the given provider
 * at call time, not at construction, and rejects a null result from the module. DaggerAppComponent
 * wraps this factory in DoubleCheck, so get runs once per component.
 */
package se.dravavia.mytcare.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

import se.dravavia.mytcare.network.interceptor.InterceptorImpl;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NetworkModule_ProvideInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  private final Provider<InterceptorImpl> interceptorProvider;

  public NetworkModule_ProvideInterceptorFactory(NetworkModule module,
      Provider<InterceptorImpl> interceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public Interceptor get() {
    return provideInterceptor(module, interceptorProvider.get());
  }

  public static NetworkModule_ProvideInterceptorFactory create(NetworkModule module,
      Provider<InterceptorImpl> interceptorProvider) {
    return new NetworkModule_ProvideInterceptorFactory(module, interceptorProvider);
  }

  // Static so a caller already holding both objects can skip the provider; checkNotNull throws
  // NullPointerException with the message if the module returns null.
  public static Interceptor provideInterceptor(NetworkModule instance,
      InterceptorImpl interceptor) {
    return Preconditions.checkNotNull(instance.provideInterceptor(interceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
