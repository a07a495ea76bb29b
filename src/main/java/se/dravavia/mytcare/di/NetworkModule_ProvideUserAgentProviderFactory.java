/*
 * Exposes a UserAgentProviderImpl as the UserAgentProvider type through
 * NetworkModule.provideUserAgentProvider. Each get asks its provider for an impl at call time and
 * passes it to the module, failing if the module returns null. DaggerAppComponent scopes this
 * factory and feeds it to InterceptorImpl.
 */
package se.dravavia.mytcare.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import se.dravavia.mytcare.network.provider.UserAgentProvider;
import se.dravavia.mytcare.network.provider.UserAgentProviderImpl;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NetworkModule_ProvideUserAgentProviderFactory implements Factory<UserAgentProvider> {
  private final NetworkModule module;

  private final Provider<UserAgentProviderImpl> userAgentProvider;

  public NetworkModule_ProvideUserAgentProviderFactory(NetworkModule module,
      Provider<UserAgentProviderImpl> userAgentProvider) {
    this.module = module;
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public UserAgentProvider get() {
    // The provider passed in from DaggerAppComponent is unscoped, so without outer scoping each
    // call would wrap a new impl.
    return provideUserAgentProvider(module, userAgentProvider.get());
  }

  public static NetworkModule_ProvideUserAgentProviderFactory create(NetworkModule module,
      Provider<UserAgentProviderImpl> userAgentProvider) {
    return new NetworkModule_ProvideUserAgentProviderFactory(module, userAgentProvider);
  }

  public static UserAgentProvider provideUserAgentProvider(NetworkModule instance,
      UserAgentProviderImpl userAgentProvider) {
    // checkNotNull throws NullPointerException with the message when the module returns null.
    return Preconditions.checkNotNull(instance.provideUserAgentProvider(userAgentProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
