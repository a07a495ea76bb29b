/*
 * Declares how IpacsClientParameters are read from and written to storage.
 */
package se.dravavia.mytcare.data.repo

import se.dravavia.alarmtrigger.ipacsclient.IpacsClientParameters

interface IpacsParametersRepo {

    fun get(): IpacsClientParameters
    fun put(params: IpacsClientParameters)

}
