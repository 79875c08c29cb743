/*
 * Maps an advertising JSON object onto an Advertising model with two fields. A null node gives
 * null, and any exception is reported through ReaderManager as a ContentException before null is
 * returned.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.model.Advertising
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import org.json.JSONObject

open class AdvertisingConfigParser(protected val configInstance: ConfigInstance) : IAdvertisingConfigParser {

    override fun parseAdvertising(node: JSONObject?): Advertising? {
        try {
            if (node != null) {
                // optString and optInt do not throw on a missing or mistyped key; they yield an
                // empty string and 0 instead.
                return Advertising(
                    adcode = node.optString("adcode"),
                    fullPageint = node.optInt("fullpageint")
                )
            }
        }catch(e: Throwable){
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }

        return null
    }
}
