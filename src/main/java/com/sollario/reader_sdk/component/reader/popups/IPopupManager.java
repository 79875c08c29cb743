package com.sollario.reader_sdk.component.reader.popups;

/**
 * The reader's popup manager; the reader calls none of its members yet.
 */
public interface IPopupManager {
}
