/*
 * Declares a suspending health check against a base URL, returning Data<Ping>.
 */
package se.dravavia.mytcare.data.repo

import se.dravavia.mytcare.model.Ping
import se.dravavia.mytcare.util.data.Data

@Suppress("EXPERIMENTAL_API_USAGE", "EXPERIMENTAL_UNSIGNED_LITERALS")
interface PingRepo {
    suspend fun ping(baseUrl: String?): Data<Ping>
}
