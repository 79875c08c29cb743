package com.sollario.reader_sdk.component.listener;

/**
 * A fragment that is handed its host activity's interface.
 */
public interface ActivityInterface {
    void setFragmentInterface(FragmentInterface fragmentInterface);
}
