/*
 * Keeps arbitrary objects in memory under string keys so that one part of the app can leave an
 * object for another to pick up, as the courier manager does. Callers share one lazily created
 * instance from getInstance, whose map emptyTheVaults can replace wholesale. The access methods
 * report errors through ReaderManager instead of throwing.
 */
package com.sollario.reader_sdk.component.content;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.HashMap;

public class PSDataHolder {

    private static final String TAG = "PSDataHolder";

    private HashMap<String, Object> mDataBase;
    private static PSDataHolder psDataHolder;


    /**
     * Public, so a directly constructed instance gets its own map, separate from the shared one.
     */
    public PSDataHolder() {
        try {
            mDataBase = new HashMap<String, Object>();
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }


    public static PSDataHolder getInstance() {
        // Created on first use and then kept for as long as the class stays loaded.
        if (psDataHolder == null) {
            psDataHolder = new PSDataHolder();
        }

        return psDataHolder;

    }


    public void emptyTheVaults() {
        try {
            // Swaps in a fresh map rather than clearing, so every stored entry is dropped at once.
            mDataBase = new HashMap<String, Object>();
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }


    public Object getData(String key) {
        try {
            // Returns null both for an absent key and for a key saved with a null value, so
            // callers cannot tell the two apart.
            if (mDataBase.containsKey(key)) {
                return mDataBase.get(key);
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return null;
    }

    public void removeData(String key) {
        try {
            if (mDataBase.containsKey(key)) {
                mDataBase.remove(key);
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    public void saveData(String key, Object content) {
        try {
            // Saving under an existing key replaces its previous object.
            if (mDataBase.containsKey(key)) {
                mDataBase.remove(key);
            }

            mDataBase.put(key, content);
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

}
