/*
 * Dagger factory that constructs AlarmViewModel from five dependencies: a mapper, an alarm
 * command, the settings repo, the location service and the event bus. The component builds it
 * through create with one provider per dependency. Each get() resolves all five providers and
 * hands the results to the static newInstance, which calls the constructor in the same parameter
 * order. Because newInstance is static and takes plain instances, the view model can also be built
 * without any provider.
 */
package se.dravavia.mytcare.presentation.alarm;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.mytcare.data.bus.EventBus;
import se.dravavia.mytcare.data.command.AlarmCommand;
import se.dravavia.mytcare.data.repo.SettingsRepo;
import se.dravavia.mytcare.presentation.alarm.mapper.AlarmMapper;
import se.dravavia.mytcare.service.LocationService;

/**
 * Builds AlarmViewModel from the interfaces it depends on, each resolved from its provider.
 */
public final class AlarmViewModel_Factory implements Factory<AlarmViewModel> {
  /**
   * Providers are kept instead of instances, so nothing is resolved until get() runs, and each
   * call may receive fresh dependencies.
   */
  private final Provider<AlarmMapper> alarmMapperProvider;

  private final Provider<AlarmCommand> alarmCommandProvider;

  private final Provider<SettingsRepo> settingsRepoProvider;

  private final Provider<LocationService> locationServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  public AlarmViewModel_Factory(
      Provider<AlarmMapper> alarmMapperProvider,
      Provider<AlarmCommand> alarmCommandProvider,
      Provider<SettingsRepo> settingsRepoProvider,
      Provider<LocationService> locationServiceProvider,
      Provider<EventBus> eventBusProvider) {
    this.alarmMapperProvider = alarmMapperProvider;
    this.alarmCommandProvider = alarmCommandProvider;
    this.settingsRepoProvider = settingsRepoProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public AlarmViewModel get() {
    // Every provider is asked again on each get(); only scoped ones, like the EventBus, return a
    // shared instance.
    return newInstance(
        alarmMapperProvider.get(),
        alarmCommandProvider.get(),
        settingsRepoProvider.get(),
        locationServiceProvider.get(),
        eventBusProvider.get());
  }

  public static AlarmViewModel_Factory create(
      Provider<AlarmMapper> alarmMapperProvider,
      Provider<AlarmCommand> alarmCommandProvider,
      Provider<SettingsRepo> settingsRepoProvider,
      Provider<LocationService> locationServiceProvider,
      Provider<EventBus> eventBusProvider) {
    return new AlarmViewModel_Factory(
        alarmMapperProvider,
        alarmCommandProvider,
        settingsRepoProvider,
        locationServiceProvider,
        eventBusProvider);
  }

  /**
   * A change to AlarmViewModel's constructor parameters has to be mirrored here, in get(), and in
   * the fields and create.
   */
  public static AlarmViewModel newInstance(
      AlarmMapper alarmMapper,
      AlarmCommand alarmCommand,
      SettingsRepo settingsRepo,
      LocationService locationService,
      EventBus eventBus) {
    return new AlarmViewModel(alarmMapper, alarmCommand, settingsRepo, locationService, eventBus);
  }
}
