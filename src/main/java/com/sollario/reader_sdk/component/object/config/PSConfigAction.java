/*
 * Serializable named action carrying a map of arguments, with a clone that copies the map so the
 * copy's keys can change independently.
 */
package com.sollario.reader_sdk.component.object.config;

import androidx.room.Ignore;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PSConfigAction implements Serializable
{
    @Ignore
    private static final String TAG = PSConfigAction.class.getSimpleName();
    public HashMap<String, Object> args;
    public String name;

    /**
     * Builds the copy by hand rather than through Object.clone: a new HashMap with the same keys
     * and the same value objects, so mutable values stay shared, and a null args stays null.
     * Failures are reported and yield null.
     */
    @Override
    public PSConfigAction clone()
    {
        try
        {
            PSConfigAction clone = new PSConfigAction();
            clone.name = name;
            if(args != null)
            {
                clone.args = new HashMap<>();
                for(Map.Entry<String, Object> entry: args.entrySet()) {
                    clone.args.put(entry.getKey(), entry.getValue());
                }
            }
            return clone;
        }
        catch (Throwable t)
        {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
        return null;
    }
}
