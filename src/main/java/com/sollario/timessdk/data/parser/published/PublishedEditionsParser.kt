/*
 * Parses a JSON string of published editions with Gson, then walks the result to stamp context the
 * feed does not carry. Each non-null edition gets the applicationGuid passed to the constructor,
 * and each non-null pullout gets its parent edition's editionGUID. Non-string input returns null;
 * any exception is reported through ReaderManager.reportError and also returns null.
 */
package com.sollario.timessdk.data.parser.published

import com.google.gson.Gson
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.parser.BasicParser
import com.sollario.timessdk.data.model.PublishedEditionsModel

open class PublishedEditionsParser : BasicParser<PublishedEditionsModel> {

    /**
     * Copied onto every non-null edition on each parse; the assignment is unconditional, so a null
     * value replaces any applicationGuid read from the JSON.
     */
    protected open var applicationGuid: String? = null

    constructor(applicationGuid: String?) {
        this.applicationGuid = applicationGuid
    }

    override fun parse(input: Any?, position: Int): PublishedEditionsModel? {
        //Convert JSON to list model
        try {
            if (input is String) {
                val model = Gson().fromJson(input, PublishedEditionsModel::class.java)

                //Fill ApplicationGuid
                for (item in model) {
                    if (item.editions != null) {
                        for (edition in item.editions!!) {
                            if (edition != null) {
                                edition.applicationGuid = applicationGuid
                            }
                            // This ties pullouts back to their edition: a pullout listed under an
                            // edition whose editionGUID is X ends up with editionGuid X.
                            if (edition?.pullouts != null && edition.pullouts!!.isNotEmpty()) {
                                for (pull in edition.pullouts!!) {
                                    if (pull != null) {
                                        pull.editionGuid = edition.editionGUID
                                    }
                                }
                            }
                        }
                    }
                }
                return model
            }
        } catch (t: Throwable) {  ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t)) }
        return null
    }
}
