/*
 * Defines a flat catalogue of string constants that name tracking events and screens. The class
 * holds no logic or state; each field is a public static final String set from a literal. That
 * makes every field a compile-time constant, so Java copies the value into each class that
 * references it. Changing a value therefore takes effect only in classes that are recompiled
 * against it. Values are dot-separated paths whose first segment, such as article, reader, screen,
 * tts or video, groups related names.
 */
package com.sollario.reader_sdk.component.tracking.consts;

/**
 * Only static constants are declared here, so callers refer to the fields through the class name
 * rather than through an instance.
 */
public class TrackerEventName {

    /**
     * The article.Navigation entries share one prefix and differ only in the final segment. Any
     * code that splits the names on dots gets the same leading segments for all of them.
     */
    public static final String ARTICLE_NAVIGATION_NEXT_CLICK = "article.Navigation.nextClick";
    public static final String ARTICLE_NAVIGATION_PAGE_BROWSER_OPEN = "article.Navigation.PageBrowser.open";
    public static final String ARTICLE_NAVIGATION_PAGE_SWIPED = "article.Navigation.PageSwiped";
    public static final String ARTICLE_NAVIGATION_PREVIOUS_CLICK = "article.Navigation.previousClick";
    public static final String ARTICLE_NAVIGATION_SECTION_CLICK = "article.Navigation.sectionClick";
    public static final String ARTICLE_TEXT_SIZE_CLICK = "article.TextSizeClick";
    public static final String ARTICLE_TEXT_SIZE_UPDATED = "article.TextSizeUpdated";
    public static final String ARTICLE_TEXT_TO_SPEECH_CLICK = "article.TextToSpeechClick";
    /**
     * Java string equality and hashing are case-sensitive. This value starts with
     * article.navigation in lowercase, so it is not equal to, and does not share a prefix with,
     * the article.Navigation values above.
     */
    public static final String ARTICLE_NAVIGATION_CONTENT_RIBBON = "article.navigation.contentRibbon";
    public static final String ARTICLE_SELECT_PAGE = "article.selectPage";
    public static final String ARTICLE_SHARE_CLICK = "article.ShareClick";
    public static final String ARTICLE_TAPPED_LOGO = "article.tappedLogo";
    /**
     * These bookmark names sit under the action prefix. ARTICLE_BOOKMARK and
     * ARTICLE_BOOKMARK_DELETED below carry the same suffixes under article, so the two sets are
     * distinct strings.
     */
    public static final String BOOKMARK = "action.Bookmark";
    public static final String BOOKMARK_DELETED = "action.BookmarkDeleted";
    public static final String BOOKMARK_SELECTED = "action.BookmarkSelected";
    public static final String ARTICLE_BOOKMARK = "article.Bookmark";
    public static final String ARTICLE_BOOKMARK_DELETED = "article.BookmarkDeleted";
    public static final String ARTICLE_CLICK_MEDIA = "article.clickMedia";
    public static final String BOOKMARK_DELETED_UNDO = "action.BookmarkDeletedUndo";
    public static final String DOWNLOAD_SELECTED = "action.DownloadSelected";
    /**
     * Gallery names use a lowercase gallery prefix. The screen for the gallery is a separate
     * constant, SCREEN_GALLERY, which is under screen.
     */
    public static final String GALLERY_CLOSE = "gallery.close";
    public static final String GALLERY_SELECT = "gallery.selectPicture";
    public static final String GALLERY_SELECT_NEXT = "gallery.selectNextPicture";
    public static final String GALLERY_SELECT_PREVIOUS = "gallery.selectPreviousPicture";
    /**
     * The login, logout and sign-up values have no dot and no prefix, so they are single-segment
     * names. Prefix-based grouping would not put them with any of the dotted families.
     */
    public static final String LOGIN_FAIL = "loginFail";
    public static final String LOGIN_SUCCESS = "loginSuccess";
    public static final String LOGIN_SUCCESS_FROM_ARTICLE = "loginSuccessFromArticle";
    public static final String LOGIN_IDENTITY_SUCCESS = "loginIdentitySuccess";
    public static final String LOGIN_WEB_FAIL = "loginWebFail";
    public static final String LOGIN_WEB_SUCCESS = "loginWebSuccess";
    public static final String LOGOUT_SUCCESS = "logoutSuccess";
    /**
     * The feedEdition entries are split across this file, here and near the screen constants.
     * Their values all begin with feedEdition. whatever their position.
     */
    public static final String FEEDEDITION_BOOKMARK = "feedEdition.bookmark";
    public static final String SIGN_UP = "signUp";
    public static final String FEEDEDITION_DOWNLOAD = "feedEdition.download";
    /**
     * Go by the value, not the field name. The value lives under edition.ribbonMenu. The numeric
     * suffix only keeps the field name distinct from other item-click constants.
     */
    public static final String EDITION_ITEM_CLICK_2 = "edition.ribbonMenu.selectSubsection";
    /**
     * Every replica name in this class, including launch, bookmark, share, download and the page
     * and article views further down, uses the same multi-segment package-style prefix rather than
     * a single word.
     */
    public static final String REPLICA_PAPER_LAUNCH = "com.sollario.replica.launch";
    public static final String EDITION_TAPPED_NAV_BAR_OPTION = "edition.tappedNavBarOption";
    /**
     * The reader.Edition and reader.Navigation values mirror several article.Navigation suffixes,
     * such as nextClick, previousClick and sectionClick. They stay distinct because their first
     * segment differs.
     */
    public static final String READER_EDITION_ITEM_CLICK = "reader.Edition.itemClick";
    public static final String READER_EDITION_LINK_CLICK = "reader.Edition.linkClick";
    public static final String READER_MORE_EDITIONS_CLICK = "reader.MoreEditions.itemClick";
    public static final String READER_NAVIGATION_NEXT_CLICK = "reader.Navigation.nextClick";
    public static final String READER_NAVIGATION_PAGE_BROWSER_OPEN = "reader.Navigation.PageBrowser.open";
    public static final String READER_NAVIGATION_PREVIOUS_CLICK = "reader.Navigation.previousClick";
    public static final String READER_NAVIGATION_SECTION_CLICK = "reader.Navigation.sectionClick";
    public static final String READER_PRINT_CLICK = "reader.PrintClick";
    public static final String EDITION_RIBBON_MENU_CLOSE = "edition.ribbonMenu.close";
    public static final String READER_NAVIGATION_PAGE_BROWSER_CLOSE = "reader.Navigation.PageBrowser.close";
    /**
     * The value here is edition.ribbonMenu.viewSection, even though the field name starts with
     * READER_NAVIGATION. It belongs with the other edition.ribbonMenu values, not under
     * reader.Navigation.
     */
    public static final String READER_NAVIGATION_SECTION_CLICK_2 = "edition.ribbonMenu.viewSection";
    public static final String READER_SHARE_CLICK = "reader.ShareClick";
    public static final String ARCHIVE_CHANGE = "reader.ArchiveChange";
    public static final String READER_DOWNLOAD_CLICK = "reader.DownloadClick";
    /**
     * The reader.popover values add a popover segment, so they differ from reader.ShareClick and
     * reader.PrintClick despite sharing the last segment.
     */
    public static final String READER_POPOVER_BOOKMARK = "reader.popover.Bookmark";
    public static final String READER_POPOVER_BOOKMARK_DELETED = "reader.popover.BookmarkDeleted";
    public static final String READER_POPOVER_PRINT_CLICK = "reader.popover.PrintClick";
    public static final String READER_POPOVER_SHARE_CLICK = "reader.popover.ShareClick";
    public static final String READER_POPOVER_TEXT_SIZE_CLICK = "reader.popover.TextSizeClick";
    public static final String EDITION_RIBBON_MENU_SELECT_EDITION = "edition.ribbonMenu.selectEdition";
    /**
     * This value is screen.article with a lowercase a. By the case-sensitivity rule, it is not the
     * same string as the screen.Article prefix that SCREEN_PUZZLE_VIEW uses.
     */
    public static final String SCREEN_ARTICLE_VIEW_2 = "screen.article";
    public static final String SCREEN_BESTOF = "screen.BestOf";
    public static final String SCREEN_GALLERY = "screen.Gallery";
    public static final String SCREEN_HELPER = "screen.Helper";
    public static final String SCREEN_HOME = "screen.Home";
    public static final String SCREEN_IMAGE_VIEW = "screen.Image.ImageView";
    /**
     * Compare with SCREEN_PUZZLE_VIEW further down. This one is screen.Puzzle.PuzzleView and that
     * one is screen.Article.PuzzleView, so the two names are never equal.
     */
    public static final String SCREEN_PUZZLE_PUZZLE_VIEW = "screen.Puzzle.PuzzleView";
    /**
     * The text-to-speech names share the tts prefix and cover both dialog open and close and
     * playback states such as play, pause, seek and completed.
     */
    public static final String TTS_DIALOG_CLOSE = "tts.dialogClose";
    public static final String TTS_DELETED = "tts.deleted";
    public static final String TTS_DIALOG_OPEN = "tts.dialogOpen";
    public static final String TTS_DOWNLOAD = "tts.download";
    public static final String TTS_PAUSE = "tts.pause";
    public static final String TTS_PLAY = "tts.play";
    public static final String TTS_SEEK_BAR_CHANGED = "tts.seekBarChanged";
    public static final String TTS_COMPLETED = "tts.completed";
    public static final String SCREEN_PUZZLE_VIEW = "screen.Article.PuzzleView";
    public static final String READER_DELETED = "reader.Deleted";
    public static final String READER_DELETE_UNDO = "reader.DeleteUndo";
    /**
     * The Forward and Back values extend screen.Reader.ReaderPage by one more segment. A prefix
     * match on the base page name would match all three.
     */
    public static final String SCREEN_READER_READER_PAGE_FORWARD = "screen.Reader.ReaderPage.Forward";
    public static final String SCREEN_READER_READER_PAGE = "screen.Reader.ReaderPage";
    public static final String REPLICA_BOOKMARK_DELETED = "com.sollario.replica.bookmarkRemoved";
    public static final String REPLICA_BOOKMARK = "com.sollario.replica.bookmark";
    public static final String REPLICA_PAPER_SHARE = "com.sollario.replica.share";
    public static final String REPLICA_PAPER_DOWNLOAD = "com.sollario.replica.download";
    public static final String SCREEN_REPLICA_PAGE = "com.sollario.replica.pageView";
    public static final String SCREEN_REPLICA_ARTICLE = "com.sollario.replica.articleView";
    /**
     * The widget launch values are spelled with Aritcle in the string itself. Any comparison
     * against them must use exactly that text.
     */
    public static final String SECTION_FRONT_LAUNCH_MAIN_ARITCLE_FROM_WIDGET = "edition.sectionFrontLaunchMainAritcleFromWidget";
    public static final String SEARCH_SCREEN_SEARCH_BOX_CLICK = "searchScreen.SearchBoxClick";
    public static final String SCREEN_READER_READER_PAGE_BACK = "screen.Reader.ReaderPage.Back";
    public static final String SECTION_FRONT_LAUNCH_ARITCLE_FROM_WIDGET = "edition.sectionFrontLaunchAritcleFromWidget";
    public static final String SECTION_VIEW = "feed.SectionView";
    public static final String SCREEN_FEEDEDITION_ARTICLE = "feedEdition.articleView";
    public static final String FEEDEDITION_DOWNLOAD_DELETED = "feedEdition.downloadDeleted";
    public static final String FEEDEDITION_BOOKMARK_DELETE = "feedEdition.bookmarkDelete";
    public static final String FEEDEDITION_SHARE = "feedEdition.share";
    public static final String SCREEN_FEEDEDITION_SECTION = "feedEdition.sectionView";
    /**
     * This value uses a three-segment app.bottomNavigation prefix, unlike most names here, which
     * start with a feature word.
     */
    public static final String MENU_ITEM_SELECTED = "app.bottomNavigation.MenuItemSelected";
    public static final String SCREEN_READER = "screen.Reader";
    /**
     * The settings values nest two levels, settings.myAccount and settings.mySettings, before the
     * action segment.
     */
    public static final String MY_ACCOUNT_FULL_SUBSCRIPTION_CLICK = "settings.myAccount.getFullSubscriptionClick";
    public static final String MY_ACCOUNT_RESTORE_SUBSCRIPTION_CLICK = "settings.myAccount.restoreSubscriptionClick";
    public static final String MY_ACCOUNT_LOGIN_BUTTON_CLICK = "settings.myAccount.loginButtonClick";
    public static final String PUBLICATION_ADDED = "action.publicationAdded";
    public static final String PUBLICATION_REMOVED = "action.publicationRemoved";
    public static final String PUBLICATION_SELECTED = "action.publicationSelected";
    public static final String MY_SETTINGS_ITEM_CLICK = "settings.mySettings.settingsItemClick";
    public static final String MY_SETTINGS_SUB_ITEM_CLICK = "settings.mySettings.settingsSubItemClick";
    public static final String MY_SETTINGS_SUB_MENU_ITEM_CLICK = "settings.mySettings.settingsSubMenuItemClick";
    public static final String SCREEN_READER_ARTICLE_VIEW = "screen.Reader.ArticleView";
    public static final String SETTINGS_CUSTOM_FONT = "settings.textSize.settingCustomFont";
    public static final String SCREEN_SETTINGS_APP_SETTINGS = "screen.Settings.AppSettings";
    public static final String SCREEN_SETTINGS_APP_SETTINGS_SUBPAGE = "screen.Settings.AppSettingsSubPages";
    public static final String MORE_DOWNLOADS_CLICK = "mycontent.MoreDownloads.itemClick";
    public static final String MORE_BOOKMARK_CLICK = "mycontent.MoreBookmarks.itemClick";
    public static final String SEARCH_RESULT = "search.SearchResult";
    /**
     * This value has no dot, like the login names, so it falls outside every dotted group.
     */
    public static final String ARTICLE_SCREEN_DATA = "articleScreenData";

    /**
     * Text-size names occur under three prefixes in this class, menu, settings.textSize and
     * article. Each one is a separate string.
     */
    public static final String MENU_OPEN_TEXT_SIZE = "menu.openTextSize";
    public static final String SETTINGS_TOGGLE_FONT_SCALE = "settings.textSize.toggleFontScale";
    public static final String MENU_CHANGE_TEXT_SIZE = "menu.changeTextSize";

    /**
     * Video names use the video prefix, while the matching screen name sits under screen.Video.
     * The fullscreen values below nest enter and close one segment deeper than video.fullscreen.
     */
    public static final String SCREEN_VIDEO_VIEW = "screen.Video.VideoView";
    public static final String VIDEO_LOADED = "video.loaded";
    public static final String VIDEO_FINISHED = "video.finish";
    public static final String VIDEO_RESTARTED = "video.restarted";
    public static final String VIDEO_PLAY = "video.play";
    public static final String VIDEO_PAUSE = "video.pause";
    public static final String VIDEO_FULLSCREEN = "video.fullscreen";
    public static final String VIDEO_FULLSCREEN_ENTER = "video.fullscreen.enter";
    public static final String VIDEO_FULLSCREEN_CLOSE = "video.fullscreen.close";
    /**
     * The segment timeupdate is all lowercase. Because of case sensitivity, it would not equal a
     * camel-cased form.
     */
    public static final String VIDEO_TIME_UPDATE = "video.timeupdate";

    public static final String SCREEN_SEARCH = "screen.Search";

    /**
     * The page refresh name joins the action prefix shared with the bookmark and publication
     * names.
     */
    public static final String PAGE_REFRESH = "action.pageRefresh";

    public static final String FRONT_PAGE_LAUNCH_ARITCLE_FROM_WIDGET = "edition.frontPageLaunchAritcleFromWidget";
    public static final String FRONT_PAGE_LAUNCH_MAIN_ARITCLE_FROM_WIDGET = "edition.frontPageLaunchMainAritcleFromWidget";

    /**
     * The menu names here, launchWebsite and close, pair with SCREEN_WEB_VIEW and
     * WEBBROWSER_CLOSE. Those two use the screen and webBrowser prefixes.
     */
    public static final String MENU_LAUNCH_WEBSITE = "menu.launchWebsite";
    public static final String SCREEN_WEB_VIEW = "screen.webview";
    public static final String MENU_CLOSE = "menu.close";

    public static final String WEBBROWSER_CLOSE = "webBrowser.close";

    /**
     * Media names do not share one second segment. The close and progressChanged values use
     * media.mediaPlayer, while play and the quarter milestone use media.playback.
     */
    public static final String MEDIA_PLAYER_CLOSE = "media.mediaPlayer.close";

    public static final String CARD_DELETE_ICON_CLICK = "cardAction.deleteIconClick";

    public static final String MEDIA_PLAYBACK_PLAY = "media.playback.play";
    public static final String MEDIA_PLAYBACK_MILESTONE_QUARTER = "media.playback.milestone.quarter";
    /**
     * Despite the PLAYBACK in its field name, the value is under media.mediaPlayer.
     */
    public static final String MEDIA_PLAYBACK_PROGRESS_CHANGED  = "media.mediaPlayer.progressChanged";

    /**
     * This value adds an article segment under reader.Edition, so it is distinct from
     * reader.Edition.itemClick in READER_EDITION_ITEM_CLICK.
     */
    public static final String ARTICLE_ITEM_CLICK = "reader.Edition.article.itemClick";
    public static final String SCREEN_READER_EDITION_LOADED = "screen.Reader.EditionLoaded";
    /**
     * The Serialized value extends screen.Reader.EditionLoaded by one segment. The base name is
     * therefore a prefix of it, while the two strings are not equal.
     */
    public static final String SCREEN_READER_EDITION_LOADED_SERIALIZED = "screen.Reader.EditionLoaded.Serialized";

}
