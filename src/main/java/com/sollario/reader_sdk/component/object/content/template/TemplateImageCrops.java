/*
 * Groups up to three crops of one image in slots named 11, 23 and 32, and any slot may be null.
 * addContent merges another set into this one slot by slot. It takes the incoming crop where a
 * slot is empty, and otherwise lets TemplateImageCrop fill that crop's empty URLs. TemplateImage
 * calls it when the same image is added again, and the set travels inside the image by Parcel and
 * by Java serialization.
 */
package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

@SuppressWarnings("SpellCheckingInspection")
public class TemplateImageCrops implements Parcelable, Serializable {
    public static final Creator<TemplateImageCrops> CREATOR = new Creator<TemplateImageCrops>() {
        @Override
        public TemplateImageCrops createFromParcel(Parcel in) {
            return new TemplateImageCrops(in);
        }

        @Override
        public TemplateImageCrops[] newArray(int size) {
            return new TemplateImageCrops[size];
        }
    };

    /**
     * Each slot stays null until it is set or merged in, which is why the getters are marked
     * Nullable.
     */
    private TemplateImageCrop crop11;
    private TemplateImageCrop crop23;
    private TemplateImageCrop crop32;

    public TemplateImageCrops() {

    }

    /**
     * Returns whether any slot changed, and a null argument changes nothing and returns false. An
     * empty slot takes the incoming crop object by reference, even when that crop is null, and
     * this still counts as a change. A filled slot keeps its own object, and only its empty URLs
     * are filled. Example: ours has only crop11, and incoming has crop11 and crop23. crop11 may
     * gain a small URL, crop23 is taken over, crop32 is set to the incoming null, and the result
     * is true.
     */
    public boolean addContent(TemplateImageCrops writingImage) {
        boolean updatesMade = false;
        if(writingImage != null) {
            //Add 1x1 if missing
            TemplateImageCrop incomingCrop1 = writingImage.getCrop11();
            if (getCrop11() == null) {
                setCrop11(incomingCrop1);
                updatesMade = true;
            } else {
                if (getCrop11().addContent(incomingCrop1)) {
                    updatesMade = true;
                }
            }

            //Add 2x3 if missing
            TemplateImageCrop incomingCrop2x3 = writingImage.getCrop23();
            if (getCrop23() == null) {
                setCrop23(incomingCrop2x3);
                if(!updatesMade) {
                    updatesMade = true;
                }
            } else {
                if (getCrop23().addContent(incomingCrop2x3)) {
                    if (!updatesMade) {
                        updatesMade = true;
                    }
                }
            }

            //Add 3x2 if missing
            TemplateImageCrop incomingCrop3x2 = writingImage.getCrop32();
            if (getCrop32() == null) {
                setCrop32(incomingCrop3x2);
                if(!updatesMade) {
                    updatesMade = true;
                }
            } else {
                if (getCrop32().addContent(incomingCrop3x2)) {
                    if(!updatesMade) {
                        updatesMade = true;
                    }
                }
            }
        }

        return updatesMade;
    }

    @Nullable
    public TemplateImageCrop getCrop11() {
        return crop11;
    }

    public void setCrop11(TemplateImageCrop crop11) {
        this.crop11 = crop11;
    }

    @Nullable
    public TemplateImageCrop getCrop23() {
        return crop23;
    }

    public void setCrop23(TemplateImageCrop crop23) {
        this.crop23 = crop23;
    }

    @Nullable
    public TemplateImageCrop getCrop32() {
        return crop32;
    }

    public void setCrop32(TemplateImageCrop crop32) {
        this.crop32 = crop32;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Equal when each of the three slots is equal by TemplateImageCrop.equals or is null on both
     * sides; hashCode uses the same three slots.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TemplateImageCrops that = (TemplateImageCrops) o;

        return new EqualsBuilder()
                .append(crop11, that.crop11)
                .append(crop23, that.crop23)
                .append(crop32, that.crop32)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .append(crop11)
                .append(crop23)
                .append(crop32)
                .toHashCode();
    }

    /**
     * Each empty slot is written as a null marker, and the Parcel constructor reads the slots back
     * in the same order: 11, 23, 32.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.crop11, flags);
        dest.writeParcelable(this.crop23, flags);
        dest.writeParcelable(this.crop32, flags);
    }

    public TemplateImageCrops(Parcel in) {
        this.crop11 = in.readParcelable(TemplateImageCrop.class.getClassLoader());
        this.crop23 = in.readParcelable(TemplateImageCrop.class.getClassLoader());
        this.crop32 = in.readParcelable(TemplateImageCrop.class.getClassLoader());
    }
}
