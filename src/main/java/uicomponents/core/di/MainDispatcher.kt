package uicomponents.core.di

import javax.inject.Qualifier

/**
 * Qualifier type for the main coroutine dispatcher ([Dispatchers.Main])
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MainDispatcher
