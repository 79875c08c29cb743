/*
 * Declares a key-value store for small settings: strings, ints and booleans are read back with a
 * caller-supplied default, while longs, floats and string sets are only written through it.
 */
package au.com.obvelix.pubapps.core.persistence.preferences

/**
 * Key-value store for small settings; the app's implementation is unnamed.SharedPreferencesStore.
 */
interface Preferences {
    fun getString(key: String, defaultValue: String?): String?
    fun setString(key: String, value: String?)
    fun getInt(key: String, defaultValue: Int): Int
    fun setInt(key: String, value: Int)
    fun setLong(key: String, value: Long)
    fun setFloat(key: String, value: Float)
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    fun setBoolean(key: String, value: Boolean)
    fun setStringSet(key: String, value: Set<String>)
}
