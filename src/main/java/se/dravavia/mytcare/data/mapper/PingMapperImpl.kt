/*
 * Turns a ping response DTO into a Ping value.
 */
package se.dravavia.mytcare.data.mapper

import javax.inject.Inject

import se.dravavia.mytcare.model.Ping
import se.dravavia.mytcare.network.api.PingApi

@Suppress("EXPERIMENTAL_API_USAGE", "EXPERIMENTAL_UNSIGNED_LITERALS")
internal class PingMapperImpl @Inject constructor() : PingMapper {
    /**
     * A null dto or a null healthy flag counts as unhealthy.
     */
    override fun map(dto: PingApi.PingDTO?) = Ping(dto?.healthy ?: false)
}
