@file:JvmName("CalbedexMeFeedItemKt")

package uicomponents.model.feeditem

/**
 * Remote config key that switches CalbedexMe feed items on.
 */
const val IS_CALBEDEX_ME_ENABLED = "android_storifyme_enabled"
const val CALBEDEX_ME_CONFIGS = "android_storifyme_configuration"
const val CALBEDEX_ME_LAUNCH_PAD = "StorySetCalbedexMe"
