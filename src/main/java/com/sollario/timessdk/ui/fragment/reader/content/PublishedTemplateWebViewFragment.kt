/*
 * Serves WebView resource requests from an edition's persistent on-disk cache whenever the base
 * fragment returns no response of its own. setupArguments must run first: it takes the edition id
 * from the arguments, finds that edition among the published editions and asks the path manager
 * for its persistent directory, storing it in mUpdatedCacheDir. getResponse then hashes each
 * request URL with the cache manager, looks for that file in the directory and wraps its bytes in
 * a WebResourceResponse. Errors in either step are passed to ReaderManager.reportError instead of
 * being thrown.
 */
package com.sollario.timessdk.ui.fragment.reader.content

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.webkit.WebResourceResponse
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.SdkManagerInstance
import java.io.ByteArrayInputStream
import java.io.File

open class PublishedTemplateWebViewFragment : TemplateWebViewFragment() {

    /**
     * Used for two things: turning request URLs into cached file names and reading those files
     * back as bytes.
     */
    protected open var mCacheManager: ICacheManager? = null
    /**
     * Stays null when no edition id was given or any SDK manager in the chain is missing, and
     * getResponse then skips the cache silently; it is an empty string when the edition was not
     * found, and getResponse then logs and skips.
     */
    protected open var mUpdatedCacheDir: String? = null


    override fun setupArguments(args: Bundle?) {
        super.setupArguments(args)
        if (args != null) {
            try {
                mCacheManager = SdkManagerInstance.getInstance()?.readerManager?.cacheManager
                // A missing or non-string argument gives null here, so the lookup below is skipped
                // and mUpdatedCacheDir keeps its earlier value.
                mEditionGuid = args["arg_edition_id"] as? String

                // Determine latest cache dir
                mEditionGuid?.let { editionId ->
                    var cacheDirName: String? = null
                    val model = SdkManagerInstance.getInstance()?.publishedEditionsManager?.getPublishedEditions(editionGuid = editionId)

                    // Find the matching edition
                    val edition = model?.flattenedList?.firstOrNull { it.editionGUID == editionId }
                    if (edition != null) {
                        cacheDirName = SdkManagerInstance.getInstance()?.readerManager?.pathManager?.getPersistentDirFor(
                            edition.publicationGUID,
                            edition.editionGUID,
                            edition.publishedGUID
                        )
                    } else {
                        // Empty rather than null, which lets getResponse log a missing edition
                        // instead of skipping quietly.
                        cacheDirName = ""
                    }
                    mUpdatedCacheDir = cacheDirName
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

    override fun getResponse(requestUrl: String?): WebResourceResponse? {
        // The base class response wins; the cache is only consulted when it returns null.
        var obj = super.getResponse(requestUrl)
        if (requestUrl != null && obj == null) {
            try {
                var shouldProcess = false
                // Requests for the "webview" content type are never served from the edition cache.
                if ("webview" != mContentType) {
                    if (mUpdatedCacheDir != null) {
                        if (!TextUtils.isEmpty(mUpdatedCacheDir)) {
                            shouldProcess = true
                        } else {
                            Log.e("Alex", "Cache dir name empty: $requestUrl")
                        }
                    }
                }

                if (shouldProcess) {
                    // Serve the request from the edition's persistent cache
                    val hashName = mCacheManager?.getHashedName(requestUrl)

                    if (!TextUtils.isEmpty(hashName)) {
                        // The directory and hashed name are joined with no separator added, so the
                        // directory string has to end in a path separator for the file to be
                        // found.
                        val file = File(mUpdatedCacheDir + hashName)
                        if (file.exists()) {
                            var mimeType = "application/octet-stream"
                            // The checks look for a substring anywhere in the URL, and ".js" is
                            // tested first, so a URL containing both ".js" and ".css" is served as
                            // JavaScript and a query such as "?v=.css" also matches.
                            if (requestUrl.contains(".js")) {
                                mimeType = "application/javascript"
                            } else if (requestUrl.contains(".css")) {
                                mimeType = "text/css"
                            }
                            // The whole file is read into memory, and the wildcard origin header
                            // lets any page origin read the response.
                            obj = WebResourceResponse(mimeType, "UTF-8", 200, "OK", HashMap<String, String>().apply {
                                put("Access-Control-Allow-Origin", "*")
                            }, ByteArrayInputStream(mCacheManager?.getCachedBytesFromDisk(file.absolutePath, false)))
                        } else {
                            Log.e("Alex", "File not exists: $requestUrl")
                        }
                    } else {
                        Log.e("Alex", "HashName empty: $requestUrl")
                    }
                }
            } catch (e: Throwable) {
                // After a failure obj keeps the base result, which is null on this path, so
                // getResponse returns null.
                ReaderManager.reportError(
                    ContentException(
                        ContentException.Reason.EXCEPTION,
                        javaClass.simpleName,
                        e
                    )
                )
            }
        }
        return obj
    }


}
