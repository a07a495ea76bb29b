/*
 * Checks server health by calling PingApi at the base URL plus PATH. The Data-wrapped response DTO
 * is then mapped into a Ping through PingMapper.
 */
package se.dravavia.mytcare.data.repo

import javax.inject.Inject

import se.dravavia.mytcare.data.mapper.PingMapper
import se.dravavia.mytcare.model.Ping
import se.dravavia.mytcare.network.api.PingApi
import se.dravavia.mytcare.util.data.Data
import se.dravavia.mytcare.util.extension.map

@Suppress("EXPERIMENTAL_API_USAGE", "EXPERIMENTAL_UNSIGNED_LITERALS")
internal class PingRepoImpl @Inject constructor(
    val api: PingApi,
    val mapper: PingMapper
) : PingRepo {

    override suspend fun ping(baseUrl: String?): Data<Ping> {
        val url = "$baseUrl$PATH"
        val data = api.ping(url)
        return data.map(mapper::map)
    }

    companion object {
        /**
         * This path is appended directly to baseUrl, so a base URL ending in a slash gives a
         * double slash.
         */
        const val PATH = "/ping"
    }
}
