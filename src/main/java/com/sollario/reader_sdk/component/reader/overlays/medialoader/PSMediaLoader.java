/*
 * Turns a tapped overlay media object into an Action and hands it to an action manager, which does
 * the actual opening, closing or navigating. loadMediaObject is the entry point: it switches on
 * the media type and routes to the video, overlay-video, article, gallery or link loaders, and
 * builds audio and close-view actions inline. Article and link loading fall back to handleUnknown
 * when they cannot derive an id or target, and getArticleIdFromMediaObject supplies the popup id.
 * loadOverlays caches a page's media objects on the ReaderPage. Every path catches its own errors
 * and reports them, so callers never see an exception.
 */
package com.sollario.reader_sdk.component.reader.overlays.medialoader;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderPage;

import java.util.List;

public class PSMediaLoader extends BaseManager implements IMediaLoader
{
    private static final String TAG = "PS_" + PSMediaLoader.class.getSimpleName();

    public PSMediaLoader(IReaderManager butter)
    {
        super(butter);
    }

    /**
     * Prefers the file value, then the tracking value with every "mo_" and "li_" removed, then the
     * page id. For example, file "NO_AUDIO" and tracking "mo_4512" gives "4512", and an empty
     * tracking falls through to getPageId. Returns null only if an exception was reported.
     */
    @Override
    public String getArticleIdFromMediaObject(MediaObject object)
    {
        try
        {
            String articleId = object.getFile();
            if(TextUtils.isEmpty(articleId) || articleId.equals("NO_AUDIO"))
            {
                String tracking = object.getTracking();
                // Cleared so that a placeholder file value is never returned when tracking is
                // empty.
                articleId = null;
                if (!TextUtils.isEmpty(tracking))
                {
                    // replace removes every occurrence, not just a leading prefix, so "li_mo_7"
                    // becomes "7".
                    articleId = tracking.replace("mo_", "").replace("li_", "");
                }
            }

            if(TextUtils.isEmpty(articleId))
            {
                return object.getPageId();
            }
            return articleId;
        }
        catch (Throwable e)
        {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }

        return null;
    }

    /**
     * Used as the catch-all when no more specific action can be built. It passes the whole media
     * object so the receiving handler can decide what to open.
     */
    @Override
    public void handleUnknown(MediaObject object)
    {
        try
        {
            Action action = new Action(Action.ActionName.OPEN_MEDIA_OBJ, TAG);
            // Default params are added before the media object and edition guid, so those two are
            // set after the defaults.
            mReaderManager.getActionManager().addDefaultParams(action);
            action.addParam(Action.ActionParam.MEDIA_OBJECT, object);
            action.addParam(Action.ActionParam.EDITION_GUID, object.getEditionGuid());
            mReaderManager.getActionManager().notify(action);
        }
        catch (Throwable e)
        {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Opens the article as a popup keyed by the derived id. The edition guid is optional here,
     * unlike in the other loaders. An empty id sends the object to handleUnknown instead.
     */
    @Override
    public <T extends PageCollection> void loadArticleMediaObject(Activity activity, MediaObject object, T edition)
    {
        try
        {
            Action action = new Action(Action.ActionName.OPEN_POPUP, TAG);
            String articleId = getArticleIdFromMediaObject(object);

            if(!TextUtils.isEmpty(articleId))
            {
                action.addParam(Action.ActionParam.POPUP_ID, articleId);

                if(edition != null)
                {
                    action.addParam(Action.ActionParam.EDITION_GUID, edition.getEditionGuid());
                }

                // Unlike handleUnknown, the defaults are added after the popup id and edition
                // guid.
                mReaderManager.getActionManager().addDefaultParams(action);
                mReaderManager.getActionManager().notify(action);
            }
            else
            {
                handleUnknown(object);
            }
        }
        catch (Throwable e)
        {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * The edition must be non-null. A null edition throws at getEditionGuid, and the error is
     * reported instead of a notification being sent.
     */
    @Override
    public <T extends PageCollection> void loadGalleryMediaObject(Activity activity, MediaObject object, T edition)
    {
        try
        {
            Action action = new Action(Action.ActionName.OPEN_GALLERY, TAG);
            action.addParam(Action.ActionParam.MEDIA_OBJECT, object);
            action.addParam(Action.ActionParam.EDITION_GUID, edition.getEditionGuid());
            mReaderManager.getActionManager().notify(action);
        }
        catch (Exception e)
        {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    @Override
    public <T extends PageCollection> void loadLinkMediaObject(Activity activity, MediaObject object, T edition)
    {
        try
        {
            String target = object.getTarget();

            if(!TextUtils.isEmpty(target))
            {
                // Created without a name so that the name can be set by whichever branch matches
                // below.
                Action action = new Action();
                if(target.startsWith("pagejump://"))
                {
                    String[] split = target.split("pagejump://");
                    if(split.length > 1)
                    {
                        action.setName(Action.ActionName.GOTOPAGE);
                        action.addParam(Action.ActionParam.PAGE_GUID, split[1]);
                    }
                    else
                    {
                        // No name or params are set on this branch, so the check below sends the
                        // object to handleUnknown.
                        Log.w(TAG, "loadLinkMediaObject: failed to get page guid from pagejump://");
                    }
                }
                else if(target.contains(":"))
                {
                    action.setName(Action.ActionName.OPEN_URI);
                    action.addParam(Action.ActionParam.URI, target);
                }
                else if(target.contains("@"))
                {
                    action.setName(Action.ActionName.OPEN_EMAIL);
                    action.addParam(Action.ActionParam.EMAIL, target);
                }
                else if(TextUtils.isDigitsOnly(target))
                {
                    action.setName(Action.ActionName.GOTOPAGE);
                    // A digits-only string too large for an int makes parseInt throw. That error
                    // is reported, and handleUnknown is not reached.
                    action.addParam(Action.ActionParam.PAGE_NUM, Integer.parseInt(target));
                }

                // Only a branch that set both a name and a param notifies. The return skips the
                // handleUnknown fallback.
                if(action.getName() != null && action.getParams().size() > 0)
                {
                    action.addParam(Action.ActionParam.EDITION_GUID, edition.getEditionGuid());
                    action.setOrigin(TAG);
                    mReaderManager.getActionManager().notify(action);
                    return;
                }
            }

            handleUnknown(object);
        }
        catch (Throwable e)
        {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * A null object or an empty media type does nothing. Any type not listed in the switch is
     * treated as a link. pageNumber is used only to build the audio file endpoint.
     */
    @Override
    public <T extends PageCollection> void loadMediaObject(Activity activity, MediaObject object, T edition, long pageNumber)
    {
        if(object != null)
        {
            try
            {
                String mediaType = object.getMediaType();
                if(!TextUtils.isEmpty(mediaType))
                {
                    switch (mediaType)
                    {
                        case "OVIDEO":
                            loadOVideoMediaObject(activity, object, edition);
                            break;
                        case "VIDEO":
                        case "VIMEO":
                        case "BRIGHTCOVE":
                            loadVideoMediaObject(activity, object, edition);
                            break;
                        case "ARTICLE":
                            loadArticleMediaObject(activity, object, edition);
                            break;
                        case "OGALLERY":
                            loadGalleryMediaObject(activity, object, edition);
                            break;
                        case "VIDEOCLOSE":
                        {
                            Action action = new Action(Action.ActionName.CLOSE_VIEW, TAG);
                            // The object's toString value identifies the view to close.
                            action.addParam(Action.ActionParam.CUSTOM_VIEW, object.toString());
                            action.addParam(Action.ActionParam.EDITION_GUID, edition.getEditionGuid());
                            mReaderManager.getActionManager().notify(action);
                        }
                        break;
                        case "AUDIO":
                            // Audio is opened only when it has a file. A file of "/x/track" yields
                            // a URI ending in "track.mp3", while one already ending in ".mp3" is
                            // left unchanged.
                            if (!TextUtils.isEmpty(object.getFile()))
                            {
                                String mediaUrl = ReaderManagerInstance.getInstance().getEndpointManager().getMediaFileEndpoint(object, pageNumber).toString();
                                if (!TextUtils.isEmpty(mediaUrl))
                                {
                                    if (!mediaUrl.endsWith(".mp3"))
                                    {
                                        mediaUrl = mediaUrl + ".mp3";
                                    }
                                    Action mediaAction = new Action(Action.ActionName.OPEN_URI, TAG);
                                    mediaAction.addParam(Action.ActionParam.URI, mediaUrl);
                                    mediaAction.addParam(Action.ActionParam.MIME_TYPE, "audio/mpeg");
                                    mediaAction.addParam(Action.ActionParam.EDITION_GUID, edition.getEditionGuid());
                                    // Notifies through the singleton's action manager rather than
                                    // mReaderManager.
                                    ReaderManagerInstance.getInstance().getActionManager().notify(mediaAction);
                                    break;
                                }
                            }
                            // Audio without a usable file is handled as an overlay video
                            loadOVideoMediaObject(activity, object, edition);
                            break;
                        default:
                            loadLinkMediaObject(activity, object, edition);
                            break;
                    }
                }
            }
            catch (Throwable e)
            {
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
            }
        }
    }

    @Override
    public <T extends PageCollection> void loadOVideoMediaObject(Activity activity, MediaObject object, T edition)
    {
        try
        {
            Action action = new Action(Action.ActionName.OPEN_OVIDEO, TAG);
            action.addParam(Action.ActionParam.MEDIA_OBJECT, object);
            action.addParam(Action.ActionParam.EDITION_GUID, edition.getEditionGuid());
            mReaderManager.getActionManager().notify(action);
        }
        catch (Exception e)
        {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Delivers the page's media objects to contentListListener, fetching them only when the page
     * has none cached. A null page returns without calling the listener at all.
     */
    @Override
    public void loadOverlays(final ReaderPage page, final IContentManager.IContentListListener<List<MediaObject>> contentListListener)
    {
        if(page != null)
        {
            try
            {
                // Wraps the caller's listener so that fetched content is stored on the page before
                // it is passed on. A later call then uses the cache.
                IContentManager.IContentListListener<List<MediaObject>> readerListener = new IContentManager.IContentListListener<List<MediaObject>>()
                {
                    @Override
                    public void deliverContent(List<MediaObject> content)
                    {
                        page.setMediaObjects(content);
                        if (contentListListener != null)
                        {
                            contentListListener.deliverContent(content);
                        }
                    }

                    @Override
                    public void failed(ContentException exception)
                    {
                        // Failures are not cached, so the next call fetches again.
                        if (contentListListener != null)
                        {
                            contentListListener.failed(exception);
                        }
                    }
                };

                List<MediaObject> mediaObjects = page.getMediaObjects();

                // Any non-null list counts as cached, including an empty one, and it is delivered
                // synchronously on the calling thread.
                if (mediaObjects != null)
                {
                    readerListener.deliverContent(mediaObjects);
                    return;
                }

                ReaderManagerInstance.getInstance().getContentManager().getOverlays(page, readerListener);
            }
            catch (Exception e)
            {
                if (contentListListener != null)
                {
                    // Here errors go to the caller's listener rather than to
                    // ReaderManager.reportError.
                    contentListListener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                }
            }
        }
    }

    /**
     * Requires a non-null edition, just as the gallery and overlay-video loaders do.
     */
    @Override
    public <T extends PageCollection> void loadVideoMediaObject(Activity activity, MediaObject object, T edition)
    {
        try
        {
            Action action = new Action(Action.ActionName.OPEN_VIDEO, TAG);
            action.addParam(Action.ActionParam.MEDIA_OBJECT, object);
            action.addParam(Action.ActionParam.EDITION_GUID, edition.getEditionGuid());
            mReaderManager.getActionManager().notify(action);
        }
        catch (Exception e)
        {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }
}
