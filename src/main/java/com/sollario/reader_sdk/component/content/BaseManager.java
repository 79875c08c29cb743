package com.sollario.reader_sdk.component.content;

import android.app.Application;

import com.sollario.reader_sdk.IReaderManager;

/**
 * Base of the reader's managers: each one is bound to the reader manager that built it and to the
 * application context taken from it.
 */
public abstract class BaseManager {

    protected final IReaderManager mReaderManager;
    protected Application mApplication;

    public BaseManager(IReaderManager readerManager) {
        mReaderManager = readerManager;
        mApplication = readerManager != null ? readerManager.getApplicationContext() : null;
    }
}
