/*
 * View configuration for reader screens, adding a unique id and a download-on-read flag, and
 * narrowing settings to the reader-specific settings type.
 */
package com.sollario.reader_sdk.component.object.config;

import android.text.TextUtils;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

public class PSConfigGenericReader extends PSConfigGenericView
{
    private static final String TAG = PSConfigGenericReader.class.getSimpleName();

    public String uniqueId;
    public boolean showEditionDownloadOnRead = false;

    /**
     * Resolves the id in order: this object's uniqueId, then the settings' uniqueId. Null and
     * empty strings are skipped, and null is returned if neither is usable or a throwable is
     * reported.
     */
    public String getUniqueId() {

        try
        {
            if(!TextUtils.isEmpty(uniqueId))
            {
                return uniqueId;
            }

            PSConfigGenericReaderSettings settings = getSettings();
            if(settings != null && !TextUtils.isEmpty(settings.uniqueId))
            {
                return settings.uniqueId;
            }
        }
        catch (Throwable t)
        {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }

        return null;
    }

    /**
     * Assumes the stored settings are a PSConfigGenericReaderSettings or null; any other settings
     * object makes the cast throw ClassCastException.
     */
    @Override
    public PSConfigGenericReaderSettings getSettings() {
        return (PSConfigGenericReaderSettings)super.getSettings();
    }
}
