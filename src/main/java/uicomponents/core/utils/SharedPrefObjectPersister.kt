/*
 * Persists values in SharedPreferences: booleans, longs and strings directly, enums read back by
 * ordinal, and other objects as JSON written and parsed by Gson. Each write opens its own editor
 * and ends with apply, so it returns before the disk write finishes. Reads either query the
 * preferences once or subscribe through an RxSharedPreferences wrapper on the same instance, which
 * streams the string under a key for Gson to decode.
 */
package uicomponents.core.utils

import android.content.SharedPreferences
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import java.lang.reflect.Type
import uicomponents.core.extensions.putEnum

class SharedPrefObjectPersister(
    val sharedPreferences: SharedPreferences,
    val gson: Gson
) {
    /**
     * Built from the same SharedPreferences, so its observables see writes made by the save
     * methods below.
     */
    val rxPreferences: RxSharedPreferences = RxSharedPreferences.create(sharedPreferences)

    fun hasKey(key: String): Boolean = sharedPreferences.contains(key)

    fun readBoolean(key: String, defaultValue: Boolean): Boolean =
        sharedPreferences.getBoolean(key, defaultValue)

    /**
     * The stored int indexes the constants of T, so 2 gives the third constant, and any negative
     * value returns default.
     */
    inline fun <reified T : Enum<T>> readEnum(key: String, default: T): T {
        // enums are stored by ordinal, -1 means nothing stored
        val ordinal = sharedPreferences.getInt(key, -1)
        return if (ordinal >= 0) {
            enumValues<T>()[ordinal]
        } else {
            default
        }
    }

    fun readLong(key: String, defaultValue: Long): Long =
        sharedPreferences.getLong(key, defaultValue)

    fun readObject(key: String, type: Type): Any =
        gson.fromJson(sharedPreferences.getString(key, null), type)

    /**
     * Emits the stored JSON decoded as T now and on each later change of key, skipping blank
     * strings so they never reach Gson.
     */
    inline fun <reified T> readObjectObservable(key: String): Observable<T> {
        val null_not = Predicate<String> { !it.isBlank() }
        // The anonymous TypeToken subclass keeps the full generic type of the reified T, such as
        // List<String>, for Gson.
        val type = object : TypeToken<T>() {}.type
        return rxPreferences.getString(key).asObservable()
            .filter(null_not)
            .map { gson.fromJson<T>(it, type) }
    }

    /**
     * Completes with the first stored value decoded as T, or fails with NoSuchElementException if
     * that first string is blank; later changes are ignored.
     */
    inline fun <reified T> readObjectSingleOrError(key: String): Single<T> {
        val error =
            Function<String, ObservableSource<out String>> { s: String ->
                if (s.isBlank()) Observable
                    .error<String>(NoSuchElementException())
                else Observable.just(s)
            }
        val type = object : TypeToken<T>() {}.type
        // flatMap runs before firstOrError so a blank first string becomes the Single's error
        // rather than a value.
        return rxPreferences.getString(key).asObservable()
            .flatMap(error)
            .firstOrError()
            .map { gson.fromJson<T>(it, type) }
    }

    /**
     * With no defValue given, a missing key returns null.
     */
    fun readString(key: String, defValue: String? = null): String? =
        sharedPreferences.getString(key, defValue)

    fun removeObject(key: String) {
        val editor = sharedPreferences.edit()
        editor.remove(key)
        editor.apply()
    }

    fun saveBoolean(key: String, value: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    /**
     * The stored form comes from putEnum; readEnum expects an int ordinal under the same key.
     */
    fun <T : Enum<T>> saveEnum(key: String, value: T) {
        val editor = sharedPreferences.edit()
        editor.putEnum(key, value)
        editor.apply()
    }

    fun saveLong(key: String, value: Long) {
        val editor = sharedPreferences.edit()
        editor.putLong(key, value)
        editor.apply()
    }

    /**
     * Gson serialises using the runtime class of obj, so generic type arguments are not kept; the
     * overload taking a Type keeps them.
     */
    fun saveObject(key: String, obj: Any) {
        val editor = sharedPreferences.edit()
        editor.putString(key, gson.toJson(obj))
        editor.apply()
    }

    fun saveString(key: String, value: String) {
        val editor = sharedPreferences.edit()
        editor.putString(key, value)
        editor.apply()
    }

    /**
     * Builds the Type from the reified T and decodes the stored JSON as that type.
     */
    inline fun <reified T> readObject(key: String): T =
        gson.fromJson(sharedPreferences.getString(key, null), object : TypeToken<T>() {}.type)

    fun saveObject(key: String, obj: Any, type: Type) {
        val editor = sharedPreferences.edit()
        editor.putString(key, gson.toJson(obj, type))
        editor.apply()
    }

}
