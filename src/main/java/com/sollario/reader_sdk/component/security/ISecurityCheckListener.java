package com.sollario.reader_sdk.component.security;

import com.sollario.reader_sdk.component.object.content.ContentException;

/**
 * The verdict of an access check.
 */
public interface ISecurityCheckListener {
    void success();

    void failed(ContentException ex);
}
