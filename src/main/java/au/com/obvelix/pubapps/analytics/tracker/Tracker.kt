/*
 * Defines the tracker contract: type is required, while config, consent, interceptor and release
 * calls default to doing nothing.
 */
package au.com.obvelix.pubapps.analytics.tracker

import au.com.obvelix.pubapps.analytics.Analytics

interface Tracker<D : Enum<D>>
    where D: Analytics.Dimension {

    fun applyConfig(allowed: Boolean, type: Class<*>, transform: (Config) -> Config) {

    }

    val type: TrackerType

    fun setConsent(allowed: Boolean, params: Map<D, String?>?) {

    }

    fun getInterceptor(): Analytics.Interceptor<D>? = null

    fun release() {

    }

    /**
     * Collects parameters per tracker type; empty parameter maps are ignored.
     */
    class TrackerParams {

        /**
         * Stays null until the first non-empty map arrives; a LinkedHashMap keeps insertion order,
         * and a repeated type replaces its map.
         */
        var params: MutableMap<TrackerType, Map<*, *>>? = null
            private set

        /**
         * As a member extension, this is callable only with a TrackerParams in scope, such as
         * inside with(trackerParams).
         */
        fun TrackerType.putParams(value: Map<*, *>) {
            value.takeIf { it.isNotEmpty() }?.let { nonEmpty ->
                if (params == null) {
                    params = LinkedHashMap()
                }
                params?.put(this, nonEmpty)
            }
        }

        private companion object
    }

    enum class TrackerType {
        None,
        Global,
        Chartbeat,
        Firebase,
        Ipsos,
        MoEngage,
        Snowplow,
        Salesforce,
        Custom;


        /**
         * Returns every other constant in declaration order; for example, Ipsos.except() gives the
         * eight remaining types.
         */
        fun except() = entries.filter { e -> e != this }.toTypedArray ()
    }

    interface Config

}
