/*
 * A Parcelable pair of a name and a list of strings, with value equality over both fields.
 * writeToParcel writes the name and then the string list. The Parcel constructor reads them back
 * in that order, replacing a null name with an empty string and a null list with an empty list.
 * toDisplayString wraps the toString output as name=[...] and gives an empty string when there are
 * no items.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

public final class NamedItemList implements Parcelable {
    @NotNull
    public static final NamedItemListCreator CREATOR = new NamedItemListCreator(null);
    public final String name;
    public final ArrayList items;

    public NamedItemList(String str, ArrayList arrayList) {
        Intrinsics.checkNotNullParameter(str, "name");
        Intrinsics.checkNotNullParameter(arrayList, "items");
        this.name = str;
        this.items = arrayList;
    }

    public final String toDisplayString() {
        if (this.items.isEmpty()) {
            return "";
        }
        // Example: a name of tags with items a and b gives tags=["a","b"].
        return this.name + "=[" + this + "]";
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NamedItemList)) {
            return false;
        }
        NamedItemList namedItemList = (NamedItemList) other;
        return Intrinsics.areEqual(this.name, namedItemList.name) && Intrinsics.areEqual(this.items, namedItemList.items);
    }

    @Override
    public final int hashCode() {
        return (this.name.hashCode() * 31) + this.items.hashCode();
    }

    /**
     * Returns the items, each wrapped in double quotes, joined by commas.
     */
    @Override
    public final String toString() {
        ArrayList source = this.items;
        ArrayList quoted = new ArrayList(kotlin.collections.m.x(source, 10));
        Iterator iterator = source.iterator();
        while (iterator.hasNext()) {
            // Each element is cast to String, so a non-String item in the raw list throws
            // ClassCastException here.
            quoted.add("\"" + ((String) iterator.next()) + "\"");
        }
        return kotlin.collections.m.x0(quoted, ",", null, null, 0, null, null, 62, null);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.name);
        parcel.writeStringList(this.items);
    }

    public NamedItemList(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The reads must stay in the order writeToParcel writes: the name first, then the list.
        String string = parcel.readString();
        if (string == null) {
            string = "";
        }
        ArrayList<String> list = parcel.createStringArrayList();
        if (list == null) {
            list = new ArrayList<>();
        }
        Intrinsics.checkNotNullParameter(string, "name");
        Intrinsics.checkNotNullParameter(list, "items");
        this.name = string;
        this.items = list;
    }
}
