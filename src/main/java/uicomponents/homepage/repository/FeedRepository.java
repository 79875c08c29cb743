/*
 * Provides the local cache side of a section data provider: it reads and writes a section together
 * with its assets through a DAO. Both directions use a key that subclasses derive from the query
 * params. getCache fails with NoCachedDataFound when nothing is stored for the key. Otherwise it
 * loads the section with its assets and attaches the assets, sorting them newest first for the
 * "latestNews" key. setCache stamps the key onto the section and every asset, then inserts them
 * together.
 */
package uicomponents.homepage.repository;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import uicomponents.core.repository.dataprovider.DataProvider;
import uicomponents.core.repository.dataprovider.NoCachedDataFound;
import uicomponents.core.repository.local.NewsFeedDao;
import uicomponents.model.Asset;
import uicomponents.model.SectionAsset;
import uicomponents.model.SectionAssetAndAssets;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public abstract class FeedRepository extends DataProvider<SectionAssetRepository.QueryParams, SectionAsset> {

  private final NewsFeedDao newsFeedDao;

  public FeedRepository(NewsFeedDao newsFeedDao) {
    super();
    Intrinsics.checkNotNullParameter(newsFeedDao, "newsFeedDao");
    this.newsFeedDao = newsFeedDao;
  }

  /**
   * Reads find what writes stored only if this returns the same key for the same params.
   */
  public abstract String getSectionKey(SectionAssetRepository.QueryParams queryParams);

  private static final SectionAsset getFetchCachedSections$lambda$0(
    String sectionKey,
    SectionAssetAndAssets sectionAssetAndAssets
  ) {
    Intrinsics.checkNotNullParameter(sectionAssetAndAssets, "sectionAssetAndAssets");
    // Replaces the assets on the loaded section object itself. Only the "latestNews" key is
    // sorted; other sections keep the DAO's order.
    sectionAssetAndAssets
      .getSectionAsset()
      .setAssets(
        Intrinsics.areEqual(sectionKey, "latestNews")
          ? CollectionsKt.sortedWith(sectionAssetAndAssets.getAssets(), new PublishedDateComparator())
          : sectionAssetAndAssets.getAssets()
      );
    return sectionAssetAndAssets.getSectionAsset();
  }

  private static final SectionAsset getFetchCachedSections$lambda$1(
    Function1 function,
    Object obj
  ) {
    Intrinsics.checkNotNullParameter(obj, "p0");
    return (SectionAsset) function.invoke(obj);
  }

  protected Observable<SectionAsset> fetchCachedSections(
    SectionAssetRepository.QueryParams queryParams
  ) {
    String sectionKey = getSectionKey(queryParams);
    // This existence check runs synchronously when fetchCachedSections is called, not when the
    // returned Observable is subscribed.
    if (this.newsFeedDao.findSectionAssetsBySectionKey(sectionKey).isEmpty()) {
      Observable<SectionAsset> errorObservable = Observable.error(new NoCachedDataFound());
      Intrinsics.checkNotNullExpressionValue(errorObservable, "error(...)");
      return errorObservable;
    }
    Observable<SectionAssetAndAssets> loaded = this.newsFeedDao.loadWithAssets(sectionKey).toObservable();
    Function1<SectionAssetAndAssets, SectionAsset> function = assets -> getFetchCachedSections$lambda$0(sectionKey, assets);

    Observable<SectionAsset> mapped = loaded.map(o -> getFetchCachedSections$lambda$1(function, o));
    Intrinsics.checkNotNullExpressionValue(mapped, "map(...)");
    return mapped;
  }

  protected void storeSection(
    SectionAssetRepository.QueryParams queryParams,
    SectionAsset sectionAsset
  ) {
    Intrinsics.checkNotNullParameter(sectionAsset, "sectionAsset");
    // The key is set on the section first, so each asset below copies the key the section now
    // holds.
    sectionAsset.setKey(getSectionKey(queryParams));
    Iterable<Asset> assets = sectionAsset.getAssets();
    Collection<Unit> collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(assets, 10));
    for (Asset asset : assets) {
      asset.setSectionKey(sectionAsset.getKey());
      collection.add(Unit.INSTANCE);
    }
    // Section and assets are written in one DAO call, after every asset has been stamped.
    this.newsFeedDao.insertWithAssets(sectionAsset, sectionAsset.getAssets());
  }

  @Override
  public Observable<SectionAsset> getCache(SectionAssetRepository.QueryParams queryParams) {
    return fetchCachedSections(queryParams);
  }

  @Override
  public void setCache(SectionAssetRepository.QueryParams queryParams, SectionAsset data) {
    storeSection(
      queryParams,
      data
    );
  }
}
