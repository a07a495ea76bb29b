/*
 * Builds SettingsRepoImpl objects from Preferences and an IpacsParametersRepo, both drawn from
 * providers on each get(). The argument order is fixed, Preferences first and then the repo, to
 * match the SettingsRepoImpl constructor that newInstance() calls.
 */
package se.dravavia.mytcare.data.repo;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.mytcare.util.platform.preferences.Preferences;

public final class SettingsRepoImpl_Factory implements Factory<SettingsRepoImpl> {
  private final Provider<Preferences> preferencesProvider;

  /**
   * IpacsParametersRepo is resolved through this provider rather than built here, so its own
   * binding decides which instance SettingsRepoImpl receives.
   */
  private final Provider<IpacsParametersRepo> ipacsParametersRepoProvider;

  public SettingsRepoImpl_Factory(
      Provider<Preferences> preferencesProvider,
      Provider<IpacsParametersRepo> ipacsParametersRepoProvider) {
    this.preferencesProvider = preferencesProvider;
    this.ipacsParametersRepoProvider = ipacsParametersRepoProvider;
  }

  @Override
  public SettingsRepoImpl get() {
    return newInstance(preferencesProvider.get(), ipacsParametersRepoProvider.get());
  }

  public static SettingsRepoImpl_Factory create(
      Provider<Preferences> preferencesProvider,
      Provider<IpacsParametersRepo> ipacsParametersRepoProvider) {
    return new SettingsRepoImpl_Factory(preferencesProvider, ipacsParametersRepoProvider);
  }

  public static SettingsRepoImpl newInstance(
      Preferences preferences, IpacsParametersRepo ipacsParametersRepo) {
    return new SettingsRepoImpl(preferences, ipacsParametersRepo);
  }
}
