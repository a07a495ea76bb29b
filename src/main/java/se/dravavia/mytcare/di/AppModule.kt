package se.dravavia.mytcare.di

import android.bluetooth.BluetoothManager
import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import se.dravavia.mytcare.data.bus.EventBus
import se.dravavia.mytcare.data.bus.EventBusImpl

@Module
class AppModule {
    /**
     * Singleton, so every consumer posts to and observes the same bus.
     */
    @Singleton
    @Provides
    fun provideEventBus(bus: EventBusImpl): EventBus = bus

    /**
     * Null on devices without Bluetooth.
     */
    @Provides
    fun provideBluetoothManager(context: Context): BluetoothManager? =
        context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
}
