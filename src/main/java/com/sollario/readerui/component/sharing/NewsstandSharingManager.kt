/*
 * Builds a share message, link and page thumbnail for reader content, then shares them, with the
 * image attached when one can be fetched. sharePage works out the page number and text, asks
 * getImageUrl for a thumbnail URI, and passes both to downloadImageThenShare. That method
 * downloads the image through the SDK image manager, writes it as a JPEG into the external cache,
 * wraps the file in a FileProvider URI and hands it to the inherited share call. With no URI it
 * shares the link alone. Every stage catches Throwable and reports it as a ContentException rather
 * than throwing to the caller.
 */
package com.sollario.readerui.component.sharing

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.BaseContent
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ByteContent
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PopupPage
import com.sollario.reader_sdk.component.`object`.content.SearchResult
import com.sollario.reader_sdk.component.sharing.PSSharingManager
import com.sollario.readerui.R
import com.sollario.readerui.component.NewsstandManager
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * Open so that subclasses can change how the image is chosen or shared through the protected open
 * methods.
 */
open class NewsstandSharingManager constructor(readerManager: IReaderManager?) :
    PSSharingManager(readerManager) {

    companion object {
        val TAG: String = NewsstandSharingManager::class.java.simpleName

    }

    /**
     * Does nothing when baseContent is null. For example, publication "Daily", edition "Monday"
     * and display name "4" give "Daily, Monday - ", then the ps_prefixes_library_page string, a
     * space and "4". Any exception is reported, not thrown.
     */
    open fun sharePage(
        activity: Context,
        baseContent: BaseContent?,
        publicationName: String,
        editionGuid: String,
        editionTitle: String
    ) {
        try {
            if (baseContent != null) {

                // Page 1 is the fallback for content that is neither a BaseReaderPage nor a
                // SearchResult. The value only feeds the share link.
                var iPageNumber = 1
                if (baseContent is BaseReaderPage) {
                    iPageNumber = baseContent.pageNum
                } else if (baseContent is SearchResult) {
                    iPageNumber = baseContent.pageNum
                }

                val msgPrefix = publicationName + ", " + editionTitle + " - " +
                        activity.getString(R.string.ps_prefixes_library_page)
                val message = msgPrefix + " " + baseContent.displayName

                val link: String = ReaderManagerInstance.getInstance().endpointManager
                    .getShareLink(editionGuid, iPageNumber).toString()
                // The thumbnail height is the dimension resource in pixels, passed as text, so 300
                // px becomes "300". A null result makes the share go out without an image.
                val imageLink = getImageUrl(
                    baseContent,
                    activity.resources.getDimensionPixelSize(R.dimen.ps_urls_thumbnails_imageHeight)
                        .toString()
                )

                // The content id names the cached file. Content with no id falls back to "image",
                // so all such shares reuse and overwrite one file.
                downloadImageThenShare(
                    activity,
                    imageLink,
                    message,
                    link,
                    baseContent.id ?: "image"
                )

            }

        } catch (t: Throwable) {
            val ce = ContentException(ContentException.Reason.EXCEPTION, TAG)
            ce.internalException = t
            NewsstandManager.reportError(ce)
        }
    }

    /**
     * Chooses the thumbnail source by content type. It returns null for any other type, or when
     * building the URI throws, after reporting the error. PopupPage is tested first, so a
     * PopupPage that is also a BaseReaderPage takes the thumbnail branch.
     */
    protected open fun getImageUrl(content: BaseContent?, height: String?): Uri? {
        try {
            if (content is PopupPage) {
                // A non-empty thumbnailUrl wins. An empty or null one falls back to the page JPEG
                // endpoint, keyed by page id and last-modified value.
                return if (!TextUtils.isEmpty(content.thumbnailUrl)) {
                    Uri.parse(content.thumbnailUrl)
                } else {
                    ReaderManagerInstance.getInstance().endpointManager.getPageJpgEndpoint(
                        content.pageId, content.lastModified
                    )
                }
            } else if (content is BaseReaderPage) {
                return ReaderManagerInstance.getInstance().endpointManager.getImageByPnumEndpoint(
                    content.editionGuid, content.displayName, height, content.lastModified
                )
            } else if (content is SearchResult) {
                // A search result passes its id where a reader page passes its edition guid, and
                // its page number as text where a reader page passes its display name.
                return ReaderManagerInstance.getInstance().endpointManager.getImageByPnumEndpoint(
                    content.id, content.pageNum.toString(), height, content.lastModified
                )
            }
        } catch (t: Throwable) {
            val ce = ContentException(ContentException.Reason.EXCEPTION, TAG)
            ce.internalException = t
            NewsstandManager.reportError(ce)
        }
        return null
    }

    /**
     * With a non-null URI, the share runs from the download listener. It happens only when the
     * download succeeds and the bytes decode to a bitmap. A failed download is reported and
     * nothing is shared.
     */
    protected open fun downloadImageThenShare(
        activity: Context, imageUri: Uri?,
        title: String,
        shareLink: String,
        imageName: String
    ) {
        try {
            if (imageUri != null) {
                ReaderManagerInstance.getInstance().imageManager.downloadImage(activity,
                    imageUri.toString(),
                    object : IContentManager.IContentListener<ByteContent> {
                        override fun failed(ex: ContentException) {
                            val ce =
                                ContentException(ContentException.Reason.EXCEPTION, TAG)
                            ce.internalException = ex
                            NewsstandManager.reportError(ce)
                        }

                        // When the content is null, or BitmapFactory cannot decode the bytes, this
                        // returns without sharing or reporting anything.
                        override fun deliverContent(content: ByteContent?) {
                            if (content != null) {
                                // This catch covers the listener body, which the image manager
                                // invokes apart from the enclosing try of this method.
                                try {
                                    val bytes = content.content
                                    val bitmap = BitmapFactory.decodeByteArray(
                                        bytes, 0, bytes.size
                                    )
                                    if (bitmap != null) {
                                        // The file is "<external cache dir>/<imageName>.jpeg", for
                                        // example ".../p12.jpeg" for id p12. A later share with
                                        // the same id overwrites it.
                                        val filepath =
                                            activity.getExternalCacheDir(
                                                
                                            ).toString() + "/" + imageName + ".jpeg"
                                        val file = File(filepath)
                                        try {
                                            val fos =
                                                FileOutputStream(
                                                    file.toString()
                                                )
                                            // Re-encodes the decoded bitmap as a JPEG at quality
                                            // 100, whatever format was downloaded.
                                            bitmap.compress(
                                                Bitmap.CompressFormat.JPEG,
                                                100,
                                                fos
                                            )
                                            fos.close()
                                        } catch (e: FileNotFoundException) {
                                            val ce =
                                                ContentException(
                                                    ContentException.Reason.EXCEPTION,
                                                    TAG
                                                )
                                            ce.internalException = e
                                            ReaderManager.reportError(ce)
                                        } catch (e: IOException) {
                                            val ce =
                                                ContentException(
                                                    ContentException.Reason.EXCEPTION,
                                                    TAG
                                                )
                                            ce.internalException = e
                                            ReaderManager.reportError(ce)
                                        }
                                        // The authority is the app package name plus
                                        // ".sollarioSdk.shareProvider". FileProvider throws
                                        // IllegalArgumentException if no provider with that
                                        // authority covers the cache path, and the catch below
                                        // then reports it.
                                        val providerUri: Uri =
                                            FileProvider.getUriForFile(
                                                activity,
                                                activity.applicationContext
                                                    .packageName + ".sollarioSdk.shareProvider",
                                                file
                                            )
                                        share(
                                            activity,
                                            title,
                                            "",
                                            shareLink,
                                            providerUri,
                                            null
                                        )
                                    }
                                } catch (t: Throwable) {
                                    val ce =
                                        ContentException(
                                            ContentException.Reason.EXCEPTION,
                                            TAG
                                        )
                                    ce.internalException = t
                                    NewsstandManager.reportError(ce)
                                }
                            }
                        }
                    })
            } else {
                // Here imageUri is null, so the link is shared without an image.
                share(
                    activity,
                    title,
                    "",
                    shareLink,
                    imageUri,
                    null
                )
            }
        } catch (t: Throwable) {
            val ce = ContentException(ContentException.Reason.EXCEPTION, TAG)
            ce.internalException = t
            NewsstandManager.reportError(ce)
        }
    }

}
