/*
 * Keeps the Class references the reader uses for its screens (archive, bookmarks, downloads, page
 * browser, popups, popup container, reader, reader activity, saved popups, search) and persists
 * each by canonical name in the "system_preferences" shared preferences. The constructor reads
 * every key back and resolves it with Class.forName; each setter assigns the field and writes the
 * name, so a choice is restored on the next construction. The popups, reader and reader activity
 * getters fall back to built-in library classes when nothing was recorded, while the other getters
 * return null. A separate in-memory map holds request codes per class name and is never persisted.
 * Failures inside methods are wrapped in ContentException and reported through
 * ReaderManager.reportError instead of being thrown.
 */
package com.sollario.reader_sdk.component.misc;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.activity.reader.PSReaderContainerActivity;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.fragment.reader.PSPdfReader;
import com.sollario.reader_sdk.fragment.reader.PSPopupReader;

import java.util.HashMap;

public class PSClassManager extends BaseManager implements IClassManager {

    /**
     * Each field is null until a stored name resolves or a setter runs, except the three slots
     * whose getters fill in a default on first read.
     */
    private Class mArchiveClass;
    private Class mBookmarksClass;
    private Class mDownloadsClass;
    private Class mPageBrowserClass;
    private Class mPopupActivityClass;
    private Class mPopupsClass;
    private Class mReaderActivityClass;
    private Class mReaderClass;
    private Class mSavedPopupsClass;
    private Class mSearchClass;
    /**
     * Request codes keyed by class name, kept only for the life of this instance.
     */
    private HashMap<String, Integer> mClassRequestCodes;

    private static final String TAG = PSClassManager.class.getSimpleName();

    public PSClassManager(IReaderManager pReaderManager) {
        super (pReaderManager);

        try {

            //Init collections
            mClassRequestCodes = new HashMap<>();

            //Try load class references
            checkForRecordedClasses();

        } catch (Throwable pThrowable) {
            ContentException tException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            tException.setInternalException(pThrowable);
            ReaderManager.reportError(tException);
        }
    }

    /**
     * Each key is read on its own: a null result leaves the field untouched, so one missing or
     * unresolvable name does not stop the rest from loading.
     */
    private void checkForRecordedClasses() {

        try {

            Class tArchiveClass = getRecordedClass("class_archivecls");
            if (tArchiveClass != null) {
                mArchiveClass = tArchiveClass;
            }

            Class tBookmarksClass = getRecordedClass("class_bookmarkscls");
            if (tBookmarksClass != null) {
                mBookmarksClass = tBookmarksClass;
            }

            Class tDownloadsClass = getRecordedClass("class_downloadscls");
            if (tDownloadsClass != null) {
                mDownloadsClass = tDownloadsClass;
            }

            Class tPopupActivityClass = getRecordedClass("class_popupcontainercls");
            if (tPopupActivityClass != null) {
                mPopupActivityClass = tPopupActivityClass;
            }

            Class tSavedPopupsClass = getRecordedClass("class_savedpopupscls");
            if (tSavedPopupsClass != null) {
                mSavedPopupsClass = tSavedPopupsClass;
            }

            Class tSearchClass = getRecordedClass("class_searchcls");
            if (tSearchClass != null) {
                mSearchClass = tSearchClass;
            }

            Class tPageBrowserClass = getRecordedClass("class_pagebrowsercls");
            if (tPageBrowserClass != null) {
                mPageBrowserClass = tPageBrowserClass;
            }

            // For this key a ClassNotFoundException is answered by handleClassNotFound, which
            // already sets mPopupsClass to the built-in class; the assignment below stores that
            // same class again.
            Class tPopupsClass = getRecordedClass("class_popupscls");
            if (tPopupsClass != null) {
                mPopupsClass = tPopupsClass;
            }

            Class tReaderClass = getRecordedClass("class_readerscls");
            if (tReaderClass != null) {
                mReaderClass = tReaderClass;
            }

            Class tReaderActivityClass = getRecordedClass("class_readeractivitycls");
            if (tReaderActivityClass != null) {
                mReaderActivityClass = tReaderActivityClass;
            }

        } catch (Throwable pThrowable) {
            ContentException tException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            tException.setInternalException(pThrowable);
            ReaderManager.reportError(tException);
        }
    }

    /**
     * Returns null when there is no application, the stored string is empty, or it equals
     * "[nullClass]" in any letter case; otherwise it tries Class.forName. For example a stored
     * name that no longer resolves goes to handleClassNotFound, which returns a class only for
     * "class_popupscls" and null for every other key.
     */
    private Class getRecordedClass(String pKey) {

        try {
            if (mApplication != null) {
                SharedPreferences tSharedPreferences = mApplication.getSharedPreferences("system_preferences", Context.MODE_PRIVATE);
                String tClassString = tSharedPreferences.getString(pKey, "");

                if (!(TextUtils.isEmpty(tClassString)) && !(tClassString.equalsIgnoreCase("[nullClass]"))) {
                    try {
                        return Class.forName(tClassString);
                    } catch (ClassNotFoundException pException) {
                        return handleClassNotFound(pKey);
                    }
                }
            }

            return null;

        } catch (Throwable pThrowable) {
            ContentException tException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            tException.setInternalException(pThrowable);
            ReaderManager.reportError(tException);
        }

        return null;
    }

    /**
     * If a class can't be found at runtime we attempt to find a class that resides within this library.
     */
    private Class handleClassNotFound(String pClassKey) {

        try {
            // Only the popups key has a fallback; the built-in class from getPopupsClass is also
            // written back so the next load resolves it directly instead of failing again.
            switch (pClassKey) {
                case "class_popupscls": {
                    Class tClass = getPopupsClass();
                    saveSelectedClass(pClassKey, tClass);
                    return tClass;
                }
            }
        } catch (Exception pException) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, pException));
        }

        return null;
    }

    /**
     * Stores pClass.getCanonicalName() under pKey; apply() commits to memory at once and writes to
     * disk in the background. With a null class getCanonicalName throws, the error is reported and
     * the previously stored name stays in preferences.
     */
    private void saveSelectedClass(String pKey, Class pClass) {

        try {

            if (mApplication != null) {
                String tClassString = pClass.getCanonicalName();
                SharedPreferences tSharedPreferences = mApplication.getSharedPreferences("system_preferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor tEditor = tSharedPreferences.edit();
                tEditor.putString(pKey, tClassString);
                tEditor.apply();
            }

        } catch (Throwable pThrowable) {
            ContentException tException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            tException.setInternalException(pThrowable);
            ReaderManager.reportError(tException);
        }
    }

    @Override public Class getArchiveClass() {
        return mArchiveClass;
    }

    @Override public Class getBookmarksClass() {
        return mBookmarksClass;
    }

    /**
     * Returns the code last set for the name, or -1 when the name is null or empty, the map is
     * missing, or no code was registered for it.
     */
    @Override public int getClassRequestCode(String pClassName) {

        try {

            if (mClassRequestCodes != null) {

                if (!TextUtils.isEmpty(pClassName) && mClassRequestCodes.containsKey(pClassName)) {
                    return mClassRequestCodes.get(pClassName);
                }
            }
        } catch (Throwable pThrowable) {
            ContentException tException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            tException.setInternalException(pThrowable);
            ReaderManager.reportError(tException);
        }

        return -1;
    }

    @Override public Class getDownloadsClass() {
        return mDownloadsClass;
    }

    @Override public Class getPageBrowserClass() {
        return mPageBrowserClass;
    }

    @Override public Class getPopupActivityClass() {
       return mPopupActivityClass;
    }

    /**
     * Lazily defaults to PSPopupReader; the default is kept in the field but not written to
     * preferences here.
     */
    @Override public Class getPopupsClass() {

        try {
            if (mPopupsClass == null) {
                mPopupsClass = PSPopupReader.class;
            }
        } catch (Throwable pThrowable) {
            ContentException tException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            tException.setInternalException(pThrowable);
            ReaderManager.reportError(tException);
        }
        return mPopupsClass;
    }

    @Override public Class getReaderActivityClass() {

        try {
            if (mReaderActivityClass == null) {
                // Default reader activity when none was recorded or set; not persisted.
                mReaderActivityClass = PSReaderContainerActivity.class;
            }
        } catch (Throwable pThrowable) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, pThrowable));
        }

        return mReaderActivityClass;
    }

    @Override public Class getReaderClass() {

        try {

            if (mReaderClass == null) {
                // Default reader fragment when none was recorded or set; not persisted.
                mReaderClass = PSPdfReader.class;
            }
        } catch (Throwable pThrowable) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, pThrowable));
        }

        return mReaderClass;
    }

    @Override public Class getSavedPopupsClass() {
        return mSavedPopupsClass;
    }

    @Override public Class getSearchClass() {
        return mSearchClass;
    }

    /**
     * Each setter assigns the field first, then persists under the same key that
     * checkForRecordedClasses reads, so the in-memory value changes even if the save fails.
     */
    @Override public void setArchiveClass(Class pClass) {

        try {
            mArchiveClass = pClass;
            saveSelectedClass("class_archivecls", mArchiveClass);

        } catch (Throwable pThrowable) {
            ContentException tException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            tException.setInternalException(pThrowable);
            ReaderManager.reportError(tException);
        }
    }

    @Override
    public void setBookmarksClass(Class pClass) {

        try {
            mBookmarksClass = pClass;
            saveSelectedClass("class_bookmarkscls", mBookmarksClass);

        } catch (Throwable pThrowable) {
            ContentException tException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            tException.setInternalException(pThrowable);
            ReaderManager.reportError(tException);
        }
    }

    @Override
    public void setClassRequestCode(String pClassName, int pRequestCode) {
        try {

            if (mClassRequestCodes != null) {
                // A second call with the same name replaces the code: setting 5 and then 7 for one
                // name makes getClassRequestCode return 7.
                if (mClassRequestCodes.containsKey(pClassName)) {
                    mClassRequestCodes.remove(pClassName);
                }
                mClassRequestCodes.put(pClassName, pRequestCode);
            }

        } catch (Throwable pThrowable) {
            ContentException tException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            tException.setInternalException(pThrowable);
            ReaderManager.reportError(tException);
        }
    }

    @Override
    public void setDownloadsClass(Class pClass) {
        try {
            mDownloadsClass = pClass;
            saveSelectedClass("class_downloadscls", mDownloadsClass);

        } catch (Throwable pThrowable) {
            ContentException tException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            tException.setInternalException(pThrowable);
            ReaderManager.reportError(tException);
        }
    }

    @Override
    public void setPageBrowserClass(Class pClass) {

        try {
            mPageBrowserClass = pClass;
            saveSelectedClass("class_pagebrowsercls", mPageBrowserClass);

        } catch (Throwable pThrowable) {
            ContentException tException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            tException.setInternalException(pThrowable);
            ReaderManager.reportError(tException);
        }
    }

    @Override
    public void setPopupActivityClass(Class pClass) {

        try {
            mPopupActivityClass = pClass;
            saveSelectedClass("class_popupcontainercls", mPopupActivityClass);

        } catch (Throwable pThrowable) {
            ContentException tException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            tException.setInternalException(pThrowable);
            ReaderManager.reportError(tException);
        }
    }

    @Override
    public void setPopupsClass(Class pClass) {

        try {
            mPopupsClass = pClass;
            // Storing a class name here means a later load no longer needs the PSPopupReader
            // fallback for this key.
            saveSelectedClass("class_popupscls", mPopupsClass);

        } catch (Throwable pThrowable) {
            ContentException tException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            tException.setInternalException(pThrowable);
            ReaderManager.reportError(tException);
        }
    }

    @Override
    public void setReaderActivityClass(Class pClass) {

        try {
            mReaderActivityClass = pClass;
            saveSelectedClass("class_readeractivitycls", mReaderActivityClass);

        } catch (Throwable pThrowable) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, pThrowable));
        }
    }

    @Override
    public void setReaderClass(Class pClass) {

        try {
            mReaderClass = pClass;
            saveSelectedClass("class_readerscls", mReaderClass);
        } catch (Throwable pThrowable) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, pThrowable));
        }
    }

    @Override
    public void setSavedPopupsClass(Class pClass) {

        try {
            mSavedPopupsClass = pClass;
            saveSelectedClass("class_savedpopupscls", mSavedPopupsClass);

        } catch (Throwable pThrowable) {
            ContentException tException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            tException.setInternalException(pThrowable);
            ReaderManager.reportError(tException);
        }
    }

    @Override
    public void setSearchClass(Class pClass) {

        try {
            mSearchClass = pClass;
            saveSelectedClass("class_searchcls", mSearchClass);

        } catch (Throwable pThrowable) {
            ContentException tException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            tException.setInternalException(pThrowable);
            ReaderManager.reportError(tException);
        }
    }
}
