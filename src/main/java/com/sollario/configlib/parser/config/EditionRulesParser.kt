/*
 * Fills a PSConfigEditionRules object from the edition rules JSON block. Scalar settings are
 * copied directly, and the phone template is read under two key spellings. Five optional string
 * arrays are each copied into a list only when present and non-empty. A null node gives null. Any
 * exception is reported through ReaderManager and also gives null, discarding the partly filled
 * object.
 */
package com.sollario.configlib.parser.config

import android.text.TextUtils
import com.sollario.configlib.ConfigInstance
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.config.PSConfigEditionRules
import com.sollario.reader_sdk.component.`object`.content.ContentException
import java.util.ArrayList
import org.json.JSONObject

open class EditionRulesParser(protected val configInstance: ConfigInstance) : IEditionRulesParser {
    override fun parseEditionRules(node: JSONObject?): PSConfigEditionRules? {
        try{
            if(node != null) {
                val editionRules = PSConfigEditionRules()
                editionRules.articleview = node.optString("articleview")
                // isAutolive is read from the key "autolive" and is false when it is missing,
                // while a missing "articleview" becomes an empty string.
                editionRules.isAutolive = node.optBoolean("autolive")

                editionRules.phoneTemplate = node.optString("phonetemplate")
                // TextUtils.isEmpty is true for both null and "", so the camelCase "phoneTemplate"
                // key is used when the lower-case one is missing or empty; {"phonetemplate": "",
                // "phoneTemplate": "b"} gives "b".
                if(TextUtils.isEmpty(editionRules.phoneTemplate)){
                    editionRules.phoneTemplate = node.optString("phoneTemplate")
                }

                // All five arrays follow one pattern. A missing, non-array or empty value leaves
                // the field at whatever PSConfigEditionRules already holds. A non-empty array
                // replaces the field with a trimmed list of its entries as strings.
                val showHeaderOnSectionArr = node.optJSONArray("showHeaderOnSection")
                if(showHeaderOnSectionArr != null){
                    val showHeaderOnSectionSize = showHeaderOnSectionArr.length()
                    if(showHeaderOnSectionSize > 0) {
                        val items: ArrayList<String> = ArrayList()
                        for (index in 0 until showHeaderOnSectionSize) {
                            // optString converts non-string entries to text, so [1, "a"] becomes
                            // ["1", "a"].
                            items.add(showHeaderOnSectionArr.optString(index))
                        }
                        items.trimToSize()
                        editionRules.showHeaderOnSection = items
                    }
                }

                val excludedSectionPagesArr = node.optJSONArray("excludedSectionPages")
                if(excludedSectionPagesArr != null){
                    val excludedSectionPagesArrSize = excludedSectionPagesArr.length()
                    if(excludedSectionPagesArrSize > 0) {
                        val pages: ArrayList<String> = ArrayList()
                        for (index in 0 until excludedSectionPagesArrSize) {
                            pages.add(excludedSectionPagesArr.optString(index))
                        }
                        pages.trimToSize()
                        editionRules.excludedSectionPages = pages
                    }
                }

                val showSectionOnArticleViewArr = node.optJSONArray("showSectionOnArticleView")
                if(showSectionOnArticleViewArr != null){
                    val showSectionOnArticleViewArrSize = showSectionOnArticleViewArr.length()
                    if(showSectionOnArticleViewArrSize > 0) {
                        val views: ArrayList<String> = ArrayList()
                        for (index in 0 until showSectionOnArticleViewArrSize) {
                            views.add(showSectionOnArticleViewArr.optString(index))
                        }
                        views.trimToSize()
                        editionRules.showSectionOnArticleView = views
                    }
                }

                val excludedSectionRibbonArr = node.optJSONArray("excludedSectionRibbon")
                if(excludedSectionRibbonArr != null){
                    val excludedSectionRibbonArrSize = excludedSectionRibbonArr.length()
                    if(excludedSectionRibbonArrSize > 0) {
                        val ribbon: ArrayList<String> = ArrayList()
                        for (index in 0 until excludedSectionRibbonArrSize) {
                            ribbon.add(excludedSectionRibbonArr.optString(index))
                        }
                        ribbon.trimToSize()
                        editionRules.excludedSectionRibbon = ribbon
                    }
                }

                val excludedArticlePagesArr = node.optJSONArray("excludedArticlePages")
                if(excludedArticlePagesArr != null){
                    val excludedArticlePagesArrSize = excludedArticlePagesArr.length()
                    if(excludedArticlePagesArrSize > 0) {
                        val article: ArrayList<String> = ArrayList()
                        for (index in 0 until excludedArticlePagesArrSize) {
                            article.add(excludedArticlePagesArr.optString(index))
                        }
                        article.trimToSize()
                        editionRules.excludedArticlePages = article
                    }
                }

                // Independent of the arrays above; a missing key gives an empty string.
                editionRules.placeholderImage = node.optString("placeholderimage")

                return editionRules
            }
        }catch(e: Throwable){
            // A failure anywhere, even after several fields are set, discards editionRules, and
            // the method falls through to return null.
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }

        return null
    }
}
