/*
 * Extends the SDK's template page parsing for published editions. parse lets TemplatePageParser
 * build the page, marks it downloaded, then fills its media objects from the JSON "mediaObject"
 * array when the parent left them null or empty. parseArticles replaces the parent's article step:
 * it turns the articles array into TemplateArticle objects through the shared parser manager and
 * stores them on mResult. Each failure is reported through ReaderManager.reportError and
 * swallowed, so a bad section leaves that part of the page unset rather than aborting the parse.
 */
package com.sollario.timessdk.data.parser.published

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.config.PSConfigEditionRules
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.MediaObject
import com.sollario.reader_sdk.component.`object`.content.template.TemplateArticle
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePuzzle
import com.sollario.reader_sdk.component.`object`.content.template.TemplateSection
import com.sollario.reader_sdk.component.parser.ListParser
import com.sollario.reader_sdk.component.parser.content.template.TemplateArticleParser
import com.sollario.reader_sdk.component.parser.content.template.TemplatePageParser
import org.json.JSONArray
import org.json.JSONObject

open class PublishedEditionPageParser : TemplatePageParser {

    constructor(editionGuid: String?, sectionsMap: HashMap<String, TemplateSection>?, editionRules: PSConfigEditionRules?, publicationGuid: String?): super(editionGuid, sectionsMap, editionRules, publicationGuid)

    override fun parseArticles(articlesArray: JSONArray?, puzzles : List<TemplatePuzzle>?) {
        try {
            // If the parsed list comes back null, setFullArticles is skipped and the page keeps
            // whatever articles it already had.
            val articles = mParserManager.parse(ListParser(TemplateArticleParser(mEditionGuid)), articlesArray, null) as List<TemplateArticle?>?
            if (articles != null) {

                //If these contain Puzzle Names, apply them just incase they differ from template articles, priority to puzzle names.
                if (puzzles != null && puzzles.size == articles.size) {
                    // Puzzles are matched to articles by index only, and only when both lists have
                    // the same length; for example, 3 puzzles and 4 articles leaves every headline
                    // untouched. A null article slot is skipped, and every other slot takes the
                    // puzzle's displayName.
                    for (i in articles.indices) {
                        val article = articles[i]
                        if (article != null) {
                            article.headline = puzzles[i].displayName
                        }
                    }
                }
                (mResult as TemplatePage).setFullArticles(articles)
            }
        } catch (t: Throwable) { ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t)) }
    }

    protected open fun parseMediaObject(input: Any?): List<MediaObject>? {
        if (input != null) {
            try {
                // Delegates to the SDK-wide media objects parser, fetched with a null argument;
                // any exception is reported and execution falls through to return null.
                return ReaderManagerInstance.getInstance().parserManager.getMediaObjectsParser(null).parse(input) as List<MediaObject>?
            } catch (t: Throwable) { ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t)) }
        }
        return null
    }

    override fun parse(input: Any?, position: Int): TemplatePage {
        //Attempt to parse from JSON
        val templatePage = super.parse(input, position)
        // Every page is marked downloaded, whatever the input type.
        templatePage.setIsDownloaded(true)
        if (input is JSONObject) {
            // JSON media is only a fallback: a non-empty list from the parent is kept, while a
            // null or empty one is replaced. optJSONArray gives null when "mediaObject" is missing
            // or not an array, and parseMediaObject then returns null.
            if (templatePage.mediaObjects != null) {
                val mediaObjects = templatePage.mediaObjects
                if (mediaObjects != null && mediaObjects.isEmpty()) {
                    templatePage.mediaObjects = parseMediaObject(input.optJSONArray("mediaObject"))
                }
            } else {
                templatePage.mediaObjects = parseMediaObject(input.optJSONArray("mediaObject"))
            }
        }
        return templatePage
    }
}
