/*
 * Logs in by sending an ssn and phone through LoginApi to the base URL plus PATH. The response DTO
 * inside the returned Data is then converted into a LoginInfo by LoginInfoMapper.
 */
package se.dravavia.mytcare.data.repo

import javax.inject.Inject

import se.dravavia.mytcare.data.mapper.LoginInfoMapper
import se.dravavia.mytcare.model.LoginInfo
import se.dravavia.mytcare.network.api.LoginApi
import se.dravavia.mytcare.util.data.Data
import se.dravavia.mytcare.util.extension.map

@Suppress("EXPERIMENTAL_API_USAGE", "EXPERIMENTAL_UNSIGNED_LITERALS")
internal class LoginRepoImpl @Inject constructor(
    private val api: LoginApi,
    private val mapper: LoginInfoMapper
) : LoginRepo {

    override suspend fun login(phone: String, ssn: String, baseUrl: String?): Data<LoginInfo> {
        val url = "$baseUrl$PATH"
        // UserInfoDTO takes ssn first and then phone, the reverse of login's parameter order.
        val dto = LoginApi.UserInfoDTO(ssn, phone)
        val data = api.login(url, dto)
        return data.map(mapper::map)
    }

    companion object {
        const val PATH = "/ssnLogin"
    }
}
