/*
 * Holds one indexed article in final fields and can travel in a Parcel. writeToParcel writes the
 * id, page, title and content, then the rect's left, top, right and bottom. The Parcel constructor
 * reads them back in exactly that order. A field added to one side must therefore be added to the
 * other at the same place.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One article of an issue's index: its page (one-based), its title and text, and its box on the page in
 * page units.
 */
public class Article implements Parcelable {
    private final String id;
    private final int pageNumber;
    private final String title;
    private final String content;
    private final Rect rect;

    public Article(String id, int pageNumber, String title, String content, Rect rect) {
        this.id = id;
        this.pageNumber = pageNumber;
        this.title = title;
        this.content = content;
        this.rect = rect;
    }

    protected Article(Parcel in) {
        // Java evaluates arguments left to right, so the reads follow the written order. The four
        // ints land in Rect's constructor as left, top, right and bottom.
        this(in.readString(), in.readInt(), in.readString(), in.readString(),
                new Rect(in.readInt(), in.readInt(), in.readInt(), in.readInt()));
    }

    public String getId() {
        return id;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Rect getRect() {
        return rect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(pageNumber);
        dest.writeString(title);
        dest.writeString(content);
        // rect must not be null here, because the constructors accept null without checking.
        dest.writeInt(rect.left);
        dest.writeInt(rect.top);
        dest.writeInt(rect.right);
        dest.writeInt(rect.bottom);
    }

    /**
     * Parcelable requires this public static field named CREATOR to rebuild instances and arrays.
     */
    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel in) {
            return new Article(in);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };
}
