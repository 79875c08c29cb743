/*
 * Immutable publication settings; type defaults to "replica" and maximum edition count to 30.
 */
package com.sollario.readerui.component.model

data class PublicationModel (
    val pubGuid: String,
    val pubName: String,
    val pubType: String? = "replica",
    val maximumEditionCount: Int = 30,
    val publishedJsonDomain: String? = null
)
