/*
 * Parses subscription settings: hero images and login details come from named keys, and the whole
 * subscriptions object goes through Gson. Each method returns null for a null node and reports any
 * thrown error via ReaderManager before returning null.
 */
package com.sollario.configlib.parser.config

import com.google.gson.Gson
import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.model.Login
import com.sollario.configlib.model.SubscriptionsConfig
import com.sollario.configlib.model.SubscriptionsHeroConfig
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import org.json.JSONObject

open class SubscriptionsConfigParser(
    protected val configInstance: ConfigInstance
) : ISubscriptionsConfigParser {

    override fun parseHero(node: JSONObject?): SubscriptionsHeroConfig? {
        return if(node == null) null else try{
            val portrait: String? = node.optString("portrait")
            val landscape: String? = node.optString("landscape")

            // Landscape is passed first even though portrait is read first; swapping the arguments
            // would cross the two images.
            SubscriptionsHeroConfig(landscape, portrait)
        }catch (e: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, e))
            null
        }
    }

    override fun parseLogin(node: JSONObject?): Login? {
        return if(node == null) null else try{
            Login(accountDeletionUrl = node.optString("accountDeletionUrl"))
        }catch (e: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, e))
            null
        }
    }

    override fun parseSubscriptions(node: JSONObject?): SubscriptionsConfig? {
        return if(node == null) null else try{
            // Round-trips through a JSON string so Gson can map keys onto SubscriptionsConfig by
            // reflection; if a value does not fit its field, Gson throws, and the catch below
            // reports it.
            Gson().fromJson(node.toString(), SubscriptionsConfig::class.java)
        }catch (e: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, e))
            null
        }
    }

}
