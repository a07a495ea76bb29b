/*
 * Fills SettingsFragment's viewModelFactory field: injectMembers asks the provider for a
 * ViewModelProvider.Factory and passes it to the static injectViewModelFactory, which writes it
 * straight into the fragment. A component can also call injectViewModelFactory directly with a
 * factory it already holds.
 */
package se.dravavia.mytcare.presentation.settings;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets SettingsFragment's injected viewModelFactory field.
 */
public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SettingsFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SettingsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // The provider is asked on every injection; sharing one factory between fragments depends on
    // the binding's scope.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      SettingsFragment instance, ViewModelProvider.Factory viewModelFactory) {
    // Direct field write, so viewModelFactory must not be private in SettingsFragment.
    instance.viewModelFactory = viewModelFactory;
  }
}
