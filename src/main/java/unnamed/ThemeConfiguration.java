/*
 * Immutable value holding two optional colors and three flags, with value equality, a readable
 * string form and Parcelable support. writeToParcel flattens the fields into a fixed sequence of
 * ints, and the nested creator reads that sequence back in the same order, so the two methods must
 * change together. Each nullable color becomes a presence int (0 or 1), followed by the color only
 * when it is present, and each flag becomes 1 or 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ThemeConfiguration implements Parcelable {
   @NotNull
   public static final Creator<ThemeConfiguration> CREATOR = new ThemeConfigurationCreator();
   /**
    * May be null. Null is written to a parcel as a single 0 and read back as null, and equals
    * treats it as distinct from every color value.
    */
   public final Integer navigationBarColor;
   public final boolean isNavigationBarTranslucent;
   public final Integer statusBarColor;
   public final boolean isStatusBarTranslucent;
   public final boolean isWindowFullScreen;

   public ThemeConfiguration(
      Integer navigationBarColor,
      boolean isNavigationBarTranslucent,
      Integer statusBarColor,
      boolean isStatusBarTranslucent,
      boolean isWindowFullScreen) {
      this.navigationBarColor = navigationBarColor;
      this.isNavigationBarTranslucent = isNavigationBarTranslucent;
      this.statusBarColor = statusBarColor;
      this.isStatusBarTranslucent = isStatusBarTranslucent;
      this.isWindowFullScreen = isWindowFullScreen;
   }

   public final Integer getNavigationBarColor() {
      return navigationBarColor;
   }

   public final Integer getStatusBarColor() {
      return statusBarColor;
   }

   public final boolean isNavigationBarTranslucentValue() {
      return isNavigationBarTranslucent;
   }

   public final boolean isStatusBarTranslucentValue() {
      return isStatusBarTranslucent;
   }

   public final boolean isWindowFullScreenValue() {
      return isWindowFullScreen;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ThemeConfiguration)) {
         return false;
      } else {
         ThemeConfiguration that = (ThemeConfiguration)other;
         // Objects.equals treats two null colors as equal and a null and a non-null color as
         // different, which matches the 0 that a null color adds in hashCode.
         if (!Objects.equals(this.navigationBarColor, that.navigationBarColor)) {
            return false;
         } else if (this.isNavigationBarTranslucent != that.isNavigationBarTranslucent) {
            return false;
         } else if (!Objects.equals(this.statusBarColor, that.statusBarColor)) {
            return false;
         } else if (this.isStatusBarTranslucent != that.isStatusBarTranslucent) {
            return false;
         } else {
            return this.isWindowFullScreen == that.isWindowFullScreen;
         }
      }
   }

   @Override
   public int hashCode() {
      // Folds the fields in declaration order with multiplier 31, where a null color counts as 0
      // and each flag as Boolean.hashCode (1231 for true, 1237 for false), and int arithmetic
      // wraps on overflow. With both colors null and all flags false, the steps give 0, then
      // (0+1237)*31=38347, then 38347*31=1188757, then (1188757+1237)*31=36889814, and the last
      // flag adds 1237 for 36891051.
      int result = (this.navigationBarColor == null ? 0 : this.navigationBarColor.hashCode()) * 31;
      result = (result + Boolean.hashCode(this.isNavigationBarTranslucent)) * 31;
      result = (result + (this.statusBarColor != null ? this.statusBarColor.hashCode() : 0)) * 31;
      result = (result + Boolean.hashCode(this.isStatusBarTranslucent)) * 31;
      return Boolean.hashCode(this.isWindowFullScreen) + result;
   }

   @Override
   public String toString() {
      Integer navigationBarColor = this.navigationBarColor;
      boolean isNavigationBarTranslucent = this.isNavigationBarTranslucent;
      Integer statusBarColor = this.statusBarColor;
      boolean isStatusBarTranslucent = this.isStatusBarTranslucent;
      boolean isWindowFullScreen = this.isWindowFullScreen;
      StringBuilder text = new StringBuilder();
      text.append("ThemeConfiguration(navigationBarColor=");
      // A null color is appended as the text null.
      text.append(navigationBarColor);
      text.append(", isNavigationBarTranslucent=");
      text.append(isNavigationBarTranslucent);
      text.append(", statusBarColor=");
      text.append(statusBarColor);
      text.append(", isStatusBarTranslucent=");
      text.append(isStatusBarTranslucent);
      text.append(", isWindowFullScreen=");
      text.append(isWindowFullScreen);
      text.append(')');
      return text.toString();
   }

   @Override
   public int describeContents() {
      // 0 signals that the parcel holds no file descriptors.
      return 0;
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      Intrinsics.checkNotNullParameter(out, "out");
      Integer color = this.navigationBarColor;
      // The presence marker lets the reader tell null apart from any int color, including 0. For
      // example, colors null and 5 with flags true, false, true are written as the ints 0, 1, 1,
      // 5, 0, 1.
      if (color == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1);
         out.writeInt(color);
      }

      out.writeInt(this.isNavigationBarTranslucent ? 1 : 0);
      color = this.statusBarColor;
      if (color == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1);
         out.writeInt(color);
      }

      out.writeInt(this.isStatusBarTranslucent ? 1 : 0);
      out.writeInt(this.isWindowFullScreen ? 1 : 0);
   }

   public static final class ThemeConfigurationCreator implements Creator {
      @Override
      public final ThemeConfiguration createFromParcel(Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         Integer navigationBarColor;
         // Reads in exactly the order writeToParcel wrote. The color is read only after a nonzero
         // marker, which keeps every later field aligned.
         if (parcel.readInt() == 0) {
            navigationBarColor = null;
         } else {
            navigationBarColor = Integer.valueOf(parcel.readInt());
         }

         int navigationBarTranslucentFlag = parcel.readInt();
         Integer statusBarColor;
         if (parcel.readInt() == 0) {
            statusBarColor = null;
         } else {
            statusBarColor = Integer.valueOf(parcel.readInt());
         }

         int statusBarTranslucentFlag = parcel.readInt();
         int windowFullScreenFlag = parcel.readInt();
         boolean isWindowFullScreen = false;
         boolean isNavigationBarTranslucent;
         // Any nonzero flag decodes as true, so the 1 that writeToParcel writes round-trips, and 0
         // gives false.
         if (navigationBarTranslucentFlag != 0) {
            isNavigationBarTranslucent = true;
         } else {
            isNavigationBarTranslucent = false;
         }

         boolean isStatusBarTranslucent;
         if (statusBarTranslucentFlag != 0) {
            isStatusBarTranslucent = true;
         } else {
            isStatusBarTranslucent = false;
         }

         if (windowFullScreenFlag != 0) {
            isWindowFullScreen = true;
         }

         return new ThemeConfiguration(navigationBarColor, isNavigationBarTranslucent, statusBarColor,
               isStatusBarTranslucent, isWindowFullScreen);
      }

      @Override
      public final ThemeConfiguration[] newArray(int size) {
         // Elements start as null until the caller fills them.
         return new ThemeConfiguration[size];
      }
   }
}
