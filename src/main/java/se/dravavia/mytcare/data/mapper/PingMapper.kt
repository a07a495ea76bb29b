/*
 * Declares the contract for turning a possibly null ping response DTO into a Ping.
 */
package se.dravavia.mytcare.data.mapper

import se.dravavia.mytcare.model.Ping
import se.dravavia.mytcare.network.api.PingApi

@Suppress("EXPERIMENTAL_API_USAGE", "EXPERIMENTAL_UNSIGNED_LITERALS")
interface PingMapper {
    fun map(dto: PingApi.PingDTO?): Ping
}
