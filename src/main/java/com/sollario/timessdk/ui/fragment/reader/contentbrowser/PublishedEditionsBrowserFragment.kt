/*
 * Turns a list of editions into carousel items and reports which edition, with which pullout, the
 * user picked. loadContent makes one PageBrowserPage per edition, and for a PublishedEdition one
 * sub-page per non-null pullout. Pullouts whose key is present in the "previouslyOpened" shared
 * preferences are added to the previously-opened list at that edition's index. The method then
 * fills the carousel, shows the root view, scrolls to mStartPage and, after one second, moves
 * focus to that child. onIndexClickedListener maps the tapped item back to its edition by id and
 * to a pullout by section id, then sends an OPEN_CUSTOM_VIEW action carrying both.
 */
package com.sollario.timessdk.ui.fragment.reader.contentbrowser

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo

import com.sollario.reader_sdk.R
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageBrowserPage
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePullout
import com.sollario.reader_sdk.util.PSUtils
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.ui.widget.carousel.TemplateCarouselView
import com.sollario.timessdk.ui.widget.carousel.TemplateEditionCarouselView

class PublishedEditionsBrowserFragment : EditionsBrowserFragment() {
    override fun loadContent() {
        try {
            // When mPages or mImageCarouselView is null, nothing is built and the root view's
            // visibility is left as it was.
            if (mPages != null) {
                mImageCarouselView?.let { carouselView ->
                    carouselView.setUsePageDisplayName(true)
                    // Style, headline-resize and title settings apply only to a
                    // TemplateCarouselView; any other carousel only gets the display-name flag.
                    if(carouselView is TemplateCarouselView){
                        carouselView.setStyle(mStyle)
                        carouselView.setApplyHeadlineResize(false)
                        carouselView.setShowPageTitles(true)
                    }

                    val count = mPages.size
                    val pageBrowserPages = ArrayList<PageBrowserPage>(count)
                    // An existing section list is cleared and reused; a new list is created only
                    // when mSections is null.
                    mSections?.clear()?: run{
                        mSections = ArrayList()
                    }

                    val previouslyOpenedArray = getPreviouslyOpened()
                    // If the fragment has no context, this is null and no pullout is marked as
                    // previously opened.
                    val previouslyOpenedPrefs = context?.getSharedPreferences("previouslyOpened", Context.MODE_PRIVATE)

                    for (i in 0 until count) {
                        val edition = mPages[i]
                        val page = PageBrowserPage()

                        page.id = edition.id
                        // The date stays null when SdkManagerInstance.getInstance() returns null.
                        page.date = SdkManagerInstance.getInstance()?.formatTimeStampToShortDate(edition.date)
                        page.name = edition.name
                        page.displayName = edition.name
                        page.url = edition.image
                        page.isEncrypted = edition.isEncrypted
                        // A top-level page's number is the edition's position in mPages.
                        page.number = i
                        pageBrowserPages.add(page)

                        if(edition is PublishedEdition) {
                            val pullouts = edition.pullouts
                            if(pullouts != null) {
                                val count = pullouts.size
                                if(count > 0) {
                                    page.subPages = ArrayList()

                                    for (index in 0 until count) {
                                        // A null pullout is skipped, but index still advances, so
                                        // the numbers of later sub-pages keep their gap.
                                        val pullout = pullouts[index] ?: continue
                                        val subPage = PageBrowserPage()

                                        subPage.id = pullout.editionGuid
                                        subPage.meta = pullout.sectionid
                                        // The sub-page's date field is filled with the pullout
                                        // name, not a date.
                                        subPage.date = pullout.name
                                        subPage.name = pullout.name
                                        subPage.displayName = pullout.name
                                        subPage.url = pullout.thumbnail
                                        subPage.isEncrypted = pullout.isEncrypted
                                        // Sub-page numbers start one past the edition's position:
                                        // for the edition at i = 2, pullouts at index 0 and 1 get
                                        // 3 and 4.
                                        subPage.number = i+index+1

                                        page.subPages!!.add(subPage)

                                        // Only the key's presence is checked: the pullout guid and
                                        // name joined by PSUtils.insertSeparator. The pullout is
                                        // recorded only if the array already holds a list at index
                                        // i.
                                        if(previouslyOpenedPrefs?.contains(PSUtils.insertSeparator(pullout.editionGuid, pullout.name)) == true) {
                                            previouslyOpenedArray?.get(i)?.add(pullout)
                                        }
                                    }

                                    page.subPages?.trimToSize()
                                }
                            }
                        }

                    }

                    pageBrowserPages.trimToSize()

                    // The start page is given to the carousel before its items are set.
                    carouselView.setCurrentPage(mStartPage)
                    carouselView.setItems(pageBrowserPages)

                    if(carouselView is TemplateEditionCarouselView) {
                        // Only a TemplateEditionCarouselView receives the previously-opened lists,
                        // cast to IBrowsable lists, and the pullout section.
                        carouselView.setPreviouslyOpened(previouslyOpenedArray as android.util.SparseArray<java.util.ArrayList<com.sollario.reader_sdk.component.listener.IBrowsable>>?)
                        carouselView.setPulloutSection(mPulloutSection)
                    }

                    mRootView.visibility = View.VISIBLE

                    // A start page of 0 needs no scroll.
                    if(mStartPage > 0) {
                        carouselView.scrollToSelectedChild(mStartPage, false)
                    }

                    // After a delay, give focus and accessibility focus to the child at the start page.
                    carouselView.postDelayed( {
                        // getChildAt returns null when mStartPage is not a current child index;
                        // the apply block is then skipped.
                        val startPageChild = carouselView.getChildAt(mStartPage)

                        startPageChild?.apply {
                            requestFocus()
                            performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
                            sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
                        }
                    }, 1000)
                }

            }
        } catch (e: Throwable) {
            // Any Throwable is reported as a ContentException tagged with this class's simple
            // name, and the method returns normally.
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }
    }

    override fun onIndexClickedListener(view: View?, index: Int) {
        try {
            val pageBrowserPages =
                if (mImageCarouselView != null) mImageCarouselView.items else null
            if (pageBrowserPages?.isEmpty() == false) {
                // A non-negative index reads straight from the carousel items; with -1, the page
                // is taken from the view's R.id.tag_itemConfig tag, and a non-PageBrowserPage tag
                // yields null and no action.
                val pageBrowserPage = if (index > -1) pageBrowserPages[index] else view?.getTag(
                    R.id.tag_itemConfig
                ) as? PageBrowserPage
                pageBrowserPage?.let { pBrowserPage ->
                    // Find the pullout whose section matches the selected page
                    var pullout:TemplatePullout? = null
                    // A sub-page's id is the pullout's edition guid, so a tapped pullout resolves
                    // to an edition only when that guid matches an edition id.
                    val browsable = mPages.firstOrNull { it.id == pBrowserPage.id }
                    val edition = browsable as? PublishedEdition
                    // The pullout stays null unless the edition is a PublishedEdition with a
                    // pullout whose sectionid equals the page's meta.
                    edition?.let {
                        it.pullouts?.firstOrNull { x -> x?.sectionid == pBrowserPage.meta }?.let { tempPullout ->
                            pullout = tempPullout
                        }
                    }

                    val action = Action(Action.ActionName.OPEN_CUSTOM_VIEW, javaClass.simpleName)
                    SdkManagerInstance.getInstance()?.readerManager?.actionManager?.addDefaultParams(action)
                    action.addParam(Action.ActionParam.CUSTOM_VIEW, "SelectEdition")
                    // The browsable and the pullout are passed as they are, so either may be null
                    // in the action.
                    action.addParam(Action.ActionParam.CUSTOM_ACTION_NAME, browsable)
                    action.addParam(Action.ActionParam.PULLOUT, pullout)
                    ReaderManagerInstance.getInstance().actionManager.notify(action)
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }
    }
}
