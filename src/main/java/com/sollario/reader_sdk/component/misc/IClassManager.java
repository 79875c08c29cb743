/*
 * Declares a registry with one Class getter and setter for each reader screen: archive, bookmarks,
 * downloads, page browser, popups, reader, saved popups and search.
 */
package com.sollario.reader_sdk.component.misc;


public interface IClassManager {
    Class getArchiveClass();
    Class getBookmarksClass();
    /**
     * Request codes are stored and read by class name string, apart from the Class setters.
     */
    int getClassRequestCode(String pClassName);
    Class getDownloadsClass();
    Class getPageBrowserClass();
    Class getPopupActivityClass();
    Class getPopupsClass();
    Class getReaderActivityClass();
    Class getReaderClass();
    Class getSavedPopupsClass();
    Class getSearchClass();
    void setArchiveClass(Class pClass);
    void setBookmarksClass(Class pClass);
    void setClassRequestCode(String pClassName, int pRequestCode);
    void setDownloadsClass(Class pClass);
    void setPageBrowserClass(Class pClass);
    void setPopupActivityClass(Class pClass);
    void setPopupsClass(Class pClass);
    void setReaderActivityClass(Class pClass);
    void setReaderClass(Class pClass);
    void setSavedPopupsClass(Class pClass);
    void setSearchClass(Class pClass);
}
