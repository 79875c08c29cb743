package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * The index of an open issue, kept in a SQLite file beside its PDF: its pages (and which were read), its
 * articles with their boxes, its sections and the links of each page. One issue is open at a time.
 */
public final class DocumentIndex {
    private static final DocumentIndex INSTANCE = new DocumentIndex();
    private static final String ARTICLE_COLUMNS = "id, page_number, title, content, left, top, right, bottom";

    private SQLiteDatabase db;
    private String basePath = "";
    private final List<Page> pages = new ArrayList<>();

    private DocumentIndex() {
    }

    public static DocumentIndex getInstance() {
        return INSTANCE;
    }

    public synchronized void open(Context context, String indexPath, String basePath) {
        close();
        this.basePath = basePath;
        db = SQLiteDatabase.openOrCreateDatabase(indexPath, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS pages (page_number INTEGER PRIMARY KEY, read INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS articles (id TEXT PRIMARY KEY, page_number INTEGER, title TEXT,"
                + " content TEXT, left INTEGER, top INTEGER, right INTEGER, bottom INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS sections (title TEXT, page INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS links (page_number INTEGER, type INTEGER, left INTEGER, top INTEGER,"
                + " right INTEGER, bottom INTEGER, target TEXT)");
        try (Cursor c = db.rawQuery("SELECT page_number, read FROM pages ORDER BY page_number", null)) {
            while (c.moveToNext()) {
                pages.add(new Page(c.getInt(0), c.getInt(1) != 0));
            }
        }
    }

    public synchronized void close() {
        if (db != null) {
            db.close();
            db = null;
        }
        pages.clear();
    }

    public String getBasePath() {
        return basePath;
    }

    public synchronized List<Page> getPages() {
        return new ArrayList<>(pages);
    }

    private static Article article(Cursor c) {
        return new Article(c.getString(0), c.getInt(1), c.getString(2), c.getString(3),
                new Rect(c.getInt(4), c.getInt(5), c.getInt(6), c.getInt(7)));
    }

    public synchronized Article findArticle(String id) {
        if (db == null) {
            return null;
        }
        try (Cursor c = db.rawQuery("SELECT " + ARTICLE_COLUMNS + " FROM articles WHERE id = ?", new String[]{id})) {
            return c.moveToFirst() ? article(c) : null;
        }
    }

    /** The articles whose title or text holds the query, by page. */
    public synchronized ArrayList<Article> search(String query) {
        ArrayList<Article> results = new ArrayList<>();
        if (db == null || query == null || query.trim().isEmpty()) {
            return results;
        }
        String like = "%" + query.trim() + "%";
        try (Cursor c = db.rawQuery("SELECT " + ARTICLE_COLUMNS + " FROM articles WHERE title LIKE ? OR content LIKE ?"
                + " ORDER BY page_number, id", new String[]{like, like})) {
            while (c.moveToNext()) {
                results.add(article(c));
            }
        }
        return results;
    }

    public synchronized List<DocumentOutline.Section> getSections() {
        List<DocumentOutline.Section> sections = new ArrayList<>();
        if (db == null) {
            return sections;
        }
        try (Cursor c = db.rawQuery("SELECT title, page FROM sections ORDER BY page", null)) {
            while (c.moveToNext()) {
                sections.add(new DocumentOutline.Section(c.getString(0), c.getInt(1)));
            }
        }
        return sections;
    }

    /** The links of a (one-based) page, in page units. */
    public synchronized List<PageLink> getLinks(int pageNumber) {
        List<PageLink> links = new ArrayList<>();
        if (db == null) {
            return links;
        }
        try (Cursor c = db.rawQuery("SELECT type, left, top, right, bottom, target FROM links WHERE page_number = ?",
                new String[]{String.valueOf(pageNumber)})) {
            while (c.moveToNext()) {
                PageLink link = LinkFactory.getInstance().createLink(c.getInt(0),
                        new Rect(c.getInt(1), c.getInt(2), c.getInt(3), c.getInt(4)), c.getString(5));
                if (link != null) {
                    links.add(link);
                }
            }
        }
        return links;
    }

    public class Page {
        private final int pageNumber;
        private boolean read;

        Page(int pageNumber, boolean read) {
            this.pageNumber = pageNumber;
            this.read = read;
        }

        public int getPageNumber() {
            return pageNumber;
        }

        public boolean isRead() {
            return read;
        }

        public void markRead() {
            if (read) {
                return;
            }
            read = true;
            synchronized (DocumentIndex.this) {
                if (db != null) {
                    ContentValues values = new ContentValues();
                    values.put("read", 1);
                    db.update("pages", values, "page_number = ?", new String[]{String.valueOf(pageNumber)});
                }
            }
        }
    }
}
