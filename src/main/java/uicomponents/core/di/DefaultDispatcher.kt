package uicomponents.core.di

import javax.inject.Qualifier

/**
 * Qualifier type for the default coroutine dispatcher ([Dispatchers.Default])
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DefaultDispatcher
