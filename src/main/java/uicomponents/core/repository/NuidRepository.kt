/*
 * Declares a repository contract for fetching ADC details and the nuid. Its default members turn
 * the observable ADC stream into flows of nuid and apid strings.
 */
package uicomponents.core.repository

import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow
import uicomponents.model.nuid.AdcResponse

interface NuidRepository {

   suspend fun getNuid(
        url: String,
        memberId: String? = null,
        dummy: Any? = null
    ): String

   fun getAdcDetails(
        url: String,
        memberId: String? = null
    ): Single<AdcResponse>

   fun getAdcDetails() : Observable<AdcResponse>



    /**
     * Each emission of getAdcDetails() is mapped, so the flow follows the stream, and a null nuid
     * becomes an empty string.
     */
    fun nuid(dummy: Any? = null): Flow<String> = getAdcDetails().asFlow().map { it.nuid ?: "" }


    fun apId(dummy: Any? = null): Flow<String> = getAdcDetails().asFlow().map { it.apid ?: "" }

}
