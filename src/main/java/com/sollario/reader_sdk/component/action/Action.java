package com.sollario.reader_sdk.component.action;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sollario.reader_sdk.component.object.config.PSConfigAction;

import java.util.HashMap;

/**
 * Representation of an action the user can perform.
 */
public class Action implements Parcelable {
    /**
     * Action name
     */
    private ActionName mName;
    /**
     * Action param object map
     */
    private HashMap<ActionParam, Object> mParams;
    /**
     * Trigger for Action.
     */
    private String mOrigin;
    /**
     * Perform this action on all actionListeners regardless of
     * whether they've been enabled/disabled
     */
    private boolean mForceNotify = false;

    /**
     * Base constructor
     */
    public Action() {
    }

    /**
     * Constructs an action by ActionName.
     *
     * @param name   ActionName
     * @param origin String
     */
    public Action(ActionName name, String origin) {
        mName = name;
        mOrigin = origin;
    }

    /**
     * Constructs an action by ActionName and single param.
     *
     * @param name   ActionName
     * @param param  ActionParam
     * @param origin String
     */
    public Action(ActionName name, String origin, ActionParam param, Object value) {
        mName = name;
        mOrigin = origin;
        addParam(param, value);
    }

    /**
     * Constructs an action by ActionName and multiple params.
     *
     * @param name   ActionName
     * @param params HashMap<ActionParam, Object>
     * @param origin String
     */
    public Action(ActionName name, String origin, HashMap<ActionParam, Object> params) {
        mName = name;
        mOrigin = origin;
        mParams = params;
    }

    /**
     * The read order must match writeToParcel exactly: name, origin, params, force flag.
     * Reordering either side corrupts every field after the change.
     */
    public Action(Parcel in) {
        mName = ActionName.class.cast(in.readValue(ActionName.class.getClassLoader()));
        mOrigin = in.readString();
        // Param values must be types that Parcel.writeValue supports, or writing the parcel fails.
        mParams = (HashMap<ActionParam, Object>) in.readValue(HashMap.class.getClassLoader());
        mForceNotify = in.readByte() != 0;
    }

    /**
     * Constructs an Action object from a PSConfigAction object.
     * Used internally.
     *
     * @param configAction PSConfigAction
     */
    public Action(PSConfigAction configAction) {
        // A null config leaves every field unset, so the Action has no name and no params;
        // toString would then throw on mName.
        if ((configAction != null)) {
            if (!TextUtils.isEmpty(configAction.name)) {
                try {
                    ActionName name;
                    // The lookup runs in enum declaration order and stops at the first match. Two
                    // constants sharing a config name would resolve to the earlier one.
                    for (int j = 0, m = ActionName.values().length; j < m; ++j) {
                        name = ActionName.values()[j];
                        // Constants with a null or empty config name, such as system events and
                        // NOT_SUPPORTED, can never match a config entry.
                        if (!TextUtils.isEmpty(ActionName.configNameOf(name)) && ActionName.configNameOf(name).equals(configAction.name)) {
                            mName = name;
                            break;
                        }
                    }

                    // An unknown config name maps to the shared NOT_SUPPORTED constant. Its config
                    // name is overwritten on that single enum instance, so every Action using it
                    // reports the most recently seen unknown name.
                    if (mName == null) {
                        mName = ActionName.NOT_SUPPORTED;
                        mName.setConfigName(configAction.name);
                    }
                } catch (IllegalArgumentException ex) {
                    // A failed name lookup skips the args as well
                    return;
                }
            }

            // Args are parsed even when the config name is empty; in that case mName stays null.
            if (configAction.args != null) {
                if (mParams == null)
                    mParams = new HashMap<ActionParam, Object>();

                for (String key : configAction.args.keySet()) {
                    if (!TextUtils.isEmpty(key)) {
                        ActionParam param;
                        try {
                            // valueOf matches the exact enum constant name, so a lowercase
                            // "page_num" throws here, unlike the case-insensitive FORCE_NOTIFY
                            // check below.
                            param = ActionParam.valueOf(key);
                        } catch (IllegalArgumentException ex) {
                            // An unknown key is skipped; the remaining args are still parsed.
                            continue;
                        }

                        Object value = configAction.args.get(key);

                        // A null value is skipped, so a config can never store a null param.
                        if ((param != null) && (value != null)) {
                            mParams.put(param, value);

                            // FORCE_NOTIFY is stored as a param and also sets the flag, whatever
                            // its value. Even a "false" value turns forced notification on.
                            if (key.equalsIgnoreCase(ActionParam.FORCE_NOTIFY.name()))
                                setForceNotify(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Add an additional parameter to the action.
     *
     * @param name  ActionParam
     * @param value Object
     */
    public void addParam(ActionParam name, Object value) {
        if (mParams == null)
            mParams = new HashMap<ActionParam, Object>();

        mParams.put(name, value);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written to the parcel.
        return 0;
    }

    /**
     * Return the ActionName.
     *
     * @return ActionName
     */
    public ActionName getName() {
        return mName;
    }

    /**
     * Return the origin.
     *
     * @return String
     */
    public String getOrigin() {
        return mOrigin;
    }

    /**
     * Returns an action param object.
     *
     * @param param ActionParam
     * @return Object
     */
    public Object getParam(ActionParam param) {
        return (mParams != null ? mParams.get(param) : null);
    }

    /**
     * Returns the params associated with an Action.
     *
     * @return HashMap<ActionParam, Object>
     */
    public HashMap<ActionParam, Object> getParams() {
        // Returns the live map, or null when no param was ever added; callers' changes affect this
        // Action.
        return mParams;
    }

    /**
     * Returns whether this action should override listener
     * enabled/disabled state.
     *
     * @return boolean
     */
    public boolean isForceNotify() {
        return mForceNotify;
    }

    /**
     * Whether this is a system Action (one whose name has no config name).
     *
     * @return boolean
     */
    public boolean isSystem() {
        // This is true for NOT_SUPPORTED and for all constants declared without a config name. It
        // throws if mName is null.
        return (TextUtils.isEmpty(ActionName.configNameOf(mName)));
    }

    /**
     * Sets whether this action should override listener enabled/disabled state.
     *
     * @param forceNotify boolean
     */
    public void setForceNotify(boolean forceNotify) {
        this.mForceNotify = forceNotify;
    }

    /**
     * Sets the name of the Action.
     *
     * @param name ActionName
     */
    public void setName(ActionName name) {
        mName = name;
    }

    /**
     * Sets the origin/trigger of the Action.
     *
     * @param origin String
     */
    public void setOrigin(String origin) {
        mOrigin = origin;
    }

    /**
     * Sets the params associated with the Action.
     *
     * @param params HashMap<ActionParam, Object>
     */
    public void setParams(HashMap<ActionParam, Object> params) {
        mParams = params;
    }

    @Override
    @NonNull
    public String toString() {
        // This throws a NullPointerException when mName is null, for example after the no-arg
        // constructor.
        return "Action: " + mName.toString() + ", origin: " + mOrigin + ", params: " + mParams;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each Parcel write here must stay in step with the Parcel constructor. The enum is
        // written by value, and the config name it carries in memory is not part of the parcel.
        dest.writeValue(mName);
        dest.writeString(mOrigin);
        dest.writeValue(mParams);
        dest.writeByte((byte) (mForceNotify ? 1 : 0));
    }

    public static final Creator<Action> CREATOR = new Creator<Action>() {
        @Override
        public Action createFromParcel(Parcel in) {
            return new Action(in);
        }

        @Override
        public Action[] newArray(int size) {
            return new Action[size];
        }
    };

    /**
     * Possible actions within the API.
     */
    public enum ActionName {
        TOGGLE_FIT_TO_WIDTH("toggleFitToWidth"),
        CLOSE_READER("closeReader"),
        OPEN_FIRST_PAGE("openFirstPage"),
        OPEN_PREVIOUS_PAGE("openPreviousPage"),
        OPEN_PAGE_NUMBER_SPINNER("openPageNumberSpinner"),
        OPEN_NEXT_PAGE("openNextPage"),
        OPEN_FINAL_PAGE("openFinalPage"),
        TOGGLE_MENU("toggleMenu"),
        HEADER("header"),
        GOTOPAGE("gotopage", "edition.ribbonMenu.selectSubsection"),
        GOTOINDEX("gotoindex"),
        OPEN_ARCHIVE("openArchive"),
        OPEN_SEARCH("openSearch"),
        OPEN_DOWNLOADS("openDownloads"),
        EDITION_OPENED("editionOpened"),
        EDITION_CLOSED("editionClosed"),
        NOT_SUPPORTED(""),
        NAVBAR_TOGGLE("toggleNavBar"),
        OPEN_URI("openUri"),
        OPEN_EMAIL("openEmail"),
        OPEN_POPUP("openArticle"),
        OPEN_MEDIA_OBJ("openMediaObject"),
        OPEN_OVIDEO("openOVideo"),
        OPEN_GALLERY("openGallery"),
        OPEN_VIDEO("openVideo"),
        OPEN_SAVED_POPUPS("openSavedPopups"),
        LONG_PRESS_BOOKMARK("longPressBookmark"),
        CANCEL_ACTION_MODE("cancelActionMode"),
        ACT_ON_SELECTION("actOnSelection"),
        DOWNLOAD_EDITION("downloadEdition"),
        DELETE_EDITION("deleteEdition"),
        DOWNLOAD_PAGE("downloadPage"),
        DELETE_PAGE("deletePage"),
        ADD_BOOKMARK("addBookmark"),
        REMOVE_BOOKMARK("removeBookmark"),
        REMOVE_ALL_BOOKMARKS_FOR_EDITION("removeAllBookmarksForEdition"),
        REMOVE_ALL_BOOKMARKS("removeAllBookmarks"),
        OPEN_BOOKMARKS("openBookmarks"),
        SHARE_EDITION("shareEdition"),
        SHARE_PAGE("sharePage"),
        PRINT_PAGE("printPage"),
        CLOSE_VIEW("closeView", "screen.Reader.ReaderPage.Back"),
        FONT_RESIZE("fontResize"),
        FONT_ADJUSTER("fontAdjuster"),
        TTS_SPEAK("ttsSpeak"),
        TTS_STOP("ttsStop"),
        TTS_ICONCHANGE("ttsIconChange"),
        TOGGLE_TTS_DIALOG("toggleTTSDialog"),
        DO_SEARCH("doSearch"),
        FOCUS_SEARCH("focusSearch"),
        OPEN_BOOKMARK("openBookmark", "article.navigation.contentRibbon"),
        OPEN_SAVED_PAGE("openSavedPage"),
        OPEN_SEARCH_RESULT("openSearchResult"),
        OPEN_ARCHIVED_EDITION("openArchivedEdition"),
        OPEN_PAGEBROWSER("open_pageBrowser"),
        OPEN_PAGEBROWSER2("open_pageBrowser2"),
        TOGGLE_PAGEBROWSER("togglePageBrowser"),
        CLOSE_MENU("closeMenu"),
        OPEN_CUSTOM_VIEW("openCustomView"),
        TOOLBAR_CHANGED("toolbarChanged"),
        ARTICLE_SELECTED("articleSelected"),
        UPDATE_SETTING("updateSetting"),
        OPEN_CUSTOM_MENU("openCustomMenu"),
        SHOWN_VIEW("shownView"),
        ACCESS_CHECK_USER("accessCheckUser"),
        REGISTER_ACCOUNT("registerAccount"),
        CUSTOM_ACTION("customAction"),
        /**
         * Constants from here on have no config name. They are system events that config lookup
         * cannot produce and isSystem reports as true.
         */
        PAGE_CHANGED,
        ORIENTATION_CHANGED,
        DOWNLOAD_EDITION_STARTED,
        DOWNLOAD_EDITION_FINISHED,
        DOWNLOAD_EDITION_FAILED,
        DELETED_EDITION,
        GET_EDITION_POPUPS,
        SET_EDITION_POPUPS,
        THROWN_ERROR,
        BOOKMARK_ADDED,
        BOOKMARK_REMOVED,
        PAGE_SAVED,
        PAGE_DELETED,
        TEXT_SIZE_CHANGED,
        /**
         * A null config name with a tracking key means the event is tracked but cannot be
         * triggered from config.
         */
        PAGEBROWSER_VISBILITY_CHANGED(null, "reader.Navigation.PageBrowser.open"),
        BLOCK_READER_TOUCH,
        UPDATED_FIT_TO_WIDTH,
        EDITION_LOADED,
        PDF_TAPPED,
        SECTION_SELECTED(null, "edition.ribbonMenu.viewSection"),
        PDF_PINCH_TO_ZOOM,
        RELOAD,
        RESTART,
        TTS_SAVED,
        TTS_REMOVED,
        TTS_DIALOG_VISIBILITY_CHANGED,
        TTS_TOGGLE_VISIBILITY,
        TTS_PLAY_COMPLETES,
        TTS_SEEKBAR_CHANGED,
        TTS_TOGGLE_PLAY,
        FONT_ADJUSTER_VISIBILITY_CHANGED,
        TOGGLE_NAVBAR_VISIBILITY,
        BLOCK_FURTHER_ACTIONS,
        PAGE_LOAD_FAILED,
        PAGE_LOADED,
        PAGE_VIEWED,
        ACCESS_CHECK_CONTENT_FAILED,
        ACCESS_CHECK_USER_SUCCESS,
        ACCESS_CHECK_USER_FAILED,
        LOGIN_SUCCESS(null, "loginSuccess"),
        LOGIN_FAILED(null, "loginFail"),
        LOGIN_LOGOUT(null, "logoutSuccess"),
        ACCOUNT_REGISTERED,
        ACCOUNT_DELETED;

        /**
         * Name used for this action in the config; empty for system actions
         */
        private String mConfigName;
        /**
         * Key used when looking up tracking data for this action
         */
        private String mTrackingKey;

        ActionName() {
        }

        ActionName(String configName) {
            mConfigName = configName;
        }

        ActionName(String configName, String trackingKey) {
            mConfigName = configName;
            mTrackingKey = trackingKey;
        }

        static String configNameOf(ActionName name) {
            return name.mConfigName;
        }

        public String getConfigName() {
            return mConfigName;
        }

        public String getTrackingKey() {
            return mTrackingKey;
        }

        /**
         * This mutates a shared enum constant, so the change is visible to every Action using this
         * name, process-wide.
         */
        public void setConfigName(String configName) {
            mConfigName = configName;
        }
    }

    /**
     * Parameters that can be attached to an Action.
     */
    public enum ActionParam {
        /**
         * The tracking key is a placeholder token, which is null for params declared without one.
         */
        PAGE_NUM("%PAGE_NUMBER%"),
        PAGE_NUM_LABEL,
        PAGE_INDEX,
        PAGE_GUID,
        ORIENTATION,
        FIT_TO_WIDTH,
        EDITION_GUID,
        EDITION_NAME,
        FORCE_NOTIFY,
        PUBLICATION_GUID,
        PUBLICATION_NAME("%PUBLICATION_NAME%"),
        URI,
        EMAIL,
        POPUP_ID,
        MEDIA_OBJECT,
        EDITION,
        POPUPS,
        VALUE,
        IS_BOOKMARKED,
        IS_BOOKMARKED_STATE,
        IS_FIRSTPAGE,
        IS_FIRSTPAGE_STATE,
        IS_LASTPAGE,
        IS_LASTPAGE_STATE,
        EXCEPTION,
        PAGE_TYPE,
        QUERY,
        BOOKMARK,
        IS_DOWNLOADED,
        IS_DOWNLOADED_STATE,
        STATE,
        FONT_SIZE,
        FAILED_ACCESS_REASON,
        CUSTOM_ACTION_NAME,
        TAB_NUM,
        CUSTOM_VIEW,
        VISIBILITY,
        FLAG,
        BUTTON_CALL,
        SECTION_NAME("%SECTION%"),
        TTS_SPEECH,
        TTS_BOOLEAN,
        TTS_DATA,
        TTS_SEEK_VALUE,
        MIME_TYPE,
        TITLE,
        PAGE,
        RETURN_LISTENER,
        PDF_ZOOM_LEVEL,
        PAGE_COUNT("%TOTAL_PAGES%"),
        PULLOUT,
        DURATION,
        MEDIA_PROGRESS,
        CONTENT,
        APPLICATION_GUID,
        PUBLISHED_DATE,
        DATE("%DATE%"),
        EVENT_NAME;

        /**
         * Key used when looking up tracking data for this param
         */
        private String mTrackingKey;

        ActionParam() {
        }

        ActionParam(String trackingKey) {
            mTrackingKey = trackingKey;
        }

        public String getTrackingKey() {
            return mTrackingKey;
        }

        /**
         * This mutates the shared enum constant for all users of this param.
         */
        public void setTrackingKey(String trackingKey) {
            mTrackingKey = trackingKey;
        }
    }

    /**
     * Target resources associated with an Action.
     */
    public enum ActionTarget {
        /**
         * ReaderActivity only
         */
        READER_ACTIVITY,
        /**
         * ReaderFragment only
         */
        READER_FRAGMENT,
        /**
         * ReaderActivity header only
         */
        READER_ACTIVITY_HEADER,
        /**
         * ReaderActivity footer only
         */
        READER_ACTIVITY_FOOTER,
        /**
         * ReaderActivity's navigation drawer only
         */
        READER_ACTIVITY_DRAWER,
        /**
         * Media view
         */
        MEDIA_VIEW,
        /**
         * Page browser
         */
        PAGE_BROWSER
    }
}
