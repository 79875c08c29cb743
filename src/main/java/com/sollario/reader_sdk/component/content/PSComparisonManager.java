/*
 * Enriches a caller's list of editions with the copies stored locally before handing it back.
 * compareEditions collects the editions' ids and asks the content manager for the stored editions.
 * When they arrive, handleDownloadedEditions merges each stored copy into the list entry with the
 * same edition GUID. The caller's listener gets back the same list object: merged on success,
 * unchanged when the lookup fails or the input is empty, and possibly partly merged when merging
 * throws. Errors are reported through ReaderManager rather than thrown.
 */
package com.sollario.reader_sdk.component.content;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;

import java.util.ArrayList;
import java.util.List;

public class PSComparisonManager implements IComparisonManager {
    private static final String TAG = "PS_" + PSComparisonManager.class.getSimpleName();

    /**
     * Static accessor for the tag, used by the anonymous listener below to label its reports.
     */
    static String getTag() {
        return TAG;
    }

    protected IContentManager mContentManager;

    public PSComparisonManager(IContentManager contentManager) {
        try {
            mContentManager = contentManager;
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }

    }

    @Override
    public void compareEditions(final List<ReaderEdition> publications, final IContentManager.IContentListListener listener) {
        try {
            // With nothing to look up, a null or empty list goes straight back to the listener as
            // it was, null included, and the content manager is never called.
            if (publications == null || publications.size() <= 0) {
                if (listener != null) {
                    listener.deliverContent(publications);
                }
                return;
            }
            // The lookup works on ids, while the merge later matches on edition GUID.
            List<String> publicationIds = new ArrayList<String>(publications.size());
            for (ReaderEdition edition : publications) {
                publicationIds.add(edition.getId());
            }
            // Adapter that turns the database result into a merge, then delivers the merged
            // publications to the caller's listener.
            IContentManager.IContentListListener contentListListener = new IContentManager.IContentListListener<List<IContent>>() {
                @Override
                public void deliverContent(List<IContent> content) {
                    try {
                        handleDownloadedEditions(publications, content, listener);
                    } catch (Throwable e) {
                        ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, getTag());
                        ce.setInternalException(e);
                        ReaderManager.reportError(ce);
                    }
                }

                @Override
                public void failed(ContentException exception) {
                    try {
                        if (listener != null) {
                            listener.deliverContent(publications);
                        }
                    } catch (Throwable e) {
                        ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, getTag());
                        ce.setInternalException(e);
                        ReaderManager.reportError(ce);
                    }
                }
            };
            mContentManager.getEditionListFromDb(publicationIds, null, contentListListener, null);
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Mutates both inputs: entries of publications absorb stored data through mergeWith, and
     * matched items are removed from results.
     */
    protected void handleDownloadedEditions(List<ReaderEdition> publications,
                                            List<IContent> results, IContentManager.IContentListListener listener) {
        // Set just before the listener is called, so that if deliverContent itself throws, the
        // catch does not deliver the list a second time.
        boolean delivering = false;
        try {
            //Merge stored editions into the matching editions of the list
            if (results != null && results.size() > 0) {
                ReaderEdition editionFromDb;
                for (ReaderEdition pub : publications) {
                    for (IContent iContent : results) {
                        if (!(iContent instanceof ReaderEdition)) {
                            continue;
                        }

                        editionFromDb = (ReaderEdition) iContent;
                        // Matching ignores case. A null edition GUID on pub throws here, and the
                        // catch below reports it and delivers the list as it stands.
                        if (pub.getEditionGuid().equalsIgnoreCase(editionFromDb.getEditionGuid())) {
                            pub.mergeWith(editionFromDb);
                            // Removing the match means each stored edition merges into at most one
                            // entry, and the break leaves the inner loop before its iterator is
                            // used again. Example: two list entries with GUID "ab" and one stored
                            // "AB" means only the first entry is merged.
                            results.remove(iContent);
                            break;
                        }
                    }
                    // Once every stored edition has been consumed the remaining entries cannot
                    // match, so the outer loop stops early.
                    if (results.isEmpty()) {
                        break;
                    }
                }
            }

            if (listener != null) {
                delivering = true;
                listener.deliverContent(publications);
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
            // Delivers the list as it stands, which may already hold some merges.
            if (!delivering && listener != null) {
                listener.deliverContent(publications);
            }
        }
    }
}
