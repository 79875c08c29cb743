/*
 * Provides the default IInteractionManager, which adds nothing of its own and only passes the
 * reader manager to BaseManager.
 */
package com.sollario.reader_sdk.component.menu;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.component.content.BaseManager;

/**
 * The reader's default interaction manager.
 */
public class PSInteractionManager extends BaseManager implements IInteractionManager {

    public PSInteractionManager(IReaderManager readerManager) {
        super(readerManager);
    }
}
