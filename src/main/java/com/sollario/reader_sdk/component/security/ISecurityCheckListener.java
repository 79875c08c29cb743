package com.sollario.reader_sdk.component.security;

import com.sollario.reader_sdk.component.object.content.ContentException;

/**
 * The verdict of an access check.
 */
public interface ISecurityCheckListener {
    /** Why an access check failed. */
    enum ACCESS_RESPONSE {
        INVALID_ACCESS,
        NOT_LOGGED_IN,
        NO_SUBSCRIPTION
    }

    void success();

    void failed(ContentException ex);
}
