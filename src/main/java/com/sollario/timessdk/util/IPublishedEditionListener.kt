/*
 * BaseListener callbacks for a published edition's download, covering the file list, progress
 * counts per stage, and completion of the first and second stages.
 */
package com.sollario.timessdk.util

import com.sollario.reader_sdk.component.listener.BaseListener
import com.sollario.timessdk.data.model.PublishedEditionContentModel

interface IPublishedEditionListener : BaseListener {

    fun downloadedFileList(fileList : PublishedEditionContentModel)

    /**
     * Carries counts for both the current stage and the whole job.
     */
    fun progressUpdate(editionGuid: String, stageProgress: Int, stageTotal: Int, current: Int, total: Int)

    /**
     * The model may arrive as null.
     */
    fun firstStageComplete(publishedEditionContentModel: PublishedEditionContentModel?)

    fun secondStageComplete()

}
