/*
 * Supplies EventBusImpl objects to Dagger. Both get() and the static newInstance() build a new one
 * on each call, while create() returns one shared factory.
 */
package se.dravavia.mytcare.data.bus;

import dagger.internal.Factory;

public final class EventBusImpl_Factory implements Factory<EventBusImpl> {
  @Override
  public EventBusImpl get() {
    return newInstance();
  }

  public static EventBusImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EventBusImpl newInstance() {
    return new EventBusImpl();
  }

  private static final class InstanceHolder {
    private static final EventBusImpl_Factory INSTANCE = new EventBusImpl_Factory();
  }
}
