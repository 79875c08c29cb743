package com.sollario.reader_sdk.fragment;

import com.sollario.reader_sdk.component.object.content.SimpleContent;

/**
 * A content fragment showing one value (a URI, bytes...) held in a {@link SimpleContent}.
 */
public abstract class SimpleContentFragment<T> extends BaseContentFragment<SimpleContent<T>> {

    /** A simple value is not encrypted: there is nothing to decrypt. */
    @Override
    public boolean decrypt() {
        return true;
    }
}
