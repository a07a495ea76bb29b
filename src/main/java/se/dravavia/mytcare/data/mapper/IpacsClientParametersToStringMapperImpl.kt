/*
 * Serializes IpacsClientParameters into a JSON string using Gson.
 */
package se.dravavia.mytcare.data.mapper

import com.google.gson.Gson

import javax.inject.Inject

import se.dravavia.alarmtrigger.ipacsclient.IpacsClientParameters

class IpacsClientParametersToStringMapperImpl @Inject constructor() : IpacsClientParametersToStringMapper {

    override fun map(from: IpacsClientParameters): String {
        // A fresh default Gson is built on each call, so null fields are left out of the output.
        return Gson().toJson(from)
    }

}
