/*
 * Declares where the reader keeps files: a persistent and a temporary base directory, both
 * settable, subfolders built under them from path parts, and paths for an edition, a page or any
 * content, the edition and page lookups taking a validate flag.
 */
package com.sollario.reader_sdk.component.content;

import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;

public interface IPathManager {
    String buildPath(String base, String... subDirs);
    String getCurrentPathForContent(IContent content);
    String getPathForEdition(PageCollection edition, boolean validate);
    String getPathForPage(BaseReaderPage page, boolean validate);
    String getPersistentCacheDir();
    String getPersistentDirFor(String... subDirs);
    String getTempCacheDir();
    String getTempDirFor(String... subDirs);
    String getUpdatedPathForContent(IContent content);
    void setPersistentPath(String path);
    void setTempPath(String path);
}
