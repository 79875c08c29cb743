/*
 * Adapts an EpisodeListState and a ScrollScope into a LazyLayoutScrollScope so that lazy-layout
 * scroll animations can drive the episode list. Scrolling is delegated to the ScrollScope, while
 * index, offset and item-count queries read the list state's current layout info on every call.
 */
package unnamed;

import androidx.compose.foundation.gestures.ScrollScope;
import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListLayoutInfo;
import androidx.compose.foundation.lazy.layout.LazyLayoutScrollScope;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class LazyScrollScopes {
    public static final LazyLayoutScrollScope createScrollScope(final EpisodeListState episodeListState, final ScrollScope scrollScope) {
        return new LazyLayoutScrollScope() {
            @Override
            public float scrollBy(float f) {
                return scrollScope.scrollBy(f);
            }
            
            @Override
            public int getFirstVisibleItemIndex() {
                return episodeListState.getFirstVisibleItemIndex();
            }
            
            @Override
            public int getLastVisibleItemIndex() {
                LazyListItemInfo lazyListItemInfo = (LazyListItemInfo) CollectionsKt.lastOrNull(episodeListState.getLayoutInfo().getVisibleItemsInfo());
                // Falls back to 0 when nothing is laid out, which is the same value as a real last
                // index of 0.
                return lazyListItemInfo != null ? lazyListItemInfo.getIndex() : 0;
            }
            
            @Override
            public void snapToItem(int index, int offset) {
                episodeListState.snapToItem(index, offset, true);
            }
            
            @Override
            public int calculateDistanceTo(int targetIndex, int targetOffset) {
                LazyListLayoutInfo layoutInfo = episodeListState.getLayoutInfo();
                // With no visible items there is nothing to measure, so it returns 0 outright and
                // even targetOffset is not added.
                if (layoutInfo.getVisibleItemsInfo().isEmpty()) {
                    return 0;
                }
                int distance = 0;
                // For a target inside the visible range, the distance is that item's laid-out
                // offset. If the index is not found among the visible items, the distance stays 0
                // before targetOffset is added.
                if (targetIndex <= getLastVisibleItemIndex() && getFirstVisibleItemIndex() <= targetIndex) {
                    List<LazyListItemInfo> items = layoutInfo.getVisibleItemsInfo();
                    LazyListItemInfo lazyListItemInfo = null;
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).getIndex() == targetIndex) {
                            lazyListItemInfo = items.get(i);
                            break;
                        }
                    }
                    if (lazyListItemInfo != null) {
                        distance = lazyListItemInfo.getOffset();
                    }
                }
                else {
                    // estimate the distance of an off-screen target from the average visible item size
                    distance = LazyItemSizes.averageItemSize(layoutInfo) * (targetIndex - getFirstVisibleItemIndex()) - getFirstVisibleItemScrollOffset();
                }
                return distance + targetOffset;
            }
            
            @Override
            public int getFirstVisibleItemScrollOffset() {
                return episodeListState.getFirstVisibleItemScrollOffset();
            }
            
            @Override
            public int getItemCount() {
                return episodeListState.getLayoutInfo().getTotalItemsCount();
            }
        };
    }
}
