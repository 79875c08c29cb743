/*
 * Maps an ArticleResponse field by field into a new ArticleEntity, in constructor order. The two
 * positions after text color always get empty strings. The tags are passed to CollectionsKt.x0
 * with "," as an argument.
 */
package unnamed;

import com.calbedex.android_sdk.repository.mapper.Mapper;

import kotlin.collections.CollectionsKt;

public final class SessionMapper implements Mapper<ArticleResponse, ArticleEntity> {
    @Override
    public ArticleEntity a(ArticleResponse r) {
        Intrinsics.h(r, "r");
        return new ArticleEntity(r.getId(), r.getAccountId(), r.getTitle(), r.getSubtitle(), r.getDescription(), r.getAuthor(), r.getImageUrl(), r.getThumbnailUrl(), r.getVideoUrl(), r.getAudioUrl(), r.getShareUrl(), r.getCanonicalUrl(), r.getBackgroundColor(), r.getTextColor(), "", "", r.getCreatedAt(), r.getUpdatedAt(), r.getPublishedAt(), r.getViewCount(), r.getLikeCount(), CollectionsKt.x0(r.getTags(), ",", null, null, 0, null, null, 62, null), r.getLanguage(), r.getStatus(), r.getCategory());
    }
}
