/*
 * Turns the shared Retrofit into typed clients for login, ping and alarm calls. None of these is
 * scoped, so each injection calls retrofit.create again.
 */
package se.dravavia.mytcare.di

import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import se.dravavia.mytcare.network.api.AlarmApi
import se.dravavia.mytcare.network.api.LoginApi
import se.dravavia.mytcare.network.api.PingApi

@Module
class ApiModule {
    @Provides
    fun provideLoginApi(retrofit: Retrofit): LoginApi = retrofit.create(LoginApi::class.java)

    @Provides
    fun providePingApi(retrofit: Retrofit): PingApi = retrofit.create(PingApi::class.java)

    @Provides
    fun provideAlarmApi(retrofit: Retrofit): AlarmApi = retrofit.create(AlarmApi::class.java)
}
