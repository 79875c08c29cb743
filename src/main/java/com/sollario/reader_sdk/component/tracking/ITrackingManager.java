/*
 * Declares analytics hooks: the current edition and page are set as state, and opening an edition,
 * changing page and returning from an article are each reported with a Context, the edition, the
 * page and an extra Bundle.
 */
package com.sollario.reader_sdk.component.tracking;

import android.content.Context;
import android.os.Bundle;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.PageCollection;

public interface ITrackingManager {
    void setCurrentEdition(PageCollection collection);
    void setCurrentPage(BaseReaderPage readerPage);
    void trackEditionOpened(Context context, PageCollection edition, BaseReaderPage readerPage, Bundle bundle);
    void trackPageChanged(Context context, PageCollection edition, BaseReaderPage readerPage, Bundle bundle);
    void trackReturnedFromArticle(Context context, PageCollection edition, BaseReaderPage readerPage, Bundle bundle);
}
