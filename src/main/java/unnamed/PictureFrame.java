/*
 * Holds a picture embedded in media metadata: its type code, MIME type, description, dimensions,
 * colour info and raw image bytes. parse builds one by reading those fields in a fixed order from
 * a ByteReader, and populateMediaMetadata passes the bytes and type to a MediaMetadata builder as
 * artwork. equals and hashCode cover every field and compare the image bytes by content.
 */
package unnamed;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class PictureFrame implements Metadata.Entry {
    public final int colorCount;
    public final int colorDepth;
    public final String description;
    public final int height;
    public final String mimeType;
    public final byte[] pictureData;
    public final int pictureType;
    public final int width;

    public PictureFrame(int pictureType, String mimeType, String description, int width, int height, int colorDepth, int colorCount, byte[] pictureData) {
        this.pictureType = pictureType;
        this.mimeType = mimeType;
        this.description = description;
        this.width = width;
        this.height = height;
        this.colorDepth = colorDepth;
        this.colorCount = colorCount;
        this.pictureData = pictureData;
    }

    /**
     * Each string and the image bytes are preceded by an int length. The reader must sit at the
     * picture type on entry and is left just past the image data.
     */
    public static PictureFrame parse(ByteReader byteReader) {
        int pictureType = byteReader.readInt();
        // The MIME type is read as US-ASCII and then passed through StringUtil.normalize, whereas
        // the description uses readString's own default charset.
        String mimeType = StringUtil.normalize(byteReader.readString(byteReader.readInt(), StandardCharsets.US_ASCII));
        String description = byteReader.readString(byteReader.readInt());
        int width = byteReader.readInt();
        int height = byteReader.readInt();
        int colorDepth = byteReader.readInt();
        int colorCount = byteReader.readInt();
        int pictureDataLength = byteReader.readInt();
        // A negative length read from the data makes this allocation throw
        // NegativeArraySizeException.
        byte[] pictureData = new byte[pictureDataLength];
        byteReader.readBytes(pictureData, 0, pictureDataLength);
        return new PictureFrame(pictureType, mimeType, description, width, height, colorDepth, colorCount, pictureData);
    }

    @Override // androidx.media3.common.Metadata.Entry
    public void populateMediaMetadata(MediaMetadata.Builder builder) {
        // The builder receives the picture type together with the bytes and decides whether to
        // take them as artwork.
        builder.maybeSetArtworkData(this.pictureData, this.pictureType);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || PictureFrame.class != obj.getClass()) {
            return false;
        }
        PictureFrame pictureFrame = (PictureFrame) obj;
        return this.pictureType == pictureFrame.pictureType && this.mimeType.equals(pictureFrame.mimeType) && this.description.equals(pictureFrame.description) && this.width == pictureFrame.width && this.height == pictureFrame.height && this.colorDepth == pictureFrame.colorDepth && this.colorCount == pictureFrame.colorCount && Arrays.equals(this.pictureData, pictureFrame.pictureData);
    }

    public int hashCode() {
        // Starts at 527 (17*31) and folds in each field with factor 31, hashing the image bytes by
        // content so the result stays consistent with equals.
        return ((((((((((((((527 + this.pictureType) * 31) + this.mimeType.hashCode()) * 31) + this.description.hashCode()) * 31) + this.width) * 31) + this.height) * 31) + this.colorDepth) * 31) + this.colorCount) * 31) + Arrays.hashCode(this.pictureData);
    }

    public String toString() {
        // Only the MIME type and description are printed; the dimensions and image bytes are left
        // out.
        return "Picture: mimeType=" + this.mimeType + ", description=" + this.description;
    }
}
