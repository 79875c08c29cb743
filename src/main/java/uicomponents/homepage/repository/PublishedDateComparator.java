/*
 * Sorts Asset items by their published date-time. FeedRepository uses it to order the cached
 * latest-news list.
 */
package uicomponents.homepage.repository;

import java.util.Comparator;

import org.joda.time.DateTime;

import uicomponents.model.ArticleDates;
import uicomponents.model.Asset;

import kotlin.comparisons.ComparisonsKt;

// Orders assets by published date, newest first.
public final class PublishedDateComparator implements Comparator {

  @Override
  public final int compare(Object t1, Object t2) {
    ArticleDates dates = ((Asset) t2).getDates();
    DateTime published = dates != null ? dates.getPublished() : null;
    ArticleDates otherDates = ((Asset) t1).getDates();
    return
      ComparisonsKt.compareValues(
        published,
        otherDates != null
          ? otherDates.getPublished()
          : null
      );
  }
}
