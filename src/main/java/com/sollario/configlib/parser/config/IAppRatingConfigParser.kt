/*
 * Declares one method mapping a nullable JSON object to AppRatingConfig.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.model.AppRatingConfig
import org.json.JSONObject

interface IAppRatingConfigParser
{
    fun parseAppRatingConfig(node: JSONObject?): AppRatingConfig?
}
