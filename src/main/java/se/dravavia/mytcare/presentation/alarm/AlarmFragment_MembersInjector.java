/*
 * Fills AlarmFragment's viewModelFactory field: injectMembers asks the provider for a
 * ViewModelProvider.Factory and passes it to the static injectViewModelFactory, which writes it
 * straight into the fragment. A component can also call injectViewModelFactory directly with a
 * factory it already holds.
 */
package se.dravavia.mytcare.presentation.alarm;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets AlarmFragment's injected viewModelFactory field.
 */
public final class AlarmFragment_MembersInjector implements MembersInjector<AlarmFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AlarmFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AlarmFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new AlarmFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AlarmFragment instance) {
    // The provider is asked again on every injection, so whether fragments share one factory
    // depends on how its binding is scoped.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      AlarmFragment instance, ViewModelProvider.Factory viewModelFactory) {
    // Direct field write, so viewModelFactory must not be private in AlarmFragment.
    instance.viewModelFactory = viewModelFactory;
  }
}
