/*
 * Implements ArticleFeedItemModelFactory by forwarding each of its seven overrides to the
 * interface's own default method through ArticleFeedItemModelFactory.super, with the arguments
 * unchanged and in the same order. The behaviour is therefore wholly that of those defaults, and
 * no state is held, so one instance can serve any number of calls.
 */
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

public final class ArticleFeedItemModelFactoryImpl implements ArticleFeedItemModelFactory {
    /**
     * Package-private, so only code in package unnamed can construct it; FeedModelFactoryModule
     * does so once per call to provideArticleFeedItemModelFactory.
     */
    ArticleFeedItemModelFactoryImpl() { super(); }

    @Override
    public NewsFeedItemModel createArticleItem(Asset asset, int itemType, String sectionName, DeviceInfo deviceInfo, ImageUrlFormatter imageUrlFormatter, Function1 imageArticleClick, Function1 headlineArticleClick, Function1 internalArticleClick, Function1 externalArticleClick, int position, Environment environment, List regexForceExternal) {
        // All twelve arguments, including the four click handlers and the regexForceExternal list,
        // reach the default exactly as given; nothing is checked or copied here.
        return ArticleFeedItemModelFactory.super.createArticleItem(asset, itemType, sectionName, deviceInfo, imageUrlFormatter, imageArticleClick, headlineArticleClick, internalArticleClick, externalArticleClick, position, environment, regexForceExternal);
    }

    @Override
    public Function1 selectArticleClick(Asset asset, List regexForceExternal, Function1 internalArticleClick, Function1 externalArticleClick) {
        // Both handlers are passed on untouched, and the returned Function1 is whatever the
        // default returns.
        return ArticleFeedItemModelFactory.super.selectArticleClick(asset, regexForceExternal, internalArticleClick, externalArticleClick);
    }

    @Override
    public boolean isInternalArticle(Asset asset) {
        return ArticleFeedItemModelFactory.super.isInternalArticle(asset);
    }

    @Override
    public String getArticleUrl(Asset asset, Environment environment, List regexForceExternal) {
        return ArticleFeedItemModelFactory.super.getArticleUrl(asset, environment, regexForceExternal);
    }

    @Override
    public boolean matchesForceExternal(Asset asset, List regexForceExternal) {
        return ArticleFeedItemModelFactory.super.matchesForceExternal(asset, regexForceExternal);
    }

    @Override
    public boolean isUrlRewritten(Asset asset, Environment environment, List regexForceExternal) {
        return ArticleFeedItemModelFactory.super.isUrlRewritten(asset, environment, regexForceExternal);
    }

    @Override
    public String getPublishedPath(Published published, Environment environment) {
        return ArticleFeedItemModelFactory.super.getPublishedPath(published, environment);
    }
}
