package com.sollario.reader_sdk.component.access;

/**
 * The reader's access manager; the reader calls none of its members yet.
 */
public interface IAccessManager {
}
