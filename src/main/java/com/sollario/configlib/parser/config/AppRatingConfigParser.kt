/*
 * Serializes the app rating JSON block back to text and lets Gson bind it to AppRatingConfig, so
 * the mapping of keys to fields comes from that class rather than from code here. A null node
 * gives null, and a Gson failure is reported through ReaderManager and also gives null.
 */
package com.sollario.configlib.parser.config

import com.google.gson.Gson
import com.sollario.configlib.model.AppRatingConfig
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import org.json.JSONObject

class AppRatingConfigParser : IAppRatingConfigParser {
    override fun parseAppRatingConfig(node: JSONObject?): AppRatingConfig? {
        try{
            if(node != null){
                return Gson().fromJson(node.toString(), AppRatingConfig::class.java)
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
