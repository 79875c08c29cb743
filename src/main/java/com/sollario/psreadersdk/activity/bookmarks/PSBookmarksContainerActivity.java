/*
 * Points the bookmark container at the bookmarks section of the app config, taking its header and
 * footer navigation bars and its view settings from there, and supplies the bookmarks container
 * layout. All action handling and edit-mode behaviour is inherited unchanged.
 */
package com.sollario.psreadersdk.activity.bookmarks;

import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericViewSettings;

/**
 * A template activity for housing different bookmark screens
 */
public class PSBookmarksContainerActivity extends BookmarksContainerActivity {

    @Override
    protected IConfigNavigationBar getConfigFooterNavBar() {
        return getConfig().getBookmarks().getFooter();
    }

    @Override
    protected IConfigNavigationBar getConfigHeaderNavBar() {
        return getConfig().getBookmarks().getHeader();
    }

    @Override
    protected PSConfigGenericViewSettings getConfigSettings() {
        return getConfig().getBookmarks().getSettings();
    }

    @Override
    public int getLayout() {
        return com.sollario.psreadersdk.R.layout.psbookmarks_container_activity;
    }

}
