package unnamed

import android.app.Application

/**
 * A feature module that the application starts: debugOnly limits it to debug builds, and
 * disableOnUiTests skips it when the app runs under UI tests.
 */
interface ModulePlugin {
    fun debugOnly(): Boolean
    fun disableOnUiTests(): Boolean
    fun init(application: Application)
}
