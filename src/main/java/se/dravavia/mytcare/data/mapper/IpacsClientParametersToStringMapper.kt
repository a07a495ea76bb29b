/*
 * Declares the contract for turning IpacsClientParameters into a String.
 */
package se.dravavia.mytcare.data.mapper

import se.dravavia.alarmtrigger.ipacsclient.IpacsClientParameters

interface IpacsClientParametersToStringMapper {

    fun map(from: IpacsClientParameters): String

}
