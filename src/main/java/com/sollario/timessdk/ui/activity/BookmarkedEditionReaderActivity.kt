/*
 * Reader screen for bookmarked pages. It adds bookmark-specific handling on top of the published
 * edition reader. handleAction opens the page browser for a "PageBrowser" custom view. On a page
 * view it fetches the edition of the current bookmark page into mCurrentEdition. Every action is
 * still passed to super afterwards. addDefaultParams uses that stored edition to add publication
 * and edition details to actions sent through handleSingleAction. Content loading opens the
 * bookmarks at the page id from the launching intent.
 */
package com.sollario.timessdk.ui.activity

import android.text.TextUtils
import android.view.View
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.activity.popups.PopupContainerActivity
import com.sollario.reader_sdk.activity.reader.ReaderContainerActivity
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.navigation.PSNavigationBarView
import com.sollario.reader_sdk.component.`object`.config.PSConfigItemState
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.timessdk.R
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.ui.fragment.reader.bookmark.BookmarkReader
import com.sollario.timessdk.ui.fragment.reader.bookmark.EditionBookmarksReader

open class BookmarkedEditionReaderActivity : PublishedEditionReaderActivity()
{
    /**
     * Always returns the superclass result, and its own handling only adds side effects.
     * Exceptions are reported and swallowed before super is called.
     */
    override fun handleAction(action: Action?): Boolean {

        try
        {
            if (action != null) {
                when (action.name) {
                    Action.ActionName.OPEN_CUSTOM_VIEW -> {
                        val actionParams = action.params

                        if (actionParams != null && actionParams.containsKey(Action.ActionParam.CUSTOM_VIEW)) {
                            val pageType = actionParams[Action.ActionParam.CUSTOM_VIEW]

                            // The parameter is untyped, so only a non-empty String equal to
                            // "PageBrowser" opens the browser, and other custom views are left to
                            // super.
                            if (pageType is String && !TextUtils.isEmpty(pageType)) {
                                if (pageType == "PageBrowser") {
                                    showMyContentBrowser(pageType)
                                }
                            }
                        }
                    }

                    Action.ActionName.PAGE_VIEWED -> {
                        // With no bookmark reader or page, no edition is fetched and
                        // mCurrentEdition keeps its old value.
                        val pageCollection = mBookmarkReader?.currentPage
                        val editionGuid = pageCollection?.editionGuid
                        if (editionGuid != null) {
                            val option = ContentOptions()
                            option.pageType = "template"

                            // mCurrentEdition is set only when the listener delivers, so actions
                            // handled before delivery see the previous edition.
                            SdkManagerInstance.getInstance()?.readerManager?.contentManager?.getEdition(
                                    editionGuid, option, object : IContentManager.IContentListener<PageCollection> {
                                override fun deliverContent(content: PageCollection?) {
                                    // Content that is not a ReaderEdition sets the field to null,
                                    // which makes addDefaultParams add nothing.
                                    mCurrentEdition = content as? ReaderEdition
                                }

                                // Failure is ignored, and the previously stored edition stays in
                                // place.
                                override fun failed(ex: ContentException?) {

                                }
                            })
                        }
                    }

                    else -> {}
                }
            }
        }
        catch (t: Throwable)
        {
            com.sollario.reader_sdk.ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t));
        }

        return super.handleAction(action)
    }

    /**
     * Does nothing when no edition is stored. APPLICATION_GUID and DATE are added only for a
     * TemplateEdition, and DATE is null when the SDK instance is missing.
     */
    protected open fun addDefaultParams(action: Action): Unit
    {
        try
        {
            val edition = mCurrentEdition;
            if (edition != null)
            {
                action.addParam(Action.ActionParam.PUBLICATION_NAME, edition.publicationName);
                action.addParam(Action.ActionParam.EDITION_GUID, edition.editionGuid);
                action.addParam(Action.ActionParam.EDITION_NAME, edition.name);
                action.addParam(Action.ActionParam.PUBLICATION_GUID, edition.publicationId);

                if (edition is TemplateEdition)
                {
                    action.addParam(Action.ActionParam.APPLICATION_GUID, edition.applicationGuid);
                    action.addParam(
                            Action.ActionParam.DATE,
                            SdkManagerInstance.getInstance()?.formatTimeStampToDate(edition.epochPubDate));
                }
                action.addParam(Action.ActionParam.PAGE_COUNT, edition.pageCount);
            }
        }
        catch (t: Throwable)
        {
            // Errors are reported under the popup container's tag rather than this class's name.
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, PopupContainerActivity.TAG, t));
        }
    }

    /**
     * Back press order is: page browser visible goes to super, then a visible font adjuster is
     * hidden, then a visible text-to-speech view is hidden, and otherwise the activity finishes.
     */
    override fun onBackPressed() {
        if (isPageBrowserVisible) {
            super.onBackPressed()
        } else if (mFontAdjuster != null && mFontAdjuster.visibility == View.VISIBLE) {
            hideFontAdjusterView()
        } else if(mTextToSpeechView!=null && mTextToSpeechView.visibility == View.VISIBLE) {
            hideTTSView();
        } else {
            finish()
        }
    }

    override fun setupFooter()
    {
        // The footer view is looked up only once and reused on later calls.
        if (mFooterNavBar == null) {
            mFooterNavBar = findViewById<PSNavigationBarView>(R.id.footerNavigationBar)
        }
        mFooterNavBar.setLoaded(true)
        hideFooterNavBar(true)
    }


    override fun loadContent()
    {
        try
        {
            // A missing extras bundle or "currentpageid" key passes null to showBookmarks.
            showBookmarks(getIntent().getExtras()?.getString("currentpageid", null));
        }
        catch (t: Throwable)
        {
            com.sollario.reader_sdk.ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t));
        }
    }

    /**
     * Wraps the single action and state into lists for onStateChanged, and a null argument leaves
     * its list empty. The action gets edition parameters added before it is queued.
     */
    override fun handleSingleAction(action: Action?, state: PSConfigItemState.ITEM_STATE?) {
        try
        {
            val actionsList = ArrayList<Action>()
            val stateList = ArrayList<PSConfigItemState.ITEM_STATE>()

            if (action != null)
            {
                addDefaultParams(action)
                actionsList.add(action)
            }

            if (state!=null)
            {
                stateList.add(state)
            }

            onStateChanged(actionsList, stateList)
        }
        catch (t: Throwable)
        {
            // Unlike the other handlers, errors here go to onContentException instead of being
            // reported directly.
            onContentException(ContentException(ContentException.Reason.EXCEPTION, ReaderContainerActivity.TAG, t))
        }
    }

    override fun getBookmarkReader(): BookmarkReader {
        // A new reader instance is created on every call.
        return EditionBookmarksReader()
    }

    override fun getCurrentEdition(): PageCollection? {
        // Falls back to the superclass edition when the reader is not an EditionBookmarksReader or
        // returns null.
        return  (mBookmarkReader as? EditionBookmarksReader)?.getCurrentEdition() ?: super.getCurrentEdition()
    }
}
