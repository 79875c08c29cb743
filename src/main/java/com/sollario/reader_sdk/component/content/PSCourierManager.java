/*
 * Hands objects between Android screens by reference. The sender stores the object in the shared
 * PSDataHolder under a key and puts only that key into the Bundle or Intent. The receiver reads
 * the key back, fetches the object and deletes it from the holder, so retrieval is one-shot. The
 * overloads without an extraId use the fixed extra name "arg_courier_id"; the others let callers
 * choose it. Failures are reported through ReaderManager, after which getters return null and
 * setters may leave the bundle or intent without the key.
 */
package com.sollario.reader_sdk.component.content;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

public class PSCourierManager extends BaseManager implements ICourierManager {
    private static final String TAG = "PS_" + PSCourierManager.class.getSimpleName();

    public PSCourierManager(IReaderManager readerManager) {
        super(readerManager);
        try {
            // Building a courier manager wipes the shared holder, so any object passed earlier and
            // not yet collected is lost.
            PSDataHolder.getInstance().emptyTheVaults();
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public Object obtainObjectFromBundle(Bundle bundle) {
        try {
            // Uses the same default extra name as passObjectViaBundle without an extraId, so the
            // two pair up.
            return obtainObjectFromBundle(bundle, "arg_courier_id");
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return null;
    }

    @Override
    public Object obtainObjectFromIntent(Intent intent) {
        try {
            return obtainObjectFromIntent(intent, "arg_courier_id");
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return null;
    }

    @Override
    public void passObjectViaBundle(Bundle bundle, Object objectToPass, String dbKey) {
        try {
            passObjectViaBundle(bundle, objectToPass, dbKey, "arg_courier_id");
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void passObjectViaIntent(Intent intent, Object objectToPass, String dbKey) {
        try {
            passObjectViaIntent(intent, objectToPass, dbKey, "arg_courier_id");
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public Object obtainObjectFromBundle(Bundle bundle, String extraId) {
        Object retrieved = null;
        try {
            // A missing or empty key yields null without touching the holder.
            String dbKey = bundle.getString(extraId);
            if (!TextUtils.isEmpty(dbKey)) {
                retrieved = PSDataHolder.getInstance().getData(dbKey);
                // Removal makes a second call with the same bundle return null. An entry saved
                // with a null object is never removed here, since a null result skips the removal.
                if (retrieved != null) {
                    PSDataHolder.getInstance().removeData(dbKey);
                }
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return retrieved;
    }

    @Override
    public Object obtainObjectFromIntent(Intent intent, String extraId) {
        Object retrieved = null;
        try {
            // Same lookup as the bundle variant, reading the key from the intent's string extras.
            String dbKey = intent.getStringExtra(extraId);
            if (!TextUtils.isEmpty(dbKey)) {
                retrieved = PSDataHolder.getInstance().getData(dbKey);
                if (retrieved != null) {
                    PSDataHolder.getInstance().removeData(dbKey);
                }
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return retrieved;
    }

    @Override
    public void passObjectViaBundle(Bundle bundle, Object objectToPass, String dbKey, String extraId) {
        try {
            //Set the object to be passed in the database
            PSDataHolder.getInstance().saveData(dbKey, objectToPass);

            //Place the locator object in the bundle
            bundle.putString(extraId, dbKey);
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void passObjectViaIntent(Intent intent, Object objectToPass, String dbKey, String extraId) {
        try {
            //Set the object to be passed in the database
            PSDataHolder.getInstance().saveData(dbKey, objectToPass);

            //Place the locator in the intent
            intent.putExtra(extraId, dbKey);
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }
}
