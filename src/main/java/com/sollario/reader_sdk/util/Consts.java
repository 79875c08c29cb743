/*
 * Collects the string keys, numeric markers, flags and percent-wrapped tokens shared across the
 * program, grouped into nested classes by kind: bundle and preference names, colour and template
 * identifiers, class-name keys, tracker event names and property tokens. Nearly every member is a
 * static final constant, so nothing needs creating or calling in any order; isDebug and
 * ACTION_DELAY are the exceptions, plain mutable statics that every reader shares. String and
 * primitive constants are copied into each class that reads them when that class is built, so
 * changing a value means rebuilding its users too. Being plain strings, two constants with equal
 * values are interchangeable, and values that differ only in case are different strings.
 */
package com.sollario.reader_sdk.util;

/**
 * Every field and nested member is static, so an instance carries no state, and constants are
 * reached as Consts.Bundle.NAME and the like without creating anything.
 */
public class Consts {
    /**
     * A boxed Boolean with no initialiser, so it stays null until something assigns it; unboxing
     * it in a condition such as if (Consts.isDebug) before then throws NullPointerException rather
     * than reading as false.
     */
    public static Boolean isDebug;

    /**
     * Not final, so any code can overwrite this shared value at run time and every later reader
     * sees the change; it starts at 2000 and nothing here bounds or resets it.
     */
    public static int ACTION_DELAY = 2000;

    /**
     * USER_PREFERENCES, SYSTEM_PREFERENCES and INTERNAL_PREFERENCES are three distinct strings, so
     * a store named by one never shares a name with the others.
     */
    public static final String USER_PREFERENCES = "user_preferences";
    public static final String SYSTEM_PREFERENCES = "system_preferences";

    /**
     * EMPTY_BACKGROUND and NAVBAR_VISIBILITY both equal -999, so x == EMPTY_BACKGROUND and x ==
     * NAVBAR_VISIBILITY always give the same answer, and a stored -999 cannot show by value alone
     * which of the two it came from.
     */
    public static final int EMPTY_BACKGROUND = -999;
    public static final int NAVBAR_VISIBILITY = -999;
    /**
     * FEED_DIR and RENEWAL_DIR are bare names with no path separator, so each names a single entry
     * and needs a parent directory to form a full path.
     */
    public static final String FEED_DIR = "feeds";
    public static final String RENEWAL_DIR = "renewal";
    public static final String EDITIONS_OPENED = "edition_opened";

    public static final String INTERNAL_PREFERENCES = "internal_preferences";

    /**
     * Lower-case pagebrowser; CustomView.PAGE_BROWSER holds the differently cased PageBrowser, so
     * String.equals treats the two as unequal and one cannot stand in for the other.
     */
    public static final String PAGEBROWSER_FRAGMENT_TAG = "pagebrowser";

    /**
     * The body is empty because there is no instance state to set up.
     */
    public Consts() {

    }

    // app intents
    public class Bundle {
        // the name of the resource/file
        static public final String NAME = "name";
        // the date of the edition
        static public final String DATE = "date";
        // the type of the page
        static public final String PAGETYPE = "pagetype";
        // the filename to open
        static public final String FILENAME = "filename";
        // the fit to width param
        static public final String FIT_TO_WIDTH = "fitToWidth";
        // dual page spread support
        static public final String DUALPAGESPREAD = "dualpagespread";
        /**
         * FORCEDUALPAGESPREAD is a separate key from DUALPAGESPREAD, so either can be present
         * without the other. Every value in Bundle is distinct, which keeps entries written under
         * different constants from overwriting each other in one map; a new key has to keep that
         * true. Inside Consts the simple name Bundle means this nested class, so a file that also
         * imports another type named Bundle must qualify one of them.
         */
        static public final String FORCEDUALPAGESPREAD = "forcedualpagespread";
        // whether the page was previously fit to width
        static public final String WAS_FIT_TO_WIDTH = "wasFitToWidth";
        // the editionguid to open
        static public final String EDITIONGUID = "editionguid";
        // the content to load filters
        static public final String CONTENT_OPTIONS = "contentoptions";

        // pagejumping
        static public final String CURRENTPAGE = "currentpage";
        /**
         * CURRENTPAGE, CURRENTPAGEID and CURRENTPAGEINDEX are three distinct keys, so a value
         * written under one is never returned when reading another.
         */
        static public final String CURRENTPAGEID = "currentpageid";
        static public final String CURRENTPAGEINDEX = "currentpageindex";
        static public final String CURRENTORIENTATION = "currentorientation";
        /**
         * The previous keys differ from the current ones in the first word of their values,
         * previouspageindex against currentpageindex, so copying current state into previous state
         * needs an explicit read under one key and a write under the other.
         */
        static public final String PREVIOUSPAGEINDEX = "previouspageindex";
        static public final String PREVIOUSORIENTATION = "previousorientation";
        static public final String POSTLOADPAGEJUMP = "postloadpagejump";
        static public final String FIRSTLOAD = "firstload";
        // analytics
        static public final String TRACKED_OPENING = "trackedopening";
        // the name of the content dir
        static public final String CONTENT_DIR = "content_dir";
        /**
         * From here the keys mostly separate words with underscores, unlike the camel-case and
         * run-together keys above; each is matched character for character, so content_dir and
         * contentdir are different keys.
         */
        static public final String LAST_MODIFIED = "last_modified";
        static public final String URL = "url";
        static public final String PREVIEW = "preview";
        static public final String FRAGMENT_CLASS = "fragment_class";
        static public final String FRAGMENT_TITLE = "fragment_title";
        static public final String IS_FROM_CACHE = "is_from_cache";
        static public final String IS_FROM_ZIP = "is_from_zip";
        static public final String PUB_GUID = "pub_guid";
        /**
         * The stored value is pub_named, not pub_name; anything that builds this key from text
         * rather than through the constant must use that exact value.
         */
        static public final String PUB_NAME = "pub_named";

        /**
         * PAGE_ID and PAGE_NUM hold page_id and page_num, values different from CURRENTPAGEID and
         * CURRENTPAGE, so the two pairs never alias each other.
         */
        static public final String PAGE_ID = "page_id";
        static public final String PAGE_NUM = "page_num";
    }

    // internal preferences
    public class Internal {
        /**
         * Every string in Internal is distinct, so no two constants here address the same entry.
         */
        static public final String SAVED_PAGE_REF = "savedPageRef";
        static public final String FIRST_INIT = "firstInit";
        static public final String SHOWN_TUTORIAL = "shownTutorial";
        static public final String SHOWN_PAGE_BROWSER = "shownPageBrowser";
        static public final String LAST_VIEWED_EDITION = "lastViewedEdition";
        /**
         * Unlike the bare names around them, LIVE_ADVERT and LIVE_ADVERT_CLOSE each hold a whole
         * name=value pair with the equals sign inside the string, so they compare equal only to
         * the full text such as liveadvert=yes, never to liveadvert alone.
         */
        static public final String LIVE_ADVERT = "liveadvert=yes";
        static public final String LIVE_ADVERT_CLOSE = "hideclose=true";
        static public final String ARTICLE_TEXT_SIZE_KEY = "article_text_size_key";
        static public final String POPUP_FONT_SIZE = "popupfontsize";
        /**
         * The only non-string constant in Internal, an int holding 120; nothing in this class
         * links it to POPUP_FONT_SIZE beyond the shared wording.
         */
        static public final int POPUP_DEFAULT_FONT_SIZE = 120;
    }

    // view colours
    public class Color {
        /**
         * All but PROGRESS_BAR begin with reader_, and every value in Color is distinct, so a
         * lookup by one key never reaches another key's entry.
         */
        static public final String READER_FOOTER_BACKGROUND = "reader_footer_bg";
        static public final String READER_PAGEBROWSER_BACKGROUND = "reader_pagebrowser_bg";
        static public final String READER_HEADER_BACKGROUND = "reader_header_bg";
        static public final String READER_NAVBAR_TEXT = "reader_navbar_text";
        /**
         * reader_primary and reader_primary_dark are separate keys, as are the text variants, so
         * setting a value under one leaves its dark or light counterpart unchanged.
         */
        static public final String READER_PRIMARY = "reader_primary";
        static public final String READER_TEXT_PRIMARY = "reader_text_primary";
        static public final String READER_PRIMARY_DARK = "reader_primary_dark";
        static public final String READER_TEXT_PRIMARY_DARK = "reader_text_primary_dark";
        static public final String READER_SECONDARY = "reader_secondary";
        static public final String READER_TEXT_SECONDARY = "reader_text_secondary";
        static public final String PROGRESS_BAR = "progress_bar";
        static public final String READER_ICON_PRIMARY = "reader_icon_primary";
        static public final String READER_ICON_SECONDARY = "reader_icon_secondary";
    }

    /**
     * PAGE_BROWSER starts with an upper-case letter while TUTORIAL is all lower case; both are
     * exact strings, so case matters in any equals comparison.
     */
    public class CustomView {
        static public final String PAGE_BROWSER = "PageBrowser";
        static public final String TUTORIAL = "tutorial";
    }

    /**
     * Template values mix underscores, camel case and single words; each is one exact string, so
     * templateArticle and templatearticle are not equal.
     */
    public class Template {
        static public final String TEMPLATE_PDF = "page_pdf";
        /**
         * page_pdf and replica_pdf_page are unrelated strings, so a check that accepts one does
         * not accept the other unless it tests both.
         */
        static public final String TEMPLATE_PDF_REPLICA = "replica_pdf_page";
        static public final String TEMPLATE_ARTICLES = "templateArticle";
        static public final String TEMPLATE_ARTICLES_MULTI = "templateMultiArticles";
        static public final String TEMPLATE_SECTION = "templateSection";
        static public final String TEMPLATE_WEBVIEW = "templateWebview";
        // Adverts
        static public final String TEMPLATE_ADVERT = "advert";
        /**
         * Besides advert itself, the advert group holds four distinct values: jpeg, pdf,
         * advert_pdf and advert_html. TEMPLATE_ADVERT_PDF and TEMPLATE_ADVERT_PDF_ALT are separate
         * strings, so a check meant to cover both PDF forms has to test each one.
         */
        static public final String TEMPLATE_ADVERT_IMAGE = "jpeg";
        static public final String TEMPLATE_ADVERT_PDF = "pdf";
        static public final String TEMPLATE_ADVERT_PDF_ALT = "advert_pdf";
        static public final String TEMPLATE_ADVERT_HTML = "advert_html";
    }

    /**
     * Inside Consts the simple name System resolves to this nested class rather than
     * java.lang.System, so code written within Consts must spell out java.lang.System to reach the
     * standard class, for example java.lang.System.currentTimeMillis().
     */
    public class System {
        /**
         * All ten CLASS_ keys follow the pattern class_ plus a name plus cls, and their values are
         * distinct; CLASS_READER's value is class_readerscls, with the s, so only that exact text
         * matches it.
         */
        static public final String CLASS_POPUPCONTAINER = "class_popupcontainercls";
        static public final String CLASS_READERACTIVITY = "class_readeractivitycls";
        static public final String CLASS_PAGEBROWSER = "class_pagebrowsercls";
        static public final String CLASS_POPUPS = "class_popupscls";
        static public final String CLASS_SAVEDPOPUPS = "class_savedpopupscls";
        static public final String CLASS_ARCHIVE = "class_archivecls";
        static public final String CLASS_BOOKMARKS = "class_bookmarkscls";
        static public final String CLASS_DOWNLOADS = "class_downloadscls";
        static public final String CLASS_SEARCH = "class_searchcls";
        static public final String CLASS_READER = "class_readerscls";
        static public final String APIKEY = "app_apikey";
        /**
         * audio/mpeg is the standard MIME type for MPEG audio such as MP3, written in lower case.
         */
        static public final String MIME_AUDIO_MPEG = "audio/mpeg";
    }

    /**
     * All three keys share the renewal_ prefix and are distinct, so renewal_psconfigfile can never
     * equal a key spelled without that prefix.
     */
    public class Renewal {
        static public final String PSCONFIGFILE = "renewal_psconfigfile";
        static public final String READERCONTAINERFILENAME = "renewal_readercontainerfilename";
        static public final String POPUPCONTAINERFILENAME = "renewal_popupcontainerfilename";
    }

    /**
     * USE_LOCAL_CONFIG, TRUNCATE_DBS and LAUNCHER_MODE are compile-time boolean constants, so any
     * branch they guard is decided when the reading class is built: with TRUNCATE_DBS false such a
     * branch never runs, and flipping a flag takes effect only after the classes that read it are
     * rebuilt. The two String members are names for settings, not setting values.
     */
    public class Setting {
        // whether to use the local config
        public static final boolean USE_LOCAL_CONFIG = false;

        // If enabled, it will truncate the DB file
        public static final boolean TRUNCATE_DBS = false;

        //Launcher Mode
        public static final boolean LAUNCHER_MODE = true;

        // forces single page mode
        static final public String SETTINGS_FORCE_SINGLE_PAGE = "shouldForceSinglePageMode";
        // if Edition is broadsheet
        static final public String SETTINGS_IS_BROADSHEET = "isBroadsheet";

    }
    public class Video {

        /**
         * Upper-case LIGHTBOX, unlike most strings in this file; an equals check against lightbox
         * in lower case does not match.
         */
        static public final String VIDEO_LIGHTBOX = "LIGHTBOX";
    }

    /**
     * Most names are dot-separated paths such as screen.Reader.ReaderPage, but some are single
     * camel-case words like loginSuccess and the replica group uses a package-style prefix; the
     * dots are just characters in each value, not a structure this class enforces.
     */
    public class TrackerEventName {
        // app launch
        static public final String APP_LAUNCH = "app.AppLaunch";
        /**
         * app.AppLaunch is a prefix of app.AppLaunch.First, so a startsWith test on APP_LAUNCH
         * matches both events, while equals tells them apart.
         */
        static public final String APP_LAUNCH_FIRST = "app.AppLaunch.First";
        // splash screen
        static public final String SPLASH_SCREEN = "screen.Splash";
        // home screen
        static public final String HOME_SCREEN = "screen.Home";
        // iap screeen
        static public final String SCREEN_IAP = "screen.InAppPurchase";

        //Home Screen
        static public final String HOME_SCREEN_NAVIGATION_ITEM_CLICK = "homeScreen.bottomNavigation.itemClick";
        // bottom Navigation Bar
        static public final String MENU_ITEM_SELECTED = "app.bottomNavigation.MenuItemSelected";
        // app settings
        static public final String TOPIC_OR_PUBLICATION_MENU_ITEM_SELECTED = "action.topicOrPublicationMenuItemSelected";
        static public final String PAGE_REFRESH = "action.pageRefresh";

        // publications
        static public final String PUBLICATION_SELECTED = "action.publicationSelected";
        static public final String PUBLICATION_REMOVED = "action.publicationRemoved";
        static public final String PUBLICATION_ADDED = "action.publicationAdded";

        // topics
        static public final String TOPIC_ADDED = "action.topicAdded";
        static public final String TOPIC_REMOVED = "action.topicRemoved";

        //search screen
        static public final String SCREEN_SEARCH = "screen.Search";
        static public final String SEARCH_RESULT = "search.SearchResult";
        static public final String SEARCH_SCREEN_SEARCH_BOX_CLICK = "searchScreen.SearchBoxClick";

        // user authentication
        static public final String LOGOUT_SUCCESS = "logoutSuccess";
        static public final String LOGIN_SUCCESS_FROM_ARTICLE = "loginSuccessFromArticle";
        static public final String LOGIN_SUCCESS = "loginSuccess";
        static public final String LOGIN_FAIL = "loginFail";

        static public final String SIGN_UP = "signUp";

        static public final String BOOKMARK_DELETED_UNDO = "action.BookmarkDeletedUndo";
        static public final String BOOKMARK_SELECTED = "action.BookmarkSelected";

        // screens
        static public final String SCREEN_FEEDS = "screen.Feeds";
        static public final String SCREEN_BESTOF = "screen.BestOf";
        static public final String SCREEN_VIDEO_FEEDS = "screen.VideoFeeds";
        static public final String SCREEN_FEED_VIEW = "screen.Feed.FeedView";
        static public final String SCREEN_ARTICLE_VIEW = "screen.Article.ArticleView";
        /**
         * SCREEN_ARTICLE_VIEW_2 holds screen.article, a different string from SCREEN_ARTICLE_VIEW,
         * so the two are distinct events despite the shared name.
         */
        static public final String SCREEN_ARTICLE_VIEW_2 = "screen.article";
        static public final String SCREEN_PUZZLES = "screen.Puzzles";
        /**
         * SCREEN_PUZZLE_VIEW sits under screen.Article while SCREEN_PUZZLE_PUZZLE_VIEW sits under
         * screen.Puzzle; the two values differ only in that middle segment.
         */
        static public final String SCREEN_PUZZLE_VIEW = "screen.Article.PuzzleView";
        static public final String SCREEN_PUZZLE_PUZZLE_VIEW = "screen.Puzzle.PuzzleView";
        static public final String SCREEN_VIDEO_VIEW = "screen.Video.VideoView";
        static public final String SCREEN_WEB_VIEW = "screen.webview";
        /**
         * screen.Reader is a prefix of SCREEN_READER_READER_PAGE, its Back and Forward forms,
         * SCREEN_READER_ARTICLE_VIEW and both EDITION_LOADED names, so only an exact equals picks
         * out this event by itself.
         */
        static public final String SCREEN_READER = "screen.Reader";
        static public final String TTS_COMPLETED = "tts.completed";

        //Settings
        static public final String MY_SETTINGS_ITEM_CLICK = "settings.mySettings.settingsItemClick";
        /**
         * settingsSubItemClick here and settingsSubMenuItemClick below differ only by the word
         * Menu; they are separate values.
         */
        static public final String MY_SETTINGS_SUB_ITEM_CLICK = "settings.mySettings.settingsSubItemClick";


        /**
         * feed.SectionView is an event name; PropertyLabel.CATEGORY holds the different text Feed
         * - SectionView, so the two cannot substitute for each other.
         */
        static public final String SECTION_VIEW = "feed.SectionView";

        static public final String MY_SETTINGS_SUB_MENU_ITEM_CLICK = "settings.mySettings.settingsSubMenuItemClick";
        static public final String SETTINGS_TOGGLE_FONT_SCALE = "settings.textSize.toggleFontScale";
        static public final String SETTINGS_CUSTOM_FONT = "settings.textSize.settingCustomFont";

        //My Settings
        static public final String SCREEN_SETTINGS = "screen.Settings";
        static public final String SCREEN_SETTINGS_MY_ACCOUNT = "screen.Settings.MyAccount";
        static public final String SCREEN_SETTINGS_APP_SETTINGS = "screen.Settings.AppSettings";
        static public final String SCREEN_SETTINGS_APP_SETTINGS_SUBPAGE = "screen.Settings.AppSettingsSubPages";
        //Kiosk
        static public final String SCREEN_KIOSK_EDITION_SELECTOR = "screen.Kiosk.EditionSelector";
        //My Settings Subscription
        static public final String MY_ACCOUNT_FULL_SUBSCRIPTION_CLICK = "settings.myAccount.getFullSubscriptionClick";
        static public final String MY_ACCOUNT_RESTORE_SUBSCRIPTION_CLICK = "settings.myAccount.restoreSubscriptionClick";
        static public final String MY_ACCOUNT_LOGIN_BUTTON_CLICK = "settings.myAccount.loginButtonClick";

        /**
         * These login names are single camel-case words without dots, like LOGIN_SUCCESS above, so
         * a prefix test for dotted forms such as action. or screen. does not match them.
         */
        static public final String LOGIN_WEB_SUCCESS = "loginWebSuccess";
        static public final String LOGIN_IDENTITY_SUCCESS = "loginIdentitySuccess";
        static public final String LOGIN_WEB_FAIL = "loginWebFail";

        // bookmarking
        static public final String BOOKMARK = "action.Bookmark";
        static public final String BOOKMARK_DELETED = "action.BookmarkDeleted";

        static public final String ARTICLE_SCREEN_DATA = "articleScreenData";
        static public final String ARTICLE_BOOKMARK = "article.Bookmark";
        static public final String ARTICLE_BOOKMARK_DELETED = "article.BookmarkDeleted";
        static public final String ARTICLE_SHARE_CLICK = "article.ShareClick";
        static public final String ARTICLE_TEXT_TO_SPEECH_CLICK = "article.TextToSpeechClick";
        static public final String ARTICLE_TEXT_SIZE_CLICK = "article.TextSizeClick";
        static public final String ARTICLE_TEXT_SIZE_UPDATED = "article.TextSizeUpdated";
        static public final String ARTICLE_NAVIGATION_CONTENT_RIBBON = "article.navigation.contentRibbon";
        static public final String ARTICLE_SELECT_PAGE = "article.selectPage";
        /**
         * ARTICLE_ITEM_CLICK's value begins with reader.Edition, not article, so grouping by first
         * segment puts it with the reader events; it shares that prefix with
         * READER_EDITION_ITEM_CLICK but is a different string.
         */
        static public final String ARTICLE_ITEM_CLICK = "reader.Edition.article.itemClick";
        static public final String ARTICLE_NAVIGATION_SECTION_CLICK = "article.Navigation.sectionClick";
        static public final String ARTICLE_NAVIGATION_NEXT_CLICK = "article.Navigation.nextClick";
        static public final String ARTICLE_NAVIGATION_PREVIOUS_CLICK = "article.Navigation.previousClick";
        static public final String ARTICLE_NAVIGATION_PAGE_SWIPED = "article.Navigation.PageSwiped";
        static public final String ARTICLE_NAVIGATION_PAGE_BROWSER_OPEN = "article.Navigation.PageBrowser.open";
        static public final String ARTICLE_TAPPED_LOGO = "article.tappedLogo";

        //Subscription
        static public final String SUBSCRIPTION_PRODUCT_ITEM_CLICK = "subscription.productItemClick";
        static public final String SUBSCRIPTION_PRODUCT_PURCHASE_SUCCESS = "subscription.productPurchaseSuccess";
        static public final String SUBSCRIPTION_PRODUCT_PURCHASE_SUCCESS_FROM_ARTICLE = "subscription.productPurchaseSuccessFromArticle";
        static public final String SUBSCRIPTION_SINGLE_PRODUCT_PURCHASE_SUCCESS = "subscription.productSinglePurchaseSuccess";

        //Edition Ribbon menu Select Edition
        static public final String EDITION_RIBBON_MENU_SELECT_EDITION = "edition.ribbonMenu.selectEdition";
        static public final String EDITION_TAPPED_NAV_BAR_OPTION = "edition.tappedNavBarOption";
        static public final String EDITION_RIBBON_MENU_CLOSE = "edition.ribbonMenu.close";
        /**
         * EDITION_ITEM_CLICK_2 and READER_NAVIGATION_SECTION_CLICK_2 both sit under
         * edition.ribbonMenu; the latter is a different value from
         * READER_NAVIGATION_SECTION_CLICK, which is reader.Navigation.sectionClick.
         */
        static public final String EDITION_ITEM_CLICK_2 = "edition.ribbonMenu.selectSubsection";
        static public final String READER_NAVIGATION_SECTION_CLICK_2 = "edition.ribbonMenu.viewSection";

        static public final String FRONT_PAGE_LAUNCH_ARITCLE_FROM_WIDGET = "edition.frontPageLaunchAritcleFromWidget";
        static public final String FRONT_PAGE_LAUNCH_MAIN_ARITCLE_FROM_WIDGET = "edition.frontPageLaunchMainAritcleFromWidget";

        static public final String SECTION_FRONT_LAUNCH_ARITCLE_FROM_WIDGET = "edition.sectionFrontLaunchAritcleFromWidget";
        static public final String SECTION_FRONT_LAUNCH_MAIN_ARITCLE_FROM_WIDGET = "edition.sectionFrontLaunchMainAritcleFromWidget";
        static public final String VIDEO_PLAY = "video.play";
        static public final String VIDEO_PAUSE = "video.pause";
        static public final String VIDEO_LOADED = "video.loaded";
        static public final String VIDEO_FINISHED = "video.finish";
        static public final String VIDEO_TIME_UPDATE = "video.timeupdate";
        static public final String VIDEO_RESTARTED = "video.restarted";
        /**
         * video.fullscreen is a prefix of the .enter and .close events, and VIDEO_FINISHED's value
         * is video.finish, so matching has to use the values, not guesses from the constant names.
         */
        static public final String VIDEO_FULLSCREEN = "video.fullscreen";
        static public final String VIDEO_FULLSCREEN_ENTER = "video.fullscreen.enter";
        static public final String VIDEO_FULLSCREEN_CLOSE = "video.fullscreen.close";
        /**
         * Every tts. event shares one prefix, including TTS_COMPLETED declared among the screens,
         * so a startsWith test on tts. matches all eight in this class.
         */
        static public final String TTS_SEEK_BAR_CHANGED = "tts.seekBarChanged";
        static public final String TTS_PAUSE = "tts.pause";
        static public final String TTS_PLAY = "tts.play";
        static public final String TTS_DIALOG_CLOSE = "tts.dialogClose";
        static public final String TTS_DIALOG_OPEN = "tts.dialogOpen";
        static public final String TTS_DOWNLOAD = "tts.download";
        static public final String TTS_DELETED = "tts.deleted";

        static public final String READER_POPOVER_BOOKMARK_DELETED = "reader.popover.BookmarkDeleted";
        static public final String READER_POPOVER_BOOKMARK = "reader.popover.Bookmark";
        static public final String READER_POPOVER_SHARE_CLICK = "reader.popover.ShareClick";
        static public final String READER_POPOVER_PRINT_CLICK = "reader.popover.PrintClick";
        static public final String READER_POPOVER_TEXT_SIZE_CLICK = "reader.popover.TextSizeClick";
        static public final String SCREEN_READER_READER_PAGE_BACK = "screen.Reader.ReaderPage.Back";
        static public final String SCREEN_READER_READER_PAGE_FORWARD = "screen.Reader.ReaderPage.Forward";
        static public final String SCREEN_READER_ARTICLE_VIEW = "screen.Reader.ArticleView";
        static public final String SCREEN_READER_READER_PAGE = "screen.Reader.ReaderPage";
        static public final String SCREEN_READER_EDITION_LOADED = "screen.Reader.EditionLoaded";
        static public final String FEEDEDITION_SHARE = "feedEdition.share";
        static public final String FEEDEDITION_BOOKMARK = "feedEdition.bookmark";
        static public final String FEEDEDITION_DOWNLOAD = "feedEdition.download";
        static public final String FEEDEDITION_BOOKMARK_DELETE = "feedEdition.bookmarkDelete";
        static public final String FEEDEDITION_DOWNLOAD_DELETED = "feedEdition.downloadDeleted";
        /**
         * SCREEN_FEEDEDITION_ARTICLE and SCREEN_FEEDEDITION_SECTION begin with feedEdition. rather
         * than screen., so a prefix test on screen. does not catch them.
         */
        static public final String SCREEN_FEEDEDITION_ARTICLE = "feedEdition.articleView";
        static public final String SCREEN_FEEDEDITION_SECTION = "feedEdition.sectionView";
        static public final String SCREEN_READER_EDITION_LOADED_SERIALIZED = "screen.Reader.EditionLoaded.Serialized";
        static public final String READER_SHARE_CLICK = "reader.ShareClick";
        static public final String READER_PRINT_CLICK = "reader.PrintClick";
        static public final String READER_DOWNLOAD_CLICK = "reader.DownloadClick";
        static public final String READER_EDITION_ITEM_CLICK = "reader.Edition.itemClick";
        static public final String READER_EDITION_LINK_CLICK = "reader.Edition.linkClick";
        static public final String READER_MORE_EDITIONS_CLICK = "reader.MoreEditions.itemClick";
        static public final String READER_NAVIGATION_SECTION_CLICK = "reader.Navigation.sectionClick";
        static public final String READER_NAVIGATION_NEXT_CLICK = "reader.Navigation.nextClick";
        static public final String READER_NAVIGATION_PREVIOUS_CLICK = "reader.Navigation.previousClick";
        static public final String READER_NAVIGATION_PAGE_BROWSER_OPEN = "reader.Navigation.PageBrowser.open";
        static public final String READER_NAVIGATION_PAGE_BROWSER_CLOSE = "reader.Navigation.PageBrowser.close";
        static public final String READER_DELETE_UNDO = "reader.DeleteUndo";
        static public final String READER_DELETED = "reader.Deleted";
        /**
         * The constant name lacks READER_, but the value sits under reader., next to the other
         * reader events.
         */
        static public final String ARCHIVE_CHANGE = "reader.ArchiveChange";

        static public final String MORE_BOOKMARK_CLICK = "mycontent.MoreBookmarks.itemClick";
        static public final String MORE_DOWNLOADS_CLICK = "mycontent.MoreDownloads.itemClick";
        static public final String SCREEN_MY_CONTENT = "screen.MyContent";

        //Menu events
        static public final String MENU_OPEN_TEXT_SIZE = "menu.openTextSize";
        static public final String MENU_CHANGE_TEXT_SIZE = "menu.changeTextSize";
        static public final String MENU_LAUNCH_WEBSITE = "menu.launchWebsite";
        static public final String MENU_CLOSE = "menu.close";

        //Gallery Screen
        static public final String SCREEN_GALLERY = "screen.Gallery";
        static public final String SCREEN_IMAGE_VIEW = "screen.Image.ImageView";
        static public final String GALLERY_SELECT = "gallery.selectPicture";
        static public final String GALLERY_SELECT_PREVIOUS = "gallery.selectPreviousPicture";
        static public final String GALLERY_SELECT_NEXT = "gallery.selectNextPicture";
        static public final String GALLERY_CLOSE = "gallery.close";
        //Closing the web browser and media player
        static public final String WEBBROWSER_CLOSE = "webBrowser.close";
        static public final String MEDIA_PLAYER_CLOSE = "media.mediaPlayer.close";

        //Media playback
        static public final String MEDIA_PLAYBACK_PLAY = "media.playback.play";
        /**
         * MEDIA_PLAYBACK_PROGRESS_CHANGED's value sits under media.mediaPlayer, beside
         * MEDIA_PLAYER_CLOSE, not under media.playback like the constants on either side of it.
         */
        static public final String MEDIA_PLAYBACK_PROGRESS_CHANGED = "media.mediaPlayer.progressChanged";
        static public final String MEDIA_PLAYBACK_MILESTONE_QUARTER = "media.playback.milestone.quarter";
        //Article Screen
        static public final String SCREEN_ARTICLE_VIEW_PAYWALL = "screen.Article.ArticleView.Paywall";

        static public final String SCREEN_MORE_ARTICLES = "screen.MoreArticles";
        static public final String SCREEN_HELPER = "screen.Helper";

        static public final String ARTICLE_CLICK_MEDIA = "article.clickMedia";

        static public final String CARD_DELETE_ICON_CLICK = "cardAction.deleteIconClick";
        static public final String DOWNLOAD_SELECTED = "action.DownloadSelected";

        //Replicas
        static public final String SCREEN_REPLICA_PAGE = "com.sollario.replica.pageView";
        /**
         * All seven replica events begin with the same package-style prefix followed by replica.,
         * which keeps them apart from every other event here; bookmark removal is spelled
         * bookmarkRemoved in this group, unlike BookmarkDeleted elsewhere.
         */
        static public final String SCREEN_REPLICA_ARTICLE = "com.sollario.replica.articleView";
        static public final String REPLICA_PAPER_LAUNCH = "com.sollario.replica.launch";
        static public final String REPLICA_PAPER_DOWNLOAD = "com.sollario.replica.download";
        static public final String REPLICA_PAPER_SHARE = "com.sollario.replica.share";
        static public final String REPLICA_BOOKMARK = "com.sollario.replica.bookmark";
        static public final String REPLICA_BOOKMARK_DELETED = "com.sollario.replica.bookmarkRemoved";
    }

    /**
     * A nested enum is implicitly static. valueOf accepts only the exact names SYSTEM, LIGHT and
     * DARK and throws IllegalArgumentException for anything else, including lower-case light;
     * ordinals run 0 to 2 in declaration order, so reordering the constants changes what any
     * stored ordinal means.
     */
    public enum ThemeMode {
        SYSTEM,
        LIGHT,
        DARK
    }

    // analytics constants
    public class PropertyLabel {
        /**
         * Each token is wrapped in percent signs with none inside, so no token appears inside a
         * longer one: replacing %DATE% leaves %DATE_DAY_OF_MONTH% intact. CLICK, CATEGORY and
         * PAGE_TITLE_SECTION_NAME are the only members that break that form.
         */
        public static final String ERROR = "%ERROR%";
        public static final String PUBLICATION = "%PUBLICATION_NAME%";
        public static final String SUBSCRIBER = "%SUBSCRIBER%";
        public static final String URL = "%URL%";
        public static final String SECTION = "%SECTION%";
        public static final String ITEM = "%ITEM%";
        public static final String OPTION = "%OPTION%";

        public static final String ARCHIVE_NAME = "%ARCHIVENAME%";
        public static final String PUBLICATION_TRACK_NAME = "%TRACKNAME%";
        /**
         * Because PUBLICATION and PUBLICATION_NAME hold the same string, a text replace on either
         * one also replaces occurrences written with the other.
         */
        public static final String PUBLICATION_NAME = "%PUBLICATION_NAME%";//Duplicate
        public static final String FIRSTSECTION = "%FIIRSTSECTION%";
        public static final String HEADLINE = "%HEADLINE%";
        public static final String EDITION_DATE = "%EDDATE%";
        public static final String BUNDLE = "%BUNDLE_ID%";
        public static final String TEMPLATE = "%TEMPLATE%";
        public static final String ARTICLE_NAME = "%ARTICLE_NAME%";
        public static final String NAME = "%NAME%";

        public static final String TITLE = "%TITLE%";
        public static final String SOURCE = "%SOURCE%";
        public static final String AUTHOR = "%AUTHOR%";
        public static final String TRIGGER_LOCATION = "%TRIGGER_LOCATION%";
        public static final String CLICK = "click";
        public static final String WIDGET_HEADLINE = "%WIDGET_HEADLINE%";
        public static final String WIDGET_POSITION = "%WIDGET_POSITION%";
        public static final String CATEGORY = "Feed - SectionView";
        /**
         * Mixes fixed text with the SECTION_NAME token: replacing %SECTION_NAME% in it with Sport
         * gives Feed - Sport, the same shape as CATEGORY's Feed - SectionView.
         */
        public static final String PAGE_TITLE_SECTION_NAME = "Feed - %SECTION_NAME%";
        /**
         * PAGE_SITE_REGION_2 is %REGION%, PAGE_SITE_REGION is %PAGE_SITE_REGION%, and
         * EDITION_REGION and PARENT_SITE_REGION differ again; none of these four region tokens
         * appears inside another.
         */
        public static final String PAGE_SITE_REGION_2 = "%REGION%";
        public static final String PAGE_NUMBER = "%PAGE_NUMBER%";
        public static final String USER_ID = "%USERID%";
        public static final String EMAIL = "%EMAIL%";

        public static final String ARTICLE_PUBLISH_TIME_2 = "%PUBLISHED_DATE%";
        public static final String EDITION_TITLE_DATE = "%EDITION_TITLE_DATE%";
        public static final String EDITION_TITLE_NAME = "%EDITION_TITLE_NAME%";
        public static final String PAGE_SITE_REGION = "%PAGE_SITE_REGION%";
        public static final String ARTICLE_MEMBER_PLUS = "%ARTICLE_MEMBER_PLUS%";
        public static final String ARTICLE_ENTITLEMENTS = "%ARTICLE_ENTITLEMENTS%";
        public static final String ARTICLE_ACCESS_LEVEL = "%ARTICLE_ACCESS_LEVEL%";
        /**
         * The _2 members are not aliases: ARTICLE_ID_2 is %ARTICLEID% against %ARTICLE_ID%,
         * PAGE_NUMBER_2 is %PGNO% against %PAGE_NUMBER%, and ARTICLE_PUBLISH_TIME_2 is
         * %PUBLISHED_DATE% against %ARTICLEPUBTIME%, so text written with one spelling is
         * untouched when the other is replaced.
         */
        public static final String ARTICLE_ID_2 = "%ARTICLEID%";
        public static final String PAGE_NUMBER_2 = "%PGNO%";
        public static final String ARTICLE_ID = "%ARTICLE_ID%";
        public static final String ARTICLE_PUBLISH_TIME = "%ARTICLEPUBTIME%";
        public static final String ARTICLE_UPDATE_TIME = "%ARTICLEUPDATETIME%";
        public static final String ARTICLE_AUTHOR = "%ARTICLE_AUTHOR%";
        public static final String ARTICLE_TEMPLATE_NAME = "%ARTICLE_TEMPLATE%";
        public static final String SERIALIZED = "%SERIALIZED%";
        public static final String ARTICLE_PARENT = "%ARTICLE_PARENT%";
        public static final String BYLINE = "%BYLINE%";
        public static final String ARTICLE_DIRECT_CONVERSION = "%ARTICLE_DIRECT_CONVERSION%";
        public static final String PAGE_NAME = "%PAGE_NAME%";
        public static final String PAGE_TITLE = "%PAGETITLE%";
        public static final String USER_REGISTERED = "%USER_REGISTERED%";
        public static final String DEVICE_TYPE = "%DEVICE_TYPE%";
        public static final String ISSUE_NO = "%ISSUE_NO%";
        public static final String CUSTOMER_TYPE = "%CUSTOMER_TYPE%";

        // app details
        public static final String APP_NAME = "%APPNAME%";
        public static final String APP_VERSION = "%APP_VERSION%";
        public static final String PLATFORM = "%PLATFORM%";
        public static final String OS = "%OS%";
        public static final String OS_VERSION = "%OS_VERSION%";
        public static final String DEVICE = "%DEVICE%";
        public static final String CUSTOMER_ID = "%CUSTOMER_ID%";
        public static final String DEVICE_ID = "%DEVICE_ID%";
        public static final String DEVICE_ADVERTISING_ID = "%DEVICE_ADVERTISING_ID%";
        public static final String DATE = "%DATE%";
        /**
         * Each DATE_ token starts with %DATE_, so none collides with the bare %DATE% token or with
         * another DATE_ token.
         */
        public static final String DATE_DAY_OF_MONTH = "%DATE_DAY_OF_MONTH%";
        public static final String DATE_MONTH_FULL = "%DATE_MONTH_FULL%";
        public static final String DATE_MONTH_SMALL = "%DATE_MONTH_SMALL%";
        public static final String DATE_WEEKDAY_FULL = "%DATE_WEEKDAY_FULL%";
        public static final String DATE_WEEKDAY_SMALL = "%DATE_WEEKDAY_SMALL%";
        public static final String DATE_YEAR_FULL = "%DATE_YEAR_FULL%";
        public static final String DATE_YEAR_SMALL = "%DATE_YEAR_SMALL%";
        public static final String USER_AUTH_LEVEL = "%USER_AUTH_LEVEL%";
        public static final String USER_AUTH_TYPE = "%USER_AUTH_TYPE%";
        public static final String ORIENTATION = "%ORIENTATION%";
        public static final String CONNECTION = "%CONNECTION%";
        public static final String CONNECTIVITY_TYPE = "%CONNECTIVITY_TYPE%";

        public static final String EDITION_REGION = "%EDITION_REGION%";
        public static final String EDITION_GUID = "%EDITION_GUID%";
        public static final String UNIQUE_ID = "%UNIQUE_ID%";
        public static final String EDITION_NAME = "%EDITION_NAME%";

        //Search
        public static final String SEARCH_COUNT = "%SEARCH_COUNT%";
        public static final String SEARCH_TERM = "%SEARCH_TERM%";

        public static final String TYPE = "%TYPE%";
        public static final String NAVIGATIONTYPE = "%NAVIGATIONTYPE%";
        public static final String PAGE_TYPE = "%PAGE_TYPE%";
        public static final String TIME_SPENT = "%TIME_SPENT%";
        /**
         * EDITIONS holds the singular %EDITION%, distinct from %EDITION_NAME% and %EDITION_GUID%;
         * LATEST_EDITION and IS_LATEST_EDITION are likewise separate tokens.
         */
        public static final String EDITIONS = "%EDITION%";
        public static final String LATEST_EDITION = "%LATEST_EDITION%";
        public static final String IS_LATEST_EDITION = "%IS_LATEST_EDITION%";
        public static final String TEXT_SIZE = "%TEXT_SIZE%";

        public static final String MEDIA_TYPE = "%MEDIA_TYPE%";
        public static final String MEDIA_PLAYER = "%MEDIA_PLAYER%";
        public static final String MEDIA_MILESTONE = "%MEDIA_MILESTONE%";
        public static final String MEDIA_CAPTION = "%MEDIA_CAPTION%";
        /**
         * MEDIA_DURATION and MEDIA_TOTAL_DURATION are separate tokens, as are MEDIA_PROGRESS and
         * MEDIA_MILESTONE, so filling one of a pair leaves the other unreplaced.
         */
        public static final String MEDIA_DURATION = "%MEDIA_DURATION%";
        public static final String MEDIA_TOTAL_DURATION = "%MEDIA_TOTAL_DURATION%";
        public static final String MEDIA_NAME = "%MEDIA_NAME%";
        public static final String MEDIA_ID = "%MEDIA_ID%";
        public static final String MEDIA_POSITION = "%MEDIA_POSITION%";
        public static final String SUB_CATEGORY = "%SUB_CATEGORY%";
        public static final String PARENT_CATEGORY = "%PARENT_CATEGORY%";
        public static final String MEDIA_PROGRESS = "%MEDIA_PROGRESS%";

        /**
         * The value is %PARENT_SECTION_NAME%, a different token from SECTION_NAME's
         * %SECTION_NAME%.
         */
        public static final String PARENT_SECTION = "%PARENT_SECTION_NAME%";
        public static final String SCREEN = "%SCREEN%";
        public static final String SCREEN_TYPE = "%SCREEN_TYPE%";
        public static final String ACTION_NAME = "%ACTION_NAME%";
        public static final String ITEM_TYPE = "%ITEM_TYPE%";
        public static final String ITEM_CODE = "%ITEM_CODE%";

        public static final String DEVICE_INFO = "%DEVICE_INFO%";
        public static final String LOGIN_RESPONSE = "%LOGIN_RESPONSE%";
        public static final String OPTION_SELECTED = "%OPTION_SELECTED%";
        public static final String SHARE_LINK = "%SHARE_LINK%";
        public static final String PARENT_SITE = "%PARENT_SITE%";
        public static final String PARENT_SITE_REGION = "%PARENT_SITE_REGION%";
        /**
         * The same text that PAGE_TITLE_SECTION_NAME embeds, so one replace of this token over
         * that label also fills it.
         */
        public static final String SECTION_NAME = "%SECTION_NAME%";
        public static final String PAYMENTSUCCESS = "%PAYMENTSUCCESS%";
        public static final String PURCHASESUCCESS = "%PURCHASESUCCESS%";
        /**
         * AUTHORLIST, AUTHOR and ARTICLE_AUTHOR are three distinct tokens: %AUTHOR_LIST%, %AUTHOR%
         * and %ARTICLE_AUTHOR%.
         */
        public static final String AUTHORLIST = "%AUTHOR_LIST%";
        public static final String VIDEO_ID = "%VIDEO_ID%";
        public static final String VIDEO_STARTED = "%VIDEO_STARTED%";
        public static final String PURCHASE_MODE = "%PURCHASE_MODE%";
        public static final String PURCHASE_DURATION = "%PURCHASE_DURATION%";
        public static final String PURCHASE_PRICE = "%PURCHASE_PRICE%";
        public static final String PURCHASE_ARTICLE_ACCESS_LEVEL = "%PURCHASE_ARTICLE_ACCESS_LEVEL%";
        public static final String PURCHASE_ARTICLE_ID_TRIGGER = "%PURCHASE_ARTICLE_ID_TRIGGER%";

        public static final String VIDEO_DURATION = "%VIDEO_DURATION%";
        /**
         * The value has no underscore between TIME and ELAPSED, so only the exact text
         * %VIDEO_TIMEELAPSED% matches it.
         */
        public static final String VIDEO_TIME_ELAPSED = "%VIDEO_TIMEELAPSED%";
        public static final String VIDEO_ADFAILEDTOLOADCOUNT = "%VIDEO_ADFAILEDTOLOADCOUNT%";
        public static final String VIDEO_ADIMPRESSIONCOUNT = "%VIDEO_ADIMPRESSIONCOUNT%";
        public static final String VIDEO_ADSELECTIONCOUNT = "%VIDEO_ADSELECTIONCOUNT%";
        public static final String VIDEO_ADCOMPLETIONCOUNT = "%VIDEO_ADCOMPLETIONCOUNT%";
        public static final String VIDEO_TITLE = "%VIDEO_TITLE%";
        public static final String VIDEO_BYLINE = "%VIDEO_BYLINE%";
        public static final String VIDEO_PUBLISHDATE = "%VIDEO_PUBLISHDATE%";
        public static final String VIDEO_COMPLETE = "%VIDEO_COMPLETE%";
        public static final String VIDEO_PERCENTILE = "%VIDEO_PERCENTILE%";
        /**
         * The value is %TOTAL_PAGES%, so text written as %TOTAL_PAGE_COUNT% would not match it.
         */
        public static final String TOTAL_PAGE_COUNT = "%TOTAL_PAGES%";

        public static final String MEDIA_SEGMENT = "%MEDIA_SEGMENT%";

        public static final String PAGE_SECTION = "%PAGE_SECTION%";
        /**
         * TIMESTAMP and DATE are separate tokens, and neither appears inside the other.
         */
        public static final String TIMESTAMP = "%TIMESTAMP%";
    }
}
