/*
 * Stores the current edition and page in public fields and implements the three ITrackingManager
 * tracking calls as empty methods, so nothing is recorded and those fields are never read here.
 */
package com.sollario.reader_sdk.component.tracking;

import android.content.Context;
import android.os.Bundle;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.PageCollection;

/**
 * This is an empty class that extends {@link BaseManager}
 * Used internally to manage tracking calls
 */
public class PSTrackingManager extends BaseManager implements ITrackingManager
{
    public PageCollection mCurrentEdition;
    public BaseReaderPage mCurrentPage;

    /**
     * Passes the reader manager straight to BaseManager; no tracking state is set up here.
     */
    public PSTrackingManager(IReaderManager readerManager)
    {
        super(readerManager);
    }

    /**
     * The fields are public, so they can also be written directly without these setters.
     */
    public void setCurrentEdition(PageCollection collection)
    {
        mCurrentEdition = collection;
    }
    public void setCurrentPage(BaseReaderPage readerPage)
    {
        mCurrentPage = readerPage;
    }

    /**
     * Each tracking method ignores all its arguments, so null context, edition, page or bundle
     * values cause no error.
     */
    @Override
    public void trackEditionOpened(Context context, PageCollection edition, BaseReaderPage readerPage, Bundle bundle)
    {

    }

    @Override
    public void trackPageChanged(Context context, PageCollection edition, BaseReaderPage readerPage, Bundle bundle)
    {

    }

    @Override
    public void trackReturnedFromArticle(Context context, PageCollection edition, BaseReaderPage readerPage, Bundle bundle)
    {

    }
}
