/*
 * Shows the editions of one publication, identified by the pubGuid of its PublicationModel, and
 * supplies a RecycledPublicationFragment as the child list. When contents update, the base class
 * handles them first. Then the id of the main publication and of each archive and magazine entry
 * is mapped to its name in ReaderManagerInstance. Next, the newsstand child fragment gets the
 * newsstand manager and an edition cap, is placed in the target container, and loads publication
 * groups after the transaction commits. Failures are reported through NewsstandManager under
 * TodaysPaperFragment.TAG rather than thrown.
 */
package com.sollario.readerui.fragment

import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.readerui.R
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.model.PublicationGroup
import com.sollario.readerui.component.model.PublicationModel
import java.util.HashMap

open class SinglePublicationFragment : BasePaperFragment() {

    /**
     * Set through setPublicationModel. While it is null, getSinglePublicationId returns null and
     * the edition cap falls back to 30.
     */
    protected open var mPublicationModel: PublicationModel? = null

    override fun createPublicationFragment(): UIBaseFragment<ReaderEdition, PublicationGroup>? {
        return RecycledPublicationFragment()
    }

    override fun getLayout(): Int {
        return R.layout.ps_fragment_singlepublication
    }

    override fun getPublicationGroupId(): String? {
        return null
    }

    override fun getSinglePublicationId(): String? {
        return mPublicationModel?.pubGuid
    }

    fun setPublicationModel(publicationModel: PublicationModel?) {
        this.mPublicationModel = publicationModel
    }

    override fun updateContents(publications: PublicationGroup?, publicationsMap: HashMap<String, ReaderEdition>?) {
        super.updateContents(publications, publicationsMap)
        try {
            publications?.mMainPublication?.let {
                ReaderManagerInstance.getInstance()?.mapPubGuidToPubName(it.publicationId, it.publicationName)
            }

            publications?.mArchive?.forEach {
                ReaderManagerInstance.getInstance()?.mapPubGuidToPubName(it.publicationId, it.publicationName)
            }

            publications?.mMagazines?.forEach {
                ReaderManagerInstance.getInstance()?.mapPubGuidToPubName(it.publicationId, it.publicationName)
            }

            mNewsstand?.let {
                try {
                    it.mNewsstandManager = mNewsstandManager
                    it.setMaximumEditionCount(mPublicationModel?.maximumEditionCount ?: 30)

                    // replace removes whatever fragment is already in the target container, so
                    // repeated updates leave one newsstand fragment under this tag.
                    childFragmentManager.beginTransaction()
                        .replace(R.id.ps_singlePublication_fragmentTarget, it, "NewsstandFragmentTag")
                        .runOnCommit {
                            try {
                                if (mNewsstandManager?.mPublicationGroup != null) {
                                    mNewsstand?.loadPublicationGroups(mNewsstandManager?.mPublicationGroup)
                                }
                            } catch (e: Throwable) {
                                NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TodaysPaperFragment.TAG, e))
                            }
                        }
                        .commit()
                } catch (e: Throwable) {
                    // This inner catch reports errors from setting up the newsstand or the
                    // transaction. The outer catch covers the name mapping above.
                    NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TodaysPaperFragment.TAG, e))
                }
            }
        } catch (e: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TodaysPaperFragment.TAG, e))
        }

    }
}
