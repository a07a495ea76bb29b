/*
 * Declares the contract for turning a possibly null login response DTO into a LoginInfo.
 */
package se.dravavia.mytcare.data.mapper

import se.dravavia.mytcare.model.LoginInfo
import se.dravavia.mytcare.network.api.LoginApi

@Suppress("EXPERIMENTAL_API_USAGE", "EXPERIMENTAL_UNSIGNED_LITERALS")
interface LoginInfoMapper {
    fun map(dto: LoginApi.LoginInfoDTO?): LoginInfo
}
