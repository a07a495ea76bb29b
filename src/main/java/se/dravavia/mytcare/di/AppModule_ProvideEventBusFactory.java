/*
 * Exposes an EventBusImpl under the EventBus type. get() takes an EventBusImpl from the provider
 * and passes it to AppModule.provideEventBus, and that method's return value becomes the EventBus.
 */
package se.dravavia.mytcare.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import se.dravavia.mytcare.data.bus.EventBus;
import se.dravavia.mytcare.data.bus.EventBusImpl;

public final class AppModule_ProvideEventBusFactory implements Factory<EventBus> {
  private final AppModule module;

  private final Provider<EventBusImpl> busProvider;

  public AppModule_ProvideEventBusFactory(
      AppModule module, Provider<EventBusImpl> busProvider) {
    this.module = module;
    this.busProvider = busProvider;
  }

  @Override
  public EventBus get() {
    return provideEventBus(module, busProvider.get());
  }

  public static AppModule_ProvideEventBusFactory create(
      AppModule module, Provider<EventBusImpl> busProvider) {
    return new AppModule_ProvideEventBusFactory(module, busProvider);
  }

  /**
   * checkNotNull turns a null return from the module into a NullPointerException with the message
   * below rather than passing null on to EventBus consumers.
   */
  public static EventBus provideEventBus(AppModule instance, EventBusImpl bus) {
    return Preconditions.checkNotNull(
        instance.provideEventBus(bus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
