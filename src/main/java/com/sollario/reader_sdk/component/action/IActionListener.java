package com.sollario.reader_sdk.component.action;

/**
 * An observer of the action bus; returns true when it handled the action.
 */
public interface IActionListener {
    boolean handleAction(Action action);
}
