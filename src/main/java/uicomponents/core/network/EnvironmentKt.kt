@file:JvmName("EnvironmentKt")

package uicomponents.core.network

/**
 * Key for the persisted environment value inside [SharedPreferences]
 */
const val KEY_ENV = "env"
