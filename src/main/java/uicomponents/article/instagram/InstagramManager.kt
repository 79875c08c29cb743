/*
 * Loads an Instagram embed for a URL as an RxJava Single.
 */
package uicomponents.article.instagram

import io.reactivex.Single
import uicomponents.model.article.InstagramEmbed

interface InstagramManager {
    fun loadInstagramEmbed(url: String): Single<InstagramEmbed>
}
