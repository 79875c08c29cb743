/*
 * Gson type token that captures the Long type for deserialization.
 */
package uicomponents.homepage.repository

import com.google.gson.reflect.TypeToken

class NewsFeedLongToken : TypeToken<Long>()
