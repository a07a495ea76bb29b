/*
 * Declares the contract for turning a nullable String back into IpacsClientParameters.
 */
package se.dravavia.mytcare.data.mapper

import se.dravavia.alarmtrigger.ipacsclient.IpacsClientParameters

interface StringToIpacsClientParametersMapper {

    fun map(from: String?): IpacsClientParameters

}
