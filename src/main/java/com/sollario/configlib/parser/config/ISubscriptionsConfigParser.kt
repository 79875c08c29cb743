package com.sollario.configlib.parser.config

import com.sollario.configlib.model.Login
import com.sollario.configlib.model.SubscriptionsConfig
import com.sollario.configlib.model.SubscriptionsHeroConfig
import org.json.JSONObject

/**
 * **ISubscriptionsConfigParser** parses the subscriptions
 * node of the v1 schema and maps the data to *SubscriptionsConfig*
 *
 */
interface ISubscriptionsConfigParser
{
    // Hero and login are sub-nodes of subscriptions, each parsed on its own.
    fun parseHero(node: JSONObject?): SubscriptionsHeroConfig?
    fun parseLogin(node: JSONObject?): Login?
    fun parseSubscriptions(node: JSONObject?): SubscriptionsConfig?
}
