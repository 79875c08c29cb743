/*
 * Persists clippings in a version-1 SQLite database and reads them back per issue. addClipping
 * maps a ClippingEntity to one row. getItems rebuilds Clipping objects for a newsfeed id,
 * getProgress counts them, and deleteClipping removes one by its row id. Only the id, page, box,
 * image path, title and content are read back; the other columns are written but not queried here.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the reader's clippings in a small SQLite database, one row a clipping, by issue (newsfeed id).
 */
public class ClippingStore extends SQLiteOpenHelper {
    private static final String TABLE = "clippings";

    public ClippingStore(Context context) {
        // The application context keeps the helper from holding an activity alive. onUpgrade runs
        // only if the version number here is raised above the stored one, and it changes nothing.
        super(context.getApplicationContext(), "clippings.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, newsfeed_id TEXT, page INTEGER,"
                + " left INTEGER, top INTEGER, right INTEGER, bottom INTEGER, image_path TEXT, title TEXT, content TEXT,"
                + " article_id TEXT, has_article INTEGER, has_segment INTEGER, segment_data TEXT, portrait INTEGER,"
                + " cropped INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long addClipping(ClippingEntity entity) {
        ContentValues values = new ContentValues();
        values.put("newsfeed_id", entity.newsfeedId);
        values.put("page", entity.pageNumber);
        if (entity.rect != null) {
            values.put("left", entity.rect.left);
            values.put("top", entity.rect.top);
            values.put("right", entity.rect.right);
            values.put("bottom", entity.rect.bottom);
        }
        values.put("image_path", entity.imagePath);
        values.put("title", entity.title);
        values.put("content", entity.content);
        values.put("article_id", entity.articleId);
        values.put("has_article", entity.hasArticle ? 1 : 0);
        values.put("has_segment", entity.hasSegment ? 1 : 0);
        values.put("segment_data", entity.segmentData);
        values.put("portrait", entity.portrait ? 1 : 0);
        values.put("cropped", entity.cropped ? 1 : 0);
        // This returns the new row id, or -1 when the insert fails, as SQLiteDatabase.insert does.
        return getWritableDatabase().insert(TABLE, null, values);
    }

    public List<Clipping> getItems(String newsfeedId) {
        List<Clipping> items = new ArrayList<>();
        // String.valueOf turns a null id into the text "null", so it matches only rows stored with
        // that text, never NULL columns. Ordering by the autoincrement id returns clippings in the
        // order they were added.
        try (Cursor c = getReadableDatabase().query(TABLE,
                new String[]{"id", "page", "left", "top", "right", "bottom", "image_path", "title", "content"},
                "newsfeed_id = ?", new String[]{String.valueOf(newsfeedId)}, null, null, "id")) {
            while (c.moveToNext()) {
                // Box columns left empty by a null rect read back as 0 through getInt, giving an
                // empty rect at the origin.
                items.add(new Clipping(c.getLong(0), c.getInt(1),
                        new RectF(c.getInt(2), c.getInt(3), c.getInt(4), c.getInt(5)),
                        c.getString(6), c.getString(7), c.getString(8)));
            }
        }
        return items;
    }

    /** The number of clippings kept for the issue. */
    public long getProgress(String newsfeedId) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE newsfeed_id = ?",
                new String[]{String.valueOf(newsfeedId)})) {
            // COUNT(*) yields one row; the 0 fallback covers an empty cursor.
            return c.moveToFirst() ? c.getLong(0) : 0;
        }
    }

    public void deleteClipping(Clipping clipping) {
        // The row is matched only by its id, so any Clipping read from this store identifies its
        // own row.
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(clipping.id)});
    }
}
