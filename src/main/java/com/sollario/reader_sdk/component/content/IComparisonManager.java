/*
 * Declares comparing a list of reader editions, with the result handed to an IContentListListener
 * instead of returned.
 */
package com.sollario.reader_sdk.component.content;

import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import java.util.List;

public interface IComparisonManager {
    void compareEditions(List<ReaderEdition> publications, IContentManager.IContentListListener listener);
}
