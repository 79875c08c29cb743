package uicomponents.core.di

import javax.inject.Qualifier

/**
 * Qualifier type for the IO coroutine dispatcher ([Dispatchers.IO])
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class IoDispatcher
