/*
 * Declares the entry points for showing reader content: mounting a reader fragment into a
 * container, and loading an edition from a PageCollection, an edition GUID, a list of page ids, a
 * URL, a JSONObject or a JSON string. Most sources have a short overload and one that also takes
 * ContentOptions, and each load reports its outcome through a ReaderLoadListener. PSReaderLoader
 * overrides the six-argument PageCollection loadEdition to put an access check ahead of
 * loadCompleteEdition.
 */
package com.sollario.reader_sdk.component.reader;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.sollario.reader_sdk.activity.IReaderContainer;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.fragment.reader.IReader;

import java.util.List;

import org.json.JSONObject;

public interface IReaderLoader {

    /**
     * Overloads differ by whether a fragment tag and a back-stack flag are passed; the last one
     * takes an IReaderContainer rather than an activity.
     */
    void loadReaderFragment(AppCompatActivity readerContainer, int containerId, String tag, IReader<? extends PageCollection> fragment);
    void loadReaderFragment(AppCompatActivity readerContainer, int containerId, String tag, boolean addToBackStack, IReader<? extends PageCollection> fragment);
    void loadReaderFragment(AppCompatActivity readerContainer, int containerId, boolean addToBackStack, IReader<? extends PageCollection> fragment);
    void loadReaderFragment(IReaderContainer readerContainer, int containerId, IReader<? extends PageCollection> fragment);

    /*Load a PageCollection*/
    void loadEdition(Context context, PageCollection pageCollection, ReaderLoadListener loadListener);
    /**
     * The activity and ContentOptions variant of the PageCollection load.
     */
    void loadEdition(Context context, AppCompatActivity readerContainer, PageCollection pageCollection, ContentOptions options, ReaderLoadListener loadListener);
    /**
     * PSReaderLoader overrides this overload to check edition access first and, on success, call
     * loadCompleteEdition.
     */
    void loadEdition(Context context, AppCompatActivity readerContainer, FragmentManager fragmentManager, PageCollection pageCollection, ContentOptions options, ReaderLoadListener loadListener);
    <T extends PageCollection> void loadCompleteEdition(Context context, AppCompatActivity readerContainer, FragmentManager fragmentManager, T pageCollection, ContentOptions options, ReaderLoadListener loadListener);

    /*Load a Reader*/
    <T extends PageCollection> IReader<T> getReaderFragment(PageCollection pageCollection, ReaderLoadListener loadListener);
    <T extends PageCollection> IReader<T> getReaderFragment(PageCollection pageCollection, ContentOptions options, ReaderLoadListener loadListener);

    /*Load from a URL*/
    void loadUrl(Context context, String URL, ReaderLoadListener loadListener);
    /**
     * Same as the shorter URL overload but also carries ContentOptions.
     */
    void loadUrl(Context context, String URL, ContentOptions options, ReaderLoadListener loadListener);

    /*Load Edition By EditionGuid*/
    void loadEdition(Context context, String EditionGuid, ReaderLoadListener loadListener);
    /**
     * Looks the edition up by its GUID; this variant also takes ContentOptions.
     */
    void loadEdition(Context context, String EditionGuid, ContentOptions options, ReaderLoadListener loadListener);

    /*Load by PageIds*/
    void loadPageIds(Context context, List<String> PageIds, ContentOptions options, ReaderLoadListener loadListener);

    /*Load from a JSONObject*/
    void loadJson(Context context, JSONObject jsonObject, ReaderLoadListener loadListener);
    /**
     * JSONObject overload that also takes ContentOptions.
     */
    void loadJson(Context context, JSONObject jsonObject, ContentOptions options, ReaderLoadListener loadListener);

    /*Load from a JSONString*/
    void loadJsonString(Context context, String JsonString, ReaderLoadListener loadListener);
    /**
     * JSON string overload that also takes ContentOptions.
     */
    void loadJsonString(Context context, String JsonString, ContentOptions options, ReaderLoadListener loadListener);

}
