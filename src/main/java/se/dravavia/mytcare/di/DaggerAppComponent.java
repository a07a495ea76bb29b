/*
 * Builds the app-wide object graph from one Context and hands out three subcomponent factories
 * that draw on it. The private Factory creates fresh modules and calls initialize, which assigns
 * every provider field in dependency order: network stack, then APIs, then repositories, commands
 * and services. Providers wrapped in DoubleCheck give one instance per component; the rest build a
 * new object on each get. The inner subcomponents read these fields directly: alarm and settings
 * give their fragment a ViewModelFactory holding one ViewModel provider, and main gives the
 * activity the shared event bus.
 */
package se.dravavia.mytcare.di;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import se.dravavia.mytcare.data.bus.EventBus;
import se.dravavia.mytcare.data.bus.EventBusImpl_Factory;
import se.dravavia.mytcare.data.command.AlarmCommandImpl;
import se.dravavia.mytcare.data.command.AlarmCommandImpl_Factory;
import se.dravavia.mytcare.data.mapper.LatLonToGeoPositionMapperImpl_Factory;
import se.dravavia.mytcare.data.mapper.LoginInfoMapperImpl_Factory;
import se.dravavia.mytcare.data.mapper.PingMapperImpl_Factory;
import se.dravavia.mytcare.data.repo.IpacsParametersRepoImpl;
import se.dravavia.mytcare.data.repo.IpacsParametersRepoImpl_Factory;
import se.dravavia.mytcare.data.repo.LoginRepoImpl;
import se.dravavia.mytcare.data.repo.LoginRepoImpl_Factory;
import se.dravavia.mytcare.data.repo.PingRepoImpl;
import se.dravavia.mytcare.data.repo.PingRepoImpl_Factory;
import se.dravavia.mytcare.data.repo.SettingsRepoImpl;
import se.dravavia.mytcare.data.repo.SettingsRepoImpl_Factory;
import se.dravavia.mytcare.network.api.AlarmApi;
import se.dravavia.mytcare.network.api.LoginApi;
import se.dravavia.mytcare.network.api.PingApi;
import se.dravavia.mytcare.network.interceptor.InterceptorImpl;
import se.dravavia.mytcare.network.interceptor.InterceptorImpl_Factory;
import se.dravavia.mytcare.network.provider.UserAgentProvider;
import se.dravavia.mytcare.network.provider.UserAgentProviderImpl_Factory;
import se.dravavia.mytcare.presentation.activity.MainActivity;
import se.dravavia.mytcare.presentation.activity.MainActivity_MembersInjector;
import se.dravavia.mytcare.presentation.activity.di.MainComponent;
import se.dravavia.mytcare.presentation.alarm.AlarmFragment;
import se.dravavia.mytcare.presentation.alarm.AlarmFragment_MembersInjector;
import se.dravavia.mytcare.presentation.alarm.AlarmViewModel;
import se.dravavia.mytcare.presentation.alarm.AlarmViewModel_Factory;
import se.dravavia.mytcare.presentation.alarm.di.AlarmComponent;
import se.dravavia.mytcare.presentation.alarm.mapper.AlarmMapperImpl_Factory;
import se.dravavia.mytcare.presentation.settings.SettingsFragment;
import se.dravavia.mytcare.presentation.settings.SettingsFragment_MembersInjector;
import se.dravavia.mytcare.presentation.settings.SettingsViewModel;
import se.dravavia.mytcare.presentation.settings.SettingsViewModel_Factory;
import se.dravavia.mytcare.presentation.settings.di.SettingsComponent;
import se.dravavia.mytcare.presentation.settings.mapper.SettingsMapperImpl_Factory;
import se.dravavia.mytcare.service.AuthServiceImpl_Factory;
import se.dravavia.mytcare.service.LocationServiceImpl;
import se.dravavia.mytcare.service.LocationServiceImpl_Factory;
import se.dravavia.mytcare.util.platform.preferences.PreferencesImpl;
import se.dravavia.mytcare.util.platform.preferences.PreferencesImpl_Factory;
import se.dravavia.mytcare.util.validator.NumericValidatorImpl_Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DaggerAppComponent implements AppComponent {
  // Returns the Context given to the factory on every get; preferences and the location service
  // are both built from it.
  private Provider<Context> applicationContextProvider;

  // Scoped with DoubleCheck, so MainActivity and every AlarmViewModel built by this component
  // receive the same bus.
  private Provider<EventBus> provideEventBusProvider;

  private Provider<Gson> provideGsonProvider;

  // Unscoped, but its only reader is the scoped interceptor provider, so it is asked for an
  // instance once per component.
  private Provider<InterceptorImpl> interceptorImplProvider;

  private Provider<UserAgentProvider> provideUserAgentProvider;

  private Provider<Interceptor> provideInterceptorProvider;

  private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  // One Retrofit per component, shared by the login, ping and alarm API providers.
  private Provider<Retrofit> provideRetrofitProvider;

  // Unscoped: each get asks ApiModule again, though the Retrofit underneath stays the same.
  private Provider<LoginApi> provideLoginApiProvider;

  private Provider<PingApi> providePingApiProvider;

  // Unscoped, so the settings repo and the parameters repo it receives each get their own
  // PreferencesImpl.
  private Provider<PreferencesImpl> preferencesImplProvider;

  private Provider<IpacsParametersRepoImpl> ipacsParametersRepoImplProvider;

  // Read by both the alarm and the settings ViewModel providers; each get yields a new repo.
  private Provider<SettingsRepoImpl> settingsRepoImplProvider;

  private Provider<LoginRepoImpl> loginRepoImplProvider;

  private Provider<PingRepoImpl> pingRepoImplProvider;

  private Provider<AlarmApi> provideAlarmApiProvider;

  private Provider<AlarmCommandImpl> alarmCommandImplProvider;

  private Provider<LocationServiceImpl> locationServiceImplProvider;

  // The modules are only read while initialize runs and are not kept as fields.
  private DaggerAppComponent(AppModule appModule, ApiModule apiModule, NetworkModule networkModule,
      Context applicationContextParam) {

    initialize(appModule, apiModule, networkModule, applicationContextParam);

  }

  // Each factory's create builds a separate graph, so scoped objects such as the event bus and
  // Retrofit are not shared across components.
  public static AppComponent.Factory factory() {
    return new Factory();
  }

  // Order matters here: each provider must be assigned before it is passed to another factory, or
  // that factory would capture null; for example the client (134) must precede Retrofit (135), and
  // Retrofit the three API providers.
  private void initialize(final AppModule appModule, final ApiModule apiModule,
      final NetworkModule networkModule, final Context applicationContextParam) {
    this.applicationContextProvider = InstanceFactory.create(applicationContextParam);
    this.provideEventBusProvider = DoubleCheck.provider(AppModule_ProvideEventBusFactory.create(appModule, EventBusImpl_Factory.create()));
    this.provideGsonProvider = DoubleCheck.provider(NetworkModule_ProvideGsonFactory.create(networkModule));
    // The inner assignment stores the scoped user agent provider in its field and passes that same
    // object into the interceptor factory.
    this.interceptorImplProvider = InterceptorImpl_Factory.create(provideUserAgentProvider = DoubleCheck.provider(NetworkModule_ProvideUserAgentProviderFactory.create(networkModule, UserAgentProviderImpl_Factory.create())));
    this.provideInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideInterceptorFactory.create(networkModule, interceptorImplProvider));
    this.provideHttpLoggingInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideHttpLoggingInterceptorFactory.create(networkModule));
    // Both interceptor providers passed in are scoped, so the single client reuses one interceptor
    // of each kind.
    this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(networkModule, provideInterceptorProvider, provideHttpLoggingInterceptorProvider));
    this.provideRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(networkModule, provideGsonProvider, provideOkHttpClientProvider));
    this.provideLoginApiProvider = ApiModule_ProvideLoginApiFactory.create(apiModule, provideRetrofitProvider);
    // The raw Provider cast lets the mapper factory pass where LoginRepoImpl_Factory.create
    // declares a differently typed provider; the same pattern recurs below.
    this.loginRepoImplProvider = LoginRepoImpl_Factory.create(provideLoginApiProvider, (Provider) LoginInfoMapperImpl_Factory.create());
    this.providePingApiProvider = ApiModule_ProvidePingApiFactory.create(apiModule, provideRetrofitProvider);
    this.pingRepoImplProvider = PingRepoImpl_Factory.create(providePingApiProvider, (Provider) PingMapperImpl_Factory.create());
    this.preferencesImplProvider = PreferencesImpl_Factory.create(applicationContextProvider);
    this.ipacsParametersRepoImplProvider = IpacsParametersRepoImpl_Factory.create((Provider) preferencesImplProvider);
    this.settingsRepoImplProvider = SettingsRepoImpl_Factory.create((Provider) preferencesImplProvider, (Provider) ipacsParametersRepoImplProvider);
    this.provideAlarmApiProvider = ApiModule_ProvideAlarmApiFactory.create(apiModule, provideRetrofitProvider);
    this.alarmCommandImplProvider = AlarmCommandImpl_Factory.create(provideAlarmApiProvider, (Provider) LatLonToGeoPositionMapperImpl_Factory.create());
    this.locationServiceImplProvider = LocationServiceImpl_Factory.create(applicationContextProvider);
  }

  @Override
  public MainComponent.Factory mainComponent() {
    return new MainComponentFactory();
  }

  @Override
  public SettingsComponent.Factory settingsComponent() {
    return new SettingsComponentFactory();
  }

  @Override
  public AlarmComponent.Factory alarmComponent() {
    return new AlarmComponentFactory();
  }

  // Rejects a null context at once, so the failure shows at creation rather than later when a
  // provider hands the context out.
  private static final class Factory implements AppComponent.Factory {
    @Override
    public AppComponent create(Context applicationContext) {
      Preconditions.checkNotNull(applicationContext);
      return new DaggerAppComponent(new AppModule(), new ApiModule(), new NetworkModule(), applicationContext);
    }
  }

  // Each create returns a new subcomponent with its own ViewModel provider, built over the outer
  // component's fields.
  private final class AlarmComponentFactory implements AlarmComponent.Factory {
    @Override
    public AlarmComponent create() {
      return new AlarmComponentImpl();
    }
  }

  private final class SettingsComponentFactory implements SettingsComponent.Factory {
    @Override
    public SettingsComponent create() {
      return new SettingsComponentImpl();
    }
  }

  private final class MainComponentFactory implements MainComponent.Factory {
    @Override
    public MainComponent create() {
      return new MainComponentImpl();
    }
  }

  // Non-static inner class, so it reads the outer component's provider fields, which the outer
  // initialize has already set.
  private final class AlarmComponentImpl implements AlarmComponent {
    private Provider<AlarmViewModel> alarmViewModelProvider;

    private AlarmComponentImpl() {

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Unscoped: each get builds a new AlarmViewModel with a new mapper, command, settings repo
      // and location service, but the one scoped event bus.
      this.alarmViewModelProvider = AlarmViewModel_Factory.create((Provider) AlarmMapperImpl_Factory.create(), (Provider) alarmCommandImplProvider, (Provider) settingsRepoImplProvider, (Provider) locationServiceImplProvider, provideEventBusProvider);
    }

    @Override
    public void inject(AlarmFragment fragment) {
      injectAlarmFragment(fragment);
    }

    /**
     * A new ViewModelFactory is built on every injection, so each fragment receives its own
     * factory over the same provider.
     */
    private AlarmFragment injectAlarmFragment(AlarmFragment instance) {
      AlarmFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
      return instance;
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel(
        ) {
      // The map holds exactly one entry, keyed by AlarmViewModel.class, so this factory knows no
      // other ViewModel class.
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(AlarmViewModel.class, (Provider) alarmViewModelProvider);
    }

    private ViewModelFactory getViewModelFactory() {
      return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }
  }

  private final class SettingsComponentImpl implements SettingsComponent {
    private Provider<SettingsViewModel> settingsViewModelProvider;

    private SettingsComponentImpl() {

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Each get builds a SettingsViewModel from new login, ping and settings repos plus new auth,
      // mapper and validator objects; it takes no event bus.
      this.settingsViewModelProvider = SettingsViewModel_Factory.create((Provider) loginRepoImplProvider, (Provider) pingRepoImplProvider, (Provider) settingsRepoImplProvider, (Provider) AuthServiceImpl_Factory.create(), (Provider) SettingsMapperImpl_Factory.create(), (Provider) NumericValidatorImpl_Factory.create());
    }

    @Override
    public void inject(SettingsFragment fragment) {
      injectSettingsFragment(fragment);
    }

    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
      return instance;
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel(
        ) {
      // One entry only, keyed by SettingsViewModel.class.
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(SettingsViewModel.class, (Provider) settingsViewModelProvider);
    }

    private ViewModelFactory getViewModelFactory() {
      return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }
  }

  // Holds no state; it only forwards the outer scoped event bus.
  private final class MainComponentImpl implements MainComponent {
    private MainComponentImpl() {


    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      // The same bus instance is given to every activity injected through this component.
      MainActivity_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
      return instance;
    }
  }
}
