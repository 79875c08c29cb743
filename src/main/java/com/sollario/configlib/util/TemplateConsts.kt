/*
 * Holds named values in groups: item type names, preference file names and keys, item state names,
 * stored preference values, action names, a font enum, and a text-size scale with converters
 * between its names and numbers. The nested holders only group constants in companion objects;
 * makeDefaultState reads item types and the ShowWhenPushed state from here. Some strings appear in
 * more than one group, so a value alone does not say which group it belongs to.
 */
package com.sollario.configlib.util

open class TemplateConsts {
    /**
     * Values of ToolbarItem.type; makeDefaultState uses view, verticalKeyline, the section, logo
     * and date pairs, icon and textButton to pick the height and to rename types.
     */
    open class TemplateCustomItemTypes {
        companion object {
            const val TYPE_VIEW = "view"
            const val TYPE_SUBMENU = "submenu"
            const val TYPE_SECTION = "section"
            const val TYPE_SECTION_BOOKMARK = "bookmarkSection"
            const val TYPE_LOGO = "logo"
            const val TYPE_LOGO_BOOKMARK = "bookmarkLogo"
            const val TYPE_DATE = "date"
            const val TYPE_DATE_BOOKMARK = "bookmarkDate"
            const val TYPE_TEXTSIZE = "textsize"
            const val TYPE_TOGGLE= "toggleItem"
            const val TYPE_DATA = "data"
            /**
             * makeDefaultState rewrites an item of this type to "image", which has no constant
             * here.
             */
            const val TYPE_ICON = "icon" // Deprecated in favour of image type
            const val TYPE_TEXTVIEW = "textView"
            /**
             * makeDefaultState rewrites an item of this type to "text".
             */
            const val TYPE_BUTTON_TEXT = "textButton" // Deprecated this type in favor of text
            const val TYPE_WEBVIEW = "webview"
            const val TYPE_EDITVIEW = "editView"
            const val TYPE_EDITION_UPDATE = "editionUpdate"
            const val TYPE_EDITION_STORAGE = "editionStorage"
            const val TYPE_ACCESS_EXPIRED = "accessExpired"
            const val TYPE_CONTACT = "contact"
            const val TYPE_HELPER = "helper"
            const val TYPE_DEBUG_APPCODE = "appShortCode"
            const val TYPE_DEBUG_DETAILS = "debugDetails"
            const val TYPE_WORKING = "workingDialog"
            const val TYPE_VIDEO_BRIGHTCOVE = "brightcove"
            const val TYPE_OLD_CONTENT = "oldContent"
            const val TYPE_CUSTOM = "custom"
            const val TYPE_ERROR = "errorMessage"
            const val TYPE_KEYLINE_VERTICAL = "verticalKeyline"
            const val TYPE_DEVELOPER = "developer"
            const val TYPE_PRIVACY_OPTIONS = "privacyOptions"
            const val TYPE_LOGIN = "login"
            const val TYPE_REGISTER_ACCOUNT = "registerAccount"
            const val TYPE_DIVIDER = "divider"
        }
    }

    open class TemplateCustomPrefs {
        companion object {
            const val FILE_TEMPLATE_PREFS = "templatePrefs"
            const val FILE_LOW_RES_EDITIONS = "lowResEditions"
        }
    }

    open class TemplateCustomPrefKeys {
        companion object {
            const val PREF_TEXT_SIZE = "prefTextSize"
            const val PREF_ENABLE_DOUBLE_TAP_TO_ZOOM = "enableDoubleTapToZoom"
            const val PREF_USE_LOW_RES_IMAGES = "useLowResImages"
            const val PREF_LIMIT_DOWNLOAD_TO_WIFI = "limitDownloadsToWifi"
            const val PREF_PREVIOUSLY_OPENED = "previouslyOpened"
            const val PREF_APPCODE_CACHE_KEY = "appCodeCacheKey"
            const val PREF_IS_DEBUG_MODE = "isDebugMode"
            const val PREF_IS_PUBLISHED_MODE = "usePreviewMode"
            const val PREF_DELETE_EDITIONS_OLDER_THAN = "deleteEditionsOlderThan"
        }
    }
    /**
     * Item state names; STATE_SHOW_WHEN_PUSHED makes makeDefaultState hide the default state and
     * add a visible ACTIVE copy. The leading capital matters, because the comparison there is
     * exact.
     */
    open class TemplateCustomStates {
        companion object {
            const val STATE_SHOW_WHEN_SECTION_ARTICLE_SELECTED = "ShowWhenSectionArticleSelected"
            const val STATE_SHOW_WHEN_PUSHED = "ShowWhenPushed"
        }
    }
    /**
     * Values of the user preferences saved by the template.
     */
    open class TemplateCustomValues {
        companion object {
            /**
             * These TEXT_SIZE_* constants are strings, unlike the Float constants of the same
             * names in TemplateTextSize, so the holder class must be named to pick the right one.
             */
            const val TEXT_SIZE_SMALL = "textSizeSmall"
            const val TEXT_SIZE_MEDIUM = "textSizeMedium"
            const val TEXT_SIZE_LARGE = "textSizeLarge"
            const val TEXT_SIZE_XLARGE = "textSizeXLarge"
            const val FLAGS_DOWNLOAD_WIFI_ONLY = "downloadOnWifiOnly"
            const val FLAGS_DEBUG = "debug"
            const val FLAGS_DOWNLOAD_LOW_RES_IMAGES = "downloadLowResImages"
            const val FLAGS_ENABLE_DOUBLE_TAP = "enableDoubleTap"
            const val FLAGS_USE_PUBLISHED = "usePublishedEditions"
        }
    }
    /**
     * Action names used by the template
     */
    open class TemplateAction {
        /**
         * Action names mix leading capitals and lower case, so they must be matched with exact
         * case; several share their text with item types above, for example "helper", "login",
         * "privacyOptions" and "registerAccount".
         */
        companion object {
            const val ACTION_NONE = "None"
            const val ACTION_SELECT_EDITION = "SelectEdition"
            const val ACTION_SELECT = "Select"
            const val ACTION_OPEN_MYCONTENT = "MyContent"
            const val ACTION_SETTINGS = "Settings"
            const val ACTION_TOGGLE_TEXT_SIZE = "toggleTextSize"
            const val ACTION_OPEN_HELPERSCREENS = "helper"
            const val ACTION_TOGGLE_BOOKMARK = "Bookmark"
            const val ACTION_SHARE = "Share"
            const val ACTION_PRINT = "Print"
            const val ACTION_GO_HOME = "Home"
            const val ACTION_OPEN_EDITIONS = "Editions"
            const val ACTION_TOGGLE_TTS = "toggleTts"
            const val ACTION_GO_TOSECTION = "BackToSection"
            const val ACTION_DISMISS_BOOKMARKS = "DismissBookmarks"
            const val ACTION_TOGGLE_EDITIONS_VISIBILITY = "ToggleEditionsVisibility"
            const val ACTION_CHANGE_TITLE = "ChangeTitle"
            const val ACTION_BACK_NAVIGATION = "BackNavigationController"
            const val ACTION_DISMISS_SETTINGS = "DismissSettings"
            const val ACTION_BOOKMARKS_DISMISSED = "bookmarksDismissed"
            const val ACTION_DELETE_ALL_DATA = "deleteAllData"
            const val ACTION_RESTORE_PURCHASES = "restorePurchases"
            const val ACTION_REGISTER_ACCOUNT = "registerAccount"
            const val ACTION_PRIVACY_OPTIONS = "privacyOptions"
            const val ACTION_LOGIN = "login"
            const val ACTION_CLICKED_ARTICLE_IMAGE = "clickedImage"
            const val ACTION_SUBSCRIBE = "Subscribe"
        }
    }
    /**
     * Font roles as an enum; unlike the other holders, these are not strings.
     */
    enum class TemplateFonts {
        FONT_HEADLINE, FONT_SUBHEADLINE, FONT_DESCRIPTION,FONT_TITLE, FONT_SUBTITLE
    }

    open class TemplateTextSize {
        companion object {
            const val TEXT_SIZE_NAME_SMALL = "small"
            const val TEXT_SIZE_NAME_MEDIUM = "medium"
            const val TEXT_SIZE_NAME_LARGE = "large"
            const val TEXT_SIZE_NAME_XLARGE = "extra-large"
            /**
             * Scale values relative to medium's 1f; sizeToName and nameToSize map between these
             * and the names above.
             */
            const val TEXT_SIZE_SMALL = .85f
            const val TEXT_SIZE_MEDIUM = 1f // Default
            const val TEXT_SIZE_LARGE = 1.5f
            const val TEXT_SIZE_XLARGE = 2.0f
            /**
             * Matches the Float exactly, so only these four constants map to their names; any
             * other value, such as 0.9f or 1.2f, falls back to "medium".
             */
            fun sizeToName(size: Float): String {
                return when (size) {
                    TEXT_SIZE_SMALL -> TEXT_SIZE_NAME_SMALL
                    TEXT_SIZE_MEDIUM -> TEXT_SIZE_NAME_MEDIUM
                    TEXT_SIZE_LARGE -> TEXT_SIZE_NAME_LARGE
                    TEXT_SIZE_XLARGE -> TEXT_SIZE_NAME_XLARGE
                    else -> {
                        TEXT_SIZE_NAME_MEDIUM
                    }
                }
            }
            /**
             * Inverse of sizeToName for the four names; matching is case-sensitive, so "Large" or
             * an unknown name gives 1f, and a round trip of any listed value returns it unchanged.
             */
            fun nameToSize(name: String): Float {
                return when (name) {
                    TEXT_SIZE_NAME_SMALL -> TEXT_SIZE_SMALL
                    TEXT_SIZE_NAME_MEDIUM -> TEXT_SIZE_MEDIUM
                    TEXT_SIZE_NAME_LARGE -> TEXT_SIZE_LARGE
                    TEXT_SIZE_NAME_XLARGE -> TEXT_SIZE_XLARGE
                    else -> {
                        TEXT_SIZE_MEDIUM
                    }
                }
            }
        }
    }
}
