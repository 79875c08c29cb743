/*
 * Declares the single call that makes a content fragment load its content.
 */
package com.sollario.reader_sdk.fragment.content;


import com.sollario.reader_sdk.component.object.content.IContent;

public interface IContentFragment<T extends IContent> {
    void loadContent();
}
