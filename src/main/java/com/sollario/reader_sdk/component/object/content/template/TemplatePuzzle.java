/*
 * Extends the shared content base with puzzle and template fields, as a Room entity that is also
 * parcelable. Both parcel writing and parcel reading handle the base class first, then the eight
 * puzzle fields in one fixed order. The copy constructor fills the same fields from another
 * puzzle. Failures in the puzzle-field reads or copies are reported through ReaderManager rather
 * than thrown, so the result can be a partly built object.
 */
package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.BaseContent;
import com.sollario.reader_sdk.component.object.content.ContentException;

@Entity
public class TemplatePuzzle extends BaseContent {

    /**
     * This prefixed tag is passed to ContentException, so reported errors name this class.
     */
    private static final String TAG = "PS_"+TemplatePuzzle.class.getSimpleName();

    private String puzzleType;
    private boolean allowImages;
    private String parentId;
    private String imageId;

    private String templateId;
    private String templateName;
    private String templateHtml;
    private int templateSize;

    public TemplatePuzzle() {}

    public String getImageId() {
        return imageId;
    }

    /**
     * Returns this class's own parentId field, which is set through setParentId or the
     * constructors.
     */
    @Override
    public String getParentId() {
        return parentId;
    }

    public String getPuzzleType() {
        return puzzleType;
    }

    public String getTemplateHtml() {
        return templateHtml;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public int getTemplateSize() {
        return templateSize;
    }

    public boolean isAllowImages() {
        return allowImages;
    }

    public void setAllowImages(boolean allowImages) {
        this.allowImages = allowImages;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPuzzleType(String puzzleType) {
        this.puzzleType = puzzleType;
    }

    public void setTemplateHtml(String templateHtml) {
        this.templateHtml = templateHtml;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setTemplateSize(int templateSize) {
        this.templateSize = templateSize;
    }

    /**
     * The base fields go first, so the base Parcel constructor consumes them before this class's
     * reads. allowImages is one byte placed between the strings, and templateSize ends the record
     * as an int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.puzzleType);
        dest.writeString(this.imageId);
        dest.writeString(this.parentId);
        dest.writeString(this.templateHtml);
        dest.writeString(this.templateId);
        dest.writeByte(this.allowImages ? (byte) 1 : (byte) 0);
        dest.writeString(this.templateName);
        dest.writeInt(this.templateSize);
    }

    public TemplatePuzzle(Parcel in) {
        // Must run first, so it consumes the base class's share of the parcel.
        super(in);

        try {
            this.puzzleType = in.readString();
            this.imageId = in.readString();
            this.parentId = in.readString();
            this.templateHtml = in.readString();
            this.templateId = in.readString();
            this.allowImages = in.readByte() != 0;
            this.templateName = in.readString();
            this.templateSize = in.readInt();
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Copies the base fields through super, then copies the puzzle fields only when the source is
     * itself a TemplatePuzzle. For any other BaseContent those fields stay null, false and 0.
     */
    public TemplatePuzzle(BaseContent content) {
        super(content);

        try {
            if (content instanceof TemplatePuzzle) {
                TemplatePuzzle puzzle = (TemplatePuzzle) content;
                this.puzzleType = puzzle.getPuzzleType();
                this.imageId = puzzle.getImageId();
                this.parentId = puzzle.getParentId();
                this.templateHtml = puzzle.getTemplateHtml();
                this.templateId = puzzle.getTemplateId();
                this.allowImages = puzzle.isAllowImages();
                this.templateName = puzzle.getTemplateName();
                this.templateSize = puzzle.getTemplateSize();
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Creator that Android uses to rebuild puzzles through the Parcel constructor.
     */
    public static final Parcelable.Creator<TemplatePuzzle> CREATOR = new Parcelable.Creator<TemplatePuzzle>() {
        @Override
        public TemplatePuzzle createFromParcel(Parcel source) {
            return new TemplatePuzzle(source);
        }

        @Override
        public TemplatePuzzle[] newArray(int size) {
            return new TemplatePuzzle[size];
        }
    };
}
