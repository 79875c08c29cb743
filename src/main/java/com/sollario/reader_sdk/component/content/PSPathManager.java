/*
 * Works out the directory where a page's or edition's files live. There are two roots: a
 * persistent one under the app's files directory and a temporary one under its cache directory.
 * Both are resolved to canonical paths at construction and can be replaced through the setters.
 * Content sits at root/publication/edition GUID/, with the root chosen from the content's
 * bookmarked, downloaded and zip flags. getCurrentPathForContent gives where content is now, and
 * getUpdatedPathForContent where it would go once those flags flip.
 */
package com.sollario.reader_sdk.component.content;

import android.text.TextUtils;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;

import java.io.IOException;

public class PSPathManager extends BaseManager implements IPathManager {

    private String mTempPath;
    private String mPersistentPath;

    private final static String TAG = "PSPathManager";

    public PSPathManager(IReaderManager readerManager) {
        super(readerManager);
        try {
            mTempPath = getDefaultCacheDir();
            mPersistentPath = getDefaultFilesDir();
        } catch (Throwable e) {
            // If the cache root fails the files root is not tried either; an unresolved root stays
            // null until a setter supplies one, and content path lookups then return null through
            // their catch blocks.
            e.printStackTrace();
        }

    }

    private String getDefaultCacheDir() throws IOException {
        // getCanonicalPath can throw IOException, which the constructor catches.
        return mApplication.getCacheDir().getCanonicalPath();
    }

    private String getDefaultFilesDir() throws IOException {
        return mApplication.getFilesDir().getCanonicalPath();
    }

    @Override
    public String buildPath(String base, String... subDirs) {
        // A null base makes the StringBuilder constructor throw NullPointerException.
        StringBuilder sb = new StringBuilder(base);
        for (String subDir : subDirs) {
            // Null or empty segments are skipped so no double slash appears, and the result always
            // ends in a slash. Example: buildPath("/files", "pub1", "", "ed9") gives
            // "/files/pub1/ed9/", and buildPath("/files") gives "/files/".
            if (TextUtils.isEmpty(subDir)) {
                continue;
            }
            sb.append("/").append(subDir);
        }
        sb.append("/");
        return sb.toString();
    }

    @Override
    public String getCurrentPathForContent(final IContent content) {
        try {
            //Persistent if bookmarked, downloaded or from a zip; temporary otherwise
            if (content instanceof BaseReaderPage) {
                // Any one of the three flags selects the persistent root; content with none of
                // them lives under the temporary root.
                return getPathForPage((BaseReaderPage) content,
                        (content.isBookmarked() || content.isDownloaded() || content.isFromZip()));
            } else if (content instanceof ReaderEdition) {
                return getPathForEdition((ReaderEdition) content,
                        (content.isBookmarked() || content.isDownloaded() || content.isFromZip()));
            }

            //Unsupported content type
            return null;
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
            return null;
        }

    }

    @Override
    public String getPathForEdition(PageCollection edition, boolean validate) {
        // A null edition returns null without any report; validate true picks the persistent root
        // and false the temporary one.
        if (edition != null) {
            try {
                if(validate) {
                    // Editions take the first segment from getPublicationId, whereas pages use
                    // getPubGuid.
                    return getPersistentDirFor(edition.getPublicationId(),
                            edition.getEditionGuid());
                } else {
                    return getTempDirFor(edition.getPublicationId(),
                            edition.getEditionGuid());
                }
            } catch (Throwable e) {
                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ce.setInternalException(e);
                ReaderManager.reportError(ce);
                return null;
            }
        }
        return null;
    }

    @Override
    public String getPathForPage(BaseReaderPage page, boolean validate) {
        if (page != null) {
            try {
                if (validate) {
                    return getPersistentDirFor(page.getPubGuid(),
                            page.getEditionGuid());
                } else {
                    return getTempDirFor(page.getPubGuid(), page.getEditionGuid());
                }
            } catch (Throwable e) {
                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ce.setInternalException(e);
                ReaderManager.reportError(ce);
                return null;
            }
        }
        return null;
    }

    @Override
    public String getPersistentCacheDir() {
        return mPersistentPath;
    }

    @Override
    public String getPersistentDirFor(String... subDirs) {
        return buildPath(getPersistentCacheDir(), subDirs);
    }

    @Override
    public String getTempCacheDir() {
        return mTempPath;
    }

    @Override
    public String getTempDirFor(String... subDirs) {
        return buildPath(getTempCacheDir(), subDirs);
    }

    @Override
    public String getUpdatedPathForContent(final IContent content) {
        try {
            //Path for the content once its bookmarked/downloaded state is toggled
            if (content instanceof BaseReaderPage) {
                // The flag is inverted to give the location after the state changes. Example: a
                // downloaded page now under the persistent root gets its temporary path. isFromZip
                // is not consulted here, unlike in getCurrentPathForContent.
                return getPathForPage((BaseReaderPage) content,
                        !(content.isBookmarked() || content.isDownloaded()));
            } else if (content instanceof PageCollection) {
                return getPathForEdition((PageCollection) content,
                        !(content.isBookmarked() || content.isDownloaded()));
            }

            //Unsupported content type
            return null;
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
            return null;
        }

    }

    @Override
    public void setPersistentPath(String path) {
        // Affects only paths built after the call; strings already returned keep the old root.
        this.mPersistentPath = path;
    }

    @Override
    public void setTempPath(String path) {
        this.mTempPath = path;
    }

}
