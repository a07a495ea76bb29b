package se.dravavia.mytcare.di

import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import se.dravavia.mytcare.network.adapter.ApiResponseCallAdapterFactory
import se.dravavia.mytcare.network.interceptor.InterceptorImpl
import se.dravavia.mytcare.network.provider.UserAgentProvider
import se.dravavia.mytcare.network.provider.UserAgentProviderImpl

@Module
class NetworkModule {
    @Singleton
    @Provides
    fun provideGson(): Gson = Gson()

    @Singleton
    @Provides
    fun provideUserAgentProvider(userAgentProvider: UserAgentProviderImpl): UserAgentProvider =
        userAgentProvider

    @Singleton
    @Provides
    fun provideInterceptor(interceptor: InterceptorImpl): Interceptor = interceptor

    /**
     * BASIC logs only request and response lines, so tokens and personal data in headers and
     * bodies stay out of the log.
     */
    @Singleton
    @Provides
    fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }

    @Singleton
    @Provides
    fun provideOkHttpClient(
        interceptor: Interceptor,
        loggingInterceptor: HttpLoggingInterceptor
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(interceptor)
        .addInterceptor(loggingInterceptor)
        .build()

    @Singleton
    @Provides
    fun provideRetrofit(gson: Gson, okHttpClient: OkHttpClient): Retrofit = Retrofit.Builder()
        // Placeholder only: every API method takes an absolute @Url, but Retrofit still requires
        // a base URL to be set.
        .baseUrl("https://localhost/")
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(ApiResponseCallAdapterFactory())
        .build()
}
