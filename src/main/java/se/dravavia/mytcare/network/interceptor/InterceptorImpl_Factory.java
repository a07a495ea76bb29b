/*
 * Lets Dagger build InterceptorImpl. get() pulls a UserAgentProvider from its provider and passes
 * it to the constructor, so each get() yields a new interceptor.
 */
package se.dravavia.mytcare.network.interceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.mytcare.network.provider.UserAgentProvider;

/**
 * Builds InterceptorImpl from the UserAgentProvider interface, not its implementation.
 */
public final class InterceptorImpl_Factory implements Factory<InterceptorImpl> {
  private final Provider<UserAgentProvider> userAgentProvider;

  public InterceptorImpl_Factory(Provider<UserAgentProvider> userAgentProvider) {
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public InterceptorImpl get() {
    // The provider is asked on every call, so each interceptor gets whatever UserAgentProvider the
    // graph binds.
    return newInstance(userAgentProvider.get());
  }

  public static InterceptorImpl_Factory create(Provider<UserAgentProvider> userAgentProvider) {
    return new InterceptorImpl_Factory(userAgentProvider);
  }

  public static InterceptorImpl newInstance(UserAgentProvider userAgentProvider) {
    return new InterceptorImpl(userAgentProvider);
  }
}
