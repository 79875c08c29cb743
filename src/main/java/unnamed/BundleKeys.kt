package unnamed

/**
 * Keys of the stories SDK's settings (its "storifyme-settings" preferences) and of the story viewer's arguments.
 */
object BundleKeys {
    const val API_KEY = "api_key"
    const val ACCOUNT_ID = "account_id"

    /** The viewer's arguments: the bundle that a widget puts on the story viewer's intent. */
    const val storyBundle = "viewer_arguments"

    fun getViewerArgumentsKey() = storyBundle

    // The viewer's arguments, as a widget puts them in that bundle.
    const val fullscreen = "fullscreen"
    const val widgetId = "widget_id"
    const val position = "position"
    const val storyIds = "story_ids"
    const val language = "language"
    const val urlPresentationBehaviour = "url_presentation_behaviour"
    const val autoplayBehaviour = "autoplay_behaviour"
    const val defaultPlaybackState = "default_playback_state"
    const val unmuteOnOutputVolumeChange = "unmute_on_output_volume_change"
    const val config = "config"
    const val themeConfiguration = "theme_configuration"
    const val topInset = "top_inset"
    const val bottomInset = "bottom_inset"
    const val nativeAds = "native_ads"
    const val ads = "ads"
    const val customAds = "custom_ads"

    // The viewer's arguments that no widget puts (each has its default): a viewer embedded in the app's
    // own screen, the pager's title, window and sound control, and the SDK's own ads.
    const val embedded = "embedded"
    fun getEmbeddedKey() = embedded
    const val storyTitle = "story_title"
    const val positionOffset = "position_offset"
    const val positionLimit = "position_limit"
    const val audioControlEnabled = "audio_control_enabled"
    const val calbedexMeAds = "calbedex_me_ads"
}
