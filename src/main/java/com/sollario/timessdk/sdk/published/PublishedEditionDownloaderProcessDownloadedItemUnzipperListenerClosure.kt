/*
 * Listens to PS_UnZipper while a downloaded edition archive is extracted. For each finished
 * non-directory entry named exactly index.html, it builds a CachedObject and hands it to the
 * downloader's cache manager. Whether unzipping ends in success or error, it releases the
 * downloader's mSemaphore, then calls processQueue, then deletes the archive file at
 * content.fullPath. Progress callbacks are ignored.
 */
package com.sollario.timessdk.sdk.published

import android.net.Uri
import android.util.Log
import com.sollario.httputils.filemanager.PS_UnZipper
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.downloads2.cache.CachedObject
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager
import com.sollario.reader_sdk.component.`object`.content.ByteContent
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.util.PSUtils
import java.io.File
import java.util.zip.ZipEntry
import unnamed.FileDeleter

/**
 * Unzip listener for a downloaded edition archive - adds unzipped index.html entries to the cacheManager
 * and deletes the archive once unzipping has ended
 */
class PublishedEditionDownloaderProcessDownloadedItemUnzipperListenerClosure(
    private val zipUri: Uri,
    private val downloader: PublishedEditionDownloader,
    private val content: ByteContent
) : PS_UnZipper.PS_UnZipListener {
    /**
     * Called once per extracted entry. A null entry or outputPath only reports a FILE_NOT_FOUND
     * error, and no cache entry is made for it.
     */
    override fun finishedEntry(
        entry: ZipEntry?,
        outputPath: String?,
        isDirectory: Boolean
    ){
        if(entry != null && outputPath != null) {
            val outputUri = Uri.parse(outputPath)
            // Logged only in debug builds, unlike the cache success and failure logs below.
            if (PSUtils.isDebug()) Log.d(javaClass.simpleName, "unzipped ${if (isDirectory) "directory" else "file"}: $outputUri")

            // ZipEntry names include their directory path, so an entry such as "a/index.html" does
            // not match; only a top-level index.html is cached.
            if(!isDirectory && entry.name == "index.html"){
                //UPDATE CACHE MANAGER
                val key = "${outputUri.pathSegments.last()}/${entry.name}"
                // The key joins the last segment of the parsed outputPath with the entry name. For
                // example, if outputPath ends in segment "e1", the key is "e1/index.html", and
                // that key is used for both key and url.
                val cb = CachedObject().apply {
                    setKey(key)
                    filename = entry.name
                    // mCacheManager is nullable. When it is null, hashedUrl stays null and the
                    // updateCache call below is skipped by the safe call.
                    hashedUrl = downloader.mCacheManager?.getHashedName(key)
                    url = key
                    setIsFromZip(true)
                    setIsFromCache(true)
                    dirPath = outputUri.toString()
                }

                // The cache result is only logged; neither success nor failure changes the unzip
                // flow or the semaphore.
                downloader.mCacheManager?.updateCache(cb ,outputPath, entry.name, object : ICacheManager.CacheDaoListener {
                    override fun success(cachedObject: CachedObject?) {
                        Log.d(javaClass.simpleName, "cached from zip: ${cachedObject?.key}")
                    }

                    override fun failure(key: String?, ex: ContentException) {
                        Log.w(javaClass.simpleName, "failed to cache from zip: $key")
                    }

                })

            }
        } else {
            ReaderManager.reportError(ContentException(ContentException.Reason.FILE_NOT_FOUND,javaClass.simpleName))
        }
    }
    override fun finishedSuccessfully(){
        Log.d(javaClass.simpleName, "unzipped Successfully: $zipUri")
        // The semaphore is released before processQueue is called, and the archive is deleted only
        // after that call returns.
        downloader.mSemaphore.release()
        downloader.processQueue()
        FileDeleter.delete(File(content.fullPath))
    }
    override fun unZipError(e:Exception?){
        if(PSUtils.isDebug()) Log.w(javaClass.simpleName, "unZipError: $zipUri",e)
        // The exception is wrapped with Reason.EXCEPTION and reported before the same release,
        // processQueue and delete steps as the success path.
        ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,javaClass.simpleName,e!!))
        downloader.mSemaphore.release()
        downloader.processQueue()
        FileDeleter.delete(File(content.fullPath))
    }

    /**
     * Progress reporting from the unzipper is intentionally left empty.
     */
    override fun setCurrent(progressBarCurrent: Int) {}
    override fun setTotal(progressBarTotal: Int) {}
    override fun progressBarMax(max:Int){}
    override fun progressBarUpdate(progress:Int){}
}
