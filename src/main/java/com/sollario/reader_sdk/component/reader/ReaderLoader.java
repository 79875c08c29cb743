/*
 * Turns edition input into a visible reader, either as a fragment inside a host activity or as a
 * newly started activity. The input can be a parsed JSON object, a JSON string, a feed url, a bare
 * edition id, a list of page ids or a ready page collection. Most paths funnel into one another:
 * loadUrl fetches a Feed and hands its text to loadJsonString, which builds a JSONObject for
 * loadJson, which parses a ReaderEdition and calls loadEdition with no activity. loadEdition
 * checks the edition guid and delegates to loadCompleteEdition, which reuses or creates a reader
 * fragment or launches config.activityClass. Errors are reported through
 * ReaderManager.reportError, and many paths also notify the optional ReaderLoadListener.
 */
package com.sollario.reader_sdk.component.reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.activity.IReaderContainer;
import com.sollario.reader_sdk.activity.reader.PSReaderContainerActivity;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.object.content.BaseContent;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.ContentException.Reason;
import com.sollario.reader_sdk.component.object.content.Feed;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.parser.content.ReaderEditionParser;
import com.sollario.reader_sdk.fragment.reader.IReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Loads page collections (from objects, JSON, urls or ids) into reader fragments
 * or reader activities
 */
public abstract class ReaderLoader extends BaseManager implements IReaderLoader {

    /**
     * Tag of "PS_" plus the simple class name, passed as the source of every ContentException
     * built in this class.
     */
    private static final String TAG = "PS_" + ReaderLoader.class.getSimpleName();

    /**
     * Package-visible accessor for TAG, used by the anonymous content listener in loadUrl when it
     * builds its exceptions.
     */
    static String getLogTag() {
        return TAG;
    }

    /**
     * The manager goes to BaseManager; this class reaches the parser, content, courier and class
     * managers and the parent activity through mReaderManager.
     */
    public ReaderLoader(IReaderManager manager) {
        super(manager);
    }

    /**
     * Parse the json payload and load the resulting edition
     * @param c Context
     * @param json JSON payload
     * @param cfg Content Options
     * @param listener Optional listener to monitor results
     */
    @Override
    public void loadJson(Context c, JSONObject json, ContentOptions cfg, final ReaderLoadListener listener) {

        // With a null cfg nothing is parsed or loaded, and the listener is not called.
        if (cfg != null) {
            try {
                // parse the edition from the payload
                ReaderEditionParser epp = new ReaderEditionParser("");
                // The parser may return any object or null; only a ReaderEdition result is
                // accepted below.
                Object edition = mReaderManager.getParserManager().parse(epp, json, null);
                if (edition != null && edition instanceof ReaderEdition) {
                    // Passing a null activity sends loadEdition, and then loadCompleteEdition,
                    // down the start-an-activity branch. The return keeps the failure callback
                    // below from also firing.
                    loadEdition(c, null, (ReaderEdition) edition, cfg, listener);
                    return;
                }

                if (listener != null) {
                    // Reached when parsing gave null or an object that is not a ReaderEdition.
                    listener.failed(new ContentException(Reason.INVALID_EDITION, TAG));
                }
            } catch( Throwable e) {
                // Exceptions thrown while parsing or loading are only reported; the listener is
                // not told.
                ContentException ce = new ContentException(Reason.EXCEPTION, TAG);
                ce.setInternalException(e);
                ReaderManager.reportError(ce);
            }
        }
    }
    
    /**
     * Parse the json payload and load the resulting edition
     * @param c Context
     * @param json JSON payload
     * @param listener Optional listener to monitor results
     */
    @Override
    public void loadJson(Context c, JSONObject json, final ReaderLoadListener listener) {

        try {
            // Uses a fresh default ContentOptions, so the activity and fragment classes come from
            // its defaults.
            loadJson( c, json, new ContentOptions(), listener);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }

    }

    /**
     * Parse the json string payload and load the resulting edition
     * @param c Context
     * @param json JSON string payload
     * @param cfg Content Options
     * @param listener Optional listener to monitor results
     */
    @Override
    public void loadJsonString(Context c, String json, ContentOptions cfg, final ReaderLoadListener listener) {

        try {

            // A null cfg skips both parsing and loading without any callback.
            if (cfg != null) {
                JSONObject root = null;
                try {
                    // If the string is not valid JSON, the error is reported and root stays null,
                    // but execution still continues to loadJson with that null root.
                    root = new JSONObject(json);
                } catch (Throwable e) {
                    ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
                    contentException.setInternalException(e);
                    ReaderManager.reportError(contentException);
                }

                loadJson(c, root, cfg, listener);

            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Parse the json string payload and load the resulting edition
     * @param c Context
     * @param json JSON string payload
     * @param listener Optional listener to monitor results
     */
    @Override
    public void loadJsonString(Context c, String json, final ReaderLoadListener listener) {

        try {

            // Delegates with a default ContentOptions.
            loadJsonString(c, json, new ContentOptions(), listener);

        } catch (Throwable e) {
            ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void loadPageIds(Context c, List<String> pageIds, ContentOptions cfg, ReaderLoadListener listener) {

        // Starts PSReaderContainerActivity directly with the page ids, page number and fragment
        // class name as extras; the listener is never called here. A null cfg does nothing.
        if (cfg != null) {
            try {
                Intent i = new Intent(c, PSReaderContainerActivity.class);
                // The cast requires pageIds to be an ArrayList; any other List type throws
                // ClassCastException, which the catch below reports.
                i.putStringArrayListExtra("arg_use_pages", (ArrayList<String>) pageIds);
                i.putExtra("arg_pagenum", cfg.pageNum);
                // A null cfg.fragmentClass throws here, and the activity is not started.
                i.putExtra("arg_fragment_type", cfg.fragmentClass.getCanonicalName());
                c.startActivity(i);
            } catch (Throwable e) {
                ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        }
    }

    /**
     * Creates a fragment from its class name using the public no-argument constructor and attaches
     * args. It returns null when the class is missing, cannot be instantiated, or is not a
     * Fragment.
     */
    protected Fragment loadByReflection(String className, Bundle args) {
        try {

            Class<?> c = Class.forName(className);

            Object f = c.newInstance();

            if (f instanceof Fragment) {
                Fragment ff = ((Fragment) f);
                ff.setArguments(args);

                return ff;
            }

        } catch (Throwable t) {
            ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
        return null;
    }

    @Override
    public <T extends PageCollection> IReader<T> getReaderFragment(PageCollection edition, ReaderLoadListener listener) {
        // Delegates with a default ContentOptions.
        return getReaderFragment(edition, new ContentOptions(), listener );
    }

    @Override
    public <T extends PageCollection> IReader<T> getReaderFragment(PageCollection edition, ContentOptions config, ReaderLoadListener listener) {
        // Stays null, and is returned as null, when config or config.fragmentClass is null or
        // instantiation fails. When edition is null a bare, unconfigured reader is still returned.
        IReader readerFragment = null;

        try {

            if (config != null) {
                if (config.fragmentClass != null) {
                    Class<?> cd = config.fragmentClass;
                    try {
                        // Instantiates config.fragmentClass with its no-argument constructor; the
                        // cast to IReader fails for classes that do not implement it.
                        readerFragment = (IReader) cd.newInstance();

                        if (edition != null) {
                            // Options and page type are set before the collection, and loaded()
                            // fires right after, before the fragment is attached to any activity.
                            readerFragment.setContentOptions(config);

                            readerFragment.setPageType(config.pageType);
                            readerFragment.setPageCollection(edition);

                            if( listener != null ) listener.loaded();
                        } else {
                            // A null edition is reported as INVALID_PAGES, with an inner exception
                            // explaining why.
                            ContentException contentException = new ContentException(Reason.INVALID_PAGES, TAG);
                            contentException.setInternalException(new Exception("edition is null"));
                            listener.failed(contentException);
                        }
                    } catch (Throwable t) {
                        ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
                        contentException.setInternalException(t);
                        ReaderManager.reportError(contentException);
                        // The error is both reported and passed to the listener, this time with
                        // the original throwable inside.
                        listener.failed(new ContentException(Reason.EXCEPTION, TAG, t));
                    }
                } else {
                    // A missing fragment class is reported to the listener as UNKNOWN.
                    listener.failed(new ContentException(Reason.UNKNOWN, TAG));
                }
            }
        }catch(Throwable e ) {
            ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }

        return readerFragment;
    }

    @Override
    public <T extends PageCollection> void loadCompleteEdition(final Context c, final AppCompatActivity activity, final FragmentManager fm, final T edition, final ContentOptions config, final ReaderLoadListener listener) {

        // Decides among three routes: reuse the reader already held by an IReaderContainer
        // activity, put a new fragment into a plain activity, or, with no activity, start
        // config.activityClass through an Intent.
        try {

            // A null config is reported as CANT_RECOVER; nothing is loaded.
            if (config != null) {
                IReader<T> r = null;

                if (activity != null) {
                    // Container activities keep track of their current reader, so an existing one
                    // can be reused instead of stacking a new fragment.
                    if (activity instanceof IReaderContainer) {
                        IReaderContainer rc = ((IReaderContainer) activity);
                        IReader reader = rc.getReader();

                        if( reader == null) {
                            // No reader yet: build one and place it in config.layoutId; the
                            // container overload also registers it with setReader. fm may be null,
                            // in which case the activity's support fragment manager is used.
                            r = getReaderFragment(edition, config, listener);

                            loadReaderFragment(rc, fm, config.layoutId, r);
                            return;
                        } else {
                            // A null edition for an existing reader is reported as
                            // INVALID_EDITION, and the reader is left as it is.
                            if( edition != null ){
                                // Check if the existing reader can be re-used
                                // if the ids match, then reuse and adjust cfg
                                // if ids dont match, update the existing reader's collection, with config

                                BaseContent rcPageCollection = reader.getPageCollection();
                                if( rcPageCollection != null ) {
                                    // Same edition id as the shown collection: only the page
                                    // changes, so the reader is not reloaded.
                                    if (rcPageCollection.getId().equals(edition.getId())) {

                                        if (reader.getCurrentPage() != null) {

                                            BaseReaderPage currentPage = reader.getCurrentPage();

                                            // pageNum takes priority whenever it is 0 or more, and
                                            // pageId is used only when pageNum is -1 or less. For
                                            // example, pageNum 3 while page 5 is shown calls
                                            // goToPage(3); pageNum -1 with pageId "p7" finds that
                                            // page by id and goes to its number.
                                            if (config.pageNum > -1) {
                                                if (currentPage.getPageNum() != config.pageNum) {
                                                    reader.goToPage(config.pageNum);
                                                }
                                            } else {
                                                if (currentPage.getId().equals(config.pageId) == false) {
                                                    reader.goToPage(reader.getPageGroups().getPageById(config.pageId).getPageNum());
                                                }
                                            }

                                        } else {
                                            // Same edition but no current page yet: handled the
                                            // same way as a different edition, by setting the
                                            // block flag and replacing the collection with the new
                                            // config.
                                            reader.setBlockReaderLoad(true);
                                            reader.updateCollection(edition, config);
                                        }
                                    }else {
                                        reader.setBlockReaderLoad(true);
                                        reader.updateCollection(edition, config);
                                    }
                                } else {
                                    // The existing reader has no collection, so it simply takes
                                    // this edition and config.
                                    reader.setBlockReaderLoad(true);
                                    reader.updateCollection(edition, config);
                                }

                                // Fires for every reuse branch, including when the shown page
                                // already matched and nothing changed.
                                if (listener != null) listener.loaded();
                            }else {
                                if (listener != null) listener.failed(new ContentException(Reason.INVALID_EDITION, TAG));
                            }
                        }

                    } else {
                        // Activity that is not a container: a new fragment goes into
                        // config.layoutId, and config.addToBackStack decides back-stack use. No
                        // reader is registered anywhere.
                        r = getReaderFragment(edition, config, listener);

                        loadReaderFragment(activity, config.layoutId, config.addToBackStack, r);
                    }

                } else {
                    // load as activity with config view id

                    Intent i = new Intent(c, config.activityClass);
                    // The activity route needs an edition; a null one is reported as
                    // INVALID_EDITION and no activity is started.
                    if( edition != null ) {
                        String eid = edition.getEditionGuid();

                        if (mReaderManager.getCourierManager() != null) {
                            // When a courier manager exists, the edition object is attached to the
                            // intent under its edition guid. Without one, only the options and
                            // extras below go along.
                            mReaderManager.getCourierManager().passObjectViaIntent(i, edition, eid);
                        }

                        i.putExtra("arg_content_options", config);

                        // A missing fragment class is reported as UNKNOWN, but the activity is
                        // still started below.
                        if (config.fragmentClass != null) {
                            i.putExtra("arg_fragment_type", config.fragmentClass.getCanonicalName());
                        } else {
                            if (listener != null) listener.failed(new ContentException(Reason.UNKNOWN, TAG));
                        }

                        i.putExtra("arg_loadedFromReader", config.wasLoadedFromReader);
                        i.putExtra("arg_viewId", config.layoutId);
                        i.putExtra("arg_pagenum", config.pageNum);

                        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a
                        // non-Activity context such as an application context. setFlags replaces
                        // any flags set before.
                        if( c instanceof Activity == false) {
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }

                        // -1 means no request code is registered for the class, and a plain
                        // startActivity is used.
                        int requestCode = -1;
                        if (mReaderManager.getClassManager() != null) {
                            requestCode = mReaderManager.getClassManager().getClassRequestCode(config.activityClass.getName());
                        }
                        // startActivityForResult is only available on an Activity, so a registered
                        // code is ignored for other contexts.
                        if (requestCode != -1 && c instanceof Activity) {
                            ((Activity) c).startActivityForResult(i, requestCode);
                        } else {
                            c.startActivity(i);
                        }
                        // The first launching activity becomes the manager's parent. A later,
                        // different launching activity in single-instance mode that was not itself
                        // opened from a reader returns RESULT_OK with the intent and finishes.
                        if (c instanceof Activity) {
                            Activity a = ((Activity) c);

                            if(mReaderManager.getParent() == null) {
                                mReaderManager.setParent(a);
                            } else {
                                if (c != mReaderManager.getParent()) {
                                    if (mReaderManager.getUseSingleReaderInstance() && !config.wasLoadedFromReader) {
                                        a.setResult(Activity.RESULT_OK, i);
                                        a.finish();
                                    }
                                }
                            }
                        }
                    }else  {
                        if (listener != null) listener.failed(new ContentException(Reason.INVALID_EDITION, TAG));
                    }
                }
            } else {
                if (listener != null) {
                    listener.failed(new ContentException(Reason.CANT_RECOVER, TAG));
                }
            }
        }catch(Throwable e) {
            // Any failure is reported in full, and the listener gets a generic UNKNOWN without the
            // cause.
            ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
            if (listener != null) {
                listener.failed(new ContentException(Reason.UNKNOWN, TAG));
            }
        }
    }

    /**
     * Load edition to target
     * @param c context
     * @param edition edition to use
     * @param listener Optional listener to monitor results
     */
    @Override
    public void loadEdition(Context c, PageCollection edition, ReaderLoadListener listener) {

        try {

            // Null activity and default options, so this always goes down the start-an-activity
            // route.
            loadEdition(c, null, edition, new ContentOptions(), listener);

        } catch (Throwable e) {
            ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void loadEdition(Context c, String edition, ContentOptions cfg, ReaderLoadListener listener ) {

        try {

            // Wraps a bare id in a new ReaderEdition; nothing but the id is set on it before
            // loading.
            ReaderEdition re = new ReaderEdition();
            re.setId(edition);
            loadEdition(c, null, re, cfg, listener);

        } catch (Throwable e) {
            ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void loadEdition(Context c, String edition, ReaderLoadListener listener) {

        try {

            // Delegates with a default ContentOptions.
            loadEdition(c, edition, new ContentOptions(), listener);

        } catch (Throwable e) {
            ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void loadUrl(final Context c, String url, final ReaderLoadListener loadListener) {

        try {

            // Delegates with a default ContentOptions.
            loadUrl( c, url, new ContentOptions(), loadListener );

        } catch (Throwable e) {
            ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void loadUrl(final Context c, String url, final ContentOptions options, final ReaderLoadListener loadListener) {

        try {

            // Callback for the content manager's getFeed below. A delivered Feed's text goes
            // through loadJsonString with the caller's options, and fetch failures go unchanged to
            // the caller's listener, if any.
            IContentManager.IContentListener contentListener = new IContentManager.IContentListener<Feed>() {
                @Override
                public void deliverContent(Feed contenita) {

                    try {
                        loadJsonString(c, contenita.getContent(), options, loadListener);
                    } catch (Throwable e) {
                        ContentException contentException = new ContentException(Reason.EXCEPTION, getLogTag());
                        contentException.setInternalException(e);
                        ReaderManager.reportError(contentException);
                    }
                }

                @Override
                public void failed(ContentException ce) {
                    try {
                        // pass the failure on to the caller's listener
                        if (loadListener != null) {
                            // The content manager's own exception is forwarded as-is, not wrapped.
                            loadListener.failed(ce);
                        }
                    } catch (Throwable e) {
                        ContentException contentException = new ContentException(Reason.EXCEPTION, getLogTag());
                        contentException.setInternalException(e);
                        ReaderManager.reportError(contentException);
                    }
                }
            };

            // connect to the content manager  and grab feed from url
            mReaderManager.getContentManager().getFeed(url, contentListener);

        } catch (Throwable e) {
            ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void loadEdition(final Context c, final AppCompatActivity activity, final FragmentManager fragmentManager, final PageCollection pagesCollection, final ContentOptions config, final ReaderLoadListener loadListener) {

        // A null collection or config does nothing, and the listener is not called.
        if (pagesCollection != null && config != null) {
            try {
                // Only collections with a non-empty edition guid are loaded; a null or empty guid
                // is reported as INVALID_EDITION.
                if (!TextUtils.isEmpty(pagesCollection.getEditionGuid())) {
                    loadCompleteEdition(c, activity, fragmentManager, pagesCollection, config, loadListener);
                    return;
                }

                if (loadListener != null) loadListener.failed( new ContentException(Reason.INVALID_EDITION, TAG));
            } catch (Throwable e) {
                ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        }
    }

    @Override
    public void loadEdition(final Context c, AppCompatActivity activity, PageCollection pagesCollection, ContentOptions config, final ReaderLoadListener loadListener) {

        try {

            // Passes no fragment manager, so a fragment load falls back to the activity's support
            // fragment manager.
            loadEdition(c, activity, null, pagesCollection, config, loadListener);

        } catch (Throwable e) {
            ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Container id -1 places the fragment in android.R.id.content, and the transaction goes on the
     * back stack.
     */
    public void loadReaderFragment(AppCompatActivity activity, IReader<? extends PageCollection> reader) {

        try {
            // if this is not container aware then launch in default location
            loadReaderFragment(activity, -1, true, reader);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void loadReaderFragment(IReaderContainer c, int viewId, IReader<? extends PageCollection> reader) {

        try {

            // Passes no fragment manager, so the activity's own one is used.
            loadReaderFragment(c, null, viewId, reader );

        } catch (Throwable e) {
            ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }

    }

    /**
     * Registers the reader with the container first, even when no transaction can follow. The
     * fragment is only placed when the container is an AppCompatActivity and the reader is a
     * Fragment; it uses the "arg_reader_fragment" tag and always adds to the back stack.
     */
    public void loadReaderFragment(IReaderContainer c, FragmentManager fm, int viewId, IReader<? extends PageCollection> reader) {

        try {

            if (c != null) {
                c.setReader(reader);
                if (c instanceof AppCompatActivity && reader instanceof Fragment) {
                    loadReaderFragment(((AppCompatActivity) c), fm, viewId, "arg_reader_fragment", true, reader);
                }
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }

    }

    @Override
    public void loadReaderFragment(AppCompatActivity activity, int containerId, boolean addToBackStack, IReader<? extends PageCollection> reader) {

        try {

            // Uses the default "arg_reader_fragment" tag.
            loadReaderFragment(activity, containerId, "arg_reader_fragment", addToBackStack, reader);

        } catch (Throwable e) {
            ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    public void loadReaderFragment(AppCompatActivity activity, FragmentManager fm, int containerId, boolean addToBackStack, IReader<? extends PageCollection> reader) {

        try {

            // Uses the default "arg_reader_fragment" tag with the given fragment manager.
            loadReaderFragment(activity, fm, containerId, "arg_reader_fragment", addToBackStack, reader);

        } catch (Throwable e) {
            ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void loadReaderFragment(AppCompatActivity activity, int containerId, String fragmentTag, boolean addToBackStack, IReader<? extends PageCollection> reader) {

        try {

            // Passes no fragment manager, so the activity's own one is used.
            loadReaderFragment(activity, null, containerId, fragmentTag, addToBackStack, reader);

        } catch (Throwable e) {
            ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void loadReaderFragment(AppCompatActivity activity, int containerId, String fragmentTag, IReader<? extends PageCollection> reader) {
        try {

            // Always adds the transaction to the back stack.
            loadReaderFragment(activity, containerId, fragmentTag, true, reader);

        } catch (Throwable e) {
            ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Does the actual fragment transaction that every loadReaderFragment overload ends in. reader
     * must be a Fragment; otherwise the cast throws ClassCastException, which is reported.
     */
    public void loadReaderFragment(AppCompatActivity activity, FragmentManager supportFragmentManager, int containerId, String fragmentTag, boolean addToBackStack, IReader<? extends PageCollection> reader) {

        try {

            Fragment df = (Fragment) reader;

            // Committing while the activity is going away or after state is saved makes
            // FragmentTransaction.commit throw IllegalStateException. In those states the load is
            // skipped with only a log entry, and no callback is made.
            if (!activity.isDestroyed() && !activity.isChangingConfigurations() && !activity.isFinishing() && !df.isStateSaved()) {
                // A null manager falls back to the activity's support fragment manager.
                if (supportFragmentManager == null) {
                    supportFragmentManager = activity.getSupportFragmentManager();
                }
                FragmentTransaction ft = supportFragmentManager.beginTransaction();
                // Put this fragment into the container view (the activity's content view by default),
                // adding the transaction to the back stack only when requested

                ft.replace((containerId > -1) ? containerId : android.R.id.content, df, fragmentTag);
                if (addToBackStack) {
                    // With the back stack used, pressing back pops this replacement and shows the
                    // earlier fragment.
                    ft.addToBackStack(null);
                }

                // Commit the transaction
                ft.commit();
            } else {
                Log.wtf(TAG, "Invalid activity state. You are attempting to load the reader fragment while the activity is in a state which does not allow for it.");
            }

        } catch (Throwable e) {
            ContentException contentException = new ContentException(Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }

    }


}
