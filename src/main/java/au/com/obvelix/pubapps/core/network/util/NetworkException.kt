package au.com.obvelix.pubapps.core.network.util

import java.io.IOException

/**
 * The device has no usable network connection; [cause] is the underlying failure.
 */
class NetworkException(cause: Throwable? = null) : IOException(cause)
