/*
 * Declares a suspending login by phone and ssn against a base URL, returning Data<LoginInfo>.
 */
package se.dravavia.mytcare.data.repo

import se.dravavia.mytcare.model.LoginInfo
import se.dravavia.mytcare.util.data.Data

@Suppress("EXPERIMENTAL_API_USAGE", "EXPERIMENTAL_UNSIGNED_LITERALS")
interface LoginRepo {
    suspend fun login(phone: String, ssn: String, baseUrl: String?): Data<LoginInfo>
}
