/*
 * Customises the downloads list for template editions. It picks a thumbnail from several sources,
 * builds subtitles from published-edition records, tints the subtitle, and sends deletion through
 * the published-editions manager. getSubTitle and onHandleDelete look up mPublishedEditionsMap
 * with the same key, the edition GUID followed by its epoch publication date. An edition missing
 * from the map gets a timestamp subtitle and the base delete. Parse and SDK errors are caught and
 * either fall back or are reported.
 */
package com.sollario.psreadersdkcontainer.adapter

import android.view.View

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.readerui.component.adapter.BasicContentAdapter
import com.sollario.readerui.component.adapter.DownloadsAdapter
import com.sollario.readerui.component.viewholder.ContentViewHolder
import com.sollario.readerui.component.viewholder.DownloadViewHolder
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.utilities.Listeners

import java.util.Calendar

open class SollaRioDownloadsAdapter(clickListener: View.OnClickListener, blockedClickListener: View.OnClickListener) : DownloadsAdapter(clickListener, blockedClickListener) {

    /**
     * Used only by getImageUrl, which matches entries to editions by editionGuid and takes the
     * first match with a non-empty thumbnail.
     */
    var firstPages = ArrayList<BaseReaderPage>()

    /**
     * For a template edition the choice goes in this order: its own first page's thumbnail, then a
     * firstPages entry for the same editionGuid, then the edition image, and last the base
     * adapter's URL. Non-template editions go straight to the base.
     */
    override fun getImageUrl(content: ReaderEdition?): String {
        if (content is TemplateEdition) {
            val tpm = content as TemplateEdition
            if (content.pages?.isNotEmpty() == true)
            {
                val p = content.pages?.get(0)
                if (p is TemplatePage)
                {
                    if (p.thumbnailUrl?.isNotEmpty() == true)
                    {
                        return p.thumbnailUrl
                    }
                }
            }

            if (firstPages?.isNotEmpty() == true)
            {
                for (p in firstPages)
                {
                    if (p is TemplatePage)
                    {
                        if (p.editionGuid == tpm.editionGuid && p.thumbnailUrl?.isNotEmpty() == true)
                        {
                            return p.thumbnailUrl
                        }
                    }
                }
            }

            val image = tpm.image
            if (!image.isNullOrEmpty())
            {
                return image
            }
        }

        return super.getImageUrl(content)
    }

    /**
     * Keyed by editionGuid joined to epochPubDate, so GUID "abc" and 1600000000000 give
     * "abc1600000000000". Both parts must match exactly to find an entry.
     */
    open val mPublishedEditionsMap = HashMap<String, PublishedEdition>()
    override fun getSubTitle(content: ReaderEdition?): String? {
        //IF CONTENT IS TEMPLATEDEDITION THEN TRY TO FORMAT USING CUSTOM PUBLISHED EDITIONS LIST
        if (content is TemplateEdition) {
            val tpm = content as TemplateEdition
            val editionDate = tpm.editionGuid + tpm.epochPubDate

            val pEdition = if (mPublishedEditionsMap.containsKey(editionDate)) mPublishedEditionsMap[editionDate] else null
            if(pEdition == null)
            {
                //If not found try create from time stamp
                val c = Calendar.getInstance()
                // With no published record the epoch value is read as milliseconds and formatted
                // directly with the output format. This branch returns even if the format is null,
                // so it never reaches the base subtitle.
                c.timeInMillis = tpm.epochPubDate
                val sdf = mOutputDateFormat
                return sdf?.format(c.time)
            }
            else
            {
                //Found so attempt to use published date
                val publishedDate = pEdition.date
                if (publishedDate != null)
                {
                    try
                    {
                        // The input format is tried first. Only an exception leads to the range
                        // fallback below, while a null result skips to the base subtitle.
                        var date = mInputDateFormat?.parse(publishedDate)
                        if(date != null)
                        {
                            return mOutputDateFormat?.format(date)
                        }
                    }
                    catch (e:Throwable)
                    {
                        //If not parseable, try first range date
                        try
                        {
                            // For a range the first part is kept and an ordinal suffix before a
                            // space is stripped, so "21st June 2020 - 27th June 2020" becomes "21
                            // June 2020". That text is then parsed with the second input format.
                            var convert = publishedDate.split(" - ").first()
                            convert = convert.replace(Regex("(\\d)(th|nd|rd|st) "), "\$1 ")
                            val date2 = mInputSecondDateFormat?.parse(convert)
                            if(date2 != null)
                            {
                                return mOutputDateFormat?.format(date2)
                            }
                        }
                        catch (e2:Throwable)
                        {
                            //Invalid parsing or logic issue
                        }
                    }
                }
            }
        }

        //DEFAULT TO BASIC FORMATTING
        return super.getSubTitle(content)
    }

    override fun onBindViewHolder(
        contentViewHolder: ContentViewHolder,
        position: Int
    ) {
        super.onBindViewHolder(contentViewHolder, position)
        //Custom tint for the sub text
        try {
            if (contentViewHolder is DownloadViewHolder) {
                // Tints the subtitle with the styling key "reader_icon_primary". The third
                // argument is its current text colour, or 0 when subText is null.
                ReaderManagerInstance.getInstance()?.stylingManager?.applyImageTint(
                    contentViewHolder?.subText,
                    "reader_icon_primary",
                    contentViewHolder?.subText?.currentTextColor ?: 0);
            }
        } catch (e: Throwable) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when holder or content is null. Editions without a published record go to the
     * base delete, and mapped ones are deleted by publishedGUID through the published-editions
     * manager. Any exception is reported as a ContentException with reason EXCEPTION.
     */
    override fun onHandleDelete(holder: ContentViewHolder?, content: ReaderEdition?) {
        //CHECK ITEMS ARE POPULATED
        if(holder != null && content != null)
        {
            // The working state is set before branching, so it shows for both the base and the
            // manager delete.
            try
            {
                //SHOW WORKING STATE ON THE DOWNLOAD BUTTON
                holder.mDownloadsBtn?.setShowWorking()

                //IF IS NOT TEMPLATE EDITION FALL BACK TO BASIC HANDLE DELETE
                if(content !is TemplateEdition)
                {
                    super.onHandleDelete(holder, content)
                }
                else
                {
                    val tpm = content as TemplateEdition
                    val editionDate = tpm.editionGuid + tpm.epochPubDate
                    val pEdition = mPublishedEditionsMap[editionDate]

                    //CHECK IS FOUND IN MAP LIST
                    if(pEdition == null)
                    {
                        super.onHandleDelete(holder, content)
                    }
                    else
                    {
                        //IF IS FOUND CALL TIMES SDK CALL DELETE METHOD AND REQUIRED GUID VALUE
                        SdkManagerInstance.getInstance()?.publishedEditionsManager?.deleteEdition(holder.itemView.context ,pEdition.publishedGUID,object: Listeners.CompleteFailedListener {
                            // Both complete and failed call deletionCompleted. A failed delete
                            // still removes the item from the list.
                            override fun complete() {
                                //REMOVE FROM ADAPTER LIST
                                deletionCompleted(content);
                            }
                            override fun failed() {
                                //REMOVE FROM ADAPTER LIST
                                deletionCompleted(content);
                            }
                        })
                    }
                }
            }
            catch (ex:Throwable)
            {
                //Failed deletion caused Exception
                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,BasicContentAdapter.TAG,ex))
            }
        }
    }
}
