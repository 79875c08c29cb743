package com.sollario.reader_sdk.component.menu;

/**
 * The reader's interaction manager; the reader calls none of its members yet.
 */
public interface IInteractionManager {
}
