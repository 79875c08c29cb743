/*
 * Menu configuration that adds a fab item to the inherited PSConfigMenu and extends image
 * collection to take that item into account.
 */
package com.sollario.reader_sdk.component.object.config;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.ArrayList;

public class PSConfigFloatingMenu extends PSConfigMenu
{
    private static final String TAG = PSConfigFloatingMenu.class.getSimpleName();

    public IConfigItem fab;

    /**
     * Gets the inherited menu's images first; any throwable while reading the fab, including a
     * null fab, is reported and the list from the parent is still returned.
     */
    @Override
    public ArrayList<String> getCachableImages() {
        ArrayList<String> images = super.getCachableImages();

        try
        {
            ArrayList<String> fabImages = getFab().getCachableImages();
            if(fabImages != null)
            {
                if(images == null)
                {
                    images = new ArrayList<>(fabImages);
                }
            }
        }
        catch (Throwable t)
        {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }

        return images;
    }

    public IConfigItem getFab() {
        return fab;
    }

    public void setFab(IConfigItem fab) {
        this.fab = fab;
    }
}
