package au.com.obvelix.pubapps.core.utils.app

/**
 * An activity told when the whole app goes to the background or comes back.
 */
interface AppAwareness {
    fun onAppBackgrounded() {}

    fun onAppForegrounded() {}
}
