package unnamed;

import com.calbevel.ink.metro.module.topstories.viewmodel.SectionedNewsFeedItemModelFactory;

import io.reactivex.Observable;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

import uicomponents.common.base.BaseFeedItemModelFactory;
import uicomponents.common.dependencies.DeviceInfo;
import uicomponents.common.dependencies.ImageUrlFormatter;
import uicomponents.common.repository.BaseConfigRepository;
import uicomponents.core.network.Environment;
import uicomponents.homepage.viewmodel.NewsFeedItemModelFactory;
import uicomponents.model.Asset;
import uicomponents.model.Link;
import uicomponents.model.MobileAppCustomComponentIframe;
import uicomponents.model.Published;
import uicomponents.model.ads.NewsFeedAd;
import uicomponents.model.feeditem.NewsFeedItemModel;
import uicomponents.model.feeditem.SearchFeedItemModel;

/**
 * Each override delegates to one of three interfaces' defaults, naming the interface explicitly so
 * the right default is picked where several supply the same method.
 */
public final class SectionedNewsFeedItemModelFactoryImpl implements SectionedNewsFeedItemModelFactory {
    public SectionedNewsFeedItemModelFactoryImpl() { super(); }

    @Override
    public Function1 selectArticleClick(Asset asset, List feedItemModelList, Function1 function1, Function1 function2) {
        return BaseFeedItemModelFactory.super.selectArticleClick(asset, feedItemModelList, function1, function2);
    }

    @Override
    public SearchFeedItemModel searchFeedItemFrom(Asset asset, String resultId, int index, ContentUnitItem item, String searchSource, boolean isRelatedStory, String searchType, boolean isConnected, DeviceInfo deviceInfo, ImageUrlFormatter imageUrlFormatter, Link link, String resultType, int baseUrl, Environment environment, NewsFeedAd ad, List section, MobileAppCustomComponentIframe iframe, String label, boolean flag) {
        return NewsFeedItemModelFactory.super.searchFeedItemFrom(asset, resultId, index, item, searchSource, isRelatedStory, searchType, isConnected, deviceInfo, imageUrlFormatter, link, resultType, baseUrl, environment, ad, section, iframe, label, flag);
    }

    @Override
    public NewsFeedItemModel itemModelFrom(Asset asset, String resultId, int index, ContentUnitItem item, String searchSource, boolean isRelatedStory, String searchType, Observable observable, DeviceInfo deviceInfo, ImageUrlFormatter imageUrlFormatter, ClickSubject tapSubject, ClickSubject likeSubject, ClickSubject shareSubject, ClickSubject saveSubject, ClickSubject hideSubject, Link link, String resultType, String baseUrl, int index2, Environment environment, NewsFeedAd ad, List section, MobileAppCustomComponentIframe iframe, String label) {
        return NewsFeedItemModelFactory.super.itemModelFrom(asset, resultId, index, item, searchSource, isRelatedStory, searchType, observable, deviceInfo, imageUrlFormatter, tapSubject, likeSubject, shareSubject, saveSubject, hideSubject, link, resultType, baseUrl, index2, environment, ad, section, iframe, label);
    }

    @Override
    public boolean isInternalArticle(Asset asset) {
        return BaseFeedItemModelFactory.super.isInternalArticle(asset);
    }

    @Override
    public String getArticleUrl(Asset asset, Environment environment, List feedItemModelList) {
        return BaseFeedItemModelFactory.super.getArticleUrl(asset, environment, feedItemModelList);
    }

    @Override
    public boolean matchesForceExternal(Asset asset, List feedItemModelList) {
        return BaseFeedItemModelFactory.super.matchesForceExternal(asset, feedItemModelList);
    }

    @Override
    public ClickSubject selectArticleClickSubject(Asset asset, List feedItemModelList, ClickSubject subject, ClickSubject subject2) {
        return BaseFeedItemModelFactory.super.selectArticleClickSubject(asset, feedItemModelList, subject, subject2);
    }

    @Override
    public List buildSectionedFeedItems(List assets, Flow flow, DeviceInfo deviceInfo, BaseConfigRepository configRepository, ImageUrlFormatter imageUrlFormatter, Function1 function1, Function1 function2, Function1 function3, Function1 function4, int index, Environment environment) {
        return SectionedNewsFeedItemModelFactory.super.buildSectionedFeedItems(assets, flow, deviceInfo, configRepository, imageUrlFormatter, function1, function2, function3, function4, index, environment);
    }

    @Override
    public NewsFeedItemModel flowItemModelFrom(Asset asset, String resultId, int index, ContentUnitItem item, String searchSource, boolean isRelatedStory, String searchType, Flow flow, DeviceInfo deviceInfo, ImageUrlFormatter imageUrlFormatter, Function1 function1, Function1 function2, Function1 function3, Function1 function4, Function1 function5, Link link, String resultType, int baseUrl, Environment environment, NewsFeedAd ad, List section, MobileAppCustomComponentIframe iframe, String label) {
        return NewsFeedItemModelFactory.super.flowItemModelFrom(asset, resultId, index, item, searchSource, isRelatedStory, searchType, flow, deviceInfo, imageUrlFormatter, function1, function2, function3, function4, function5, link, resultType, baseUrl, environment, ad, section, iframe, label);
    }

    @Override
    public boolean isUrlRewritten(Asset asset, Environment environment, List feedItemModelList) {
        return BaseFeedItemModelFactory.super.isUrlRewritten(asset, environment, feedItemModelList);
    }

    @Override
    public String getPublishedPath(Published published, Environment environment) {
        return BaseFeedItemModelFactory.super.getPublishedPath(published, environment);
    }
}
