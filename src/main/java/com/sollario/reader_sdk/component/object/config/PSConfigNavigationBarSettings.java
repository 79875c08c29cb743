/*
 * Holds a navigation bar's configuration as a serializable set of public fields with matching
 * getters and setters, and gathers the image references that the bar needs cached. Unless a caller
 * overwrites them, the corner radius is 0, the bar is a header, it has no shadow and its hide type
 * is KINETIC. Image collection looks only at the toolbar toggle item; the tab bar settings are
 * stored but not consulted there.
 */
package com.sollario.reader_sdk.component.object.config;

import androidx.room.Ignore;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.navigation.PSNavigationBarView;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.io.Serializable;
import java.util.ArrayList;

public class PSConfigNavigationBarSettings implements Serializable {

    /**
     * Labels the ContentException raised when image collection fails.
     */
    @Ignore
    private static final String TAG = PSConfigNavigationBarSettings.class.getSimpleName();

    public boolean exists;
    public boolean showsOnLaunch;

    public PSRadiusStyle radiusStyle;

    public int bkgCornerRadius = 0;

    public int backgroundColor;
    public IConfigItem toolbarToggle;
    public PSConfigTabBarSettings tabBarSettings;
    public boolean isHeader = true;

    public boolean requiresShadow = false;
    public PSNavigationBarView.NavBar_HideType navBarHideType = PSNavigationBarView.NavBar_HideType.KINETIC;

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getBkgCornerRadius() {
        return bkgCornerRadius;
    }

    /**
     * Builds a fresh list from the toolbar toggle's own cachable images. With no toggle, or a
     * toggle that returns null, the result is an empty list. Any Throwable is reported through
     * ReaderManager and yields null, so callers must handle both an empty list and null.
     */
    public ArrayList<String> getCachableImages(){
        try{
            ArrayList<String> cachableImages = new ArrayList<>();

            if(getToolbarToggle() != null){
                ArrayList<String> images = getToolbarToggle().getCachableImages();
                if(images != null){
                    cachableImages.addAll(images);
                }
            }
            // Shrinks the list's backing capacity to its element count before the list is handed
            // out.
            cachableImages.trimToSize();
            return cachableImages;
        }catch (Throwable e){
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
            return null;
        }
    }

    public PSRadiusStyle getRadiusStyle() {
        return radiusStyle;
    }

    public PSConfigTabBarSettings getTabBarSettings() {
        return tabBarSettings;
    }

    public IConfigItem getToolbarToggle() {
        return toolbarToggle;
    }

    public boolean isExists() {
        return exists;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public boolean isRequiresShadow() {
        return requiresShadow;
    }

    public boolean isShowsOnLaunch() {
        return showsOnLaunch;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBkgCornerRadius(int bkgCornerRadius) {
        this.bkgCornerRadius = bkgCornerRadius;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public void setRadiusStyle(PSRadiusStyle radiusStyle) {
        this.radiusStyle = radiusStyle;
    }

    public void setRequiresShadow(boolean requiresShadow) {
        this.requiresShadow = requiresShadow;
    }

    public void setShowsOnLaunch(boolean showsOnLaunch) {
        this.showsOnLaunch = showsOnLaunch;
    }

    public void setTabBarSettings(PSConfigTabBarSettings tabBarSettings) {
        this.tabBarSettings = tabBarSettings;
    }

    public void setToolbarToggle(IConfigItem toolbarToggle) {
        this.toolbarToggle = toolbarToggle;
    }
}
