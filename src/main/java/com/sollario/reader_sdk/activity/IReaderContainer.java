package com.sollario.reader_sdk.activity;

import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.fragment.reader.IReader;

/**
 * A screen that hosts the reader fragment.
 */
public interface IReaderContainer {
    IReader<? extends PageCollection> getReader();

    <T extends PageCollection> void setReader(IReader<T> reader);
}
