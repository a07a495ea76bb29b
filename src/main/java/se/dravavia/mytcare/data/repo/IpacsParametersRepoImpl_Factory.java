/*
 * Builds IpacsParametersRepoImpl objects for Dagger around a Preferences dependency. Each get()
 * asks the stored provider for Preferences at that moment and passes it to newInstance(). The
 * object injected is therefore whatever that provider returns on that call.
 */
package se.dravavia.mytcare.data.repo;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.mytcare.util.platform.preferences.Preferences;

public final class IpacsParametersRepoImpl_Factory implements Factory<IpacsParametersRepoImpl> {
  private final Provider<Preferences> preferencesProvider;

  public IpacsParametersRepoImpl_Factory(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public IpacsParametersRepoImpl get() {
    return newInstance(preferencesProvider.get());
  }

  public static IpacsParametersRepoImpl_Factory create(
      Provider<Preferences> preferencesProvider) {
    return new IpacsParametersRepoImpl_Factory(preferencesProvider);
  }

  public static IpacsParametersRepoImpl newInstance(Preferences preferences) {
    return new IpacsParametersRepoImpl(preferences);
  }
}
