package au.com.obvelix.pubapps.core.utils.app

/**
 * Marks an activity that only hands an intent on and closes; activity tracking skips it.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Ephemeral
