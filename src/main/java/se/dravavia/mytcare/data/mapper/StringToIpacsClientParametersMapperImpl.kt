package se.dravavia.mytcare.data.mapper

import com.google.gson.Gson

import javax.inject.Inject

import se.dravavia.alarmtrigger.ipacsclient.IpacsClientParameters

class StringToIpacsClientParametersMapperImpl @Inject constructor() : StringToIpacsClientParametersMapper {

    override fun map(from: String?): IpacsClientParameters {
        // A null input or a null Gson result gives EMPTY, but malformed JSON makes Gson throw.
        return from?.let { Gson().fromJson(it, IpacsClientParameters::class.java) } ?: IpacsClientParameters.EMPTY
    }

}
