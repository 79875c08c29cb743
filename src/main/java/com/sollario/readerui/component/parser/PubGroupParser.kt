/*
 * Turns a publication group JSON object into a PublicationGroup. parse runs the base parse, then
 * builds one ReaderEdition from "main" and lists from "backIssues" and "liftouts", mapping the
 * same fields for each. Dates are reformatted only when both format resources are non-empty,
 * through the open format getters and setters. Any throwable is reported as a ContentException and
 * the result becomes null.
 */
package com.sollario.readerui.component.parser

import android.text.TextUtils
import android.util.Log

import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.parser.BasicParser
import com.sollario.readerui.R
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.model.PublicationGroup

import java.text.SimpleDateFormat
import java.util.Locale

open class PubGroupParser: BasicParser<PublicationGroup>() {

    companion object {
        val TAG: String = PubGroupParser::class.java.simpleName
    }

    /**
     * Both formats stay null until a parse finds non-empty format resources, and they keep their
     * values across later parse calls on the same instance.
     */
    private var mInputDateFormat: SimpleDateFormat? = null
    private var mOutputDateFormat: SimpleDateFormat? = null


    /**
     * Returns the date unchanged when it is null, cannot be parsed or the input format is null; if
     * parsing succeeds but the output format is null, the result is null. Parse failures are
     * logged as warnings, not thrown.
     */
    protected open fun getFormattedDate(date: String?): String? {
        if (date != null) {
            try {
                val parsedDate = getMInputDateFormat()?.parse(date)
                if (parsedDate != null) {
                    return getMOutputDateFormat()?.format(parsedDate)
                }
            } catch (e: Throwable) {
                Log.w("javaClass", "Unable to parse [$date]")
            }
        }
        return date
    }
    protected open fun getMInputDateFormat(): SimpleDateFormat? {
        return mInputDateFormat
    }

    protected open fun getMOutputDateFormat(): SimpleDateFormat? {
        return mOutputDateFormat
    }

    protected open fun setMInputDateFormat(dateFormat: SimpleDateFormat?) {
        this.mInputDateFormat = dateFormat
    }

    protected open fun setMOutputDateFormat(dateFormat: SimpleDateFormat?) {
        this.mOutputDateFormat = dateFormat
    }

    /**
     * Returns null when there is no root JSON after the base parse or when any step throws;
     * otherwise a new group whose lists are null if their key is absent and empty if the array is
     * empty.
     */
    override fun parse(input: Any?, position: Int): PublicationGroup? {
        super.parse(input, position)
        try {
            if (mRootJson == null) {
                return null
            }

            mResult = PublicationGroup()

            // The patterns are read from string resources on every parse.
            val startDateFormat = ReaderManagerInstance.getInstance().getApplicationContext().getString(R.string.ps_dateFormat_pubGroups_input)
            val endDateFormat = ReaderManagerInstance.getInstance().getApplicationContext().getString(R.string.ps_dateFormat_pubGroups_output)

            // If either pattern is empty, the stored formats are left alone, so values from an
            // earlier parse, or null, stay in force.
            if (!TextUtils.isEmpty(startDateFormat) && !TextUtils.isEmpty(endDateFormat)) {
                setMInputDateFormat(SimpleDateFormat(startDateFormat, Locale.getDefault()))
                setMOutputDateFormat(SimpleDateFormat(endDateFormat, Locale.getDefault()))
            }

            val main = mRootJson?.optJSONObject("main")
            if (main != null) {
                val editionModel = ReaderEdition()
                editionModel.setEditionGuid(main.optString("editionGUID"))
                editionModel.setPublicationId(main.optString("publicationGUID"))
                editionModel.setName(main.optString("editionName"))
                editionModel.setPublicationName(main.optString("publicationName"))
                // A missing release date falls back to the edition name, which the check below
                // then tries to format; an unparseable name comes back unchanged.
                editionModel.date = main.optString("editionReleaseDateTime", editionModel.name)

                // Formatting runs only when the date is non-empty and both formats are set, so
                // getFormattedDate never returns null here for a missing output format.
                if (!TextUtils.isEmpty(editionModel.date) && getMInputDateFormat() != null && getMOutputDateFormat() != null) {
                    editionModel.date = getFormattedDate(editionModel.date)
                }

                // Stored as seconds times 1000, so 1500 becomes 1500000; a missing key gives 0.
                editionModel.lastModified = main.optLong("lastModified") * 1000
                mResult?.mMainPublication = editionModel
            }

            // Back issues use the same mapping as the main edition; array entries that are not
            // JSON objects are skipped, so the list can be shorter than the array.
            val backIssues = mRootJson?.optJSONArray("backIssues")

            if (backIssues != null) {

                val length = backIssues.length();

                mResult?.mArchive = ArrayList<ReaderEdition>()
                for (i in 0 until length) {
                    val backIssue = backIssues.optJSONObject(i)
                    if (backIssue != null) {
                        val editionModel = ReaderEdition()
                        editionModel.setEditionGuid(backIssue.optString("editionGUID"))
                        editionModel.setPublicationId(backIssue.optString("publicationGUID"))
                        editionModel.setName(backIssue.optString("editionName"))
                        editionModel.setPublicationName(backIssue.optString("publicationName"))
                        editionModel.date = backIssue.optString("editionReleaseDateTime", editionModel.name)

                        if (!TextUtils.isEmpty(editionModel.date) && getMInputDateFormat() != null && getMOutputDateFormat() != null) {
                            editionModel.date = getFormattedDate(editionModel.date)
                        }

                        editionModel.lastModified = backIssue.optLong("lastModified") * 1000

                        mResult?.mArchive?.add(editionModel)
                        mResult?.mArchive?.trimToSize()
                    }
                }
            }

            // The "liftouts" array fills mMagazines with the same mapping and skipping rules as
            // the back issues.
            val magazines = mRootJson?.optJSONArray("liftouts")

            if (magazines != null) {

                val length = magazines.length();

                mResult?.mMagazines = ArrayList<ReaderEdition>()
                for (i in 0 until length) {
                    val magazine = magazines.optJSONObject(i)
                    if (magazine != null) {
                        val editionModel = ReaderEdition()
                        editionModel.setEditionGuid(magazine.optString("editionGUID"))
                        editionModel.setPublicationId(magazine.optString("publicationGUID"))
                        editionModel.setName(magazine.optString("editionName"))
                        editionModel.setPublicationName(magazine.optString("publicationName"))
                        editionModel.date = magazine.optString("editionReleaseDateTime", editionModel.name)

                        if (!TextUtils.isEmpty(editionModel.date) && getMInputDateFormat() != null && getMOutputDateFormat() != null) {
                            editionModel.date = getFormattedDate(editionModel.date)
                        }

                        editionModel.lastModified = magazine.optLong("lastModified") * 1000

                        mResult?.mMagazines?.add(editionModel)
                        mResult?.mMagazines?.trimToSize()
                    }
                }
            }
        } catch (e: Throwable) {
            // Any failure, including one from resources or date formats, is wrapped with the
            // original throwable and reported through NewsstandManager; null is returned even
            // though mResult may already hold a partly built group.
            val contentException = ContentException(ContentException.Reason.EXCEPTION, TAG)
            contentException.setInternalException(e)
            NewsstandManager.reportError(contentException)
            return null
        }

        return mResult;
    }

}
