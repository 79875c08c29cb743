/*
 * Wraps the SDK's SharedPreferences in a lazily created singleton that stores, reads and removes
 * string values, prefixing every key with calbedex_me_ so callers pass only the short name.
 */
package unnamed

import android.content.SharedPreferences

import com.calbedex.android_sdk.CalbedexMeSdk

internal class CalbedexPrefs private constructor() {

    companion object {
        private val lazyInstance: Lazy<CalbedexPrefs> = lazy { CalbedexPrefs() }
        private fun prefKey(key: String) = "calbedex_me_$key"

        fun getInstance(): CalbedexPrefs = lazyInstance.value
    }

    fun remove(key: String) {
        val preferences: SharedPreferences = CalbedexMeSdk.getInstance().sharedPrefs
        preferences.edit().remove(prefKey(key)).apply()
    }

    fun getStoredValue(key: String): String {
        val preferences: SharedPreferences = CalbedexMeSdk.getInstance().sharedPrefs
        // A missing key returns the four-letter string "null", not a Kotlin null, so a caller
        // cannot tell it apart from a stored "null".
        return preferences.getString(prefKey(key), null) ?: "null"
    }

    fun store(key: String, value: String) {
        val preferences: SharedPreferences = CalbedexMeSdk.getInstance().sharedPrefs
        preferences.edit().putString(prefKey(key), value).apply()
    }
}
