/*
 * Runs a Room query inside a transaction and maps each row to a Story. Timestamps, the tag list,
 * integer flags and the story type string are converted through the DAO's converters. Column
 * indexes are resolved by name once before the loop, so a missing column throws before any row is
 * read. The cursor and the query are released in an inner finally and the transaction is ended in
 * an outer one. The transaction is marked successful only after every row has mapped. The result
 * is an ArrayList of Story.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class StoriesQuery implements Callable {
    /**
     * Supplies the database as well as the date and list converters used for each row.
     */
    public final StoryDao2 dao;
    /**
     * release() in the finally hands the query back to Room's pool at the end of call, so each
     * instance supports a single call.
     */
    public final RoomSQLiteQuery query;

    public StoriesQuery(StoryDao2 dao, RoomSQLiteQuery query) {
        super();
        this.dao = dao;
        this.query = query;
    }

    public final Object call() {
        // The whole read, including the row mapping, runs between beginTransaction and the
        // endTransaction in the outer finally.
        this.dao.database.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
            try {
                // Each lookup throws if the column is absent from the result, and this happens
                // before the loop reads anything.
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int widgetIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "widgetId");
                int internalTagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "internalTags");
                int tagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
                int contentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentType");
                int handleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "handle");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                int liveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "live");
                int originalPosterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "originalPoster");
                int resizedPosterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "resizedPoster");
                int thumbnailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
                int posterPortraitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "posterPortrait");
                int posterLandscapeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "posterLandscape");
                int posterSquareIndex = CursorUtil.getColumnIndexOrThrow(cursor, "posterSquare");
                int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                int deeplinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deeplink");
                int publishedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "published");
                int publishedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publishedAt");
                int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                int storyTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storyType");
                int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                int totalDurationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalDuration");
                int posterVideoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "posterVideo");
                int seenAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seenAt");
                int presentationDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "presentationDate");
                // Sized to the row count; a query with no rows returns an empty list, not null.
                ArrayList stories = new ArrayList(cursor.getCount());
                while(cursor.moveToNext()) {
                    // Reset to null for every row, so a NULL storyType column does not inherit the
                    // previous row's value.
                    AdType storyType = null;
                    // A NULL column becomes a null Long, and that null is passed to the date
                    // converter like any timestamp.
                    Long seenAtValue = cursor.isNull(seenAtIndex) ? null : Long.valueOf(cursor.getLong(seenAtIndex));
                    Date seenAt = this.dao.dateConverter.fromTimestamp(seenAtValue);
                    Long presentationDateValue = cursor.isNull(presentationDateIndex) ? null : Long.valueOf(cursor.getLong(presentationDateIndex));
                    Date presentationDate = this.dao.dateConverter.fromTimestamp(presentationDateValue);
                    // id and widgetId are the only columns read without an isNull check.
                    long id = cursor.getLong(idIndex);
                    long widgetId = cursor.getLong(widgetIdIndex);
                    String internalTags = cursor.isNull(internalTagsIndex) ? null : cursor.getString(internalTagsIndex);
                    String tagsValue = cursor.isNull(tagsIndex) ? null : cursor.getString(tagsIndex);
                    // Tags are stored as one string and turned into a List by the list converter;
                    // a NULL column passes null to it.
                    List tags = this.dao.listConverter.fromString(tagsValue);
                    String contentType = cursor.isNull(contentTypeIndex) ? null : cursor.getString(contentTypeIndex);
                    String handle = cursor.isNull(handleIndex) ? null : cursor.getString(handleIndex);
                    String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                    String url = cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
                    Integer liveValue = cursor.isNull(liveIndex) ? null : Integer.valueOf(cursor.getInt(liveIndex));
                    // Integer flag: NULL stays null, 0 is false and any other value is true, e.g.
                    // 2 gives true.
                    Boolean live = liveValue == null ? null : Boolean.valueOf(liveValue.intValue() != 0);
                    String originalPoster = cursor.isNull(originalPosterIndex) ? null : cursor.getString(originalPosterIndex);
                    String resizedPoster = cursor.isNull(resizedPosterIndex) ? null : cursor.getString(resizedPosterIndex);
                    String thumbnail = cursor.isNull(thumbnailIndex) ? null : cursor.getString(thumbnailIndex);
                    String posterPortrait = cursor.isNull(posterPortraitIndex) ? null : cursor.getString(posterPortraitIndex);
                    String posterLandscape = cursor.isNull(posterLandscapeIndex) ? null : cursor.getString(posterLandscapeIndex);
                    String posterSquare = cursor.isNull(posterSquareIndex) ? null : cursor.getString(posterSquareIndex);
                    String content = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
                    String deeplink = cursor.isNull(deeplinkIndex) ? null : cursor.getString(deeplinkIndex);
                    Integer publishedValue = cursor.isNull(publishedIndex) ? null : Integer.valueOf(cursor.getInt(publishedIndex));
                    Boolean published = publishedValue == null ? null : Boolean.valueOf(publishedValue.intValue() != 0);
                    Long publishedAtValue = cursor.isNull(publishedAtIndex) ? null : Long.valueOf(cursor.getLong(publishedAtIndex));
                    Date publishedAt = this.dao.dateConverter.fromTimestamp(publishedAtValue);
                    Long updatedAtValue = cursor.isNull(updatedAtIndex) ? null : Long.valueOf(cursor.getLong(updatedAtIndex));
                    Date updatedAt = this.dao.dateConverter.fromTimestamp(updatedAtValue);
                    String storyTypeValue = cursor.isNull(storyTypeIndex) ? null : cursor.getString(storyTypeIndex);
                    // The match is exact and case-sensitive. Any other text, e.g. "ad", throws
                    // IllegalArgumentException out of call, setTransactionSuccessful is skipped,
                    // and the finally blocks still close the cursor, release the query and end the
                    // transaction.
                    if(storyTypeValue != null) {
                        switch(storyTypeValue) {
                            case "AD": {
                                storyType = AdType.AD;
                                break;
                            }
                            case "CUSTOM_AD": {
                                storyType = AdType.CUSTOM_AD;
                                break;
                            }
                            case "DEFAULT": {
                                storyType = AdType.DEFAULT;
                                break;
                            }
                            default: {
                                throw new IllegalArgumentException("Can\'t convert value to enum, unknown value: " + storyTypeValue);
                            }
                        }
                    }

                    Integer position = cursor.isNull(positionIndex) ? null : Integer.valueOf(cursor.getInt(positionIndex));
                    // A NULL duration stays null instead of reading as 0.0.
                    Double totalDuration = cursor.isNull(totalDurationIndex) ? null : Double.valueOf(cursor.getDouble(totalDurationIndex));
                    String posterVideo = cursor.isNull(posterVideoIndex) ? null : cursor.getString(posterVideoIndex);
                    // The descriptor arguments are positional, so their order must match the
                    // StoryDescriptor constructor. seenAt and presentationDate sit on the Story
                    // beside the descriptor.
                    stories.add(new Story(new StoryDescriptor(id, widgetId, internalTags, tags, contentType, handle, name, url, live, originalPoster, resizedPoster, thumbnail, posterPortrait, posterLandscape, posterSquare, content, deeplink, published, publishedAt, updatedAt, storyType, position, totalDuration, posterVideo), seenAt, presentationDate));
                }

                // Reached only when every row has mapped without throwing; endTransaction in the
                // outer finally then ends the transaction as successful.
                this.dao.database.setTransactionSuccessful();
                return stories;
            }
            finally {
                // This inner finally runs before the outer one, so the cursor is closed and the
                // query released before the transaction ends.
                cursor.close();
                this.query.release();
            }
        }
        finally {
            this.dao.database.endTransaction();
        }
    }
}
