/*
 * Adds a tab layout under the custom toolbar: the header is configured from the header config when
 * one exists, otherwise it is only marked loaded, and each header config's background colour is
 * copied onto the tabs. Tab selection and unselection are forwarded to abstract hooks that
 * subclasses implement, while reselection is ignored. Exceptions go to onContentException instead
 * of escaping.
 */
package com.sollario.reader_sdk.activity;

import com.google.android.material.tabs.TabLayout;
import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.content.ContentException;

public abstract class TabbedToolbarActivity extends CustomToolbarActivity {

    //region Static Variables

    private static final String TAG = "PS_" + TabbedToolbarActivity.class.getSimpleName();

    //endregion Static Variables

    //region Variables

    protected TabLayout mTabLayout;

    //endregion Variables

    //region Implemented Methods

    @Override
    protected void setupHeader() {
        try {
            // The header view is looked up only if not already set; if the layout has no
            // navigationBar view, the else branch throws and is reported.
            if (mHeaderNavBar == null) {
                mHeaderNavBar = findViewById(R.id.navigationBar);
            }

            IConfigNavigationBar headerNavBar = getConfigHeaderNavBar();
            if (headerNavBar != null) {
                setupHeaderNavBar(headerNavBar, false, true, true, false);
            } else {
                mHeaderNavBar.setLoaded(true);
                hideNavBar(false);
            }

        } catch (Throwable e) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Applies the header background colour of the config to the tab layout.
     *
     * @param newConfig new config to be used.
     */
    @Override
    public void setupHeaderNavBar(IConfigNavigationBar newConfig, boolean animate) {
        // Tinting runs after the base header setup and is skipped when there is no tab layout or
        // the config has no settings.
        super.setupHeaderNavBar(newConfig, animate);
        try {

            if ((newConfig != null) && mTabLayout != null) {
                if (newConfig.getSettings() != null) {
                    mTabLayout.setBackgroundColor(newConfig.getSettings().backgroundColor);
                }
            }

        } catch (Throwable e) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Forwards tab selection changes of the tab layout, then sets up the remaining views.
     */
    @Override
    public void setupViews() {
        try {

            // mTabLayout is assigned before super.setupViews, so base setup running after this
            // point sees a non-null tab layout.
            mTabLayout = findViewById(R.id.tabLayout);
            if (mTabLayout != null) {
                mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        try {

                            // Each callback catches its own errors, so an exception from a
                            // subclass hook is reported instead of propagating into the tab
                            // layout's dispatch.
                            TabbedToolbarActivity.this.onTabSelected(tab);

                        } catch (Throwable e) {
                            onContentException(new ContentException(ContentException.Reason.EXCEPTION,
                                    TAG, e));
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        try {

                            TabbedToolbarActivity.this.onTabUnselected(tab);

                        } catch (Throwable e) {
                            onContentException(new ContentException(ContentException.Reason.EXCEPTION,
                                    TAG, e));
                        }
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
            }

        } catch (Throwable e) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }

        // Called outside the try block, so the base views are set up even when the tab listener
        // setup fails.
        super.setupViews();
    }

    /**
     * Overrides the base toggle setup with nothing, so tabbed activities get no navigation bar
     * toggle.
     */
    @Override
    public void setupNavBarToggle(IConfigNavigationBar footerNavigationBar) {
        // Intentionally left empty
    }

    //endregion Implemented Methods

    //region Abstract Methods

    public abstract void onTabSelected(TabLayout.Tab tab);

    public abstract void onTabUnselected(TabLayout.Tab tab);

    //endregion Abstract Methods

}
