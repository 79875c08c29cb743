package com.sollario.reader_sdk.component.action;

/**
 * The reader observer: adds its current state to each action before the others see it.
 */
public interface ReaderActionListener extends IActionListener {
    void addParams(Action action);
}
