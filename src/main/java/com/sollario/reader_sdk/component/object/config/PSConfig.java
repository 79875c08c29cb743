/*
 * Root reader configuration stored as a BaseContent, bundling per-screen view settings with
 * display flags, edition rules and template frame settings. getCachableImages walks each screen's
 * view in a fixed order and asks each, through listImages, for the image references it wants
 * cached, so one failing view costs only its own images. getParentId links this config to its
 * reader by the reader view's unique id. Getters and setters only read or write the public fields;
 * nothing here validates or copies them.
 */
package com.sollario.reader_sdk.component.object.config;

import androidx.annotation.Nullable;
import androidx.room.Ignore;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.BaseContent;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.ArrayList;

public class PSConfig extends BaseContent {

    @Ignore
    private static final String TAG = PSConfig.class.getSimpleName();
    public PSConfigTemplateFrame mTemplateFrameConfig;
    public PSConfigEditionRules mEditionRules;
    public PSConfigGenericView archive;
    public PSConfigGenericReader articles;
    public PSConfigGenericView bookmarks;
    public PSConfigDefaults defaults;
    public PSConfigGenericView downloads;
    public PSConfigGenericView pageBrowser;
    /**
     * Only flag with a non-default initial value: page jumping is on unless the loaded data or
     * setJumpToPage turns it off.
     */
    public boolean jumpToPage = true;
    public PSConfigGenericReader reader;
    public PSConfigGenericView search;
    public boolean allowScreenshots;
    public boolean isRightToLeft;
    public boolean showToasts;
    public boolean usePageDisplayName;
    public boolean useSectionPageNumbering;
    public boolean forceSinglePageMode;
    public boolean forceDoublePageMode;

    public boolean allowScreenshots() {
        return allowScreenshots;
    }

    public PSConfigGenericView getArchive() {
        return archive;
    }

    public PSConfigGenericReader getArticles() {
        return articles;
    }

    public PSConfigGenericView getBookmarks() {
        return bookmarks;
    }

    /**
     * Collects image references in the order archive, articles, bookmarks, downloads, page
     * browser, reader, search, and keeps duplicates; for example archive yielding [a] and reader
     * yielding [a, b] gives [a, a, b]. Views that are null, or whose listImages call returns null,
     * add nothing. Returns null only if a throwable escapes, after reporting it.
     */
    public ArrayList<String> getCachableImages() {
        try {
            ArrayList<String> images = new ArrayList<>();

            if(getArchive() != null) {
                ArrayList<String> viewImages = listImages(getArchive());
                if(viewImages != null) {
                    images.addAll(viewImages);
                }
            }

            if(getArticles() != null) {
                ArrayList<String> viewImages = listImages(getArticles());
                if(viewImages != null) {
                    images.addAll(viewImages);
                }
            }

            if(getBookmarks() != null) {
                ArrayList<String> viewImages = listImages(getBookmarks());
                if(viewImages != null) {
                    images.addAll(viewImages);
                }
            }

            if(getDownloads() != null) {
                ArrayList<String> viewImages = listImages(getDownloads());
                if(viewImages != null) {
                    images.addAll(viewImages);
                }
            }

            if(getPageBrowser() != null) {
                ArrayList<String> viewImages = listImages(getPageBrowser());
                if(viewImages != null) {
                    images.addAll(viewImages);
                }
            }

            if(getReader() != null) {
                ArrayList<String> viewImages = listImages(getReader());
                if(viewImages != null) {
                    images.addAll(viewImages);
                }
            }

            if(getSearch() != null) {
                ArrayList<String> viewImages = listImages(getSearch());
                if(viewImages != null) {
                    images.addAll(viewImages);
                }
            }

            getDefaults();

            images.trimToSize();
            return images;
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
            return null;
        }
    }

    public PSConfigDefaults getDefaults() {
        return defaults;
    }

    public PSConfigGenericView getDownloads() {
        return downloads;
    }

    public PSConfigGenericView getPageBrowser() {
        return pageBrowser;
    }

    /**
     * Uses the reader view's unique id, which PSConfigGenericReader takes from its own uniqueId or
     * else its settings and which may be null; the reader field must be set before this is called.
     */
    @Override
    public String getParentId() {
        return getReader().getUniqueId();
    }

    public PSConfigGenericReader getReader() {
        return reader;
    }

    public PSConfigGenericView getSearch() {
        return search;
    }


    public boolean isForceDoublePageMode() {
        return forceDoublePageMode;
    }

    public boolean isForceSinglePageMode() {
        return forceSinglePageMode;
    }

    public boolean isJumpToPage() {
        return jumpToPage;
    }

    public boolean isRightToLeft() {
        return isRightToLeft;
    }

    /**
     * Accepts PSConfigGenericReader views too, since they extend PSConfigGenericView. Returns null
     * for a null view or when the view throws; the throwable is reported, so callers treat null as
     * no images.
     */
    protected ArrayList<String> listImages(PSConfigGenericView view) {
        try
        {
            if(view != null)
            {
                return view.getCachableImages();
            }
        }
        catch (Throwable t)
        {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
        return null;
    }

    public void setAllowScreenshots(boolean allowScreenshots) {
        this.allowScreenshots = allowScreenshots;
    }

    public void setEditionRules(PSConfigEditionRules editionRules) {
        mEditionRules = editionRules;
    }

    public PSConfigEditionRules getEditionRules(){
        return mEditionRules;
    }

    public void setJumpToPage(boolean jumpToPage) {
        this.jumpToPage = jumpToPage;
    }

    public void setRightToLeft(boolean rightToLeft) {
        isRightToLeft = rightToLeft;
    }

    /**
     * Null until setTemplateFrameConfig or the loaded data supplies a frame config.
     */
    @Nullable
    public PSConfigTemplateFrame getTemplateFrameConfig() {
        return mTemplateFrameConfig;
    }

    public void setTemplateFrameConfig(PSConfigTemplateFrame templateFrameConfig) {
        mTemplateFrameConfig = templateFrameConfig;
    }
}
