/*
 * Declares a decrypt step and access to the fragment's list of browsable pages.
 */
package com.sollario.reader_sdk.fragment.pagebrowser;

import java.util.List;

import com.sollario.reader_sdk.component.listener.IBrowsable;

public interface IPageBrowserFragment<T extends IBrowsable> {
    boolean decrypt();
    List<T> getPages();
}
