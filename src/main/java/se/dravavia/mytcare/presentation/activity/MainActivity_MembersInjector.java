/*
 * Fills MainActivity's eventBus field after the activity exists: injectMembers takes one EventBus
 * from the provider and passes it to the static injectEventBus, which a component can also call
 * directly with an instance it already holds.
 */
package se.dravavia.mytcare.presentation.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.mytcare.data.bus.EventBus;

/**
 * Sets MainActivity's injected eventBus field.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<EventBus> eventBusProvider;

  public MainActivity_MembersInjector(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<EventBus> eventBusProvider) {
    return new MainActivity_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectEventBus(MainActivity instance, EventBus eventBus) {
    // Assigns the field from outside MainActivity, so eventBus has to stay non-private there.
    instance.eventBus = eventBus;
  }
}
