/*
 * Lets Dagger obtain a BluetoothManager by calling AppModule.provideBluetoothManager with a
 * Context taken from the provider on each get().
 */
package se.dravavia.mytcare.di;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvideBluetoothManagerFactory implements Factory<BluetoothManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideBluetoothManagerFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BluetoothManager get() {
    return provideBluetoothManager(module, contextProvider.get());
  }

  public static AppModule_ProvideBluetoothManagerFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideBluetoothManagerFactory(module, contextProvider);
  }

  /**
   * Unlike the other module factories shown, this one applies no null check. Whatever the module
   * returns, including null, goes straight to the caller.
   */
  public static BluetoothManager provideBluetoothManager(AppModule instance, Context context) {
    return instance.provideBluetoothManager(context);
  }
}
