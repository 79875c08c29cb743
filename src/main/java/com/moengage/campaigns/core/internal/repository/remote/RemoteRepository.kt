/*
 * Contract that sends a sync network request and returns the response.
 */
package com.moengage.campaigns.core.internal.repository.remote

import unnamed.ApiResponse
import unnamed.NetworkRequest

interface RemoteRepository {

    fun sync(request: NetworkRequest): ApiResponse

}
