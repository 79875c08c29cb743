/*
 * Provides the feed-related factories and helpers. Each method builds a new object on every call,
 * except provideRecommendationsDelegation, whose result comes from
 * RecommendationsDelegation.factory.create.
 */
package unnamed;

import com.calbevel.ink.metro.module.topstories.viewmodel.SectionedNewsFeedItemModelFactory;
import com.calbevel.ink.metro.modules.recommendations.RecommendationsDelegation;

import uicomponents.common.dependencies.DeviceInfo;
import uicomponents.homepage.utils.LabeledSectionFilter;
import uicomponents.homepage.viewmodel.ArticleFeedItemModelFactory;
import uicomponents.model.SectionItemModelFactory;

public final class FeedModelFactoryModule {
    /**
     * The implementation's constructor is package-private, so this module, in the same package,
     * can create it.
     */
    public final ArticleFeedItemModelFactory provideArticleFeedItemModelFactory() { return new ArticleFeedItemModelFactoryImpl(); }

    public final LabeledSectionFilter provideLabeledSectionFilter() { return new LabeledSectionFilterImpl(); }

    /**
     * Of deviceInfo, only the boolean from isTablet() is passed to the factory; the object itself
     * is not kept.
     */
    public final RecommendationsDelegation provideRecommendationsDelegation(DeviceInfo deviceInfo) { Intrinsics.h(deviceInfo, "deviceInfo"); return RecommendationsDelegation.factory.create(deviceInfo.isTablet()); }

    public final SectionItemModelFactory provideSectionItemModelFactory() { return new SectionItemModelFactoryImpl(); }

    public final SectionedNewsFeedItemModelFactory provideSectionedNewsFeedItemModelFactory() { return new SectionedNewsFeedItemModelFactoryImpl(); }
}
