package se.dravavia.mytcare.util.platform.preferences;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds PreferencesImpl from the Context supplied by its provider.
 */
public final class PreferencesImpl_Factory implements Factory<PreferencesImpl> {
  private final Provider<Context> contextProvider;

  public PreferencesImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferencesImpl get() {
    // A new PreferencesImpl on every call; they all read the same default preferences file.
    return newInstance(contextProvider.get());
  }

  public static PreferencesImpl_Factory create(Provider<Context> contextProvider) {
    return new PreferencesImpl_Factory(contextProvider);
  }

  public static PreferencesImpl newInstance(Context context) {
    return new PreferencesImpl(context);
  }
}
