/*
 * Adds nothing to BaseManager: building it only stores the reader manager and takes the
 * application context from it.
 */
package com.sollario.reader_sdk.component.access;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.component.content.BaseManager;

/**
 * The reader's default access manager.
 */
public class PSAccessManager extends BaseManager implements IAccessManager {

    public PSAccessManager(IReaderManager readerManager) {
        super(readerManager);
    }
}
