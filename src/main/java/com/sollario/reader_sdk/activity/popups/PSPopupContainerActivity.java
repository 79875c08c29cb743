/*
 * Popup container activity whose header bar, footer bar, section menu, floating menu and reader
 * settings all come from the config manager's articles configuration. Each getter looks the config
 * up fresh on every call, with no caching. If the config is missing or the lookup throws, the
 * getter returns null, and the error is reported. getLayout uses the settings to pick between the
 * overlay and the standard container layout.
 */
package com.sollario.reader_sdk.activity.popups;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.object.config.IConfigMenu;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfigFloatingMenu;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericReaderSettings;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericView;
import com.sollario.reader_sdk.component.object.content.ContentException;

/**
 * This activity is for launching Popup views ({@link PopupContainerActivity})
 * configured from the articles configuration of the config manager.
 */
public class PSPopupContainerActivity extends PopupContainerActivity {
    /**
     * Identifies this class as the source of the ContentExceptions it raises or reports.
     */
    private static final String TAG =PSPopupContainerActivity.class.getSimpleName();

    /**
     * @return the overlay container layout when there are no settings or navbar overlay mode is on,
     * otherwise the standard container layout
     */
    @Override
    public int getLayout() {
        // getConfigSettings is called twice, so the config manager is queried twice; null settings
        // count as overlay mode.
        try {
            if(getConfigSettings()==null || getConfigSettings().navbarOverlayMode){
                return R.layout.psreader_container_activity_overlay;
            }
        }catch (Throwable t){
            // Errors here go to ReaderManager.reportError rather than onContentException, and the
            // code then falls through to the standard layout.
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
        return R.layout.psreader_container_activity;
    }

    /**
     * Header Navigation Bar taken from the articles configuration.
     */
    @Override
    protected IConfigNavigationBar getConfigHeaderNavBar(){
        try {
            // A null articles config yields null here, which the base class treats as no header
            // bar, like the null overrides in BasicPopupContainerActivity.
            PSConfigGenericView config = ReaderManagerInstance.getInstance().getConfigManager().getArticles();
            if (config != null) {
                return config.getHeader();
            }
        }catch (Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return null;
    }

    /**
     * Footer Navigation Bar taken from the articles configuration.
     */
    @Override
    protected IConfigNavigationBar getConfigFooterNavBar(){
        try{
            // Same lookup as the header getter, returning the footer part of the articles config.
            PSConfigGenericView config = ReaderManagerInstance.getInstance().getConfigManager().getArticles();
            if (config != null) {
                return config.getFooter();
            }
        }catch (Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION,TAG,t));
        }
        return null;
    }

    /**
     * Section Menu taken from the articles configuration.
     */
    @Override
    protected IConfigMenu getConfigMenu(){
        try{
            // Returns the menu part of the articles config, or null when that config is absent.
            PSConfigGenericView config = ReaderManagerInstance.getInstance().getConfigManager().getArticles();
            if (config != null) {
                return config.getMenu();
            }
        }catch (Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION,TAG,t));
        }
        return null;
    }

    /**
     * Floating menu taken from the articles configuration.
     */
    @Override
    protected PSConfigFloatingMenu getConfigFloatingMenu(){
        try{
            // Returns the floating-menu part of the articles config, or null when that config is
            // absent.
            PSConfigGenericView config = ReaderManagerInstance.getInstance().getConfigManager().getArticles();
            if (config != null) {
                return config.getFloatingMenu();
            }
        }catch (Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION,TAG,t));
        }
        return null;
    }

    @Override
    protected PSConfigGenericReaderSettings getConfigSettings() {
        try {
            PSConfigGenericReaderSettings config = ReaderManagerInstance.getInstance().getConfigManager().getArticleSettings();
            // A null config falls through to the final return null, so this method simply passes
            // the value on or reports a failure.
            if (config != null) {
                return config;
            }
        }catch (Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION,TAG,t));
        }
        return null;
    }

    @Override
    public void loadContent() {
        // Adds nothing to the base class behaviour.
        super.loadContent();
    }

    @Override
    protected void onDestroy() {
        // Adds nothing beyond the base class cleanup.
        super.onDestroy();
    }
}
