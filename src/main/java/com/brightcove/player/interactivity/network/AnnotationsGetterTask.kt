/*
 * Fetches one video's interactivity project over HTTP on an AsyncTask and passes its annotations
 * to a callback. getAnnotationByVideoID fills the URL template and starts the task. doInBackground
 * sends the GET, parseProject reads result.data into a Project, and fillAnnotation copies project
 * fields onto each annotation. onPostExecute runs on the main thread and calls at most one
 * callback method.
 */
package com.brightcove.player.interactivity.network

import android.os.AsyncTask

import com.brightcove.player.interactivity.models.Annotation
import com.brightcove.player.interactivity.models.Project
import com.brightcove.player.logging.Log
import com.brightcove.player.network.HttpService
import com.brightcove.player.util.StringUtil
import com.google.gson.Gson
import com.google.gson.JsonParser

import java.net.URI
import java.net.URL
import java.util.UUID

internal class AnnotationsGetterTask(callback: AnnotationsCallback<List<Annotation>>) :
    AsyncTask<Any?, Any?, Any?>() {

    private var mAnnotationCallback: AnnotationsCallback<List<Annotation>> = callback

    /**
     * The dollar signs are escaped so that $account and $videoId stay literal placeholders for
     * createURI to replace.
     */
    protected var baseURL: String = "https://interactivity.viewer.api.brightcove.com/api/accounts/\$account/projects/?video_id=\$videoId"

    private fun createURI(accountId: String, videoId: String): URI? {

        // The ids are inserted unchanged. Any exception while building the URL or URI is logged at
        // info level and gives null, so no request is made and the caller gets an empty list with
        // no error.
        return try {
            val urlString = baseURL
                .replace("\$account", accountId)
                .replace("\$videoId", videoId)
            URL(urlString).toURI()
        } catch (e: Exception) {
            e.message?.let {
                Log.i(AnnotationsGetterTask::class.java.simpleName, it)
            }
            null
        }
    }

    private fun fillAnnotation(project: Project) {
        project.run {
            annotations?.forEach { annotation ->
                val projectData = project.run {
                    val projectId = id
                    val title = title
                    val videoId = videoId
                    val bcAccountId = bcAccountId
                    // This is generated inside the loop, so every annotation gets its own group
                    // id, even within one project.
                    val annotationGroupId = UUID.randomUUID().toString()

                    Project(
                        id = projectId,
                        title = title,
                        videoId = videoId,
                        bcAccountId = bcAccountId,
                        annotationGroupId = annotationGroupId
                    )
                }
                annotation.apply {
                    this.projectData = projectData
                    // Each of these fields is null when properties or popcorn is missing.
                    precondition = properties?.popcorn?.precondition
                    command = properties?.popcorn?.addonCommand
                    commandData = properties?.popcorn?.addonCommandData
                }
            }
        }
    }

    private fun parseProject(response: String): Project? {
        val element = JsonParser.parseString(response)

        val resultObject = element.asJsonObject.getAsJsonObject("result")

        // A result without data is turned into an exception that carries the message element as
        // JSON text. doInBackground catches it and reports it through onError.
        if (!resultObject.has("data")) {
            throw NullPointerException(resultObject.get("message").toString())
        }

        val data = element.asJsonObject.getAsJsonObject("result").getAsJsonObject("data")
        val dataString = data.toString()

        val project = Gson().fromJson(dataString, Project::class.java)

        return project
    }

    fun getAnnotationByVideoID(accountId: String, videoId: String) {
        // The parameters are passed as a URI array so that doInBackground can cast them back
        execute(*arrayOf<URI?>(createURI(accountId, videoId)))
    }

    // Forwards the untyped AsyncTask call to the typed implementation below
    override fun doInBackground(vararg params: Any?): Any? {
        return doInBackground(*params as Array<URI>)
    }

    override fun onPostExecute(result: Any?) {
        return onPostExecute(result as AsyncTaskResult<List<Annotation>, Exception>?)
    }

    protected fun doInBackground(vararg uris: URI): AsyncTaskResult<List<Annotation>, Exception> {
        // Exactly one URI is expected. Zero URIs, several URIs, or a null from createURI skip the
        // request.
        val uri = if (uris.size == 1) uris[0] else null
        var exception: Exception? = null
        var project: Project? = null

        if (uri != null) {
            val service = HttpService()

            try {
                val response = service.doGetRequest(uri)
                // An empty body leaves project null, which yields an empty list with no error.
                if (!StringUtil.isEmpty(response)) {
                    project = parseProject(response)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                exception = e
            }
        }
        // A parsed project with null annotations gives an empty list. With no project, the list is
        // empty and carries any caught exception.
        return project?.let {
            fillAnnotation(it)
            AsyncTaskResult.create(it.annotations ?: listOf(), exception)
        } ?: AsyncTaskResult.create(listOf(), exception)
    }

    protected fun onPostExecute(result: AsyncTaskResult<List<Annotation>, Exception>?) {
        // An error takes priority, so the empty list that comes with it is never delivered.
        result?.error?.let {
            mAnnotationCallback.onError(it)
            return
        }
        // Success is reported even for an empty list, for example when the URI could not be built.
        result?.result?.let {
            mAnnotationCallback.onSuccess(it)
        }
    }
}
