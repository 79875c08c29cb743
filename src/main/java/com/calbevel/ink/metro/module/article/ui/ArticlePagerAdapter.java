/*
 * Pager adapter over a list of ArticleInfo that gives each entry one ArticleFragment. getItem
 * builds each page from the entry's article id and last-modified value. instantiateItem and
 * destroyItem keep a position-keyed cache of live fragments, which getFragmentAt reads.
 * setPrimaryItem records the shown position, and getCurrentArticleInfo uses it.
 */
package com.calbevel.ink.metro.module.article.ui;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import uicomponents.model.article.ArticleInfo;

import kotlin.jvm.internal.Intrinsics;

public final class ArticlePagerAdapter extends FragmentStatePagerAdapter {
   private final List articleInfoList;
   /**
    * Position last passed to setPrimaryItem; it is 0 until the pager first sets a primary item.
    */
   private int currentIndex;
   /**
    * Holds only fragments that are currently instantiated; getFragmentAt returns null for a
    * position whose fragment was destroyed or never built.
    */
   private final SparseArray fragmentCache;

   public ArticlePagerAdapter(List articleInfoList, FragmentManager fm) {
      super(fm);
      Intrinsics.checkNotNullParameter(articleInfoList, "articleInfoList");
      Intrinsics.checkNotNullParameter(fm, "fm");
      this.articleInfoList = articleInfoList;
      // The cache starts sized to the list, one slot a page.
      this.fragmentCache = new SparseArray(articleInfoList.size());
   }

   @Override
   public void destroyItem(ViewGroup container, int position, Object object) {
      Intrinsics.checkNotNullParameter(container, "container");
      Intrinsics.checkNotNullParameter(object, "object");
      // Dropping the entry before the superclass destroys the fragment stops getFragmentAt from
      // returning a fragment that is going away.
      this.fragmentCache.remove(position);
      super.destroyItem(container, position, object);
   }

   @Override
   public int getCount() {
      return this.articleInfoList.size();
   }

   @Override
   public Fragment getItem(int position) {
      // Example: with 3 articles, positions 0 to 2 are valid and position 3 throws
      // IndexOutOfBoundsException before the list is read.
      if (position < 0 || position >= this.articleInfoList.size()) {
         throw new IndexOutOfBoundsException();
      }
      // The post id and the universal link stay at their defaults (none)
      return ArticleFragment.Companion.newInstance(((ArticleInfo) this.articleInfoList.get(position)).getArticleId(), null, ((ArticleInfo) this.articleInfoList.get(position)).getLastModified(), null);
   }

   public final ArticleInfo getCurrentArticleInfo() {
      // Before any setPrimaryItem call this reads entry 0, so on an empty list the get call
      // throws.
      return (ArticleInfo) this.articleInfoList.get(this.currentIndex);
   }

   @Override
   public Object instantiateItem(ViewGroup container, int position) {
      Intrinsics.checkNotNullParameter(container, "container");
      Object item = super.instantiateItem(container, position);
      Intrinsics.checkNotNullExpressionValue(item, "instantiateItem(...)");
      // The cast assumes every page object is an ArticleFragment, which getItem's return value
      // satisfies.
      this.fragmentCache.put(position, (ArticleFragment)item);
      return item;
   }

   public final ArticleFragment getFragmentAt(int index) {
      return (ArticleFragment)this.fragmentCache.get(index);
   }

   @Override
   public void setPrimaryItem(ViewGroup container, int position, Object object) {
      Intrinsics.checkNotNullParameter(container, "container");
      Intrinsics.checkNotNullParameter(object, "object");
      super.setPrimaryItem(container, position, object);
      // Recorded after the superclass call, so getCurrentArticleInfo follows the page the pager
      // treats as primary.
      this.currentIndex = position;
   }
}
