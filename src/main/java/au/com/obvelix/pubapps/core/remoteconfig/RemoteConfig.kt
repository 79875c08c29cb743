package au.com.obvelix.pubapps.core.remoteconfig

/**
 * Remote feature values. No remote config service is reachable in this build, so each value
 * keeps its default: flags are on (every feature, and every check that a flag gates, stays in
 * force) and string values are the in-app defaults ([DEFAULT_VALUES]) or unset.
 */
interface RemoteConfig {

    /** Makes the fetched values the active ones; true once values are active. */
    fun fetchAndActivate(): Boolean

    fun isActivated(): Boolean

    fun getBoolean(key: String): Boolean

    fun getString(key: String): String?

    companion object Factory {
        /** The app's remote config, with its flags at their defaults. */
        fun getDefault(debug: Boolean = false): RemoteConfig = DefaultRemoteConfig(true, DEFAULT_VALUES)

        /**
         * The in-app string values: the home feed's stories placement (widget id, tile title, cell size in dp), and
         * the push notification topics offered in settings (topic id, title, description, followed at first).
         */
        private val DEFAULT_VALUES = mapOf(
            "android_storifyme_configuration" to
                """{"placements": [{"location": "home", "title": "Stories", "widget_id": 101, "height": 220,
                |"cell": {"height": 180, "width": 110}}]}""".trimMargin(),
            "android_push_notification_topic_list" to
                """[{"topicId": "breaking-news", "title": "Breaking news", "description": "The biggest stories as they happen",
                |"subscribed": true},
                |{"topicId": "sport", "title": "Sport", "description": "Results and the big moments", "subscribed": false}]""".trimMargin()
        )

        /** A remote config whose flags default to [enabled]. */
        fun create(enabled: Boolean): RemoteConfig = DefaultRemoteConfig(enabled)
    }
}
