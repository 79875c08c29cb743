package com.sollario.timessdk.sdk.manager

import com.sollario.reader_sdk.ReaderManager

/**
 *
 * Interface for all delete and Housekeeping content methods
 *
 *
 */
interface ISdkEditionManager {

    /**
     * Initialise manager and do deletion etc
     * @param startupListener listener for init response
     */
    fun init(startupListener: ReaderManager.StartupListener?)

    /**
     * Save the timestamp of when an edition has downloaded
     * @param editionGuid guid of edition
     */
    fun saveEditionDownload(editionGuid: String)
}
