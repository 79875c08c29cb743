/*
 * Abstract base for the saved and downloaded lists, supplying their layout, the downloads view
 * settings from config, and item click handling. setupAdapterListeners wraps onItemClickedListener
 * and onItemLongClickedListener in the inherited click listener field and mItemLongClickListener,
 * which subclasses hand to their adapters. A click opens the reader for an edition row or posts an
 * OPEN_SAVED_PAGE action for a page row. Once a long press has set isEditing, clicks instead
 * toggle selection by the row's position tag. The two conversion helpers filter lists by type and
 * return null for null or empty input.
 */
package com.sollario.reader_sdk.fragment.popups;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericViewSettings;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.fragment.content.RecycledContentFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class PSDownloadedFragment<T extends IContent, S extends RecyclerView.ViewHolder> extends RecycledContentFragment<T, S> {

    private static final String TAG = "PS_" + PSDownloadedFragment.class.getSimpleName();
    /**
     * Assigned in setupAdapterListeners; subclasses pass it to their adapter, so it is null until
     * that method has run.
     */
    protected View.OnLongClickListener mItemLongClickListener;

    /**
     * Filters IContent items down to ReaderPage, using instanceof to safely validate
     *
     * @param contentList items that need to be converted
     */
    protected List<ReaderPage> convertIContentToPage(List<IContent> contentList) {
        // Returns null for null or empty input; otherwise a list holding only the ReaderPage
        // entries, which may be empty.
        try {
            if (contentList != null && contentList.size() > 0) {
                List<ReaderPage> pages = new ArrayList<>();
                for (Object object : contentList) {
                    if (object instanceof ReaderPage) {
                        pages.add((ReaderPage) object);
                    }
                }
                return pages;
            }
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }

        return null;
    }


    /**
     * Converts pages into IContent items, using instanceof to safely validate
     *
     * @param contentList items that need to be converted
     */
    protected List<IContent> convertPageToIContent(List<? extends BaseReaderPage> contentList) {
        // Accepts a list of any BaseReaderPage subtype and, like the method above, returns null
        // for null or empty input.
        try {
            if (contentList != null && contentList.size() > 0) {
                List<IContent> content = new ArrayList<>();
                for (Object object : contentList) {
                    if (object instanceof IContent) {
                        content.add((IContent) object);
                    }
                }
                return content;
            }
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }

        return null;
    }

    /**
     * Layout resource for this fragment
     */
    @Override
    public int getLayout() {
        return R.layout.pspopups_saved_fragment;
    }

    /**
     * Downloads view settings from the config
     */
    @Override
    protected PSConfigGenericViewSettings getSettings() {
        try {
            // A null anywhere in this config chain throws, which is reported, and null is
            // returned.
            return ReaderManagerInstance.getInstance().getConfigManager().getConfig().getDownloads().getSettings();
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }

        return null;
    }

    /**
     * Edition rows are checked before page rows; an item tag of any other type makes a non-editing
     * click do nothing.
     */
    protected void onItemClickedListener(View view){
        try {
            if (!isEditing) {
                // Show Selected Content
                Object object = view.getTag(R.id.tag_metaItem);
                if (object instanceof ReaderEdition) {
                    // Open Reader to selected edition
                    ReaderEdition readerEdition = (ReaderEdition) object;
                    // Load Reader
                    if (usable()) {
                        // The reader is opened with default ContentOptions and empty callbacks, so
                        // success or failure of the load is not acted on here.
                        ReaderManagerInstance.getInstance().loadReader(getContext(), null, readerEdition, new ContentOptions(), new ReaderLoadListener() {
                            @Override
                            public void loaded() {

                            }
                            @Override
                            public void failed(ContentException exception) {

                            }
                        });
                    }
                } else if (object instanceof ReaderPage) {
                    ReaderPage readerPage = (ReaderPage) object;
                    // Action to Open Reader to Selected Content

                    if (usable()) {
                        Action action = new Action(Action.ActionName.OPEN_SAVED_PAGE, TAG);
                        action.addParam(Action.ActionParam.PAGE_GUID, readerPage.getId());
                        action.addParam(Action.ActionParam.PAGE_TYPE, readerPage.getPageType());
                        action.addParam(Action.ActionParam.EDITION_GUID, readerPage.getEditionGuid());
                        action.addParam(Action.ActionParam.PAGE_NUM, readerPage.getPageNum());

                        // Notify
                        ReaderManagerInstance.getInstance().getActionManager().notify(action);
                    }
                }
            } else {
                // In editing mode the click toggles selection at the Integer position tag; any
                // other tag is ignored.
                Object position = view.getTag(R.id.tag_metaPosition);
                if (position instanceof Integer) {
                    mAdapter.selectItem((int) position);
                }
            }
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }

    protected boolean onItemLongClickedListener(View view){
        try {
            // isEditing is set before the tag is checked, so any long press switches later clicks
            // into selection mode even when false is returned.
            isEditing = true;
            Object object = view.getTag(R.id.tag_metaItem);
            if (object instanceof ReaderEdition) {
                ReaderEdition readerEdition = (ReaderEdition) object;

                // Notify that editing has started
                Action action = new Action(Action.ActionName.LONG_PRESS_BOOKMARK, TAG);
                // For edition rows EDITION_GUID is the edition's own id, while page rows below
                // send their getEditionGuid together with a POPUP_ID.
                action.addParam(Action.ActionParam.EDITION_GUID, readerEdition.getId());

                // Notify
                ReaderManagerInstance.getInstance().getActionManager().notify(action);

                return true;
            } else if(object instanceof ReaderPage){
                ReaderPage readerPage = (ReaderPage) object;

                Action action = new Action(Action.ActionName.LONG_PRESS_BOOKMARK, TAG);
                action.addParam(Action.ActionParam.POPUP_ID, readerPage.getId());
                action.addParam(Action.ActionParam.EDITION_GUID, readerPage.getEditionGuid());

                // Notify
                ReaderManagerInstance.getInstance().getActionManager().notify(action);

                return true;
            }
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }

        return false;
    }

    /**
     * Should configure what happens when an item is selected if needed
     */
    @Override
    protected void setupAdapterListeners() {
        try {
            // The listeners only delegate to the two protected methods, so subclasses change click
            // behaviour by overriding those methods.
            mItemClickListener = (view) -> {
                onItemClickedListener(view);
            };

            mItemLongClickListener = (view) -> {
                return onItemLongClickedListener(view);
            };
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }

}
