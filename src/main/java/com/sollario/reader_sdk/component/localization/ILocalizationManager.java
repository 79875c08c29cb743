package com.sollario.reader_sdk.component.localization;

/**
 * Translations of the reader's texts; ReaderManager builds none by default.
 */
public interface ILocalizationManager {
}
