/*
 * Writes and reads VersionedParcel fields on an Android Parcel, framing each field as a size int,
 * an id int and then its data. On write, setOutputField records where a field starts and leaves a
 * zero size slot, and closeField later goes back to store that field's byte length. setOutputField
 * closes the previous field itself, so only the last field needs an explicit closeField. On read,
 * readField walks these headers from startPosition, jumping by each stored size, until it meets
 * the wanted id or reaches endPosition. Sub-parcels share the same Parcel and caches and start at
 * its current position.
 */
package androidx.versionedparcelable;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import unnamed.AssetListMap;

class ParcelVersionedParcel extends VersionedParcel {
    /**
     * Exclusive upper bound for readField's header walk; headers at or past it are not read.
     */
    private final int endPosition;
    private final Parcel parcel;
    /**
     * Offset of the next unread field header, advanced by each header's stored size.
     */
    private int position;
    private final int startPosition;
    private final String indent;
    /**
     * Maps a field id to the Parcel offset of its size slot, so closeField can patch that slot
     * later.
     */
    private final SparseIntArray offsets = new SparseIntArray();
    /**
     * Id of the field being written, or -1 before any setOutputField, in which case closeField
     * does nothing.
     */
    private int openFieldId = -1;
    /**
     * Id from the most recently read header, or -1 before any, so asking readField again for the
     * same id succeeds without moving.
     */
    private int currentFieldId = -1;

    private ParcelVersionedParcel(Parcel parcel, int startPosition, int endPosition, String indent, AssetListMap readCache, AssetListMap writeCache, AssetListMap parcelizerCache) {
        super(readCache, writeCache, parcelizerCache);
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.position = startPosition;
        this.indent = indent;
    }

    ParcelVersionedParcel(Parcel parcel) {
        // Starts at the Parcel's current position and treats its data size as the end of readable
        // fields.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new AssetListMap(), new AssetListMap(), new AssetListMap());
    }

    @Override
    public void writeByteArray(byte[] bytes) {
        if (bytes != null) {
            this.parcel.writeInt(bytes.length);
            this.parcel.writeByteArray(bytes);
        }
        else {
            // A length of -1 marks null, which readByteArray turns back into null.
            this.parcel.writeInt(-1);
        }
    }

    @Override
    protected void writeCharSequence(CharSequence sequence) {
        TextUtils.writeToParcel(sequence, this.parcel, 0);
    }

    @Override
    public void writeInt(int value) {
        this.parcel.writeInt(value);
    }

    @Override
    public void writeParcelable(Parcelable parcelable) {
        this.parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public void writeString(String value) {
        this.parcel.writeString(value);
    }

    @Override
    public void closeField() {
        int fieldStart = this.openFieldId;
        if (fieldStart >= 0) {
            // Example: a field whose size slot is at offset 100 and whose data ends at 120 gets 20
            // stored, which counts the 8 header bytes, so readField's position += 20 lands on the
            // next header.
            fieldStart = this.offsets.get(fieldStart);
            int dataPosition = this.parcel.dataPosition();
            // Go back and store the size of the field that was just written.
            this.parcel.setDataPosition(fieldStart);
            this.parcel.writeInt(dataPosition - fieldStart);
            // Restores the write position so later writes append after this field.
            this.parcel.setDataPosition(dataPosition);
        }
    }

    @Override
    protected VersionedParcel createSubParcel() {
        // The child begins at the current data position; its end is this parcel's end until
        // readField has moved, and after that it is this parcel's position, the start of the next
        // header.
        return new ParcelVersionedParcel(this.parcel, this.parcel.dataPosition(), this.position == this.startPosition ? this.endPosition : this.position, this.indent + "  ", this.readCache, this.writeCache, this.parcelizerCache);
    }

    @Override
    public boolean readBoolean() {
        // Any non-zero int reads as true, matching writeBoolean's 1 or 0.
        boolean value = this.parcel.readInt() != 0;
        return value;
    }

    @Override
    public byte[] readByteArray() {
        int length = this.parcel.readInt();
        // A negative length is the null marker written by writeByteArray.
        if(length < 0) {
            return null;
        } else {
            byte[] bytes = new byte[length];
            this.parcel.readByteArray(bytes);
            return bytes;
        }
    }

    @Override
    protected CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    @Override
    public boolean readField(int fieldId) {
        while(true) {
            if(this.position >= this.endPosition) {
                break;
            }

            if(this.currentFieldId == fieldId) {
                return true;
            }

            if(String.valueOf(this.currentFieldId).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }

            // Jumps to the next header; the Parcel read position is left just after the id, at the
            // field's data, ready for the caller's reads.
            this.parcel.setDataPosition(this.position);
            int fieldSize = this.parcel.readInt();
            this.currentFieldId = this.parcel.readInt();
            this.position += fieldSize;
        }

        // Reached when the walk hits endPosition; true only if the last header read carries the
        // wanted id.
        return this.currentFieldId == fieldId;
    }

    @Override
    public int readInt() {
        return this.parcel.readInt();
    }

    @Override
    public Parcelable readParcelable() {
        // Resolves the Parcelable's class with this class's loader.
        return this.parcel.readParcelable(this.getClass().getClassLoader());
    }

    @Override
    public String readString() {
        return this.parcel.readString();
    }

    @Override
    public void setOutputField(int fieldId) {
        // Finishes the previous field's size first, so fields never nest.
        this.closeField();
        this.openFieldId = fieldId;
        // Records the size slot's offset before writing the zero placeholder that closeField
        // overwrites.
        this.offsets.put(fieldId, this.parcel.dataPosition());
        this.writeInt(0);
        this.writeInt(fieldId);
    }

    @Override
    public void writeBoolean(boolean value) {
        this.parcel.writeInt(value ? 1 : 0);
    }
}
