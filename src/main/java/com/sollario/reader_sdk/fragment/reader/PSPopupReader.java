/*
 * Shows an edition's articles (popup pages) in a reader, instead of print pages. Page groups, the
 * page count and the page browser all come from the page collection's article groups, and pages
 * are shown through a popups adapter. Config and floating menu come from the config manager's
 * articles entries, and popup lists and download prompts are turned off. Font-resize and
 * text-to-speech actions are handled here and any other action goes to the base reader. Most
 * methods catch any Throwable, report it as a ContentException and fall back to the base result.
 */
package com.sollario.reader_sdk.fragment.reader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.adapter.popups.PSPopupsAdapter;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.object.config.PSConfigFloatingMenu;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericReader;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageGroups;
import com.sollario.reader_sdk.component.object.content.PopupContentObject;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderSection;
import com.sollario.reader_sdk.component.object.content.SimpleContent;
import com.sollario.reader_sdk.component.preferences.ReaderPreferences;
import com.sollario.reader_sdk.fragment.page.popup.PopupPageFragment;
import com.sollario.reader_sdk.fragment.pagebrowser.PSPageBrowserFragment;
import com.sollario.reader_sdk.widget.CustomTTSTalker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PSPopupReader extends PSReader<ReaderEdition>
{
    private static final String TAG = "PS_" + PSPopupReader.class.getSimpleName();
    /**
     * Stays null until setupComponents builds it, or if building it threw, so every use below
     * checks for null first.
     */
    private CustomTTSTalker customTTSTalker;

    public PSPopupReader()
    {
        //Required Public Constructor
    }

    @Override
    protected PageGroups getPopups()
    {
        // Null means this reader has no separate popup groups, since the articles themselves are
        // its pages through getPageGroups.
        return null;
    }

    @Override
    protected void openPopupsList(BaseReaderPage page)
    {
        //Do Nothing
    }

    @Override
    protected Action addSectionName(Action action, BaseReaderPage page)
    {
        try
        {
            // Walks the sections from last to first and takes the first one whose startPage is at
            // or below the page's parent print page, so sections are expected in rising startPage
            // order. With sections starting at 1, 5 and 12 and a parent page of 7, the walk skips
            // 12 and picks the section at 5. A parent page before every section leaves the name as
            // an empty string, which is still added. Null sections add no SECTION_NAME param, but
            // TITLE is still set and the base method always runs.
            List<ReaderSection> sections = mPageCollection.getSections();
            if (sections != null)
            {
                int sectionsSize = sections.size();
                String result = "";
                for (int i = sectionsSize - 1; i >= 0; i--)
                {
                    ReaderSection section = sections.get(i);
                    if (page.getParentPage() >= section.startPage)
                    {
                        result = section.name;
                        break;
                    }
                }
                action.addParam(Action.ActionParam.SECTION_NAME, result);
            }

            action.addParam(Action.ActionParam.TITLE, page.getDisplayName());
        }
        catch (Throwable e)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }

        return super.addSectionName(action, page);
    }

    @Override
    public int getPageCount()
    {
        try
        {
            // Counts article groups only once content is loaded; without content, without
            // articles, or after an error, the base count is returned.
            if (hasContent())
            {
                PageGroups articles = getPageCollection().getArticles();
                if (articles != null)
                {
                    return articles.size();
                }
            }
        }
        catch (Throwable e)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        return super.getPageCount();
    }

    @Override
    public void showPageBrowser(int containerId)
    {
        try
        {
            // Does nothing when there are no article groups; any failure while building the
            // browser is reported, and then no browser is shown.
            PageGroups pageGroups = getPageGroups();
            if (pageGroups != null)
            {
                ArrayList<String> pageList = new ArrayList<>();
                // The sections are retargeted below, so copies are edited and the page
                // collection's own sections keep their print page numbers.
                List<ReaderSection> sections = new ArrayList<>();
                for (ReaderSection section : getPageCollection().getSections())
                {
                    sections.add(new ReaderSection(section));
                }

                // articleNum counts the sections retargeted so far and also acts as the bar a
                // popup's parent page must pass. For example, a popup with parent page 1 passes 0,
                // retargets the section with target "1" and raises the count to 1. A second popup
                // with parent 1 no longer passes, while one with parent 3 does.
                int articleNum = 0;
                boolean isPopupEdition = false;

                // Every page's id goes into pageList in page-list order, whatever its type.
                Iterator<BaseReaderPage> it = pageGroups.getPageList().iterator();

                //Edit Sections to point to articles instead of pages now.
                while (it.hasNext())
                {
                    BaseReaderPage nextPage = it.next();
                    pageList.add(nextPage.getId());

                    // Only pages typed "popup" can retarget a section, and one such page is enough
                    // to mark the browser as a popup edition.
                    if (nextPage.getPageType().equals("popup"))
                    {
                        if (nextPage.getParentPage() > articleNum)
                        {
                            for (int j = 0; j < sections.size(); j++)
                            {
                                ReaderSection section = sections.get(j);
                                // Targets are compared as strings with the parent page number. The
                                // first match gets both its startPage and target set to the
                                // popup's own page number, and the inner search then stops.
                                if (section.target.equals(Integer.toString(nextPage.getParentPage())))
                                {
                                    // Only the copies change, so each run starts again from the
                                    // page collection's print page numbers.
                                    sections.get(j).startPage = nextPage.getPageNum();
                                    sections.get(j).target = Integer.toString(nextPage.getPageNum());
                                    articleNum += 1;
                                    break;
                                }
                            }
                        }
                        isPopupEdition = true;
                    }
                }
                Bundle args = new Bundle();
                args.putBoolean("arg_manual_load", true);
                PSPageBrowserFragment fragment = new PSPageBrowserFragment();
                fragment.setArguments(args);
                // The group at the reader's current index is handed to the browser as its current
                // group.
                fragment.setCurrentPageGroup(pageGroups.get(getCurrentPageIndex()));
                fragment.setPageStrings(pageList);
                fragment.setIsPopup(isPopupEdition);
                fragment.setEnableSkipBtns(true);
                fragment.setPageCollection(mPageCollection);

                // The browser is given its own list of the copies retargeted above.
                ArrayList<ReaderSection> sec = new ArrayList<>(sections.size());
                sec.addAll(sections);
                fragment.setSections(sec);

                FragmentManager fragmentManager = getParentFragmentManager();

                // Whatever fragment is already in the container is removed, and the removal is run
                // at once with executePendingTransactions, so the replace below starts from an
                // empty container. That removal is not on the back stack.
                Fragment lastFragment = fragmentManager.findFragmentById(containerId);
                FragmentTransaction removeCuLastat = fragmentManager.beginTransaction();
                if (lastFragment != null)
                {
                    removeCuLastat.remove(lastFragment).commit();
                    fragmentManager.executePendingTransactions();
                }

                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);

                // The replace goes on the back stack, so Back takes the browser away again.
                fragmentTransaction.replace(containerId, fragment).addToBackStack(null).commit();

                // Only after the browser is committed are listeners told, with VISIBILITY 0 plus
                // the current page and default params.
                Action action = new Action(Action.ActionName.PAGEBROWSER_VISBILITY_CHANGED, TAG);
                action.addParam(Action.ActionParam.VISIBILITY, 0);
                addPageParams(action, mCurrentPage);
                addDefaultParams(action);
                ReaderManagerInstance.getInstance().getActionManager().notify(action);
            }
        }
        catch (Throwable e)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public PSConfigFloatingMenu getConfigFloatingMenu()
    {
        try
        {
            // Comes from the articles entry of the config, and is null if reading it throws.
            return ReaderManagerInstance.getInstance().getConfigManager().getArticlesFloatingMenu();
        }
        catch (Throwable e)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        return null;
    }

    @Override
    protected String getPostLoadPageJumpNumKey()
    {
        // Keyed by the edition guid plus an articles suffix, so each edition keeps its own saved
        // article position.
        return mPageCollection.getEditionGuid() + "_Article_savedPageRef";
    }

    @Override
    public PSConfigGenericReader getConfig()
    {
        try
        {
            // Uses the articles config and returns null on any error.
            return ReaderManagerInstance.getInstance().getConfigManager().getArticles();
        }
        catch (Throwable e)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        return null;
    }

    @Override
    protected void promptForDownload()
    {
        //Ignore
    }

    @Override
    protected String getShareLink(SimpleContent<?> content)
    {
        // Assumes the content is a PopupContentObject; any other type throws a ClassCastException,
        // which this method does not catch.
        return ((PopupContentObject) content).getShareLink();
    }

    @Override
    protected String getShareDescription(SimpleContent<?> content)
    {
        // The article headline serves as the share description.
        return ((PopupContentObject) content).getHeadline();
    }

    @Override
    protected String getShareTitle(String url, BaseReaderPage currentPage)
    {
        // The share title is the link itself.
        return url;
    }

    @Override
    public PageGroups getPageGroups()
    {
        try
        {
            if (mPageCollection != null)
            {
                // The article groups are the pages; with no page collection, or after an error,
                // the base groups are returned.
                return mPageCollection.getArticles();
            }
        }
        catch (Throwable e)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        return super.getPageGroups();
    }

    @Override
    protected void loadAdapter()
    {
        try
        {
            // The adapter is built only when usable() holds. It uses the child fragment manager,
            // so the page fragments belong to this reader, and it is given the reader's page
            // callback.
            if (usable())
            {
                mPagesAdapter = new PSPopupsAdapter(getChildFragmentManager(), mPageGroups);
                mPagesAdapter.setPageCallback(mPageCallback);
            }
        }
        catch (Throwable e)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void onDestroy()
    {
        try
        {
            // On destroy, the current speech is stopped with the flag set to true, the same flag a
            // TTS_STOP action passes as clearToggle.
            if (customTTSTalker != null)
            {
                String currentId = customTTSTalker.getCurrentId();
                customTTSTalker.stopTTS(currentId, true);
            }
        }
        catch (Throwable e)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        try
        {
            // Pausing stops the current speech with the flag false, unlike onDestroy, and then
            // sets mBlockReaderLoad before the base onPause runs.
            if (customTTSTalker != null)
            {
                String currentId = customTTSTalker.getCurrentId();
                customTTSTalker.stopTTS(currentId, false);
            }

            mBlockReaderLoad = true;
        }
        catch (Throwable e)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        super.onPause();
    }

    @Override
    public void onPageChanged(int currentPage, boolean manual)
    {
        // The base class handles the change first; errors after that are only printed, not
        // reported.
        super.onPageChanged(currentPage, manual);
        try
        {
            Fragment frag = mPagesAdapter.getExistingFragment(mViewPager.getCurrentItem());

            if (frag instanceof PopupPageFragment)
            {
                BaseReaderPage popupPage = ((PopupPageFragment) frag).getPopupPage();
                // When the shown fragment holds a popup page, its parent print page is saved under
                // the base class's jump key, not under this class's articles key.
                if(popupPage != null)
                    ReaderPreferences.addInternalPref(super.getPostLoadPageJumpNumKey(), popupPage.getParentPage());
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public boolean handleAction(Action action)
    {
        if (action != null)
        {
            try
            {
                Action.ActionName actionName = action.getName();
                HashMap<Action.ActionParam, Object> params = action.getParams();

                boolean containsParams = params != null;

                PSConfigItemState.ITEM_STATE state = PSConfigItemState.ITEM_STATE.DEFAULT;

                if (containsParams)
                {
                    if (params.get(Action.ActionParam.STATE) instanceof PSConfigItemState.ITEM_STATE)
                    {
                        state = (PSConfigItemState.ITEM_STATE) params.get(Action.ActionParam.STATE);
                    }
                }

                // Only FONT_RESIZE, TTS_SPEAK and TTS_STOP are consumed and return true. Any other
                // name, or an error such as a null name in the switch, goes on to
                // super.handleAction.
                switch (actionName)
                {
                    case FONT_RESIZE:
                        adjustFontTextSize(actionName, params);
                        return true;
                    case TTS_SPEAK:
                    case TTS_STOP:
                        onTTSAction(action.getName(), params);
                        return true;
                }
            }
            catch (Throwable e)
            {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        }
        return super.handleAction(action);
    }

    protected void onTTSAction(Action.ActionName actionName, HashMap<Action.ActionParam, Object> params)
    {
        if (params != null)
        {
            try
            {
                String id = "";
                // POPUP_ID counts only when it is a String; an empty id makes both stop and speak
                // do nothing.
                if (params.get(Action.ActionParam.POPUP_ID) instanceof String)
                {
                    id = (String) params.get(Action.ActionParam.POPUP_ID);
                }
                switch (actionName)
                {
                    case TTS_STOP:
                        // TTS_BOOLEAN is unboxed directly, so a missing or non-Boolean value
                        // throws; that error is caught and reported, and nothing is stopped.
                        boolean clearToggle = (boolean) params.get(Action.ActionParam.TTS_BOOLEAN);

                        if(customTTSTalker != null)
                        {
                            if (!TextUtils.isEmpty(id))
                            {
                                customTTSTalker.stopTTS(id, clearToggle);
                            }
                        }
                        break;
                    case TTS_SPEAK:
                        String speech = "";
                        // Speech text counts only when it is a String, and both it and the id must
                        // be non-empty before anything is spoken.
                        if (params.get(Action.ActionParam.TTS_SPEECH) instanceof String)
                        {
                            speech = (String) params.get(Action.ActionParam.TTS_SPEECH);
                        }

                        if(customTTSTalker != null)
                        {
                            if (!TextUtils.isEmpty(speech) && !TextUtils.isEmpty(id)) {
                                customTTSTalker.speakTTS(id, speech);
                            }
                        }
                        break;
                }
            }
            catch (Throwable e)
            {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        }
    }

    public void adjustFontTextSize()
    {
        try
        {
            // Passes null params, so the stored size takes one step instead of being set to a
            // given value.
            adjustFontTextSize(Action.ActionName.FONT_RESIZE, null);
        }
        catch (Throwable e)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    public void adjustFontTextSize(Action.ActionName actionName, HashMap<Action.ActionParam, Object> params)
    {
        try
        {
            if (usable())
            {
                SharedPreferences prefs = getContext().getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // -1 marks that no Integer FONT_SIZE came with the action.
                int fontSize = params != null && params.get(Action.ActionParam.FONT_SIZE) instanceof Integer ?
                        (Integer) params.get(Action.ActionParam.FONT_SIZE) : -1;
                //If font size value is passed, use this one, otherwise its due to settings menu. Use preset.
                if (fontSize != -1)
                {
                    // A passed size is stored as given, with no limit check, and commit writes it
                    // synchronously.
                    editor.putInt("popupfontsize", fontSize).commit();
                }
                else
                {
                    //Step increase
                    fontSize = prefs.getInt("popupfontsize", 100);
                    // Steps 100, 120, 140, 160, and then back to 100, since 160 + 20 = 180 exceeds
                    // 160; with nothing stored yet, 100 steps to 120.
                    editor.putInt("popupfontsize", (fontSize + 20) <= 160 ? (fontSize + 20) : 100).commit();
                }

                // Refreshes the page at the pager's current item and the ones on either side, so
                // those already built show the new size; positions without a PopupPageFragment are
                // skipped by the instanceof checks.
                if (mPagesAdapter != null)
                {
                    Fragment frag = mPagesAdapter.getExistingFragment(mViewPager.getCurrentItem());

                    if (frag instanceof PopupPageFragment)
                    {
                        ((PopupPageFragment) frag).adjustFontTextSize();
                    }


                    frag = mPagesAdapter.getExistingFragment(mViewPager.getCurrentItem() - 1);

                    if (frag instanceof PopupPageFragment)
                    {
                        ((PopupPageFragment) frag).adjustFontTextSize();
                    }


                    frag = mPagesAdapter.getExistingFragment(mViewPager.getCurrentItem() + 1);

                    if (frag instanceof PopupPageFragment)
                    {
                        ((PopupPageFragment) frag).adjustFontTextSize();
                    }
                }
            }
        }
        catch (Throwable e)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void setupComponents()
    {
        super.setupComponents();
        try
        {
            // Built with the host activity after the base setup. If it throws, the error is only
            // printed and the talker stays null, so speak and stop requests do nothing.
            customTTSTalker = new CustomTTSTalker(getActivity());
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
    }
}
