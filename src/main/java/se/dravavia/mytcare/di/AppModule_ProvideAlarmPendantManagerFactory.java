/*
 * Wraps AppModule.provideAlarmPendantManager as a Dagger Factory. Each get() fetches a Context and
 * a BluetoothManager from their providers and hands both to the module, which builds the
 * AlarmPendantManager. The module instance is fixed at construction and reused for every call.
 */
package se.dravavia.mytcare.di;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import se.dravavia.alarmpendant.AlarmPendantManager;

public final class AppModule_ProvideAlarmPendantManagerFactory implements Factory<AlarmPendantManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<BluetoothManager> bluetoothManagerProvider;

  public AppModule_ProvideAlarmPendantManagerFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<BluetoothManager> bluetoothManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.bluetoothManagerProvider = bluetoothManagerProvider;
  }

  @Override
  public AlarmPendantManager get() {
    // Java evaluates arguments left to right, so the Context provider is always called before the
    // BluetoothManager provider.
    return provideAlarmPendantManager(
        module, contextProvider.get(), bluetoothManagerProvider.get());
  }

  public static AppModule_ProvideAlarmPendantManagerFactory create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<BluetoothManager> bluetoothManagerProvider) {
    return new AppModule_ProvideAlarmPendantManagerFactory(
        module, contextProvider, bluetoothManagerProvider);
  }

  /**
   * The result is null-checked, and a null AlarmPendantManager makes checkNotNull throw a
   * NullPointerException with the message below. The BluetoothManager argument gets no such check
   * here.
   */
  public static AlarmPendantManager provideAlarmPendantManager(
      AppModule instance, Context context, BluetoothManager bluetoothManager) {
    return Preconditions.checkNotNull(
        instance.provideAlarmPendantManager(context, bluetoothManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
