package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

import uicomponents.common.base.BaseFeedItemModelFactory;
import uicomponents.common.dependencies.DeviceInfo;
import uicomponents.common.dependencies.ImageUrlFormatter;
import uicomponents.core.network.Environment;
import uicomponents.homepage.viewmodel.ArticleFeedItemModelFactory;
import uicomponents.model.Asset;
import uicomponents.model.Published;
import uicomponents.model.feeditem.NewsFeedItemModel;

/**
 * Every method only forwards to the interface's default implementation, so behaviour lives
 * entirely in ArticleFeedItemModelFactory and BaseFeedItemModelFactory.
 */
public final class ArticleFeedItemModelFactoryImpl implements ArticleFeedItemModelFactory {
    /**
     * Package-private constructor, so instances come from FeedModelFactoryModule rather than from
     * outside this package.
     */
    ArticleFeedItemModelFactoryImpl() { super(); }

    @Override
    public NewsFeedItemModel createArticleItem(Asset asset, int span, String resultId, DeviceInfo deviceInfo, ImageUrlFormatter imageUrlFormatter, Function1 function1, Function1 function2, Function1 function3, Function1 function4, int index, Environment environment, List article) {
        return ArticleFeedItemModelFactory.super.createArticleItem(asset, span, resultId, deviceInfo, imageUrlFormatter, function1, function2, function3, function4, index, environment, article);
    }

    @Override
    public Function1 selectArticleClick(Asset asset, List article, Function1 function1, Function1 function2) {
        return ArticleFeedItemModelFactory.super.selectArticleClick(asset, article, function1, function2);
    }

    @Override
    public boolean isInternalArticle(Asset asset) {
        return ArticleFeedItemModelFactory.super.isInternalArticle(asset);
    }

    @Override
    public String getArticleUrl(Asset asset, Environment environment, List article) {
        return ArticleFeedItemModelFactory.super.getArticleUrl(asset, environment, article);
    }

    @Override
    public boolean matchesForceExternal(Asset asset, List article) {
        return ArticleFeedItemModelFactory.super.matchesForceExternal(asset, article);
    }

    @Override
    public boolean isUrlRewritten(Asset asset, Environment environment, List article) {
        return ArticleFeedItemModelFactory.super.isUrlRewritten(asset, environment, article);
    }

    @Override
    public String getPublishedPath(Published published, Environment environment) {
        return ArticleFeedItemModelFactory.super.getPublishedPath(published, environment);
    }
}
