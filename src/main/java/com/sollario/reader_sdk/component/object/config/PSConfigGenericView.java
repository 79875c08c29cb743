/*
 * Serializable configuration of one screen: its menu, floating menu, header and footer bars plus
 * settings. getCachableImages asks each of those parts for the images it wants cached and merges
 * the results, skipping absent parts, so PSConfig can gather images for every screen through one
 * call per view.
 */
package com.sollario.reader_sdk.component.object.config;

import androidx.room.Ignore;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.io.Serializable;
import java.util.ArrayList;

public class PSConfigGenericView implements Serializable {

    @Ignore
    private static final String TAG = PSConfigGenericView.class.getSimpleName();

    public PSConfigFloatingMenu floatingMenu;
    public IConfigNavigationBar footer;
    public IConfigNavigationBar header;

    public IConfigMenu menu;

    /**
     * May hold a PSConfigGenericReaderSettings when this is a reader view, which
     * PSConfigGenericReader.getSettings relies on.
     */
    public PSConfigGenericViewSettings settings;

    /**
     * Merges images in the order menu, floating menu, header, footer, keeping duplicates; for
     * example menu [a] and footer [b] give [a, b]. Parts that are null or return null add nothing,
     * so a view with no parts gives an empty list. Any throwable is reported and yields null,
     * discarding images already gathered.
     */
    public ArrayList<String> getCachableImages() {
        try
        {
            ArrayList<String> images = new ArrayList<>();

            if(getMenu() != null) {
                ArrayList<String> menuImages = getMenu().getCachableImages();
                if(menuImages != null) {
                    images.addAll(menuImages);
                }
            }

            if(getFloatingMenu() != null) {
                ArrayList<String> menuImages = getFloatingMenu().getCachableImages();
                if(menuImages != null) {
                    images.addAll(menuImages);
                }
            }


            if(getHeader() != null) {
                ArrayList<String> menuImages = getHeader().getCachableImages();
                if(menuImages != null) {
                    images.addAll(menuImages);
                }
            }

            if(getFooter() != null) {
                ArrayList<String> menuImages = getFooter().getCachableImages();
                if(menuImages != null) {
                    images.addAll(menuImages);
                }
            }

            images.trimToSize();
            return images;
        }
        catch (Throwable t)
        {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
            return null;
        }
    }

    public PSConfigFloatingMenu getFloatingMenu() {
        return floatingMenu;
    }

    public IConfigNavigationBar getFooter() {
        return footer;
    }

    public IConfigNavigationBar getHeader() {
        return header;
    }

    public IConfigMenu getMenu() {
        return menu;
    }

    /**
     * Declared with the general settings type; PSConfigGenericReader overrides it to cast to its
     * reader settings.
     */
    public PSConfigGenericViewSettings getSettings() {
        return settings;
    }

    public void setFloatingMenu(PSConfigFloatingMenu floatingMenu) {
        this.floatingMenu = floatingMenu;
    }

    public void setFooter(IConfigNavigationBar footer) {
        this.footer = footer;
    }

    public void setHeader(IConfigNavigationBar header) {
        this.header = header;
    }

    public void setMenu(IConfigMenu menu) {
        this.menu = menu;
    }

    public void setSettings(PSConfigGenericViewSettings settings) {
        this.settings = settings;
    }
}
