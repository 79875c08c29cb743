/*
 * Reads and deletes template pages in Room, and keeps each page's articles in step with it through
 * a separate article DAO that must be supplied with setArticleDao. The getPage and getPages
 * methods load pages through a query or the base class. They then turn each page's article stubs
 * into a guid list, fetch the full articles and attach them to the page. Deletion runs the other
 * way: the articles referenced by an edition's pages are deleted first, then the pages are deleted
 * through the base class. Errors in the article steps are printed and swallowed, so callers still
 * get pages back, possibly without full articles.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import android.text.TextUtils;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import com.sollario.reader_sdk.component.object.content.template.TemplateArticleStub;
import com.sollario.reader_sdk.component.object.content.template.TemplatePage;

import java.util.ArrayList;
import java.util.List;

@Dao
public abstract class TemplatePageDao extends BaseReaderPageDao<TemplatePage> {

    private final static String TAG = "PS_"+TemplatePageDao.class.getSimpleName();

    /**
     * Only setArticleDao assigns this, so it must be set before getPage, getPages or deletePages
     * reach their article steps; otherwise the resulting exception is caught and printed and the
     * article work is skipped.
     */
    private TemplateArticleDao mArticleDao;

    public TemplateArticleDao getArticleDao(){
        return mArticleDao;
    }

    public void setArticleDao(TemplateArticleDao templateArticleDao){
        mArticleDao = templateArticleDao;
    }

    /**
     * Runs inside one Room transaction. Pages are looked up with editionName used as the
     * editionGuid. Because the base page deletion sits inside the same try, a failure while
     * clearing articles also skips the page deletion. The Throwable is printed rather than
     * rethrown, so the transaction still commits whatever deletions had already run.
     */
    @Transaction
    @Override
    public void deletePages(String editionName, String templateName, String filterType, int dues) {

        try {

            //Clear Articles
            for(TemplatePage page : getPages(editionName, templateName)){

                List<TemplateArticleStub> pageArticleStubs = page.getArticles();

                // Pages with a null or empty stub list are skipped, so no delete is issued with an
                // empty guid list; otherwise each stub contributes its guid, duplicates included.
                if(pageArticleStubs!=null && pageArticleStubs.size() > 0){

                    //Create Article List
                    ArrayList<String> articleGuids = new ArrayList<>();

                    for(TemplateArticleStub pageArticleStub : pageArticleStubs){
                        articleGuids.add(pageArticleStub.getArticleGuid());
                    }

                    //Trim
                    articleGuids.trimToSize();

                    //Delete
                    mArticleDao.deleteByGuid(articleGuids);

                }
            }

            //Now clear pages
            super.deletePages(editionName, templateName, filterType, dues);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public TemplatePage getPage(String pageGuid) {
        // Uses a null filter type and the filter value "template", so the page also gets its full
        // articles from the three-argument getPage.
        return getPage(null, "template", pageGuid);
    }

    /**
     * Loads the page through the base class, then attaches full article records looked up by its
     * stubs' guids. A null page is returned as is. If the article lookup throws, the error is
     * printed and the page comes back with only its stubs.
     */
    @Transaction
    @Override
    public TemplatePage getPage(String filterType, String filterValue, String pageGuid) {

        //Get Page
        TemplatePage page = super.getPage(filterType, filterValue, pageGuid);

        if(page != null){
            try{

                List<TemplateArticleStub> pageArticleStubs = page.getArticles();

                if(pageArticleStubs!=null && pageArticleStubs.size() > 0){

                    //Create Article List
                    ArrayList<String> articleGuids = new ArrayList<>();

                    for(TemplateArticleStub pageArticleStub : pageArticleStubs){
                        articleGuids.add(pageArticleStub.getArticleGuid());
                    }

                    //Trim
                    articleGuids.trimToSize();

                    //Set full Articles
                    page.setFullArticles(mArticleDao.getArticles(articleGuids));
                }

            } catch(Exception ex){
                ex.printStackTrace();
            }
        }

        return page;
    }


    @Override
    public List<TemplatePage> getPages(String editionGuid, String placeHolder) {
        // Non-bookmark listing: every page of the edition ordered by pageNum, each with its full
        // articles attached.
        return getPages(editionGuid, placeHolder, false);
    }

    @Override
    public List<TemplatePage> getPages2(String placeHolder, boolean bookmarked) {
        //Bookmarked pages across all editions
        return getPages(null, placeHolder, true);
    }

    @Query("SELECT * FROM TemplatePage WHERE `editionGuid`=:key ORDER BY pageNum")
    public abstract List<TemplatePage> getTemplatePagesByEditionGuid(String key);

    /**
     * isBookmarked is compared with 1, so only rows storing exactly 1 count as bookmarks.
     */
    @Query("SELECT * FROM TemplatePage WHERE `editionGuid`=:key AND `isBookmarked`== 1 ORDER BY pageNum")
    public abstract List<TemplatePage> getBookmarksForEdition(String key);

    @Query("SELECT * FROM TemplatePage WHERE `isBookmarked`== 1 ORDER BY pageNum")
    public abstract List<TemplatePage> getAllBookmarks();

    /**
     * Picks one of three queries. When isBookmarkedPage is false, it loads the pages of
     * editionGuid. When it is true, it loads the bookmarks of that edition, or the bookmarks of
     * all editions if editionGuid is null or empty. For example, (null, x, true) runs
     * getAllBookmarks, while ("", x, false) runs the edition query with an empty key. Every branch
     * orders by pageNum.
     */
    @Transaction
    @Override
    public List<TemplatePage> getPages(String editionGuid, String placeHolder, boolean isBookmarkedPage){

        //Get Pages
        List<TemplatePage> pages = null;
        if(!isBookmarkedPage) {
            pages = getTemplatePagesByEditionGuid(editionGuid);
        }
        else if(!TextUtils.isEmpty(editionGuid)) {
            pages = getBookmarksForEdition(editionGuid);
        } else {
            pages = getAllBookmarks();
        }

        //Set full Object Details
        try {

            // Full articles are attached page by page; an exception stops the loop, so later pages
            // keep only their stubs, and the list is still returned.
            for (TemplatePage page : pages) {

                //Get Articles for page
                List<TemplateArticleStub> pageArticleStubs = page.getArticles();

                if(pageArticleStubs!=null && pageArticleStubs.size() > 0){

                    //Create Article List
                    ArrayList<String> articleGuids = new ArrayList<>();

                    for(TemplateArticleStub pageArticleStub : pageArticleStubs){
                        articleGuids.add(pageArticleStub.getArticleGuid());
                    }

                    //Trim
                    articleGuids.trimToSize();

                    //Set full Articles
                    page.setFullArticles(mArticleDao.getArticles(articleGuids));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Return
        return pages;
    }

    /**
     * For each edition guid, in input order, takes that edition's lowest-numbered non-advert page.
     * Editions with no such page are left out, so the result can be shorter than editionGuids and
     * indexes need not line up. These pages come straight from the query without full articles. A
     * Throwable stops the loop, and the pages gathered so far are returned.
     */
    @Override
    public List<TemplatePage> getFirstPages(List<String> editionGuids, String placeHolder) {

        //Create Cover Page Array
        ArrayList<TemplatePage> coverPages = new ArrayList<>();

        try {
            for (String editionGuid : editionGuids) {

                //Get first page
                TemplatePage firstPage = getFirstNonAdvertPage(editionGuid);

                if (firstPage != null) {
                    coverPages.add(firstPage);
                }
            }

            //Trim
            coverPages.trimToSize();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return coverPages;
    }

    @Override
    protected String getTableName() {
        // Yields "TemplatePage", the same table name the queries in this class use.
        return TemplatePage.class.getSimpleName();
    }

    /**
     * Returns the edition's page with the lowest pageNum whose originalTemplateName is none of the
     * five excluded names, or null if no page is left. A row with a NULL originalTemplateName
     * fails every != test in SQL and is therefore excluded too.
     */
    @Query("SELECT * FROM TemplatePage WHERE `editionGuid` == :guid AND " +
            "`originalTemplateName` != 'advert_html'"+
            "AND `originalTemplateName` != 'advert'"+
            "AND `originalTemplateName` != 'jpeg'"+
            "AND `originalTemplateName` != 'pdf' "+
            "AND `originalTemplateName` != 'advert_pdf' "+
            "ORDER BY pageNum LIMIT 1")
    public abstract TemplatePage getFirstNonAdvertPage(String guid);
}
