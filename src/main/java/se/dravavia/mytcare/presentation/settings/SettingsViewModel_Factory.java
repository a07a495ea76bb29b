/*
 * Dagger factory that constructs SettingsViewModel from six dependencies: the login, ping and
 * settings repos, the auth service, the settings mapper and the numeric validator. The component
 * builds it through create with one provider per dependency. Each get() resolves all six providers
 * and passes the results to the static newInstance, which calls the constructor in the same order.
 * Because newInstance takes plain instances, the view model can also be built directly, without
 * providers.
 */
package se.dravavia.mytcare.presentation.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.mytcare.data.repo.LoginRepo;
import se.dravavia.mytcare.data.repo.PingRepo;
import se.dravavia.mytcare.data.repo.SettingsRepo;
import se.dravavia.mytcare.presentation.settings.mapper.SettingsMapper;
import se.dravavia.mytcare.service.AuthService;
import se.dravavia.mytcare.util.validator.NumericValidator;

/**
 * Builds SettingsViewModel from the interfaces it depends on, each resolved from its provider.
 */
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  /**
   * Providers are kept instead of instances, so resolution waits until get(), and an unscoped
   * binding yields a new object on each call.
   */
  private final Provider<LoginRepo> loginRepoProvider;

  private final Provider<PingRepo> pingRepoProvider;

  private final Provider<SettingsRepo> settingsRepoProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<SettingsMapper> settingsMapperProvider;

  private final Provider<NumericValidator> numericValidatorProvider;

  public SettingsViewModel_Factory(
      Provider<LoginRepo> loginRepoProvider,
      Provider<PingRepo> pingRepoProvider,
      Provider<SettingsRepo> settingsRepoProvider,
      Provider<AuthService> authServiceProvider,
      Provider<SettingsMapper> settingsMapperProvider,
      Provider<NumericValidator> numericValidatorProvider) {
    this.loginRepoProvider = loginRepoProvider;
    this.pingRepoProvider = pingRepoProvider;
    this.settingsRepoProvider = settingsRepoProvider;
    this.authServiceProvider = authServiceProvider;
    this.settingsMapperProvider = settingsMapperProvider;
    this.numericValidatorProvider = numericValidatorProvider;
  }

  @Override
  public SettingsViewModel get() {
    // The arguments follow the SettingsViewModel constructor order.
    return newInstance(
        loginRepoProvider.get(),
        pingRepoProvider.get(),
        settingsRepoProvider.get(),
        authServiceProvider.get(),
        settingsMapperProvider.get(),
        numericValidatorProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<LoginRepo> loginRepoProvider,
      Provider<PingRepo> pingRepoProvider,
      Provider<SettingsRepo> settingsRepoProvider,
      Provider<AuthService> authServiceProvider,
      Provider<SettingsMapper> settingsMapperProvider,
      Provider<NumericValidator> numericValidatorProvider) {
    return new SettingsViewModel_Factory(
        loginRepoProvider,
        pingRepoProvider,
        settingsRepoProvider,
        authServiceProvider,
        settingsMapperProvider,
        numericValidatorProvider);
  }

  /**
   * A change to SettingsViewModel's constructor parameters has to be mirrored here, in get(), and
   * in the fields and create.
   */
  public static SettingsViewModel newInstance(
      LoginRepo loginRepo,
      PingRepo pingRepo,
      SettingsRepo settingsRepo,
      AuthService authService,
      SettingsMapper settingsMapper,
      NumericValidator numericValidator) {
    return new SettingsViewModel(
        loginRepo, pingRepo, settingsRepo, authService, settingsMapper, numericValidator);
  }
}
