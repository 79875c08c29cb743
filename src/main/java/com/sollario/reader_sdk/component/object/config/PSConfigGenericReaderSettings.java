package com.sollario.reader_sdk.component.object.config;

import java.util.HashMap;

/**
 * The reader's settings from the config ("reader" settings block): page layout, navigation bar
 * behaviour, tutorial, page browser, text to speech and adverts.
 */
public class PSConfigGenericReaderSettings extends PSConfigGenericViewSettings {
    public String uniqueId;
    public boolean dpsOnLaunch;
    public boolean broadsheet;
    public boolean magazineMode;
    public boolean navbarOverlayMode;
    public boolean consumeNavBarSpaceWhenHidden;
    public boolean hideNavbarOnPinchToZoom;
    public boolean hideNavbarOnScrollArticleScreen;
    /** Seconds after which the navigation bars hide; -999 when not set. */
    public int autoHideNavBars = -999;
    public boolean displayNavBarOnLaunch = true;
    /** The reader's background colour as a colour string. */
    public String backgroundColor;
    public boolean showSearchSuggestions;
    public boolean showTutorial;
    public boolean alwaysShowTutorial;
    public boolean showPrevNextBtns = true;
    public boolean pageBrowserOnLaunch = true;
    public boolean isFlatDesign;
    public boolean disableNativeShare;
    public String ttsLocale;
    public boolean showPageBrowserSectionInLandscape;
    public boolean persistPDFPageZoomState;
    public PSAdvert advert;
    public String htmlDataParserSelectors;
    public HashMap<String, String> externalQueryParameters;
    public String pageBrowserPlaceholderImageUrl;
    /** The raw JSON of the reader's translated messages. */
    public String languageTranslations;
    public boolean showPageBrowserPlaceholderImage;
}
