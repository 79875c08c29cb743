package uicomponents.article.model

import uicomponents.model.article.BrightCoveVideo
import uicomponents.model.article.Placeholder

class BrightCoveVideoFactory : ElementFactory<BrightCoveVideo> {
    override fun create(placeholder: Placeholder): BrightCoveVideo? {
        val ref = typedGetOrNull<String>(key = "ref", typedMap = placeholder.data)
        val id = typedGetOrNull<String>(key = "id", typedMap = placeholder.data)
        val refId = typedGetOrNull<String>(key = "refId", typedMap = placeholder.data)

        // Precedence is ref, then id, then refId; when all three are absent no element is created
        // and null is returned.
        return when {
            ref!= null -> BrightCoveVideo(ref = ref)
            id != null -> BrightCoveVideo(id = id)
            else -> refId?.let { BrightCoveVideo(ref = it.take(36)) }
        }
    }
}
