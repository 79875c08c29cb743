package au.com.obvelix.pubapps.core.utils.app

/**
 * An activity that can be brought back to the front as the current screen.
 */
interface Activatable
