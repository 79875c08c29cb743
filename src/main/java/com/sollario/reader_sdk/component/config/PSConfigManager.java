/*
 * Holds the reader's single PSConfig and hands out its parts (reader, articles and page browser
 * views, their header and footer bars, menus and settings), substituting new empty objects
 * wherever a part is missing so callers rarely get null. postInitSetup is meant to run first: it
 * creates the edition state and parses the default item state from an app asset. It then installs
 * any saved config, because setConfig fills unset fields of header, menu and floating menu item
 * states from the config's own defaults and then from that asset state. Most flag getters and
 * setters go through getReaderSettings, which creates the reader settings on demand, and
 * getConfig, which creates an empty PSConfig when none is set. Failures are swallowed: they are
 * either reported to ReaderManager as a ContentException or only written to logcat, and the method
 * then returns a fallback value.
 */
package com.sollario.reader_sdk.component.config;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.IConfigMenu;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSAdvert;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.config.PSConfigDefaults;
import com.sollario.reader_sdk.component.object.config.PSConfigFloatingMenu;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericReader;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericReaderSettings;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericView;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericViewSettings;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState.ITEM_STATE;
import com.sollario.reader_sdk.component.object.config.PSConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfigNavigationBarItems;
import com.sollario.reader_sdk.component.object.config.PSConfigNavigationBarSettings;
import com.sollario.reader_sdk.component.object.config.PSRadiusStyle;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.ContentException.Reason;
import com.sollario.reader_sdk.component.parser.config.ConfigItemStateParser;
import com.sollario.reader_sdk.util.Consts;
import com.sollario.reader_sdk.util.Consts.ThemeMode;
import com.sollario.reader_sdk.util.PSLanguageTranslations;
import com.sollario.utilities.FileManipUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements IConfigManager on top of BaseManager, whose mApplication and mReaderManager fields
 * postInitSetup uses to read the asset, parse it and fetch the saved config.
 */
public class PSConfigManager extends BaseManager implements IConfigManager {

	/**
	 * Used both as the logcat tag and as the source passed into every ContentException reported
	 * from here.
	 */
	private static final String TAG = "PS_" + PSConfigManager.class.getSimpleName();
	/**
	 * Fallback item state parsed from the asset in postInitSetup; it is null until then, and
	 * fixState ignores a null source, so configs set earlier only get their own defaults.
	 */
	private PSConfigItemState mDefaultConfigItemState;
	/**
	 * Returned by getUseDialogForPageSelectPrompt; no method in this class changes it, so it stays
	 * false unless a subclass or same-package code sets it.
	 */
	protected boolean useDialogForPageSelectPrompt = false;
	/**
	 * Created fresh by postInitSetup; getEditionState returns null before that call.
	 */
	private EditionState mEditionState;
	/**
	 * Independent of mConfig: read and written only through getThemeMode and setThemeMode,
	 * starting at SYSTEM.
	 */
	private Consts.ThemeMode mThemeMode = ThemeMode.SYSTEM;
	
	/**
	 * The live config. Some methods read it directly and treat null as all flags off, while
	 * getConfig and several setters create an empty PSConfig on first use, so whether it is null
	 * depends on which calls have already run.
	 */
	private PSConfig mConfig;

	public PSConfigManager(IReaderManager mReaderManager) {
		super(mReaderManager);
	}
	
	/**
	 * Copies each field of secState into mainState only where mainState still holds its unset
	 * marker: 1 for the three colours, -1 for the numeric fields, null for font, action and url.
	 * Fields already set are kept, so when this is called with several sources in turn the
	 * earliest source wins. Example: mainState.fontSize -1 and secState.fontSize 14 gives 14,
	 * while mainState.fontSize 12 stays 12. Either argument null makes it a no-op.
	 */
	private void fixState(PSConfigItemState mainState, PSConfigItemState secState){
		try {
			if (mainState==null || secState==null) return;
			if (mainState.backgroundColor==1) mainState.backgroundColor = secState.backgroundColor;
			if (mainState.textColor==1) mainState.textColor = secState.textColor;
			if (mainState.tintColor==1) mainState.tintColor = secState.tintColor;
			if (mainState.font==null) mainState.font = secState.font;
			if (mainState.fontSize==-1) mainState.fontSize = secState.fontSize;
			if (mainState.fontStyle==-1) mainState.fontStyle = secState.fontStyle;
			if (mainState.priority==-1) mainState.priority = secState.priority;
			if (mainState.size==-1) mainState.size = secState.size;
			if (mainState.minWidth==-1) mainState.minWidth = secState.minWidth;
			if (mainState.heightPercentage==-1) mainState.heightPercentage = secState.heightPercentage;
			if (mainState.action==null) mainState.action = secState.action;
			if (mainState.url==null) mainState.url = secState.url;
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
		}
	}

	/**
	 * Writes to logcat only; unlike the ContentException path, nothing is reported through
	 * ReaderManager.
	 */
	private void logConfigError(String type, String defaultVal){
		Log.e(TAG, "Missing config - " + type + ": defaulting to " + defaultVal);
	}

	/**
	 * Fill in any non-set states and ensure that the default state holds up to date data.
	 * @param itemList
	 */
	private void tryFixStates(List<IConfigItem> itemList, PSConfigDefaults defaults){
		try {
			// Null or empty lists are skipped. Each item's states map is changed in place, so the
			// fixed states end up inside the config that holds the list.
			if (itemList!=null && itemList.size()>0){
				for (IConfigItem configItem:itemList){
					HashMap<ITEM_STATE, PSConfigItemState> states = configItem.getStates();
					if (states!=null){
						ITEM_STATE defaultStateKey = ITEM_STATE.DEFAULT;
						// Keys are copied into a separate list before the map gains a DEFAULT
						// entry below, and DEFAULT is removed so the default state is never filled
						// from itself.
						ArrayList<ITEM_STATE> stateKeys = new ArrayList<PSConfigItemState.ITEM_STATE>(states.keySet());
						stateKeys.remove(defaultStateKey);
						PSConfigItemState defaultState = states.get(defaultStateKey);
						// An item whose map has no DEFAULT entry gets an empty one inserted. Every
						// item with a states map therefore leaves here with a DEFAULT state,
						// unless an exception stops the loop.
						if (defaultState==null){
							defaultState = new PSConfigItemState();
							states.put(defaultStateKey, defaultState);
						}
						// Order matters. The config's own defaults fill the default state first,
						// then the asset state from postInitSetup fills whatever is still unset.
						// Example: default textColor 1, with textColor set in both sources, ends
						// up with the config defaults' value.
						if (defaults!=null && defaults.defaultsItemState!=null) fixState(defaultState, defaults.defaultsItemState);
						fixState(defaultState, getDefaultConfigItemState());
						
						// Every other state then inherits the unset fields from the now-complete
						// default state, so it picks up the config and asset defaults indirectly.
						// Its own set fields are kept.
						for (ITEM_STATE stateKey:stateKeys){
							if (stateKey != null) {
								PSConfigItemState state = states.get(stateKey);
								if (state != null) {
									fixState(state, defaultState);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
		}
	}

	@Override
	public boolean allowScreenshots() {
		try {
			// With no config loaded, screenshots are refused; a failure also answers false.
			if (mConfig==null) return false;
			return mConfig.allowScreenshots();
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
			return false;
		}
	}

	@Override
	public void applyFlatDesign(boolean isFlatDesign) {
		try {
			// getReaderSettings creates the settings object if missing, so this write fails only
			// if the reader lookup itself throws, and such failures are only logged.
			getReaderSettings().isFlatDesign = isFlatDesign;
		} catch (Throwable e) {
			logConfigError("reader navbar setIsFlatDesign", "" + isFlatDesign);
		}
	}

	@Override
	public void disableNativeShare(boolean disableNativeShare) {
		try {
			getReaderSettings().disableNativeShare = disableNativeShare;
		} catch (Throwable e) {
			logConfigError("reader navbar disableNativeShare", "" + disableNativeShare);
		}
	}

	@Override
	public PSAdvert getAdvert() {
		try {
			// getReaderSettings is called twice here; both calls return the same object only when
			// the config holds a reader, since otherwise each call builds a new detached reader.
			if (getReaderSettings()==null) return null;
			return getReaderSettings().advert;
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
			return null;
		}
	}

	@Override
	public IConfigNavigationBar getArticleNavBarConfig() {
		try {
			PSConfigGenericView articles = getArticles();
			// A missing articles view yields an empty bar, but an articles view without a header
			// returns null; getArticleNavBarItems guards against that.
			if (articles==null) return new PSConfigNavigationBar();
			return articles.header;
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
			return new PSConfigNavigationBar();
		}
	}

	@Override
	public PSRadiusStyle getArticleNavBarFooterRadius() {
		try {
			// getArticleNavBarFooterSetting is evaluated up to three times. Each time it falls
			// back it builds a new PSConfig, so the radius returned in that case comes from a
			// fresh config's defaults or is null.
			if (getArticleNavBarFooterSetting() != null &&
					getArticleNavBarFooterSetting().radiusStyle != null) {
				return getArticleNavBarFooterSetting().radiusStyle;
			}
		} catch (Throwable e) {
			logConfigError("getArticleNavBarFooterRadius ", e.getMessage());
		}
		return null;
	}

	/**
	 * Gets the article footer settings - Priority: User takes precedence over default
	 * @return config
	 */
	protected PSConfigNavigationBarSettings getArticleNavBarFooterSetting(){
		try {
			// User footer settings are returned only when articles, footer and its settings all
			// exist. Any gap, or an exception, falls through to the footer settings of a newly
			// built PSConfig, which are never the ones held by mConfig.
			if (getArticles() == null || getArticles().footer == null){
				// no user config defined
			} else {
				if (getArticles().footer==null || getArticles().footer.getSettings() == null) {
					// no user config defined
				} else {
					// user defined config
					return getArticles().footer.getSettings();
				}
			}
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
		}
		// default to config defaults
		return new PSConfig().articles.footer.getSettings();
	}

	@Override
	public PSRadiusStyle getArticleNavBarHeaderRadius() {
		try {
			// Same pattern as the footer radius: a missing user header setting yields the radius
			// of a fresh config's header, or null.
			if (getArticleNavBarHeaderSetting() != null &&
					getArticleNavBarHeaderSetting().radiusStyle != null) {
				return getArticleNavBarHeaderSetting().radiusStyle;
			}
		} catch (Throwable e) {
			logConfigError("getArticleNavBarHeaderRadius ", e.getMessage());
		}
		return null;
	}

	/**
	 * Gets the article header settings - Priority: User takes precedence over default
	 * @return config
	 */
	protected PSConfigNavigationBarSettings getArticleNavBarHeaderSetting(){
		try {
			// Same lookup as the footer: user header settings if present, else those of a new
			// PSConfig, built outside the try.
			if (getArticles() == null || getArticles().header == null){
				// no user config defined
			} else {
				if (getArticles().header==null || getArticles().header.getSettings() == null) {
					// no user config defined
				} else {
					// user defined config
					return getArticles().header.getSettings();
				}
			}
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
		}
		// default to config defaults
		return new PSConfig().articles.header.getSettings();
	}

	@Override
	public PSConfigNavigationBarItems getArticleNavBarItems() {
		try {
			// Reuses getArticleNavBarConfig, so a null header there becomes an empty items object
			// here; a bar whose getItems returns null passes that null through.
			IConfigNavigationBar navBar = getArticleNavBarConfig();
			if (navBar==null) return new PSConfigNavigationBarItems();
			return navBar.getItems();
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
		}

		return new PSConfigNavigationBarItems();
	}

	@Override
	public PSConfigGenericReaderSettings getArticleSettings() {
		// settings stays null if getSettings throws, so the check after the try covers both a
		// missing settings object and a failure, and the result is never null. Unlike
		// getReaderSettings, the new empty settings object is not stored on articles.
		PSConfigGenericReaderSettings settings = null;
		try {
			PSConfigGenericReader articles = getArticles();
			if (articles == null) return new PSConfigGenericReaderSettings();
			settings = articles.getSettings();
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
		}

		if (settings==null) return new PSConfigGenericReaderSettings();

		return settings;
	}

	@Override
	public PSConfigGenericReader getArticles() {
		try {
			// Without a config this returns a detached empty reader. With one, it returns the
			// config's articles field as is, which may be null; callers check for that.
			if (mConfig==null) return new PSConfigGenericReader();
			return mConfig.articles;
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
		}

		return new PSConfigGenericReader();
	}

	@Override
	public PSConfigFloatingMenu getArticlesFloatingMenu() {
		try {
			// A null floatingMenu on the articles view is returned as null; only a missing view or
			// a failure gives a new empty menu.
			PSConfigGenericView articles = getArticles();
			if (articles==null) return new PSConfigFloatingMenu();
			return articles.floatingMenu;
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
		}

		return new PSConfigFloatingMenu();
	}

	@Override
	public IConfigNavigationBar getArticlesNavigationBar() {
		try {
			// Reads mConfig directly instead of getConfig, so calling this does not create a
			// config. Every missing level returns a new empty bar, so unlike
			// getArticleNavBarConfig the result is never null.
			if (mConfig == null) return new PSConfigNavigationBar();
			PSConfigGenericView article = mConfig.getArticles();
			if (article == null) return new PSConfigNavigationBar();
			IConfigNavigationBar articleNavBar = article.header;
			if (articleNavBar == null) return new PSConfigNavigationBar();

			return articleNavBar;
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
		}
		return new PSConfigNavigationBar();
	}

	@Override
	public PSConfig getConfig() {
		// Lazily creates and stores an empty config, so any method that goes through here leaves
		// mConfig non-null for later direct reads.
		if (mConfig == null) mConfig = new PSConfig();
		return mConfig;
	}

	@Override
	public PSConfigItemState getDefaultConfigItemState() {
		return mDefaultConfigItemState;
	}

	@Override
	public EditionState getEditionState() {
		return mEditionState;
	}

	@Override
	public boolean getFlatDesign() {
		try {
			return getReaderSettings().isFlatDesign;
		} catch (Throwable e) {
			logConfigError("reader navbar setIsFlatDesign", "false");
			return false;
		}
	}

	@Override
	public IConfigMenu getMenu(){
		try {
			// A config whose reader is null throws inside the try. That is reported and answered
			// with an empty floating menu, the same fallback as having no config.
			if (mConfig==null) return new PSConfigFloatingMenu();
			return mConfig.reader.menu;
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
		}

		return new PSConfigFloatingMenu();
	}

	@Override
	public List<IConfigItem> getMenuItems(){
		// Returns a new empty list rather than null when the menu, its items or the lookup is
		// missing.
		List<IConfigItem> items = null;
		try {
			IConfigMenu menu = getMenu();
			if (menu==null) return new ArrayList<IConfigItem>();
			items = menu.getItems();
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
		}
		if (items==null) return new ArrayList<IConfigItem>();
		return items;
	}

	@Override
	public PSConfigGenericView getPageBrowser() {
		PSConfigGenericView pageBrowser = null;
		try {
			// getConfig creates a config when needed. A null pageBrowser is answered with a
			// detached empty PSConfigGenericReader that is not stored, so changes made to it are
			// lost.
			PSConfig config = getConfig();
			if (config == null) return new PSConfigGenericReader();
			pageBrowser = config.pageBrowser;
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
		}
		if (pageBrowser==null) return new PSConfigGenericReader();
		return pageBrowser;
	}

	/**
	 * The error and fallback images both resolve to the placeholder URL from the reader settings.
	 */
	@Override
	public String getPageBrowserErrorImage() {
		return getPageBrowserPlaceholderImage();
	}

	@Override
	public String getPageBrowserFallbackImage() {
		return getPageBrowserPlaceholderImage();
	}

	@Override
	public String getPageBrowserPlaceholderImage() {
		try {
			// Null when unset or when the lookup fails.
			return getReaderSettings().pageBrowserPlaceholderImageUrl;
		} catch (Throwable e) {
			logConfigError("reader pageBrowserPlaceholderImageUrl", "null");
			return null;
		}
	}

	@Override
	public PSConfigGenericReader getReader() {
		PSConfigGenericReader reader = null;

		try {
			// Goes through getConfig, so mConfig is created if absent. A config without a reader
			// yields a new reader that is not stored, and each such call builds another one.
			PSConfig config = getConfig();
			if (config == null) return new PSConfigGenericReader();
			reader = config.reader;
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
		}
		if (reader == null) return new PSConfigGenericReader();
		return reader;
	}

	@Override
	public int getReaderAutoHideNavBars(){
		try {
			// On failure the mode returned is -999.
			return getReaderSettings().autoHideNavBars;
		} catch (Throwable e) {
			logConfigError("reader navbar overlay mode", "false");
			return -999;
		}
	}

	@Override
	public boolean getReaderAutoHideNavBarsOnPinchToZoom(){
		try {
			return getReaderSettings().hideNavbarOnPinchToZoom;
		} catch (Throwable e) {
			logConfigError("reader hide Navbar On Pinch To Zoom mode", "false");
			return false;
		}
	}

	@Override
	public String getReaderBackgroundColor() {
		// Starts from black and is replaced only by a non-empty configured colour string;
		// TextUtils.isEmpty already covers null. Example: backgroundColor "" keeps "#000000".
		String readerBackgroundColor = "#000000";
		try {
			PSConfigGenericReaderSettings settings = getReaderSettings();
			if (settings.backgroundColor!=null && !TextUtils.isEmpty(settings.backgroundColor)) readerBackgroundColor = settings.backgroundColor;
		} catch (Throwable e) {
			Log.e(TAG, "getReaderBackgroundColor: invalid color - reader background, defaulting to " + readerBackgroundColor);
		}

		return readerBackgroundColor;
	}

	@Override
	public PSConfigFloatingMenu getReaderFloatingMenu(){
		try {
			// getReader never returns null, so the fallback below is reached only on an exception;
			// a reader with no floating menu passes null through.
			PSConfigGenericView reader = getReader();
			if (reader==null) return new PSConfigFloatingMenu();
			return reader.getFloatingMenu();
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
		}
		return new PSConfigFloatingMenu();
	}

	@Override
	public IConfigNavigationBar getReaderFooter(){
		try {
			PSConfigGenericView reader = getReader();
			if (reader==null) return new PSConfigNavigationBar();
			return reader.getFooter();
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
		}
		return new PSConfigNavigationBar();
	}

	@Override
	public boolean getReaderMagazineMode(){
		try {
			if (mConfig==null) return false;
			// Does not use getReaderSettings, so a missing reader or settings throws, is logged
			// and returns false rather than creating the settings.
			return mConfig.getReader().getSettings().magazineMode;
		} catch (Throwable e) {
			logConfigError("reader magazine mode", "false");
			return false;
		}
	}

	@Override
	public IConfigNavigationBar getReaderNavBarConfig() {
		try {
			IConfigNavigationBar reader = null;
			PSConfigGenericView readerView = null;

			// The assignments inside the condition walk config, reader and header in turn,
			// stopping at the first null. Any missing level gives a new empty bar, and because
			// mConfig is read directly no config is created.
			if (mConfig != null && (readerView = mConfig.reader) != null
					&& (reader = readerView.header) != null) {

				return reader;
			}
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
		}
		return new PSConfigNavigationBar();
	}

	@Override
	public PSRadiusStyle getReaderNavBarFooterRadius() {
		try {
			// Same three-call pattern as the article radius getters, applied to the reader footer.
			if (getReaderNavBarFooterSetting() != null &&
					getReaderNavBarFooterSetting().radiusStyle != null) {
				return getReaderNavBarFooterSetting().radiusStyle;
			}
		} catch (Throwable e) {
			logConfigError("getReaderNavBarFooterRadius ", e.getMessage());
		}
		return null;
	}

	/**
	 * Gets the reader footer settings - Priority: User takes precedence over default
	 * @return config
	 */
	protected PSConfigNavigationBarSettings getReaderNavBarFooterSetting(){
		try {
			// getConfig creates the config when needed, so the null test on it never passes; a
			// missing reader or footer falls back to the footer settings of a new PSConfig.
			if (getConfig() == null || getConfig().reader == null
					|| getConfig().reader.footer == null){
				// no user config defined
			} else {
				if (getConfig().reader.footer==null
						|| getConfig().reader.footer.getSettings() == null) {
					// no user config defined
				} else {
					// user defined config
					return getConfig().reader.footer.getSettings();
				}
			}
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
		}
		// default to config defaults
		return new PSConfig().reader.footer.getSettings();
	}

	@Override
	public PSRadiusStyle getReaderNavBarHeaderRadius() {
		try {
			// Header counterpart of getReaderNavBarFooterRadius, with the same fallback to a fresh
			// config's header settings.
			if (getReaderNavBarHeaderSetting() != null &&
					getReaderNavBarHeaderSetting().radiusStyle != null) {
				return getReaderNavBarHeaderSetting().radiusStyle;
			}
		} catch (Throwable e) {
			logConfigError("getReaderNavBarHeaderRadius ", e.getMessage());
		}
		return null;
	}

	/**
	 * Gets the reader header settings - Priority: User takes precedence over default
	 * @return config
	 */
	protected PSConfigNavigationBarSettings getReaderNavBarHeaderSetting(){
		try {
			// Same lookup as the reader footer: user header settings if present, else those of a
			// new PSConfig, built outside the try.
			if (getConfig() == null || getConfig().reader == null
					|| getConfig().reader.header == null){
				// no user config defined
			} else {
				if (getConfig().reader.header==null
						|| getConfig().reader.header.getSettings() == null) {
					// no user config defined
				} else {
					// user defined config
					return getConfig().reader.header.getSettings();
				}
			}
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
		}
		// default to config defaults
		return new PSConfig().reader.header.getSettings();
	}

	@Override
	public PSConfigNavigationBarItems getReaderNavBarItems() {
		try {
			// A header whose items are null passes null through; only a null bar or a failure
			// gives an empty items object.
			IConfigNavigationBar navBar = getReaderNavBarConfig();
			if (navBar==null) return new PSConfigNavigationBarItems();
			return navBar.getItems();
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
		}

		return new PSConfigNavigationBarItems();
	}

	@Override
	public boolean getReaderNavbarOverlayMode(){
		try {
			// This reads navbarOverlayMode, as written by setReaderNavbarOverlayMode.
			return getReaderSettings().navbarOverlayMode;
		} catch (Throwable e) {
			logConfigError("reader navbar overlay mode", "false");
			return false;
		}
	}

	@Override
	public PSConfigGenericViewSettings getReaderPageBrowserSettings(){
		// Stores an empty page browser on the config first, so getPageBrowser below returns the
		// stored view rather than a detached one, and settings created on it persist.
		if (getConfig().pageBrowser == null) getConfig().pageBrowser = new PSConfigGenericReader();
		PSConfigGenericView config = getPageBrowser();
		try {
			// Missing settings on the stored view are created as reader settings and kept there.
			if (config!=null && config.settings==null) config.settings = new PSConfigGenericReaderSettings();
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
		}
		// getPageBrowser is called again here. The page browser was attached to the config above,
		// so this returns the stored settings.
		return getPageBrowser().settings;
	}

	@Override
	public PSConfigGenericReaderSettings getReaderSettings() {
		// Ensures the reader has a settings object, storing a new one on it when absent, and
		// returns it; most flag getters and setters rely on this. When the config holds a reader
		// the settings persist across calls; when it does not, getReader returns a new detached
		// reader each time, so values written through it are not read back.
		PSConfigGenericReader reader = getReader();
		try {
			if (reader.getSettings() == null) reader.settings = new PSConfigGenericReaderSettings();
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
		}
		return reader.getSettings();
	}

	@Override
	public Consts.ThemeMode getThemeMode() {
		return mThemeMode;
	}

	@Override
	public String getUniqueId() {
		try {
			// A reader-level uniqueId takes precedence. The settings-level one is used only when
			// the first is null or empty, and empty values at both levels give null. Example:
			// reader.uniqueId "" with settings.uniqueId "abc" returns "abc".
			PSConfigGenericReader reader = getReader();
			if (reader == null) return null;
			String uniqueId = reader.uniqueId;
			if (!TextUtils.isEmpty(uniqueId)) return uniqueId;

			PSConfigGenericReaderSettings settings = reader.getSettings();
			if (settings == null || TextUtils.isEmpty(settings.uniqueId)) return null;

			return settings.uniqueId;
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
		}
		return null;
	}

	@Override
	public boolean getUseDialogForPageSelectPrompt() {
		return useDialogForPageSelectPrompt;
	}

	@Override
	public boolean getUsePageDisplayName() {
		try {
			// Both numbering flags read false when no config is loaded or the read fails.
			if (mConfig==null) return false;
			return mConfig.usePageDisplayName;
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
			return false;
		}
	}

	@Override
	public boolean getUseSectionPageNumbering() {
		try {
			if (mConfig==null) return false;
			return mConfig.useSectionPageNumbering;
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
			return false;
		}
	}

	@Override
	public HashMap<String, String> getsExternalQueryParameters() {
		try {
			// Returns the map object held in the settings, or null when none was set.
			return getReaderSettings().externalQueryParameters;
		} catch (Throwable e) {
			logConfigError("reader externalQueryParameters", "null");
			return null;
		}
	}

	@Override
	public boolean isBroadsheet() {
		try {
			return getReaderSettings().broadsheet;
		} catch (Throwable e) {
			logConfigError("reader navbar isBroadsheet", "false");
			return false;
		}
	}

	@Override
	public boolean isForceDoublePageSpread() {
		// Reads mConfig directly with no try, so no config is created and a missing one reads as
		// false; setForceDoublePageSpread creates the config before storing.
		if (mConfig==null) return false;
		return mConfig.forceDoublePageMode;
	}

	@Override
	public boolean isForceSinglePageSpread() {
		if (mConfig==null) return false;
		return mConfig.forceSinglePageMode;
	}

	@Override
	public boolean isJumpToPageEnabled() {
		try {
			// Jump to page is off when no config is loaded.
			if (mConfig==null) return false;
			return mConfig.isJumpToPage();
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
			return false;
		}
	}

	@Override
	public boolean isPersistPDFPageZoomState() {
		try {
			return getReaderSettings().persistPDFPageZoomState;
		} catch (Throwable e) {
			logConfigError("reader persistPDFPageZoomState", "false");
			return false;
		}
	}

	@Override
	public boolean isReaderAutoHideNavBarOnScrollArticleScreen(){
		try {
			return getReaderSettings().hideNavbarOnScrollArticleScreen;
		} catch (Throwable e) {
			logConfigError("reader hideNavbarOnScrollArticleScreen", "false");
			return false;
		}
	}

	@Override
	public boolean isRightToLeft() { try {
			// Right-to-left is off without a config; setIsRightToLeft creates one before storing
			// the flag.
			if (mConfig==null) return false;
			return mConfig.isRightToLeft();
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
			return false;
		}
	}

	@Override
	public void persistPDFPageZoomState(boolean persistZoomState) {
		try {
			// Written through getReaderSettings, so it lands on the config's own reader settings
			// only when the config holds a reader.
			getReaderSettings().persistPDFPageZoomState = persistZoomState;
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
		}
	}

	@Override
	public void postInitSetup() {
		try {
			// Each call replaces any earlier edition state with a new one.
			mEditionState = new EditionState();
			
			// Initialise default state
			String defaultState = FileManipUtils.loadAssetTextAsString(mApplication, "defaultState.json");
			// The asset may be missing. The parse result is accepted only if it is a
			// PSConfigItemState, and instanceof already rejects null.
			if (defaultState!=null){
				Object defaultStateObj = mReaderManager.getParserManager().parse(new ConfigItemStateParser(), defaultState, null);
				if (defaultStateObj!=null && defaultStateObj instanceof PSConfigItemState) {
					// Set before the saved config below is installed, so setConfig can use this
					// state when filling item states.
					mReaderManager.getConfigManager().setDefaultConfigItemState((PSConfigItemState) defaultStateObj);
				}
			}

			// A config saved under this key is reinstalled through setConfig, so its item states
			// are filled again with the defaults loaded above; any other type is ignored.
			Object config = mReaderManager.getSavedConfig("renewal_psconfigfile");
			if (config!=null && config instanceof PSConfig){
				PSConfig psConfig = (PSConfig) config;
				mReaderManager.getConfigManager().setConfig(psConfig);
			}
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG, e);
			ReaderManager.reportError(contentException);
		}
	}

	@Override
	public void setAdvert(PSAdvert advert) {
		try {
			if (getReaderSettings()==null) return;
			getReaderSettings().advert = advert;
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
		}
	}

	@Override
	public void setAllowScreenshots(boolean allowScreenshot) {
		try {
			// Creates a config if needed so the flag has somewhere to be stored.
			if (mConfig==null) mConfig = new PSConfig();
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
		}

		mConfig.allowScreenshots = allowScreenshot;
	}

	@Override
	public void setArticleNavBarFooterRadius(PSRadiusStyle radiusStyle) {
		try {
			// A footer without settings gets them on the config in use, so the radius is kept there
			// rather than on a throwaway default; a config without a footer gets none.
			IConfigNavigationBar footer = getArticles() == null ? null : getArticles().footer;
			if (footer != null && footer.getSettings() == null) {
				footer.setSettings(new PSConfigNavigationBarSettings());
				// Footer settings made here are marked as not being a header; the header setter
				// leaves isHeader as the settings object is created.
				footer.getSettings().isHeader = false;
			}
			if (getArticleNavBarFooterSetting() != null) {
				getArticleNavBarFooterSetting().radiusStyle = radiusStyle;
			}
		} catch (Throwable e) {
			logConfigError("setArticleNavBarFooterRadius ", e.getMessage());
		}
	}

	@Override
	public void setArticleNavBarHeaderRadius(PSRadiusStyle radiusStyle) {
		try {
			// A header without settings gets them on the config in use, so the radius is kept there
			// rather than on a throwaway default; a config without a header gets none.
			IConfigNavigationBar header = getArticles() == null ? null : getArticles().header;
			if (header != null && header.getSettings() == null) header.setSettings(new PSConfigNavigationBarSettings());
			if (getArticleNavBarHeaderSetting() != null) {
				getArticleNavBarHeaderSetting().radiusStyle = radiusStyle;
			}
		} catch (Throwable e) {
			logConfigError("setArticleNavBarHeaderRadius ", e.getMessage());
		}
	}

	@Override
	public void setBroadsheet(boolean broadsheet) {
		try {
			getReaderSettings().broadsheet = broadsheet;
		} catch (Throwable e) {
			logConfigError("reader navbar setBroadsheet", "" + broadsheet);
		}
	}

	@Override
	public void setConfig(PSConfig config) {
		// A null config is ignored and the current one stays in place.
		if (config==null) return;
		try {
			// The new config is installed before any fixing, so if fixing fails part way it stays
			// installed with the states fixed so far.
			mConfig = config;
			PSConfigDefaults configDefaults = config.defaults;
			if (configDefaults==null) configDefaults = null; // No defaults to lookup

			// Only the header's left, middle and right lists, the menu items and the floating menu
			// items are filled; footer, articles and page browser item states are left as given.
			if (mConfig.reader!=null && mConfig.reader.header!=null && mConfig.reader.header.getItems()!=null){
				tryFixStates(mConfig.reader.header.getItems().left, configDefaults);
				tryFixStates(mConfig.reader.header.getItems().middle, configDefaults);
				tryFixStates(mConfig.reader.header.getItems().right, configDefaults);
			}

			if (mConfig.reader!=null && mConfig.reader.menu!=null && mConfig.reader.menu.getItems()!=null){
				if (mConfig.reader!=null && mConfig.reader.menu!=null && mConfig.reader.menu.getItems()!=null) tryFixStates(mConfig.reader.menu.getItems(), configDefaults);
			}


			if (mConfig.reader!=null && mConfig.reader.floatingMenu!=null && mConfig.reader.floatingMenu.getItems()!=null){
				tryFixStates(mConfig.reader.floatingMenu.getItems(), configDefaults);
			}
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
		}
	}

	@Override
	public void setDPSOnLaunch(boolean onLaunch) {
		try {
			getReaderSettings().dpsOnLaunch = onLaunch;
		} catch (Throwable e) {
			logConfigError("reader navbar setDPSOnLaunch", "" + onLaunch);
		}
	}

	@Override
	public void setDefaultConfigItemState(PSConfigItemState defaultState) {
		// Only configs passed to setConfig afterwards are filled from this state; states already
		// fixed are not revisited.
		mDefaultConfigItemState = defaultState;
	}

	@Override
	public void setExternalQueryParametersToURL(HashMap<String, String> queryParameters) {
		try {
			getReaderSettings().externalQueryParameters = queryParameters;
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
		}
	}

	@Override
	public void setForceDoublePageSpread(boolean force) {
		// The single and double spread flags are separate fields, so setting one does not clear
		// the other.
		if (mConfig==null) mConfig = new PSConfig();
		mConfig.forceDoublePageMode = force;
	}

	@Override
	public void setForceSinglePageSpread(boolean force) {
		if (mConfig==null) mConfig = new PSConfig();
		mConfig.forceSinglePageMode = force;
	}

	@Override
	public void setHtmlDataParserSelectors(String selectors) {
		try {
			// getArticleSettings is called twice; the selectors stay only when articles already
			// holds a settings object, since otherwise each call returns a new, unstored one.
			if (getArticleSettings()==null) return;
			getArticleSettings().htmlDataParserSelectors = selectors;
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
		}
	}

	@Override
	public void setIsRightToLeft(boolean flip) {
		try {
			if (mConfig==null) mConfig = new PSConfig();
			mConfig.isRightToLeft = flip;
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
		}
	}

	@Override
	public void setJumpToPage(boolean jumpToPage) {
		try {
			if (mConfig==null) mConfig = new PSConfig();
			mConfig.jumpToPage = jumpToPage;
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
		}
	}

	@Override
	public void setPageBrowserBackgroundColor(int color) {
		try {
			// getReaderPageBrowserSettings stores the page browser and its settings on first use,
			// so both calls here return the same object.
			if (getReaderPageBrowserSettings() != null) {
				getReaderPageBrowserSettings().backgroundColor = color;
			}
		} catch (Throwable e) {
			logConfigError("reader navbar setPageBrowserBackgroundColor", "" + color);
		}
	}

	@Override
	public void setPageBrowserPlaceholderImage(String imageUrl) {
		try {
			getReaderSettings().pageBrowserPlaceholderImageUrl = imageUrl;
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
		}
	}

	@Override
	public void setReaderAutoHideNavBarOnScrollArticleScreen(boolean active){
		try {
			getReaderSettings().hideNavbarOnScrollArticleScreen = active;
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
		}
	}

	@Override
	public void setReaderAutoHideNavBars(int mode){
		try {
			// The mode is stored as given, with no range check.
			getReaderSettings().autoHideNavBars = mode;
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
		}
	}

	@Override
	public void setReaderAutoHideNavBarsOnPinchToZoom(boolean mode) {
		try {
			// Like the other reader flags, this lands in the shared settings object read by
			// getReaderAutoHideNavBarsOnPinchToZoom.
			getReaderSettings().hideNavbarOnPinchToZoom = mode;
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
		}
	}

	@Override
	public void setReaderMagazineMode(boolean active){
		try {
			getReaderSettings().magazineMode = active;
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
		}
	}

	@Override
	public void setReaderNavBarFooterRadius(PSRadiusStyle radiusStyle) {
		try {
			// As for the article footer: missing settings are made on the reader's own footer.
			IConfigNavigationBar footer = getReader().footer;
			if (footer != null && footer.getSettings() == null) {
				footer.setSettings(new PSConfigNavigationBarSettings());
				footer.getSettings().isHeader = false;
			}
			if (getReaderNavBarFooterSetting() != null) {
				getReaderNavBarFooterSetting().radiusStyle = radiusStyle;
			}
		} catch (Throwable e) {
			logConfigError("setReaderNavBarFooterRadius ", e.getMessage());
		}
	}

	@Override
	public void setReaderNavBarHeaderRadius(PSRadiusStyle radiusStyle) {
		try {
			// As for the article header: missing settings are made on the reader's own header.
			IConfigNavigationBar header = getReader().header;
			if (header != null && header.getSettings() == null) header.setSettings(new PSConfigNavigationBarSettings());
			if (getReaderNavBarHeaderSetting() != null) {
				getReaderNavBarHeaderSetting().radiusStyle = radiusStyle;
			}
		} catch (Throwable e) {
			logConfigError("setReaderNavBarHeaderRadius ", e.getMessage());
		}
	}

	@Override
	public void setReaderNavbarOverlayMode(boolean active){
		try {
			getReaderSettings().navbarOverlayMode = active;
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
		}
	}

	@Override
	public void setReaderTranslations(String translations) {
		try {
			// The raw JSON string is stored before parsing, so it is kept even when parsing fails;
			// that failure is only logged.
			getReaderSettings().languageTranslations = translations;
			if (translations!=null && !TextUtils.isEmpty(translations)){
				// Gson maps the JSON onto PSLanguageTranslations and then calls setInstance on the
				// result; a null or empty string skips parsing but still replaces the stored
				// string.
				PSLanguageTranslations languageTranslations = new Gson().fromJson(translations, PSLanguageTranslations.class);
				if (languageTranslations!=null) languageTranslations.setInstance();
			}
		} catch (Throwable e) {
			logConfigError("reader languageTranslations", "" + translations);
		}
	}

	@Override
	public void setShowToasts(boolean showToasts) {
		try {
			// getConfig creates the config when needed, so the flag is stored even before any
			// config has been loaded.
			getConfig().showToasts = showToasts;
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
		}
	}

	@Override
	public void setTTSLocale(String locale) {
		try {
			if (getReaderSettings() != null) {
				getReaderSettings().ttsLocale = locale;
			}
		} catch (Throwable e) {
			logConfigError("reader navbar disableNativeShare", "" + locale);
		}
	}

	@Override
	public void setThemeMode(ThemeMode themeMode) {
		// The value is stored as given, null included.
		mThemeMode = themeMode;
	}

	@Override
	public boolean shouldShowSearchSuggestions() {
		try {
			// Reads the config directly and checks each level, so a missing reader or settings
			// gives false without creating anything.
			if (mConfig==null || mConfig.getReader()==null || mConfig.getReader().getSettings()==null) return false;
			return mConfig.getReader().getSettings().showSearchSuggestions;
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
			return false;
		}
	}

	@Override
	public boolean shouldShowToasts() {
		try {
			// Toasts default to on: a missing config and a failure both return true, while the
			// other flags here default to false.
			if (mConfig==null) return true;
			return mConfig.showToasts;
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
		}
		return true;
	}

	@Override
	public void showPageBrowserOnLaunch(boolean onLaunch) {
		try {
			getReaderSettings().pageBrowserOnLaunch = onLaunch;
		} catch (Throwable e) {
			logConfigError("reader navbar pageBrowserOnLaunch", "" + onLaunch);
		}
	}

	@Override
	public void showPageBrowserPlaceholderImage(boolean shouldShow) {
		try {
			getReaderSettings().showPageBrowserPlaceholderImage = shouldShow;
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
		}
	}

	@Override
	public void showPageBrowserSectionLandscape(boolean show) {
		try {
			getReaderSettings().showPageBrowserSectionInLandscape = show;
		} catch (Throwable e) {
			ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
			contentException.setInternalException(e);
			ReaderManager.reportError(contentException);
		}
	}

	@Override
	public boolean showPageBrowserPlaceholderImage() {
		try {
			// Reads the flag written by the boolean overload above; a lookup failure is logged and
			// answers false.
			return getReaderSettings().showPageBrowserPlaceholderImage;
		} catch (Throwable e) {
			logConfigError("reader showPageBrowserPlaceholderImage", "false");
			return false;
		}
	}
}
