/*
 * Adds nothing beyond BaseManager: its only member is a constructor that hands the reader manager
 * to the base class.
 */
package com.sollario.reader_sdk.component.reader.popups;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.component.content.BaseManager;

/**
 * The reader's default popup manager.
 */
public class PSPopupManager extends BaseManager implements IPopupManager {

    public PSPopupManager(IReaderManager readerManager) {
        super(readerManager);
    }
}
