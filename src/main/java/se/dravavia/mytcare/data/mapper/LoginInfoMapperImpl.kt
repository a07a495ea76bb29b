/*
 * Turns a login response DTO into a LoginInfo, filling each missing field from LoginInfo's
 * defaults.
 */
package se.dravavia.mytcare.data.mapper

import javax.inject.Inject

import se.dravavia.mytcare.model.LoginInfo
import se.dravavia.mytcare.network.api.LoginApi

@Suppress("EXPERIMENTAL_API_USAGE", "EXPERIMENTAL_UNSIGNED_LITERALS")
internal class LoginInfoMapperImpl @Inject constructor() : LoginInfoMapper {
    /**
     * A null dto gives a LoginInfo made entirely of defaults.
     */
    override fun map(dto: LoginApi.LoginInfoDTO?) = LoginInfo(
        dto?.firstName ?: LoginInfo.DEFAULT_FIRST_NAME,
        dto?.lastName ?: LoginInfo.DEFAULT_LAST_NAME,
        dto?.token ?: LoginInfo.DEFAULT_TOKEN
    )
}
