/*
 * Extends the template reader so that it reads its data from the published editions list, looking
 * up the current edition by GUID in the SDK's published editions manager. The matched edition
 * supplies the published date, the edition date and the edition link that go into actions and
 * content options. It also supplies the persistent directory that cached page and article images
 * are copied from into a shareable cache file. Resuming the reader and each PAGE_CHANGED action
 * trigger a refresh of the edition list. Failures are caught locally and passed to
 * onContentException or ReaderManager.reportError, so the parent reader's flow carries on.
 */
package com.sollario.timessdk.ui.fragment.reader

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.webkit.MimeTypeMap

import androidx.core.content.FileProvider

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.adapter.reader.PagesAdapter
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.template.TemplateArticle
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.util.PSUtils
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.ui.adapter.pages.SdkPublishedTemplatesPagesAdapter
import com.sollario.timessdk.ui.fragment.reader.contentbrowser.PublishedPageBrowserFragment
import com.sollario.timessdk.ui.fragment.reader.contentbrowser.TemplatePageBrowserFragment

import java.io.File
import java.io.FileOutputStream

/**
 * Extends the template reader to modify some behaviours to work with the published list edition
 */
open class PublishedTemplateReader : TemplateReader() {

    /**
     * Runs the parent defaults first, then picks from the flattened published list the edition
     * whose editionGUID equals the collection's editionGuid. A failed lookup or a bad cast of
     * mPageCollection is only printed, so the action keeps whatever params were added before the
     * failure.
     */
    override fun addDefaultParams(action: Action?) {
        super.addDefaultParams(action)
        action?.apply {
            try {
                val edition = SdkManagerInstance.getInstance()?.publishedEditionsManager?.getPublishedEditions(
                    null, (mPageCollection as TemplateEdition?)?.editionGuid)?.flattenedList?.firstOrNull {
                    it.editionGUID == (mPageCollection as TemplateEdition?)?.editionGuid
                }

                // PUBLISHED_DATE is passed as stored, while DATE is first run through
                // formatTimeStampToDate. Each is added only when its source string is non-empty.
                edition?.datePublished?.let { pubDate ->
                    if (pubDate.isNotEmpty()) {
                        addParam(Action.ActionParam.PUBLISHED_DATE, pubDate)
                    }
                }
                edition?.editionDate?.let {
                    if (it.isNotEmpty()) {
                        addParam(Action.ActionParam.DATE, SdkManagerInstance.getInstance()?.formatTimeStampToDate(it))
                    }
                }
            } catch(e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The assignment always runs when options are given, so a missing edition sets additionalUrl
     * to null rather than leaving the parent's value.
     */
    override fun addExtraContentOptions(original: ContentOptions?) {
        super.addExtraContentOptions(original)

        try {
            val edition = SdkManagerInstance.getInstance()?.publishedEditionsManager?.getPublishedEditions(
                null, (mPageCollection as TemplateEdition?)?.editionGuid)?.flattenedList?.firstOrNull {
                it.editionGUID == (mPageCollection as TemplateEdition?)?.editionGuid
            }

            original?.apply {
                additionalUrl = edition?.editionLink
            }
        } catch (e: Throwable) {
            onContentException(ContentException(ContentException.Reason.EXCEPTION,this.javaClass.simpleName,e))
        }
    }

    /**
     * If a setter throws, the error is reported and the partly configured fragment is still
     * returned.
     */
    override fun createPageBrowserFragment(): TemplatePageBrowserFragment {
        val pageBrowser =  PublishedPageBrowserFragment()
        try{
        pageBrowser.apply {
            // Options
            setShowDividers(false)
            setShowTopTitle(false)
            setEnableSkipBtns(false)
            setIsZipped(true)
            setApplyTopMargin(false)
            setApplyItemDecoration(true)
            setApplyHeadlineResize(false)
            setShowPageTitles(false)

            // Styling
            setPageCollection(mPageCollection)
            val styling = SdkManagerInstance.getInstance()?.configModel?.styling?.reader?.pageBrowser
            setStyle(styling)
        }}catch(e: Throwable){
            onContentException(ContentException(ContentException.Reason.EXCEPTION,this.javaClass.simpleName,e))
        }
        return pageBrowser
    }

    /**
     * Supplies the published-list adapter in place of the parent's template adapter.
     */
    override fun createPagesAdapter(): PagesAdapter  = SdkPublishedTemplatesPagesAdapter( childFragmentManager, mDelegate)

    /**
     * The refresh runs on every post-resume, whether or not the reader was already initialized. No
     * listener is passed, so nothing here waits on its result.
     */
    override fun doOnPostResume(isInitialized: Boolean) {
        super.doOnPostResume(isInitialized)
        try{
        SdkManagerInstance.getInstance()?.publishedEditionsManager?.refreshEditionList(publishedEditionsListener = null, editionGuid = mDelegate?.getEdition()?.editionGuid)}
        catch(e: Exception){
            onContentException(ContentException(ContentException.Reason.EXCEPTION,this.javaClass.simpleName,e))
        }
    }

    /**
     * Returns null when no published edition matches the page, when the fragment has no context,
     * or when any step throws (the error is reported). Otherwise the cached image is copied to
     * cacheDir/image and its content Uri is returned.
     */
    fun getShareableImage(page: BaseReaderPage): Uri? {
        try {
            val edition = SdkManagerInstance.getInstance()?.publishedEditionsManager?.getPublishedEditions(
                null, page.editionGuid)?.flattenedList?.firstOrNull {
                it.editionGUID == page.editionGuid
            }

            if (edition != null) {
                val imageName = SdkManagerInstance.getInstance()?.readerManager?.cacheManager?.getHashedName(page.image)
                val editionPath = SdkManagerInstance.getInstance()?.readerManager?.pathManager?.getPersistentDirFor(edition.publicationGUID, edition.editionGUID, edition.publishedGUID)
                // The directory and the hashed name are joined with no separator in between, so
                // the directory string alone decides where the name starts.
                val imageBytes = SdkManagerInstance.getInstance()?.readerManager?.cacheManager?.getCachedBytesFromDisk("$editionPath$imageName", false)

                val type = MimeTypeMap.getFileExtensionFromUrl(page.image)
                val imageDir = File(context?.cacheDir, "image")
                imageDir.mkdirs()
                // The file name is the page id plus the image URL's extension. For example, id
                // "p3" with an image URL ending "front.jpg" gives "p3.jpg". An id that walks out
                // of the image directory makes resolveInDir throw.
                val file = resolveInDir(imageDir, page.id + "." + type)

                // Write to image to cache
                val fos = FileOutputStream(file)
                // If no bytes were read, the write throws and the catch below turns that into a
                // reported error and a null result.
                fos.write(imageBytes)
                fos.flush()
                fos.close()

                // Get image uri
                context?.let {
                    // The authority must match the FileProvider declared for this package with the
                    // ".sollarioSdk.shareProvider" suffix, or getUriForFile throws and null is
                    // returned.
                    val uri = FileProvider.getUriForFile(
                        it,
                        it.packageName.toString() + ".sollarioSdk.shareProvider",
                        file
                    )
                    // Returns from getShareableImage itself, not just from the let block.
                    return uri
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,this.javaClass.simpleName,t))
        }
        return null
    }


    /**
     * The refresh is attempted before the parent handles the action, and a refresh failure never
     * stops the parent from handling it.
     */
    override fun handleAction(action: Action): Boolean {
        try {
            if (action.name == Action.ActionName.PAGE_CHANGED) {
                SdkManagerInstance.getInstance()?.publishedEditionsManager?.refreshEditionList(
                    publishedEditionsListener = null,
                    editionGuid = mDelegate?.getEdition()?.editionGuid
                )
            }
        }catch (e: Throwable) {
            onContentException(ContentException(ContentException.Reason.EXCEPTION,this.javaClass.simpleName,e))
        }
        return super.handleAction(action)
    }

    /**
     * The parent's page change runs first. Then, for a pullout TemplatePage, the key built from
     * editionGuid and section is set to false in the "previouslyOpened" preferences. commit writes
     * it synchronously.
     */
    override fun onPageChanged(pageIndex: Int, sendAction: Boolean) {
        super.onPageChanged(pageIndex, sendAction)
            try{
            val page = mCurrentPage
            if (page is TemplatePage && page.isPullout) {
                context?.getSharedPreferences("previouslyOpened", Context.MODE_PRIVATE)?.edit()?.putBoolean(PSUtils.insertSeparator(page.editionGuid, page.section), false)?.commit()
            }}
            catch(e: Throwable) {
                onContentException(ContentException(ContentException.Reason.EXCEPTION,this.javaClass.simpleName,e))
            }
    }

    /**
     * The lookup and copy mirror the page version, but here the file is named from the article
     * headline. Any path where no Uri is returned falls through to the parent's result, including
     * a null or empty image, no matching edition, no context, or an exception.
     */
    override fun getShareableImage(article: TemplateArticle, image: String?): Uri? {
        if (image != null && !TextUtils.isEmpty(image)) {
            try {
                val edition = SdkManagerInstance.getInstance()?.publishedEditionsManager?.getPublishedEditions(
                    null, article.editionGuid)?.flattenedList?.firstOrNull {
                    it.editionGUID == article.editionGuid
                }

                if (edition != null) {

                    val imageName = SdkManagerInstance.getInstance()?.readerManager?.cacheManager?.getHashedName(image)
                    val editionPath = SdkManagerInstance.getInstance()?.readerManager?.pathManager?.getPersistentDirFor(edition.publicationGUID, edition.editionGUID, edition.publishedGUID)
                    val imageBytes = SdkManagerInstance.getInstance()?.readerManager?.cacheManager?.getCachedBytesFromDisk("$editionPath$imageName", false)

                    val type = MimeTypeMap.getFileExtensionFromUrl(image)
                    val imageDir = File(context?.cacheDir, "image")
                    imageDir.mkdirs()
                    // A headline whose path leaves the image directory is rejected by
                    // resolveInDir, and that sends control to the parent fallback.
                    val file = resolveInDir(imageDir, article.headline + "." + type)

                    // Write to image to cache
                    val fos = FileOutputStream(file)
                    fos.write(imageBytes)
                    fos.flush()
                    fos.close()

                    // Get image uri
                    context?.let {
                        val uri = FileProvider.getUriForFile(
                            it,
                            it.packageName.toString() + ".sollarioSdk.shareProvider",
                            file
                        )
                        return uri
                    }
                }
            } catch (t: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,this.javaClass.simpleName,t))
            }
        }
        return super.getShareableImage(article, image)
    }
    /**
     * Resolves name under baseDir and throws IllegalArgumentException when the canonical result
     * lies outside it. The trailing separator stops a sibling such as "image2" from passing the
     * prefix check. For example, base /c/image with "../x.jpg" resolves to /c/x.jpg, which lacks
     * the "/c/image/" prefix and throws.
     */
    private fun resolveInDir(baseDir: File, name: String): File {
        val file = File(baseDir, name)
        val basePath = baseDir.canonicalPath + File.separator
        if (!file.canonicalPath.startsWith(basePath)) {
            throw IllegalArgumentException("Invalid file name: $name")
        }
        return file
    }

    /**
     * Records the current page's edition as last viewed. Nothing is saved when there is no current
     * page or it has no editionGuid.
     */
    override fun onPause() {
        super.onPause()
        try{
        // Update last opened for edition saving
        mCurrentPage?.editionGuid?.let {
            ReaderManagerInstance.getInstance().preferenceManager.setLastViewedEdition(it)
        }}catch (e: Exception){
            onContentException(ContentException(ContentException.Reason.EXCEPTION,this.javaClass.simpleName,e))
        }
    }

}
